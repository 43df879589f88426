/*
 * Static helpers that create and wire up ComBridgeWebView instances. newBridgeWebView creates a
 * DefBridgeWebView that fills its parent. Other methods hand a swipe container, progress bar,
 * local resource list or URL whitelist to the view and its bridge clients. setBackgroundColor and
 * goBack act only when the given object is an android.webkit.WebView and otherwise change nothing.
 */
package cn.quanonix.webview;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.quanonix.webview.common.ComBridgeWebView;
import cn.quanonix.webview.common.ComWebViewClient;
import cn.quanonix.webview.defaultbridge.DefBridgeWebView;
import cn.quanonix.webview.listener.IScrollWebViewListener;

import java.util.ArrayList;

public class WebViewUtil {

    public static void initWebViewConfig(Application application, String key){

    }

    /**
     * 初始化并返回BridgeWebView. 该webView只能适用于静态化的view
     * @param context
     * @param attrs
     * @return
     */
    public static ComBridgeWebView newBridgeWebView(Context context, AttributeSet attrs){
        // MATCH_PARENT in both directions makes the view fill its container when it is created in
        // code.
        DefBridgeWebView defWebview = new DefBridgeWebView(context, attrs);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        defWebview.setLayoutParams(lp);
        return defWebview;
    }

    /**
     * 设置完后相关的监听关联
     * @param webView
     * @param webViewClient
     * @param swipeContainer
     */
    public static void initBridgeWebViewScroll(ComBridgeWebView webView, ComWebViewClient webViewClient, final SwipeRefreshLayout swipeContainer){
        // Both the view and its client receive the container, so either can work with the refresh
        // layout.
        webView.setmSwipeRefreshLayout(swipeContainer);
        webViewClient.setmSwipeRefreshLayout(swipeContainer);

        //设置首页滚动监听
        webView.setiScrollWebViewListener(new IScrollWebViewListener() {
            /**
             * 如果webview置于网页最顶部，不能再向上滚动
             */
            @Override
            public void onTop() {
                // Pull-to-refresh is enabled only while the page sits at its top. Further down the
                // layout is disabled, so a downward swipe scrolls the page instead of starting a
                // refresh.
                if(swipeContainer!=null){
                    swipeContainer.setEnabled(true);
                }
            }

            /**
             * 如果webview不在网页最顶部，则允许滚动
             */
            @Override
            public void notOnTop() {
                if(swipeContainer!=null){
                    swipeContainer.setEnabled(false);
                }
            }
        });
    }

    /**
     * 设置是否开启调试模式
     * @param enabled
     */
    public static void setWebContentsDebuggingEnabled(ComBridgeWebView mWebview,boolean enabled){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(mWebview instanceof WebView){
                // This static setting applies to every WebView in the process, not just the one
                // passed in; the argument only decides whether the call is made.
                WebView.setWebContentsDebuggingEnabled(enabled);
            }
        }
    }

    public static void addProgressBar(Context context, ComBridgeWebView webView){
        final ProgressBar progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 fits progress given as a percentage. The bar spans the full width, is
        // 10 px tall, is added inside the web view and is handed to its chrome client through
        // setFaProgress.
        progressBar.setMax(100);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,10);
        progressBar.setLayoutParams(lp);
        webView.addView(progressBar);
        webView.getBridgeWebChromeClient().setFaProgress(progressBar);
    }

    /**
     * 设置读取本地的html资源文件路径
     * @param webView
     */
    public static void initLocalResFile(ComBridgeWebView webView,String[] fileStrs){
        // Copies the array into a new list before handing it to the bridge view client.
        ArrayList<String> resFileList = new ArrayList<>();
        for(String fileStr : fileStrs){
            resFileList.add(fileStr);
        }
        webView.getBridgeWebViewClient().setResFileList(resFileList);
    }

    /**
     * 设置允许由webview正常加载的url白名单
     * @param webView
     * @param whiteStrs
     */
    public static void initWhiteList(ComBridgeWebView webView,String[] whiteStrs){
        // Copies the array the same way as initLocalResFile, but the list becomes the client's URL
        // whitelist.
        ArrayList<String> whiteList = new ArrayList<>();
        for(String fileStr : whiteStrs){
            whiteList.add(fileStr);
        }
        webView.getBridgeWebViewClient().setWhiteList(whiteList);
    }


    /**
     * 设置背景颜色
     * @param mWebview
     * @param color Webview背景色。
     */
    public static void setBackgroundColor(ComBridgeWebView mWebview,int color){
        if(mWebview instanceof WebView){
            ((WebView)mWebview).setBackgroundColor(color);
        }
    }

    /**
     * 返回Webview的上一层
     * @param mWebview
     * @return
     */
    public static boolean goBack(ComBridgeWebView mWebview){
        if(mWebview instanceof WebView){
            // Returns true only when a history step was taken. With no history, or with an object
            // that is not a WebView, it returns false.
            if(((WebView)mWebview).canGoBack()){
                ((WebView)mWebview).goBack();
                return true;
            }else{
                return ((WebView)mWebview).canGoBack();
            }
        }
        return false;
    }
}
