/*
 * Calls each JS bridge handler of MainActivity the way the page does, through Pages.call with a
 * handler name and JSON data. Each test checks both the JSON answer and the side effect the
 * handler should cause: dialogs and toasts, header and WebView changes, clipboard text, stored
 * preferences or started intents. A new MainActivity is set up before every test. Within one test,
 * calls build on each other, as in DataStorage, where a put, a get, a delete and a repeated get on
 * the same key are checked in that order.
 */
package com.weldelor.larkmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.quanonix.common.util.SharedPreferenceUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlerTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Answers the handler's reply as JSON, or null when it gives none, as the unknown DataStorage
     * action shows.
     */
    private JsonObject call(String handler, String data) {
        return Pages.call(activity, handler, data);
    }

    /** GetBaseInfo's data for the action; its answer carries the action as result. */
    private JsonObject baseInfo(int action) {
        // The answer's result must echo the requested action, so every baseInfo call also checks
        // that.
        JsonObject answer = call("GetBaseInfo", "{\"action\":" + action + "}");
        assertEquals(action, answer.get("result").getAsInt());
        return answer.getAsJsonObject("data");
    }

    @Test
    public void getBaseInfoAnswersVersionNetworkTokenAndDeviceId() {
        // Action 1 fills appVersion, expected as "1", and systemVersion, the platform release.
        assertEquals("1", baseInfo(1).get("appVersion").getAsString());
        assertEquals(Build.VERSION.RELEASE, baseInfo(1).get("systemVersion").getAsString());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Action 2 reports WIFI for an active Wi-Fi network and NONE when there is no active
        // network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", baseInfo(2).get("netWorkInfo").getAsString());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("NONE", baseInfo(2).get("netWorkInfo").getAsString());
        // Action 3 is only required to carry a deviceToken key; its value is not checked.
        assertTrue(baseInfo(3).has("deviceToken"));

        // Action 4 answers a non-empty UUID that stays the same on a second call.
        String uuid = baseInfo(4).get("UUID").getAsString();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, baseInfo(4).get("UUID").getAsString());
    }

    @Test
    public void openNewPageStartsWebViewActivityOrBrowser() {
        // OpenNewPage action 1 starts the cn.showtime.WebView action with the URL in H5URL and the
        // title in Title, which resolves to WebViewActivity.
        call("OpenNewPage", "{\"action\":1,\"data\":{\"url\":\"http://127.0.0.1:8090/a.html\",\"title\":\"A\"}}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.showtime.WebView", started.getAction());
        assertEquals("http://127.0.0.1:8090/a.html", started.getStringExtra("H5URL"));
        assertEquals("A", started.getStringExtra("Title"));
        assertEquals(WebViewActivity.class.getName(),
                activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        // Action 2 hands the URL to an ACTION_VIEW intent instead of an app page.
        call("OpenNewPage", "{\"action\":2,\"data\":{\"url\":\"http://127.0.0.1:8090/b.html\"}}");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1:8090/b.html", started.getDataString());
    }

    @Test
    public void openDialogShowsProgressToastAndButtonDialogs() {
        // OpenDialog action 1 shows a ProgressDialog with data.message, and action 2 dismisses
        // that same dialog.
        call("OpenDialog", "{\"action\":1,\"data\":{\"message\":\"加载中\"}}");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("加载中", shadowOf(progress).getMessage().toString());
        call("OpenDialog", "{\"action\":2}");
        assertFalse(progress.isShowing());

        // Action 3 toasts the message and cancels the toast after data.time milliseconds.
        // Advancing the looper by exactly 1500 ms must be enough to cancel it.
        call("OpenDialog", "{\"action\":3,\"data\":{\"message\":\"提示\",\"time\":1500}}");
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

        // Action 4 is a one-button dialog: the negative button is hidden, and confirm answers
        // callback true.
        call("OpenDialog", "{\"action\":4,\"data\":{\"title\":\"T\",\"message\":\"M\",\"confirmButton\":\"好\"}}");
        AlertDialog one = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, one.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(clickAndAnswer(one, DialogInterface.BUTTON_POSITIVE));

        // Action 5 has two buttons. Each click closes its dialog, so the dialog is opened again
        // for the second button: cancel answers false and confirm answers true.
        String two = "{\"action\":5,\"data\":{\"message\":\"M\",\"cancelButton\":\"否\",\"confirmButton\":\"是\"}}";
        call("OpenDialog", two);
        assertFalse(clickAndAnswer(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE));
        call("OpenDialog", two);
        assertTrue(clickAndAnswer(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Clicks the button, runs what the click posted, checks that the dialog closed, then reads
     * callback from the last answer sent to the page.
     */
    private boolean clickAndAnswer(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return Pages.lastAnswer(activity).getAsJsonObject("data").get("callback").getAsBoolean();
    }

    @Test
    public void setViewInfoAndControlWebViewChangeTheScreen() {
        // SetViewInfo action 1 writes the header title.
        call("SetViewInfo", "{\"action\":1,\"data\":{\"title\":\"订单\"}}");
        assertEquals("订单", activity.tvHeaderTitle.getText().toString());
        // Action 2 parses the colour string for the WebView background, so #FF0000 becomes
        // Color.RED. It also hides the header, and action 3 shows it again.
        call("SetViewInfo", "{\"action\":2,\"data\":{\"color\":\"#FF0000\"}}");
        assertEquals(Color.RED, shadowOf(Pages.webView(activity)).getBackgroundColor());
        assertEquals(View.GONE, activity.rlCommonHreader.getVisibility());
        call("SetViewInfo", "{\"action\":3}");
        assertEquals(View.VISIBLE, activity.rlCommonHreader.getVisibility());
        // Action 4 clears the WebView cache.
        call("SetViewInfo", "{\"action\":4}");
        assertTrue(shadowOf(Pages.webView(activity)).wasClearCacheCalled());

        // With back history available, ControlWebView action 1 goes back once and keeps the
        // activity; action 2 finishes it.
        shadowOf(Pages.webView(activity)).setCanGoBack(true);
        call("ControlWebView", "{\"action\":1}");
        assertEquals(1, shadowOf(Pages.webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        call("ControlWebView", "{\"action\":2}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyToBoardAndSendLoginStatus() {
        // CopyToBoard puts data.str on the clipboard and confirms with a toast.
        call("CopyToBoard", "{\"action\":1,\"data\":{\"str\":\"ABC123\"}}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());

        // sendLoginStatus echoes its data back and stores userId under the UserId preference.
        JsonObject echo = call("sendLoginStatus", "{\"action\":1,\"data\":{\"userId\":\"u42\"}}");
        assertEquals("u42", echo.getAsJsonObject("data").get("userId").getAsString());
        assertEquals("u42", SharedPreferenceUtil.getInstance(activity).getString("UserId"));
    }

    @Test
    public void dataStoragePutsGetsDeletesAndRefusesEmptyOrMissing() {
        // DataStorage answers its action number as result on success and -1 on failure. A put with
        // an empty value is refused. A get or delete of a missing key, and a get with an empty
        // key, also give -1.
        assertEquals(1, call("DataStorage", "{\"action\":1,\"data\":{\"key\":\"k\",\"value\":\"v\"}}").get("result").getAsInt());
        assertEquals(-1, call("DataStorage", "{\"action\":1,\"data\":{\"key\":\"k2\",\"value\":\"\"}}").get("result").getAsInt());
        JsonObject got = call("DataStorage", "{\"action\":2,\"data\":{\"key\":\"k\"}}");
        assertEquals(2, got.get("result").getAsInt());
        assertEquals("v", got.getAsJsonObject("data").get("value").getAsString());
        assertEquals(3, call("DataStorage", "{\"action\":3,\"data\":{\"key\":\"k\"}}").get("result").getAsInt());
        assertEquals(-1, call("DataStorage", "{\"action\":2,\"data\":{\"key\":\"k\"}}").get("result").getAsInt());
        assertEquals(-1, call("DataStorage", "{\"action\":3,\"data\":{\"key\":\"k\"}}").get("result").getAsInt());
        assertEquals(-1, call("DataStorage", "{\"action\":2,\"data\":{\"key\":\"\"}}").get("result").getAsInt());

        call("DataStorage", "{\"action\":1,\"data\":{\"key\":\"a\",\"value\":\"1\"}}");
        // Action 4 clears stored values, so key a then reads back empty from preferences.
        assertEquals(4, call("DataStorage", "{\"action\":4}").get("result").getAsInt());
        assertEquals("", SharedPreferenceUtil.getInstance(activity).getString("a"));
        // An unknown action such as 9 gets no answer at all.
        assertNull(call("DataStorage", "{\"action\":9,\"data\":{}}"));
    }
}
