/*
 * Hosts the app's main bridge web view inside a swipe-refresh container under a header bar. It
 * loads either a URL passed in the launching intent or the configured web address. onCreate runs
 * setup in a set order: presenter, update check, web view creation, UI wiring, then page loading.
 * Push-notification extras in the current intent are forwarded to the page on each resume. App
 * background and foreground changes are forwarded through the JS bridge. A per-minute time-tick
 * receiver reloads the page shortly after 23:00. Barcode scan results come back through
 * onActivityResult and are injected into the page as a JavaScript call.
 */
package com.weldelor.larkmobile.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.quanonix.common.barcode.BarCodeUtil;
import cn.quanonix.common.base.AppLifeCallBack;
import cn.quanonix.common.shawshank.MtopDefaultLResultListener;
import cn.quanonix.common.util.AndroidUtil;
import cn.quanonix.common.util.PgyerUtil;
import cn.quanonix.common.util.SharedPreferenceUtil;
import cn.quanonix.common.util.StringUtil;
import cn.quanonix.common.util.TimeUtil;
import cn.quanonix.webview.WebViewUtil;

import com.weldelor.larkmobile.R;
import com.weldelor.larkmobile.application.LarkMobileApplication;
import com.weldelor.larkmobile.base.AppConfigs;
import com.weldelor.larkmobile.base.AppConstant;
import com.weldelor.larkmobile.base.BaseActivity;
import com.weldelor.larkmobile.biz.BasicPersenter;
import com.weldelor.larkmobile.biz.model.UpdateInfoMo;
import com.weldelor.larkmobile.jsbridge.JsBridgeHandlerUtil;

public class MainActivity extends BaseActivity implements AppLifeCallBack{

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
    @Bind(R.id.activity_main)
    RelativeLayout activityMain;

    /**
     * Created lazily in initPersenter and kept for the activity's lifetime; checkUpdateInfo does
     * nothing while it is null.
     */
    private BasicPersenter basicPersenter;
    private JsBridgeHandlerUtil jsBridgeHandlerUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The presenter must be initialised before checkUpdateInfo, which needs it to request
        // update info.
        initPersenter(savedInstanceState, getIntent());
        checkUpdateInfo();

        // initBridgeWebView must run first because initUI and initData both use mWebview, and
        // initData does not check it for null.
        initBridgeWebView();
        initUI();
        initData();

        PgyerUtil.getInstance().appUpdate(this);

