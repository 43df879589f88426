/*
 * Lazily created singleton around the Umeng PushAgent, which it obtains from the application
 * context. initPushService registers the device and, on success, saves the returned token in
 * shared preferences under "deviceToken". setDebugMode ties the agent's debug mode to whether the
 * app is debuggable. initUmengNotificationpush installs a click handler that logs and toasts a
 * notification's custom payload. Because the constructor reads BaseApplication.getApplication(),
 * the first getInstance call must come after BaseApplication.onCreate.
 */
package cn.quanonix.common.push;

import android.content.Context;

import cn.quanonix.common.base.BaseApplication;
import cn.quanonix.common.util.AppUtil;
import cn.quanonix.common.util.DialogUtil;
import cn.quanonix.common.util.LogUtil;
import cn.quanonix.common.util.SharedPreferenceUtil;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * @describe 推送工具类
 */
public class PushManager {

	private PushAgent mPushAgent;
	public static final String DEVICE_TOKEN = "deviceToken";

	private static PushManager instance;

	private PushManager() {
		if (null == mPushAgent) {
			mPushAgent = PushAgent.getInstance(BaseApplication.getApplication());
		}
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public synchronized static PushManager getInstance() {
		if (null == instance) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * 初始化友盟推送服务
	 */
	public  void initPushService() {
		if (null != mPushAgent) {
			mPushAgent.register(new IUmengRegisterCallback() {
				@Override
				public void onSuccess(String deviceToken) {
					// 注册成功后返回友盟生成的DeviceToken，保存到本地
					SharedPreferenceUtil.getInstance(BaseApplication.getApplication()).putString(DEVICE_TOKEN,deviceToken);
					LogUtil.e("PushManager", "initPushService-->deviceToken registered");
				}

				@Override
				public void onFailure(String errorCode, String errorMessage) {
					// 注册失败，请检查网络，确保应用能够上网
				}
			});
		}
	}

	/**
	 * @Description 设置集成测试的debug模式
	 */
	public void setDebugMode() {
		if (null != mPushAgent) {
			mPushAgent.setDebugMode(AppUtil.isApkDebugable(BaseApplication.getApplication()));
		}
	}

	public void initUmengNotificationpush(final Context context) {
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				LogUtil.d("TicketApplication",msg.custom);
				DialogUtil.showToast(context, msg.custom);
			}
		};
		if (null != mPushAgent) {
			mPushAgent.setNotificationClickHandler(notificationClickHandler);
		}

	}
}
