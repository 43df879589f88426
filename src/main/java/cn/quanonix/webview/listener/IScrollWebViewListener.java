/*
 * Told after each scroll event whether the page sits at its very top.
 */
package cn.quanonix.webview.listener;

/**
 * WebView滚动监听：页面是否在最顶部
 */
public interface IScrollWebViewListener {

    void onTop();

    void notOnTop();
}
