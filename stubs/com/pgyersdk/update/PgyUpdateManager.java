package com.pgyersdk.update;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Pgyer distribution SDK (the SDK and its service are served by no registry here).
 * The service is not reached: no build is published, so every check answers "no newer build",
 * unless a test publishes one with setPublishedBuild.
 */
public class PgyUpdateManager {

    private static AppBean publishedBuild;

    public static void setPublishedBuild(AppBean appBean) {
        publishedBuild = appBean;
    }

    public static void register(Activity activity, UpdateManagerListener listener) {
        int installedVersionCode;
        try {
            installedVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installedVersionCode = 0;
        }
        if (publishedBuild != null && publishedBuild.getVersionCode() > installedVersionCode) {
            listener.onUpdateAvailable(publishedBuild);
        } else {
            listener.onNoUpdateAvailable();
        }
    }
}
