/*
 * Checks and requests Android runtime permissions, mainly the phone-state, storage and camera set
 * in PERMISSIONS. Grant checks use the application context taken in the constructor. Requests, the
 * camera check and the help dialog need the calling Activity, whose onRequestPermissionsResult
 * receives the outcome of a request. hasAllPermissionsGranted evaluates the grant array such a
 * request delivers. showMissingPermissionDialog lets the user choose between opening settings and
 * quitting.
 */
package cn.quanonix.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import cn.lanrato.common.R;
import cn.quanonix.common.base.BaseApplication;

/**
 * 低于6.0版本时不需要进行动态权限适配操作
 */
public class PermissionsChecker {
    // 授权通过
    public static final int PERMISSIONS_GRANTED = 0;
    // 授权拒绝
    public static final int PERMISSIONS_DENIED = 1;
    // 请求权限开启状态
    public static final int REQUEST_PREMISSSION_CODE = 100;

    /**
     * Prefix for the data URI of the app-details settings screen; startAppSettings completes it
     * with the package name.
     */
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    private static PermissionsChecker instance;

    /**
     * Builds a new checker on every call instead of reusing one, so callers share no state.
     */
    public static PermissionsChecker getInstance() {
        return new PermissionsChecker();
    }

    private Context mContext;

    public static final String[] PERMISSIONS_CAMERA = new String[]{
            Manifest.permission.CAMERA};

    /**
     * 6.0 版本权限申请：手机状态，存储，相机
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public PermissionsChecker() {
        mContext = BaseApplication.getApplication().getApplicationContext();
    }

    //申请手机开启权限
    public void requestPermission(Activity activity) {
        // Results come back to the activity's onRequestPermissionsResult with request code
        // REQUEST_PREMISSSION_CODE (100).
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PREMISSSION_CODE);
    }

    //判断开启权限是否全部允许
    public boolean checkPermissions() {
        // Below Android 6.0 the method returns true without checking anything. From 6.0 on, a
        // single missing entry of PERMISSIONS makes it return false.
        if (isAboveAndroid6()) {
            for (String permission : PERMISSIONS) {
                if (lacksPermission(permission)) {
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * 判断是否所有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    public boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false at the first PERMISSION_DENIED entry; an empty array yields true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) { // 存在未获得授权
                return false;
            }
        }
        return true;
    }

    /**
     * 是否存在摄像头
     * @return
     */
    public boolean isExistCamera(){
        return BaseApplication.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     *  检查摄像头的权限。
     * @param activity
     * @param requestCode
     * @return  已经获取该权限返回true，否则false
     */
    public boolean checkCameraPermission(Activity activity,int requestCode) {
        //Android6.0后需要动态获取摄像头权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When camera access is missing, the request is started and false is returned at once.
            // The user's answer arrives later in the activity callback with requestCode.
            int checkCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * 检查权限，任意权限没开启返回true；
     *
     * @param permissions
     */
    public boolean checkPermissions(String... permissions) {
        // Works in the opposite sense to the no-argument checkPermissions: true means at least one
        // listed permission is missing, and calling it with no arguments gives false. It does no
        // Android version check.
        boolean isLacksPermission = false;
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                isLacksPermission = true;
                break;
            }
        }
        return isLacksPermission;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        // Uses the stored application context, so the answer reflects the app's grants whichever
        // activity asks.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    public boolean isAboveAndroid6() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示缺失权限提示
     */
    public void showMissingPermissionDialog(final Activity activity) {
        // The dialog cannot be cancelled, so the user must pick one of two buttons. Quit sets the
        // activity result to PERMISSIONS_DENIED and finishes the activity; settings opens the
        // app's details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        // 拒绝, 退出应用
        builder.setNegativeButton(R.string.quit,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.setResult(PERMISSIONS_DENIED);
                        activity.finish();
                    }
                });
        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(activity);
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings(Activity activity) {
        // Opens the system details page for this app, where permissions can be granted by hand.
        // The calling activity is not finished and stays behind it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + activity.getPackageName()));
        activity.startActivity(intent);
    }

}
