/*
 * Contract for a bridged WebView: page loading, named handlers in both directions, access to its
 * two clients, refresh and scroll hooks, cache clearing and release.
 */
package cn.quanonix.webview.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.quanonix.webview.listener.IScrollWebViewListener;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 带JS桥的WebView：H5按名字调用Native注册的handler，Native按名字调用H5的handler
 */
public interface ComBridgeWebView {

    void loadUrl(String url);

    void reload();

    void addView(View child);

    void registerHandler(String handlerName, BridgeHandler handler);

    void callHandler(String handlerName, String data, CallBackFunction callBack);

    /**
     * These return the concrete client classes, so callers can set the progress bar, whitelist and
     * resource list on them.
     */
    ComWebViewClient getBridgeWebViewClient();

    ComWebChromeClient getBridgeWebChromeClient();

    void setmSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout);

    void setiScrollWebViewListener(IScrollWebViewListener listener);

    void clearWebViewCache();

    void release();
}
