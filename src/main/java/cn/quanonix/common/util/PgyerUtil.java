/*
 * Singleton that registers an update listener with the update SDK for an activity. When a newer
 * build is reported it asks the user, and on confirm it hands the download URL to
 * AndroidUtil.openBrowser.
 */
package cn.quanonix.common.util;

import android.app.Activity;

import com.pgyersdk.update.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

/**
 * 蒲公英内测分发：检测是否发布了新版本，有则提示下载
 */
public class PgyerUtil {

    private static PgyerUtil instance;

    public static synchronized PgyerUtil getInstance() {
        if (instance == null) {
            instance = new PgyerUtil();
        }
        return instance;
    }

    public void appUpdate(final Activity activity) {
        PgyUpdateManager.register(activity, new UpdateManagerListener() {
            @Override
            public void onNoUpdateAvailable() {
            }

            @Override
            public void onUpdateAvailable(final AppBean appBean) {
                DialogUtil.showCustomDialog(activity, "发现新版本" + appBean.getVersionName(), appBean.getReleaseNote(),
                        "以后再说", "立即更新", null, new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                AndroidUtil.openBrowser(activity, appBean.getDownloadURL());
                            }
                        });
            }
        });
    }
}
