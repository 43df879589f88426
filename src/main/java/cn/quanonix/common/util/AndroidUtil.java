/*
 * Android helpers used across the app. The shared instance returned by getInstance holds the
 * double-click and press-twice-to-exit state. The static methods open URLs, copy text to the
 * clipboard, read manifest meta-data and display metrics through BaseApplication, and convert dp
 * to pixels. The exit flow relies on showExitToast resetting the shared press counter from a
 * background thread two seconds after the first press.
 */
package cn.quanonix.common.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import cn.lanrato.common.R;
import cn.quanonix.common.base.BaseApplication;

import java.util.List;

public class AndroidUtil {

    /**
     * Package names that can be passed as the browserName argument of openBrowser(Context, String,
     * String).
     */
    public static final String CHOME = "com.android.chrome";
    public static final String FIREFOX = "org.mozilla.firefox";

    private final static String TAG = AndroidUtil.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller of
     * it shares the same times counter.
     */
    private static AndroidUtil Instance = new AndroidUtil();

    /***
     * 获取实例
     * @return
     */
    public static AndroidUtil getInstance() {
        return Instance;
    }

    /**
     * 判断快速双击事件
     */
    private static long lastClickTime;
    /**
     * Returns true when called again within 800 ms of the last accepted click. lastClickTime only
     * moves on accepted clicks, so with calls at t, t+500 and t+1000 the second is rejected
     * (difference 500) and the third is accepted (difference 1000 from t). The very first call is
     * accepted because lastClickTime starts at 0.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Number of back presses inside the current two-second window; the thread started in
     * showExitToast resets it to 0.
     */
    public int times = 0;

    /**
     * 双击两下退出系统
     */
    public void doubleClickExitSystem(Activity activity, String appName) {
        // A null activity is ignored and not counted. The first press shows the exit toast, and a
        // second press before the reset finishes the activity.
        if (activity != null) {
            times++;
            if (times < 2) {
                showExitToast(activity, appName);
            } else {
                activity.finish();
            }
        }
    }

    //退出提示信息
    private void showExitToast(Context context, String appName) {
        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.exit_tip) + appName, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 80);
        toast.show();
        // Clears times after 2000 ms, so a second press that comes later than that counts as a new
        // first press and shows the toast again.
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                times = 0;
            }
        }.start();
    }



    /**
     * 打开浏览器
     * @param activity
     * @param url
     */
    public static void openBrowser(Activity activity,String url){
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
    }

    /**
     * 打开浏览器
     * @param context
     * @param webUrl
     */
    public static boolean openBrowser(Context context, String webUrl, String browserName) {
        // Only the activities that resolve this VIEW intent are scanned, and the first whose
        // package equals browserName becomes the explicit target. If none matches, for example
        // because that browser is not installed, nothing is started and false is returned.
        Uri uri = Uri.parse(webUrl.trim());
        Intent urlintent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> queryactivities = context.getPackageManager().queryIntentActivities(urlintent,
                PackageManager.GET_INTENT_FILTERS);
        for (ResolveInfo resolveInfo : queryactivities) {
            if (!resolveInfo.activityInfo.packageName.equals(browserName)) {
                Log.d("AndroidUtil", "packageName=" + resolveInfo.activityInfo.packageName + ",name="
                        + resolveInfo.activityInfo.name);
                continue;
            }
            urlintent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            // NEW_TASK is needed because context may be a non-Activity context, such as the
            // application.
            urlintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(urlintent);
            return true;
        }
        return false;
    }

    /**
     * 拷贝文字到系统剪切板
     * @param activity
     * @param str
     */
    @SuppressWarnings("deprecation")
    public static void copyToBoard(Activity activity, String str) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmr = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmr.setText(str);
        } else {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(str);
        }
        DialogUtil.showToast(activity,"复制成功!");
    }

    /**
     * 获取在AndroidManifest中的metadata值
     * @param metaName
     * @return
     */
    public static String getAppMetaData(String metaName) {
        String metaData = "";
        try {
            // metaData stays empty only when the package lookup throws; a key missing from the
            // bundle gives null from Bundle.getString.
            metaData = BaseApplication.getApplication().getPackageManager().getApplicationInfo(
                    BaseApplication.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString(metaName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * 获取 本地信息
     * @return  没有返回null
     */
    @Nullable
    public static DisplayMetrics getDisplayMetrics(){
        DisplayMetrics displayMetrics = null;
        try{
            // Any exception while reading the resources is logged and null is returned, so callers
            // must check the result.
            displayMetrics  = BaseApplication.getApplication().getResources().getDisplayMetrics();
        } catch (Exception e){
            LogUtil.e(TAG, e);
        }
        return displayMetrics;
    }

    /**
     * DP转换像素
     */
    public int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (int) (dp * density + 0.5f);
    }
}
