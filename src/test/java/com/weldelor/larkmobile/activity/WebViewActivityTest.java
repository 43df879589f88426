package com.weldelor.larkmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.ProgressBar;

import cn.quanonix.webview.common.ComWebViewClient;
import cn.quanonix.webview.defaultbridge.DefBridgeWebView;

import com.weldelor.larkmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(String url, String title) {
        Intent intent = new Intent("cn.showtime.WebView").putExtra("H5URL", url).putExtra("Title", title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsUrlShowsTitleAndProgressAndBackArrowGoesBackOrFinishes() {
        WebViewActivity activity = open("http://127.0.0.1:8090/a.html", "订单详情");
        assertEquals("http://127.0.0.1:8090/a.html", Pages.lastUrl(activity));
        assertEquals("订单详情", activity.tvHeaderTitle.getText().toString());
        assertEquals(activity.getString(R.string.app_name), open("http://127.0.0.1:8090/b.html", null).tvHeaderTitle.getText().toString());

        DefBridgeWebView webView = Pages.webView(activity);
        ProgressBar bar = (ProgressBar) webView.getChildAt(0);
        webView.getBridgeWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        webView.getBridgeWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        shadowOf(webView).setCanGoBack(true);
        activity.ivHeaderBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.ivHeaderBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsAtTheTopOnly() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        DefBridgeWebView webView = Pages.webView(activity);
        SwipeRefreshLayout swipe = activity.swipeContainer;
        assertTrue(swipe.isEnabled());

        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        int reloads = shadowOf(webView).getReloadInvocations();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
        webView.getBridgeWebViewClient().onPageFinished(webView, "http://127.0.0.1:8090/index.html");
        assertFalse(swipe.isRefreshing());
        assertTrue(Pages.lastUrl(activity).startsWith("javascript:(function () {"));

        webView.scrollTo(0, 300);
        assertFalse(swipe.isEnabled());
        webView.scrollTo(0, 0);
        assertTrue(swipe.isEnabled());
    }

    @Test
    public void whiteListedUrlsStayInTheWebViewAndListedFilesComeFromAssets() throws Exception {
        WebViewActivity activity = open("http://127.0.0.1:8090/a.html", "A");
        DefBridgeWebView webView = Pages.webView(activity);
        ComWebViewClient client = webView.getBridgeWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8090/next.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/x"));
        assertEquals("https://example.org/x", shadowOf(activity).getNextStartedActivity().getDataString());

        WebResourceResponse local = client.shouldInterceptRequest(webView, "http://127.0.0.1:8090/js/WebViewJavascriptBridge.js");
        String body = new Scanner(new InputStreamReader(local.getData(), "UTF-8")).useDelimiter("\\A").next();
        assertTrue(body.contains("window.WebViewJavascriptBridge = {"));
        assertNull(client.shouldInterceptRequest(webView, "http://127.0.0.1:8090/js/app.js"));
    }
}
