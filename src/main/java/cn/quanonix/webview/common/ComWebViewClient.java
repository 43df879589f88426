/*
 * WebViewClient configured through setters with a url prefix whitelist, a list of asset files
 * served in place of network requests, and a refresh layout that is stopped when each page
 * finishes. After each page it also injects the bridge script read from assets.
 */
package cn.quanonix.webview.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 页面加载完成后注入JS桥并停止下拉刷新；白名单内的url由WebView自己加载，其余交给系统；
 * 本地资源文件列表中的文件从assets返回
 */
public class ComWebViewClient extends WebViewClient {

    public static final String BRIDGE_JS = "WebViewJavascriptBridge.js";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<String> resFileList;
    private ArrayList<String> whiteList;

    public void setmSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    }

    public void setResFileList(ArrayList<String> resFileList) {
        this.resFileList = resFileList;
    }

    public void setWhiteList(ArrayList<String> whiteList) {
        this.whiteList = whiteList;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no whitelist, every url stays in the WebView; otherwise a url stays only when it
        // starts with one of the prefixes.
        if (whiteList == null || whiteList.isEmpty()) {
            return false;
        }
        for (String white : whiteList) {
            if (url.startsWith(white)) {
                return false;
            }
        }
        try {
            // Other urls go to an ACTION_VIEW intent, and true is returned even when no app
            // handles the intent, so the WebView never loads them.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (resFileList != null) {
            String path = Uri.parse(url).getPath();
            for (String fileName : resFileList) {
                // Only the path is compared, not the host or query, and the name must follow a
                // slash: entry "app.js" serves a request with path "/static/app.js" but not one
                // with "/static/myapp.js".
                if (path != null && path.endsWith("/" + fileName)) {
                    try {
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                MimeTypeMap.getFileExtensionFromUrl(fileName));
                        // The entry is also the asset path, so it must be relative to the assets
                        // root; an unknown extension gives a null MIME type.
                        return new WebResourceResponse(mimeType, "UTF-8", view.getContext().getAssets().open(fileName));
                    } catch (IOException e) {
                        // If opening fails, the remaining entries are tried, and then the default
                        // handling.
                        e.printStackTrace();
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // This runs on every finished page, reloads included, so the bridge is injected again each
        // time.
        view.loadUrl("javascript:" + readBridgeJs(view));
    }

    /**
     * 读取JS桥脚本：去掉注释行后拼成一行，才能放进javascript: url
     */
    private String readBridgeJs(WebView view) {
        StringBuilder js = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(view.getContext().getAssets().open(BRIDGE_JS), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Whole-line // comments are dropped, and the other lines are trimmed and joined
                // with no separator, so the script must not rely on line breaks.
                if (!line.trim().startsWith("//")) {
                    js.append(line.trim());
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return js.toString();
    }
}
