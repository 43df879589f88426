/*
 * Static helpers that read the app's package version, the OS release, a device id and the
 * debuggable flag. The version lookups use the application context; the other two use the context
 * passed in.
 */
package cn.quanonix.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.quanonix.common.base.BaseApplication;

import java.util.UUID;

/**
 * App与设备信息工具类
 */
public class AppUtil {

    private static final String TAG = AppUtil.class.getSimpleName();
    private static final String KEY_UUID = "UUID";

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        Context context = BaseApplication.getApplication();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static int getAppVersionCode() {
        try {
            // Package info is looked up for this app's own package name. If the lookup fails, the
            // fallbacks are 0 here and an empty name below.
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e);
            return 0;
        }
    }

    public static String getAppVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e);
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备号；读不到手机状态时（Android 10起普通应用均读不到）用本机生成并保存的UUID代替
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.d(TAG, "getIMEI-->" + e.getMessage());
        }
        if (StringUtil.isEmpty(imei)) {
            SharedPreferenceUtil preferences = SharedPreferenceUtil.getInstance(context);
            // getString returns an empty string for a missing key, which isEmpty treats like null,
            // so the first call on a device generates the id.
            imei = preferences.getString(KEY_UUID);
            if (StringUtil.isEmpty(imei)) {
                imei = UUID.randomUUID().toString();
                // The id is stored so later calls return the same value.
                // SharedPreferenceUtil.removeAll clears it, and a new UUID is made after that.
                preferences.putString(KEY_UUID, imei);
            }
        }
        return imei;
    }

    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
