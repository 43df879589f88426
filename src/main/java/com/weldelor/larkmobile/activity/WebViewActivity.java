/*
 * Shows a single page passed by intent in a bridge web view under a header with a back button.
 * onCreate creates the web view, reads the "H5URL" and "Title" extras and loads the page, then
 * attaches the view and wires the JS bridge. The back button walks the web view's history and
 * finishes the activity when there is none left. Background and foreground changes are forwarded
 * through the bridge. A barcode result is wrapped in a JSON message and passed to the page.
 */
package com.weldelor.larkmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanonix.common.barcode.BarCodeUtil;
import cn.quanonix.common.base.AppLifeCallBack;
import cn.quanonix.common.util.GsonUtil;
import cn.quanonix.common.util.StringUtil;
import cn.quanonix.webview.WebViewUtil;

import com.weldelor.larkmobile.R;
import com.weldelor.larkmobile.base.AppConstant;
import com.weldelor.larkmobile.base.BaseActivity;
import com.weldelor.larkmobile.entity.JsMessageEntity;
import com.weldelor.larkmobile.jsbridge.JsBridgeHandlerUtil;

public class WebViewActivity extends BaseActivity implements AppLifeCallBack{
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @Bind(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @Bind(R.id.rl_common_hreader)
    RelativeLayout rlCommonHreader;
    @Bind(R.id.tv_header_tip)
    TextView tvHeaderTip;
    @Bind(R.id.activity_jsbridge_webview)
    RelativeLayout activityJsbridgeWebview;

    private String h5Url;
    private String title;
    private JsBridgeHandlerUtil jsBridgeHandlerUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // initData runs before initUI so that title is already read when initUI calls
        // setWebViewTitle.
        initBridgeWebView();
        initData();
        initUI();
    }

    public void initUI() {
        // Unlike initData, this does not check mWebview for null, so initBridgeWebView must have
        // created it.
        swipeContainer.addView((View) mWebview);
        setWebViewTitle(title);
        WebViewUtil.addProgressBar(this, mWebview);

        swipeContainer.setEnabled(AppConstant.config.swipeRefreshEnable());
        if(AppConstant.config.swipeRefreshEnable()) {
            WebViewUtil.initBridgeWebViewScroll(mWebview,mWebview.getBridgeWebViewClient(), swipeContainer);
        }

        jsBridgeHandlerUtil = new JsBridgeHandlerUtil(this, mWebview);
        jsBridgeHandlerUtil.initRegisterHandler();
        jsBridgeHandlerUtil.setRlCommonHreader(rlCommonHreader);
    }

    public void initData() {
        h5Url = getIntent().getStringExtra("H5URL");
        title = getIntent().getStringExtra("Title");
        // With no "H5URL" extra, nothing is loaded and the web view stays blank.
        if(mWebview != null && !StringUtil.isEmpty(h5Url)) {
            mWebview.loadUrl(h5Url);
        }
    }


    @Override
    public void setWebViewTitle(String title) {
        // An empty or missing title falls back to the app name, so the header is never left blank.
        if(!StringUtil.isEmpty(title)) {
            tvHeaderTitle.setText(title);
        } else {
            tvHeaderTitle.setText(getString(R.string.app_name));
        }
    }

    @OnClick(R.id.iv_header_back)
    public void onClick() {
        // Goes back in web history when goBack reports it could. Otherwise the activity closes.
        if(!WebViewUtil.goBack(mWebview)) {
            finish();
        }
    }

    @Override
    public void background() {
        if(jsBridgeHandlerUtil != null) {
            jsBridgeHandlerUtil.callAppEnterConditionHnadler(1);
        }
    }

    @Override
    public void forward() {
        if(jsBridgeHandlerUtil != null) {
            jsBridgeHandlerUtil.callAppEnterConditionHnadler(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((Activity.RESULT_OK == resultCode) && (BarCodeUtil.REQUEST_CODE_CALL_BARCODE == requestCode)) {
            // Scan results go to the page as JSON: action "4", key "barCode", result "S", with the
            // scanned text as data.
            JsMessageEntity msg = new JsMessageEntity();
            msg.setAction("4");
            msg.setKey("barCode");
            msg.setResult("S");
            msg.setData(data.getStringExtra("KEY_BAR_CODE_RESULT"));
            String json = GsonUtil.toJson(msg);
            // Backslashes are doubled before quotes are escaped, so a JSON \" becomes \\" and a '
            // becomes \', keeping the JSON intact inside the single-quoted JS argument.
            if (json != null) {
                json = json.replace("\\", "\\\\").replace("'", "\\'");
            }
            mWebview.loadUrl("javascript:TransferData('" + json + "')");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view and detaches it from the container before super.onDestroy.
        if(mWebview != null) {
            mWebview.release();
        }
        if(swipeContainer != null) {
            swipeContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
