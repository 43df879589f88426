/*
 * The application entry point stores itself as a static instance and starts process-wide services
 * in onCreate: the lifecycle observer, the Shawshank gateway client, push, buried-point statistics
 * and WebView configuration.
 */
package com.weldelor.larkmobile.application;

import cn.quanonix.common.base.AppLifeObserver;
import cn.quanonix.common.base.BaseApplication;
import cn.quanonix.common.push.PushManager;
import cn.quanonix.common.shawshank.ShawshankFacade;
import cn.quanonix.common.util.AppUtil;
import cn.quanonix.common.util.BuriedPointManager;
import cn.quanonix.webview.WebViewUtil;

import com.weldelor.larkmobile.base.AppConfigs;

public class LarkMobileApplication extends BaseApplication {

    private static LarkMobileApplication mInstance;

    public static LarkMobileApplication getmInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getmInstance returns null until this line has run.
        mInstance = this;
        registerActivityLifecycleCallbacks(new AppLifeObserver());

        // Read once from the manifest meta-data SHAWSHANK_KEY and passed to both the gateway
        // client and the WebView setup, so both use the same key.
        String shawshankKey = AppConfigs.getInstance().getShawshankKey();
        ShawshankFacade.getInstance().init(this, shawshankKey);

        PushManager.getInstance().setDebugMode();
        PushManager.getInstance().initPushService();
        PushManager.getInstance().initUmengNotificationpush(this);

        BuriedPointManager.getInstance().init(this, null, null, null, AppUtil.getAppVersionName());
        WebViewUtil.initWebViewConfig(this, shawshankKey);
    }
}
