package com.weldelor.larkmobile.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import cn.quanonix.webview.defaultbridge.DefBridgeWebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldelor.larkmobile.R;

/**
 * Stands in for the H5 page in tests: calls the app's handlers through the bridge's JavaScript
 * interface, as the page's script does, and reads what the app sends back to the page.
 */
public final class Pages {

    private static final String CALLBACK = "javascript:WebViewJavascriptBridge._handleCallback(";
    private static final String NATIVE_CALL = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";

    public static DefBridgeWebView webView(Activity activity) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.swipe_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof DefBridgeWebView) {
                return (DefBridgeWebView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no bridge WebView on screen");
    }

    public static String lastUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** The page calls a native handler; returns what its callback gets, or null when none came. */
    public static JsonObject call(Activity activity, String handler, String data) {
        DefBridgeWebView webView = webView(activity);
        String before = shadowOf(webView).getLastLoadedUrl();
        ((DefBridgeWebView.JsChannel) shadowOf(webView).getJavascriptInterface(DefBridgeWebView.BRIDGE_NAME))
                .send(handler, data, "cb_page");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl() == before ? null : lastAnswer(activity);
    }

    /** What the page's callback got last, or null when the app's last call to the page was another. */
    public static JsonObject lastAnswer(Activity activity) {
        String url = lastUrl(activity);
        if (!url.startsWith(CALLBACK)) {
            return null;
        }
        return new JsonParser().parse(args(url, CALLBACK).get(1).getAsString()).getAsJsonObject();
    }

    /** The last page handler the app called: its name and data. */
    public static String[] lastNativeCall(Activity activity) {
        String url = lastUrl(activity);
        if (!url.startsWith(NATIVE_CALL)) {
            return null;
        }
        JsonArray args = args(url, NATIVE_CALL);
        return new String[]{args.get(0).getAsString(), args.get(1).getAsString()};
    }

    private static JsonArray args(String url, String prefix) {
        return new JsonParser().parse("[" + url.substring(prefix.length(), url.length() - 1) + "]").getAsJsonArray();
    }
}
