/*
 * Exposes native Android actions to page scripts in a bridge web view and lets native code push
 * messages back to the page. Each registered handler parses the incoming JSON into a Message,
 * switches on its action number, does the work, and for some actions replies through the callback
 * with the same Message carrying a result and data. The activity, the web view and an optional
 * header layout are shared by all handlers. A caller constructs the object, sets the header if
 * SetViewInfo action 3 should work, then calls initRegisterHandler. The two call methods push data
 * to the page without reading any reply.
 */
package com.weldelor.larkmobile.jsbridge;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import cn.quanonix.common.base.BaseApplication;
import cn.quanonix.common.util.AndroidUtil;
import cn.quanonix.common.util.AppUtil;
import cn.quanonix.common.util.BuriedPointManager;
import cn.quanonix.common.util.DialogUtil;
import cn.quanonix.common.util.GsonUtil;
import cn.quanonix.common.util.LogUtil;
import cn.quanonix.common.util.NetWorkUtil;
import cn.quanonix.common.util.SharedPreferenceUtil;
import cn.quanonix.common.util.StringUtil;
import cn.quanonix.webview.WebViewUtil;
import cn.quanonix.webview.common.ComBridgeWebView;

import com.weldelor.larkmobile.application.LarkMobileApplication;
import com.weldelor.larkmobile.base.BaseActivity;
import com.weldelor.larkmobile.entity.Data;
import com.weldelor.larkmobile.entity.Message;
import com.weldelor.larkmobile.entity.PushData;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class JsBridgeHandlerUtil {
	
	/**
	 * Host screen used for logging tags, starting activities, dialogs, the title and finishing;
	 * most handlers check it before registering.
	 */
	private BaseActivity activity;
	private ComBridgeWebView bridgeWebView;
	/**
	 * Header layout shown by SetViewInfo action 3; it stays null until the setter is called, and
	 * that action then does nothing.
	 */
	private RelativeLayout rlCommonHreader;

	/**
	 * Only stores references; no handler is registered until initRegisterHandler runs.
	 */
	public JsBridgeHandlerUtil(BaseActivity activity,ComBridgeWebView bridgeWebView){
		this.activity = activity;
		this.bridgeWebView = bridgeWebView;
	}
	
	/**
	 * 初始化注册H5-Native API
	 */
	public void initRegisterHandler(){
		// Several of these register only if the activity is present and not finishing at this
		// moment, so calling this on a finishing screen leaves those handler names unregistered.
		registerGetBaseInfoHnadler();
		registerOpenNewPageHnadler();
		registerOpenDialogHnadler();
		registerSetViewInfoHnadler();
		registerControlWebViewHnadler();
		registerCopyToBoardHnadler();
		registerSendLoginStatusHandler();
		registerDataStorageHandler();
		registerGetNotificationHandler();
	}
	
	/**
	 * Can be called before or after registration, because the handler reads the field only when a
	 * message arrives.
	 */
	public void setRlCommonHreader(RelativeLayout rlCommonHreader) {
		this.rlCommonHreader = rlCommonHreader;
	}

	/**
	 * 获取基础信息
	 */
	public void registerGetBaseInfoHnadler(){
		// Registers even without an activity, which is why logging inside is guarded separately.
		if(bridgeWebView!=null){
			bridgeWebView.registerHandler("GetBaseInfo", new BridgeHandler() {

				@Override
				public void handler(String data, CallBackFunction function) {
					if(activity!=null && !activity.isFinishing()){
						LogUtil.d(activity.getClass().getSimpleName(), "GetBaseInfo-->JsonData="+data);
					}
					try {
						Message message = GsonUtil.fromJson(data, Message.class);
						Data dataObj = new Data();
						// An unknown action leaves dataObj empty, but a reply is still sent with
						// that empty data and the action echoed as the result.
						switch (message.getAction()) {
							case 1://获取App版本和系统版本
								dataObj.setAppVersion(String.valueOf(AppUtil.getAppVersionCode()));
								dataObj.setSystemVersion(AppUtil.getSystemVersion());
								break;
							case 2://网络类型
								dataObj.setNetWorkInfo(NetWorkUtil.GetNetworkType());
								break;
							case 3://设备Token
								dataObj.setDeviceToken(SharedPreferenceUtil.getInstance(BaseApplication.getApplication()).getString("deviceToken"));
								break;
							case 4://UUID
								dataObj.setUUID(AppUtil.getIMEI(BaseApplication.getApplication()));
								break;
							default:
								break;
							}
						// Result mirrors the action, so a request with action 2 gets result 2 and
						// only the network type set.
						message.setResult(message.getAction());
						message.setData(dataObj);
						LogUtil.d("ShowTime", "GetBaseInfo-->message="+GsonUtil.toJson(message));
						function.onCallBack(GsonUtil.toJson(message));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * 打开新页面
	 */
	public void registerOpenNewPageHnadler(){
		// The activity is checked once here at registration; later messages assume it is still
		// usable.
		if(bridgeWebView!=null && activity!=null && !activity.isFinishing()){
			bridgeWebView.registerHandler("OpenNewPage", new BridgeHandler() {
				
				@Override
				public void handler(String data, CallBackFunction function) {
					LogUtil.d(activity.getClass().getSimpleName(), "OpenNewPage-->JsonData="+data);
					try {
						Message message = GsonUtil.fromJson(data, Message.class);
						Intent intent = new Intent();
						switch (message.getAction()) {
							case 1://打开新H5页面
								// Targets an activity by an implicit action string, passing the
								// page address and title as extras; a message without data throws
								// a NullPointerException here, which the catch swallows, so
								// nothing opens.
								intent.setAction("cn.showtime.WebView");
								intent.putExtra("H5URL", message.getData().getUrl());
								intent.putExtra("Title", message.getData().getTitle());
								if(activity!=null){
									activity.startActivity(intent);
								}
								break;
							case 2://调起第三方浏览器打开H5
								// No reply is sent for either action, so the page gets no
								// confirmation that a page was opened.
								AndroidUtil.openBrowser(activity, message.getData().getUrl());
								break;
							default:
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
		}
	}
	
	/**
	 * 各种弹框
	 */
	public void registerOpenDialogHnadler(){
		if(bridgeWebView!=null && activity!=null && !activity.isFinishing()){
			bridgeWebView.registerHandler("OpenDialog", new BridgeHandler() {
				
				@Override
				public void handler(String data, final CallBackFunction function) {
					LogUtil.d(activity.getClass().getSimpleName(), "OpenDialog-->JsonData="+data);
					try {
						final Message message = GsonUtil.fromJson(data, Message.class);
						// A missing data object is replaced with an empty one so the getters below
						// return defaults instead of throwing.
						if(message.getData() == null){
							message.setData(new Data());
						}
						final String title = message.getData().getTitle();
						String msg = message.getData().getMessage();
						int time = message.getData().getTime();
						String cancelBun = message.getData().getCancelButton();
						String confirmBun = message.getData().getConfirmButton();
						// Actions 1 to 3 never call the callback; only the button dialogs reply,
						// and only once a button is clicked.
						switch (message.getAction()) {
						case 1://打开菊花框
							DialogUtil.showProgressDialog(activity, msg);
							break;
						case 2://关闭菊花框
							DialogUtil.cancelProgressDialog();
							break;
						case 3://提示框
							DialogUtil.showToast(activity, msg, time);
							break;
						case 4://有一个按钮的弹框
							// The reply replaces the request data with a fresh Data holding only
							// the callback flag, so title and text are not echoed back.
							DialogUtil.showCustomDialog(activity, title, msg, null, confirmBun, null, new DialogUtil.OnDialogClickListener() {
								
								@Override
								public void onClick() {
									Data dataObj = new Data();
									dataObj.setCallback(true);
									message.setData(dataObj);
									function.onCallBack(GsonUtil.toJson(message));
								}
							});
							break;
						case 5://两个按钮的弹框
							// The first listener replies with callback false and the second with
							// callback true, letting the page tell the two buttons apart through
							// the same message.
							DialogUtil.showCustomDialog(activity, title, msg, cancelBun, confirmBun, new DialogUtil.OnDialogClickListener() {
								
								@Override
								public void onClick() {
									Data dataObj = new Data();
									dataObj.setCallback(false);
									message.setData(dataObj);
									function.onCallBack(GsonUtil.toJson(message));
								}
							}, new DialogUtil.OnDialogClickListener() {
								
								@Override
								public void onClick() {
									Data dataObj = new Data();
									dataObj.setCallback(true);
									message.setData(dataObj);
									function.onCallBack(GsonUtil.toJson(message));
									
								}
							});
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				}
			});
		}
	}
	
	/**
	 * 设置View的信息
	 */
	public void registerSetViewInfoHnadler(){
		if(bridgeWebView!=null && activity!=null && !activity.isFinishing()){
			bridgeWebView.registerHandler("SetViewInfo", new BridgeHandler() {
				
				@Override
				public void handler(String data, CallBackFunction function) {
					LogUtil.d(activity.getClass().getSimpleName(), "SetViewInfo-->JsonData="+data);
					try {
						// None of these actions send a reply.
						Message message = GsonUtil.fromJson(data, Message.class);
						if(message.getData() == null){
							message.setData(new Data());
						}
						String title = message.getData().getTitle();
						String color = message.getData().getColor();
						switch (message.getAction()) {
							case 1://设置标题
								if(!StringUtil.isEmpty(title)){
									activity.setWebViewTitle(title);
								}
								break;
							case 2://设置页面背景色
								if(!StringUtil.isEmpty(color)){
									// Color.parseColor throws IllegalArgumentException on an
									// unrecognised string such as "blue-ish"; the catch swallows
									// it and the background stays unchanged.
									WebViewUtil.setBackgroundColor(bridgeWebView, Color.parseColor(color));
								}
								break;
							case 3://显示标题栏
								if(rlCommonHreader!=null){
									rlCommonHreader.setVisibility(View.VISIBLE);
								}
								break;
							case 4://清除WebView缓存
								if(bridgeWebView!=null){
									bridgeWebView.clearWebViewCache();
								}
								break;
							default:
								break;
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				}
			});
		}
	}
	
	
	/**
	 * 控制webview行为
	 */
	public void registerControlWebViewHnadler(){
		if(bridgeWebView!=null && activity!=null && !activity.isFinishing()){
			bridgeWebView.registerHandler("ControlWebView", new BridgeHandler() {
				
				@Override
				public void handler(String data, CallBackFunction function) {
					LogUtil.d(activity.getClass().getSimpleName(), "ControlWebView-->JsonData="+data);
					try {
						Message message = GsonUtil.fromJson(data, Message.class);
						// Action 1 steps back inside the web view's history, while action 2 closes
						// the whole activity.
						switch (message.getAction()) {
						case 1://返回上一页
							WebViewUtil.goBack(bridgeWebView);
							break;
						case 2://退出H5页面
							if(activity!=null){
								activity.finish();
							}
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				}
			});
		}
	}
	
	/**
	 * 复制到剪贴板
	 */
	public void registerCopyToBoardHnadler(){
		if(bridgeWebView!=null && activity!=null && !activity.isFinishing()){
			bridgeWebView.registerHandler("CopyToBoard", new BridgeHandler() {
				
				@Override
				public void handler(String data, CallBackFunction function) {
					LogUtil.d(activity.getClass().getSimpleName(), "OpenDialog-->JsonData="+data);
					try { 
						Message message = GsonUtil.fromJson(data, Message.class);
						// A message without data throws a NullPointerException here, so nothing is
						// copied and no reply is sent.
						String str = message.getData().getStr();
						AndroidUtil.copyToBoard(activity, str);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
		}
	}
	
	/**
	 * H5取到用户登录ID后Native保存，并注册埋点用户
	 */
	public void registerSendLoginStatusHandler(){
		if(bridgeWebView!=null){
			bridgeWebView.registerHandler("sendLoginStatus", new BridgeHandler() {
	
				@Override
				public void handler(String data, CallBackFunction function) {
					if(activity!=null && !activity.isFinishing()){
						LogUtil.d(activity.getClass().getSimpleName(), "sendLoginStatus-->JsonData="+data);
					}
					try {
						Message message = GsonUtil.fromJson(data, Message.class);
						// The user id is saved and registered even if it is null or empty, since
						// no check is made before storing.
						String userId = message.getData().getUserId();
						SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).putString("UserId",userId);//保存UserId
						BuriedPointManager.getInstance().register(userId);//埋点统计
						// Echoes the request unchanged as confirmation; a parse or storage failure
						// sends no reply.
						function.onCallBack(GsonUtil.toJson(message));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	
	/**
	 * H5用来储存临时数据
	 */
	public void registerDataStorageHandler(){
		if(bridgeWebView!=null){
			bridgeWebView.registerHandler("DataStorage", new BridgeHandler() {
	
				@Override
				public void handler(String data, CallBackFunction function) {
					if(activity!=null && !activity.isFinishing()){
						LogUtil.d(activity.getClass().getSimpleName(), "DataStorage-->JsonData="+data);
					}
					try {
						Message message = GsonUtil.fromJson(data, Message.class);
						// The empty default lets key and value read as absent, so the checks below
						// set result -1 instead of throwing.
						if(message.getData() == null){
							message.setData(new Data());
						}
						// Success leaves result equal to the action, and every failure path below
						// overwrites it with -1.
						message.setResult(message.getAction());
						String key = message.getData().getKey();
						switch (message.getAction()) {
						case 1://data storage
							String value = message.getData().getValue();
							// For example key "token" with an empty value stores nothing and
							// replies with result -1, while key "token" with value "abc" stores it
							// and replies with result 1.
							if(!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)){
								SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).putString(key,value);
							}else{
								message.setResult(-1);
							}
							function.onCallBack(GsonUtil.toJson(message));
							break;
						case 2://get data storage
							// A key that is missing or maps to an empty string both give result
							// -1, so the page cannot tell a stored empty value from an absent one.
							if(!StringUtil.isEmpty(key)){
								String localValue = SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).getString(key);
								if(!StringUtil.isEmpty(localValue)){
									message.getData().setValue(localValue);
								}else{
									message.setResult(-1);
								}
							}else{
								message.setResult(-1);
							}
							function.onCallBack(GsonUtil.toJson(message));
							break;
						case 3://del data storage
							// Deleting is only attempted when a non-empty value exists; removing
							// an absent key reports -1 rather than succeeding silently.
							if(!StringUtil.isEmpty(key)){
								String localValue = SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).getString(key);
								if(!StringUtil.isEmpty(localValue)){
									SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).remove(key);
								}else{
									message.setResult(-1);
								}
							}else{
								message.setResult(-1);
							}
							function.onCallBack(GsonUtil.toJson(message));
							break;
						case 4://del all
							// Clears every entry in the same preference store, including entries
							// written by other handlers here such as UserId and pushData.
							SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).removeAll();
							function.onCallBack(GsonUtil.toJson(message));
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
		}
	}
	
	/**
	 * 通知H5 App的进入条件
	 */
	public void callAppEnterConditionHnadler(int action){
		if(bridgeWebView!=null){
			// Only the action is set; the page decides what each number means.
			Message message = new Message();
			message.setAction(action);
			// The empty callback discards whatever the page returns.
			bridgeWebView.callHandler("receiveAppEnterCondition", GsonUtil.toJson(message), new CallBackFunction() {
				
				@Override
				public void onCallBack(String data) {
				}
			});
		}
	}
	
	/**
	 * H5处理推送通知
	 */
	public void callPushNotificationHnadler(int action,String data){
		if(bridgeWebView!=null){
			// The raw data string is wrapped with the action in a PushData and serialised for the
			// page.
			PushData pushData = new PushData(action,data);
			bridgeWebView.callHandler("pushNotification", GsonUtil.toJson(pushData), new CallBackFunction() {
				
				@Override
				public void onCallBack(String data) {
				}
			});
		}
	}
	
	/**
	 * H5查看或清除本地保存的通知数据
	 */
	public void registerGetNotificationHandler(){
		if(bridgeWebView!=null){
			bridgeWebView.registerHandler("getNotification", new BridgeHandler() {
	
				@Override
				public void handler(String data, CallBackFunction function) {
					LogUtil.d(activity.getClass().getSimpleName(), "getNotification-->JsonData="+data);
					try {
						Message message = GsonUtil.fromJson(data, Message.class);
						// Starts with empty data and result equal to the action; only the read in
						// action 1 fills data.
						PushData pushData = new PushData(message.getAction(),"");
						pushData.setResult(pushData.getAction());
						switch (message.getAction()) {
						case 1://查看
							String dataValue = SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).getString("pushData");
							// An absent or empty stored value gives result -1 and empty data, so
							// the page can tell that nothing was saved.
							if(!StringUtil.isEmpty(dataValue)){
								pushData.setData(dataValue);
							}else{
								pushData.setResult(-1);
							}
							function.onCallBack(GsonUtil.toJson(pushData));
							break;
						case 2://清除
							String pushDataValue = SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).getString("pushData");
							// Clearing when nothing is stored reports -1, so a second clear in a
							// row always fails.
							if(!StringUtil.isEmpty(pushDataValue)){
								SharedPreferenceUtil.getInstance(LarkMobileApplication.getmInstance()).remove("pushData");
							}else{
								pushData.setResult(-1);
							}
							function.onCallBack(GsonUtil.toJson(pushData));
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
