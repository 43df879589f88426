/*
 * Checks MainActivity's screen-level behaviour. The WebView sits in the swipe container and loads
 * the home page, or the URL from a WebUrl extra. A second back press right after the first exits.
 * A TIME_TICK receiver reloads the page only in a window just after 23:00 and is gone after
 * destroy. Leaving and coming back is reported to the page through receiveAppEnterCondition and
 * also reloads it.
 */
package com.weldelor.larkmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.weldelor.larkmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithHomePageLoaded() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The WebView is mounted directly inside the swipe container.
        assertEquals(activity.swipeContainer, Pages.webView(activity).getParent());
        assertEquals("http://127.0.0.1:8090/index.html", Pages.lastUrl(activity));

        // A WebUrl extra replaces the default home page.
        Intent intent = new Intent().putExtra("WebUrl", "http://127.0.0.1:8090/other.html");
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8090/other.html", Pages.lastUrl(opened));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first back press only shows a toast: exit_tip followed by the app name.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.exit_tip) + activity.getString(R.string.app_name),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press sent straight after the first finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeTickReloadsOnlyFrom2300To2303AndReceiverGoesOnDestroy() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView webView = shadowOf(Pages.webView(activity));
        // The default time zone is saved and restored in finally because tickAt shifts it to fake
        // the wall clock.
        TimeZone zone = TimeZone.getDefault();
        try {
            int before = webView.getReloadInvocations();
            // 22:59 lies outside the window and leaves the reload count unchanged; 23:02 lies
            // inside it and adds exactly one reload.
            tickAt(activity, 22 * 60 + 59);
            assertEquals(before, webView.getReloadInvocations());
            tickAt(activity, 23 * 60 + 2);
            assertEquals(before + 1, webView.getReloadInvocations());
        } finally {
            TimeZone.setDefault(zone);
        }
        controller.destroy();
        // Destroying the activity must leave no receiver registered with the application.
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
    }

    /** Delivers a TIME_TICK while the clock reads the given minute of the day, at its first second. */
    private static void tickAt(MainActivity activity, int minuteOfDay) {
        long now = System.currentTimeMillis();
        // Rather than changing the clock, a zone offset is chosen so local time equals the target:
        // offset = target - (now mod 86400000). If now is 10:00 into the UTC day (36000000 ms) and
        // the target is 23:02 plus 100 ms (82920100), the offset is 46920100 ms, so local time
        // reads 23:02:00.1. The extra 100 ms keeps the reading inside the target minute when a few
        // milliseconds pass before the receiver looks.
        long target = minuteOfDay * 60000L + 100;
        TimeZone.setDefault(new SimpleTimeZone((int) (target - now % 86400000L), "tick"));
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling the main looper delivers the broadcast to the receiver the activity registered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageHearsLeavingAndComingBackAndReloads() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Pausing and stopping sends receiveAppEnterCondition to the page with action 1.
        controller.pause().stop();
        assertEquals("receiveAppEnterCondition", Pages.lastNativeCall(activity)[0]);
        assertTrue(Pages.lastNativeCall(activity)[1].contains("\"action\":1"));

        int reloads = shadowOf(Pages.webView(activity)).getReloadInvocations();
        // Restarting sends action 2 and reloads the WebView exactly once.
        controller.restart();
        assertEquals("receiveAppEnterCondition", Pages.lastNativeCall(activity)[0]);
        assertTrue(Pages.lastNativeCall(activity)[1].contains("\"action\":2"));
        assertEquals(reloads + 1, shadowOf(Pages.webView(activity)).getReloadInvocations());
    }
}
