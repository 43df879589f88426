package com.weldelor.larkmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import cn.quanonix.common.push.PushManager;
import cn.quanonix.common.util.SharedPreferenceUtil;

import com.google.gson.JsonObject;
import com.pgyersdk.update.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushAndPgyerTest {

    @Test
    public void registrationStoresTheDeviceTokenThatGetBaseInfoGives() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        String token = SharedPreferenceUtil.getInstance(activity).getString(PushManager.DEVICE_TOKEN);
        assertFalse(token.isEmpty());
        JsonObject answer = Pages.call(activity, "GetBaseInfo", "{\"action\":3}");
        assertEquals(token, answer.getAsJsonObject("data").get("deviceToken").getAsString());
    }

    @Test
    public void clickedNotificationWithCustomActionShowsItsText() {
        UMessage msg = new UMessage();
        msg.after_open = UMessage.NOTIFICATION_GO_CUSTOM;
        msg.custom = "您有新的订单";
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).onNotificationClicked(msg);
        assertEquals("您有新的订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushOpenedPageHandsItsDataToThePageOnceAndGetNotificationReadsAndClearsIt() {
        Intent intent = new Intent().putExtra("action", "push").putExtra("data", "{\"orderId\":7}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        String[] call = Pages.lastNativeCall(activity);
        assertEquals("pushNotification", call[0]);
        assertEquals("{\"action\":1,\"result\":0,\"data\":\"{\\\"orderId\\\":7}\"}", call[1]);

        String url = Pages.lastUrl(activity);
        controller.pause().resume();
        assertSame(url, Pages.lastUrl(activity));

        JsonObject read = Pages.call(activity, "getNotification", "{\"action\":1}");
        assertEquals(1, read.get("result").getAsInt());
        assertEquals("{\"orderId\":7}", read.get("data").getAsString());
        assertEquals(2, Pages.call(activity, "getNotification", "{\"action\":2}").get("result").getAsInt());
        assertEquals(-1, Pages.call(activity, "getNotification", "{\"action\":1}").get("result").getAsInt());
        assertEquals(-1, Pages.call(activity, "getNotification", "{\"action\":2}").get("result").getAsInt());
    }

    @Test
    public void pgyerOffersANewerBuildOnlyWhenOneIsPublished() {
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        PgyUpdateManager.setPublishedBuild(new AppBean(2, "1.1.0", "http://127.0.0.1:8090/lark-1.1.0.apk", "修复若干问题"));
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("http://127.0.0.1:8090/lark-1.1.0.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            PgyUpdateManager.setPublishedBuild(null);
        }
    }
}