        //每天23点附近刷新页面
        registerTimingBroadcastReceiver();
    }

    /**
     * Creates the presenter only on the first call, but passes the saved state and intent to init
     * on every call.
     */
    private void initPersenter(Bundle savedInstanceState, Intent intent) {
        if(basicPersenter == null) {
            basicPersenter = new BasicPersenter();
        }
        basicPersenter.init(savedInstanceState, intent);
    }

    public void initUI() {
        // When mWebview is null nothing is attached and jsBridgeHandlerUtil stays null.
        // doWithUmengPush relies on it being set once a push extra arrives.
        if(mWebview != null) {
            swipeContainer.addView((View) mWebview);

            // Pull-to-refresh is switched on or off from config, and the scroll hookup is made
            // only when it is on.
            swipeContainer.setEnabled(AppConstant.config.swipeRefreshEnable());
            if(AppConstant.config.swipeRefreshEnable()) {
                WebViewUtil.initBridgeWebViewScroll(mWebview,mWebview.getBridgeWebViewClient(), swipeContainer);
            }

            jsBridgeHandlerUtil = new JsBridgeHandlerUtil(this, mWebview);
            jsBridgeHandlerUtil.initRegisterHandler();
            jsBridgeHandlerUtil.setRlCommonHreader(rlCommonHreader);
        }
    }

    public void initData() {
        // A non-empty "WebUrl" extra overrides the configured address; an empty or missing one
        // falls back to AppConfigs.
        String webUrl = getIntent().getStringExtra("WebUrl");
        if(!StringUtil.isEmpty(webUrl)) {
            mWebview.loadUrl(webUrl);
        } else {
            mWebview.loadUrl(AppConfigs.getInstance().getWebUrl());
        }
        // Schedules one reload of mWebview 300 ms after the load call, on the handler of the
        // thread running onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebview.reload();
            }
        }, 300);
    }

    /**
     * 检测更新
     */
    private void checkUpdateInfo() {
        if(basicPersenter != null) {
            // On success with a non-null result, a long toast shows the message. Failures are
            // ignored with no feedback.
            basicPersenter.getUpdateInfo(new MtopDefaultLResultListener<UpdateInfoMo>() {
                @Override
                public void onSuccess(UpdateInfoMo updateInfoMo) {
                    if (updateInfoMo != null){
                        Toast.makeText(MainActivity.this, "获取更新信息成功！\n" + updateInfoMo.message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFail(int resultCode, int bizCode, String bizMessage) {

                }
            });
        }
    }

    @Override
    protected void onStart() {
        getIntentData();
        super.onStart();
    }

    @Override
    protected void onResume() {
        doWithUmengPush();
        super.onResume();
    }

    public void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                uri.getQueryParameter("data");
            }
        }
    }

    /**
     * 点击通知栏消息处理
     */
    void doWithUmengPush() {
        // Only extras whose "action" is "push" are handled. Their "data" string is passed to the
        // page with code 1 and also stored under "pushData" in shared preferences.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String action = bundle.getString("action");
            String data = bundle.getString("data");
            if("push".equals(action)) {
                jsBridgeHandlerUtil.callPushNotificationHnadler(1, data);
                SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).putString("pushData", data);
                // A bare Intent has no extras, so getExtras returns null on the next onResume and
                // the push is not forwarded again.
                setIntent(new Intent());//确保不再重复用此intent再次处理了
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without replacing the intent, getIntent would keep returning the launch intent, and the
        // later onStart and onResume would miss a new push.
        setIntent(intent);
    }

    @Override
    public void setWebViewTitle(String title) {
        if(!StringUtil.isEmpty(title)) {
            tvHeaderTitle.setText(title);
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
        if(mWebview != null) {
            mWebview.reload();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        // Only the back key's down event is consumed, so back never reaches the web view or the
        // default finish. Every other key event goes to super.
        if(event.getKeyCode()== KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            String appName = getResources().getString(R.string.app_name);
            AndroidUtil.getInstance().doubleClickExitSystem(this, appName);
            flag =  true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag ;
    }

    @Override
    protected void onDestroy() {
        // The web view is released and removed from its container, and the time receiver is
        // unregistered, all before super.onDestroy.
        if(mWebview != null) {
            mWebview.release();
        }
        if(swipeContainer != null) {
            swipeContainer.removeAllViews();
        }
        if(timingBroadcastReceiver != null) {

            unregisterReceiver(timingBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful result for the barcode request code, then reads the scan text
        // from "KEY_BAR_CODE_RESULT".
        if ((Activity.RESULT_OK==resultCode) && ( BarCodeUtil.REQUEST_CODE_CALL_BARCODE==requestCode )){
            String dataStr = data.getStringExtra("KEY_BAR_CODE_RESULT");
            if (dataStr != null) {
                //转义后再放入JS字符串
                dataStr = dataStr.replace("\\", "\\\\").replace("'", "\\'");
            }
            // If the extra was null, string concatenation yields transferData('null').
            mWebview.loadUrl("javascript:transferData('" +dataStr+"')");
        }
    }

    //注册每天23点刷新页面的接收器
    private void registerTimingBroadcastReceiver(){
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
        // code, like this one.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timingBroadcastReceiver, intentFilter);
    }

    /**
     * A field initializer, so the receiver exists before onCreate calls
     * registerTimingBroadcastReceiver.
     */
    private BroadcastReceiver timingBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                String curTime = TimeUtil.getCurrentSystemTime("HH:mm");
                if(mWebview != null) {//晚上11:00:00符合
                    // Matches the minutes 23:00 through 23:03. With one tick per minute, the page
                    // can reload up to four times each night.
                    if(curTime.contains("23:00") || curTime.contains("23:01") || curTime.contains("23:02") ||
                            curTime.contains("23:03")){
                        mWebview.reload();
                    }
                }
            }
        }
    };
}
