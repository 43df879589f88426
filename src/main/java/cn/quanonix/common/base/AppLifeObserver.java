/*
 * Lifecycle callbacks that count started activities and keep a background flag; only the started
 * and stopped hooks act.
 */
package cn.quanonix.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计可见的页面数：最后一个页面不可见时App进入后台，之后第一个可见的页面即回到前台，
 * 实现了AppLifeCallBack的页面收到background()/forward()
 */
public class AppLifeObserver implements Application.ActivityLifecycleCallbacks {

    private int startedCount = 0;
    private boolean inBackground = false;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (inBackground) {
            inBackground = false;
            if (activity instanceof AppLifeCallBack) {
                ((AppLifeCallBack) activity).forward();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // When the last screen stops because it is finishing, this does not count as going to the
        // background, so no forward() follows later. Trace: A starts (1), B starts (2), A stops
        // (1). On Home, B stops (0, not finishing), so B.background() runs. On return, B starts
        // (1), so B.forward() runs.
        if (startedCount == 0 && !activity.isFinishing()) {
            inBackground = true;
            if (activity instanceof AppLifeCallBack) {
                ((AppLifeCallBack) activity).background();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
