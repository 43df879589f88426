package com.pgyersdk.update;

/**
 * Stand-in for the Pgyer distribution SDK (served by no registry here): the answer to an update check.
 */
public interface UpdateManagerListener {

    void onNoUpdateAvailable();

    void onUpdateAvailable(AppBean appBean);
}
