/*
 * Base for activities that show an H5 page. A subclass calls initBridgeWebView to build the
 * bridged WebView into mWebview, then implements setWebViewTitle so the page can change the title.
 */
package com.weldelor.larkmobile.base;

import android.app.Activity;

import cn.quanonix.common.util.AppUtil;
import cn.quanonix.webview.WebViewUtil;
import cn.quanonix.webview.common.ComBridgeWebView;

/**
 * 承载H5页面的Activity基类
 */
public abstract class BaseActivity extends Activity {

    protected ComBridgeWebView mWebview;

    /**
     * 创建带JS桥的WebView，并设置白名单和本地资源文件
     */
    protected void initBridgeWebView() {
        mWebview = WebViewUtil.newBridgeWebView(this, null);
        // Remote WebView debugging is switched on only when the installed APK is debuggable.
        WebViewUtil.setWebContentsDebuggingEnabled(mWebview, AppUtil.isApkDebugable(this));
        WebViewUtil.initWhiteList(mWebview, AppConstant.config.getWhiteList());
        WebViewUtil.initLocalResFile(mWebview, AppConstant.config.getLocalResFiles());
    }

    /**
     * 设置标题栏标题，H5通过SetViewInfo调用
     */
    public abstract void setWebViewTitle(String title);
}
