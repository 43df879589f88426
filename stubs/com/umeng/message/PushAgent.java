package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK's agent (the SDK and its push service are served by no registry
 * here). register() gives this install a device token, made once and kept, and answers on the
 * main thread; onNotificationClicked() delivers a clicked notification to the handler that was set.
 */
public class PushAgent {

    private static final String PREFERENCES_NAME = "umeng_push_stand_in";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    /**
     * The stand-in has no debug output to switch.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /**
     * The user clicked the notification that carried msg.
     */
    public void onNotificationClicked(UMessage msg) {
        if (notificationClickHandler != null) {
            notificationClickHandler.handleMessage(context, msg);
        }
    }
}
