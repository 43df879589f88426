/*
 * WebChromeClient that copies page load progress onto a ProgressBar, if one has been set.
 */
package cn.quanonix.webview.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 在进度条上显示页面加载进度（0-100），加载完成后隐藏
 */
public class ComWebChromeClient extends WebChromeClient {

    private ProgressBar faProgress;

    public void setFaProgress(ProgressBar faProgress) {
        this.faProgress = faProgress;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (faProgress != null) {
            faProgress.setProgress(newProgress);
            // The bar is hidden at 100 and above and shown again below that, so a new load brings
            // it back; with no bar set, nothing happens.
            faProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
