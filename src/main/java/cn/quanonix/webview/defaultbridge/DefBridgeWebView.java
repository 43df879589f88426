/*
 * A WebView that runs a two-way message bridge between page scripts and native handlers. Page
 * calls enter through JsChannel off the main thread and are posted to it. There the handler is
 * looked up in messageHandlers, and its answer is pushed back to the page with loadUrl. Native
 * calls leave through callHandler with a generated callback id, and the page's reply comes into
 * JsChannel.response, which takes the matching callback out of responseCallbacks. release() has to
 * come last, because it removes the bridge and destroys the view.
 */
package cn.quanonix.webview.defaultbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.quanonix.webview.common.ComBridgeWebView;
import cn.quanonix.webview.common.ComWebChromeClient;
import cn.quanonix.webview.common.ComWebViewClient;
import cn.quanonix.webview.listener.IScrollWebViewListener;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认的JS桥WebView。H5通过window.LarkBridge.send(handlerName, data, callbackId)调用Native的handler，
 * 结果由WebViewJavascriptBridge._handleCallback(callbackId, data)送回；Native通过
 * WebViewJavascriptBridge._handleMessageFromNative(handlerName, data, callbackId)调用H5的handler，
 * H5用window.LarkBridge.response(callbackId, data)回复。
 */
public class DefBridgeWebView extends WebView implements ComBridgeWebView {

    /**
     * The name under which JsChannel is exposed to page scripts; release() removes the interface
     * by this same name.
     */
    public static final String BRIDGE_NAME = "LarkBridge";

    /**
     * Native handlers by name, read only inside runnables posted to the main thread; registering a
     * name twice replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's reply, keyed by the id callHandler made; each one is taken
     * out when its reply arrives.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Moves JsChannel calls, which arrive off the main thread, onto the main thread so handlers
     * and map lookups run there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counter behind the callback ids; the first callHandler produces native_cb_1, the next
     * native_cb_2.
     */
    private long uniqueId = 0;
    private ComWebViewClient bridgeWebViewClient = new ComWebViewClient();
    private ComWebChromeClient webChromeClient = new ComWebChromeClient();
    private IScrollWebViewListener iScrollWebViewListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DefBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(bridgeWebViewClient);
        setWebChromeClient(webChromeClient);
        // Added after JavaScript is enabled, so page scripts can reach the channel as the global
        // object LarkBridge.
        addJavascriptInterface(new JsChannel(), BRIDGE_NAME);
    }

    /**
     * H5一侧的调用入口，运行在WebView的JS线程，handler在主线程执行
     */
    public class JsChannel {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            // Posting lets the page script return at once; a handler name that is not registered
            // is dropped silently and gets no reply.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = messageHandlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            // A null or empty callbackId means the page wants no answer.
                            // JSONObject.quote escapes both strings into JavaScript literals, so
                            // quotes inside an answer stay inside the string.
                            if (callbackId != null && callbackId.length() > 0) {
                                loadUrl("javascript:WebViewJavascriptBridge._handleCallback("
                                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")");
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Using remove instead of get makes each callback fire at most once; an
                    // unknown id, or one already answered, is ignored.
                    CallBackFunction callBack = responseCallbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        // An id is made even when callBack is null, so the page always gets one; its reply then
        // finds nothing in responseCallbacks.
        String callbackId = "native_cb_" + (++uniqueId);
        if (callBack != null) {
            responseCallbacks.put(callbackId, callBack);
        }
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data) + "," + JSONObject.quote(callbackId) + ")");
    }

    @Override
    public ComWebViewClient getBridgeWebViewClient() {
        return bridgeWebViewClient;
    }

    @Override
    public ComWebChromeClient getBridgeWebChromeClient() {
        return webChromeClient;
    }

    /**
     * 下拉刷新时重新加载页面，页面加载完成后由ComWebViewClient停止刷新
     */
    @Override
    public void setmSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // Replaces any refresh listener the layout already had; each pull reloads the current
        // page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    @Override
    public void setiScrollWebViewListener(IScrollWebViewListener listener) {
        this.iScrollWebViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (iScrollWebViewListener != null) {
            // Only a vertical offset of exactly 0 counts as the top, and every scroll event fires
            // one of the two callbacks, so listeners get repeated calls.
            if (t == 0) {
                iScrollWebViewListener.onTop();
            } else {
                iScrollWebViewListener.notOnTop();
            }
        }
    }

    @Override
    public void clearWebViewCache() {
        clearCache(true);
    }

    @Override
    public void release() {
        // The interface is removed and both maps are cleared before destroy, so pending callbacks
        // are dropped and the view must not be used afterwards.
        removeJavascriptInterface(BRIDGE_NAME);
        messageHandlers.clear();
        responseCallbacks.clear();
        stopLoading();
        destroy();
    }
}
