package com.weldelor.larkmobile;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.quanonix.common.push.PushManager;
import cn.quanonix.common.util.AndroidUtil;
import cn.quanonix.common.util.SharedPreferenceUtil;

import com.weldelor.larkmobile.activity.MainActivity;
import com.weldelor.larkmobile.activity.Pages;

import gateway.GatewayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric: LarkMobileApplication and MainActivity are created as
 * Android creates them, with the gateway stand-in running on the manifest's gateway port, and
 * prints what the screen shows. Not a test; run it with mvn -q test -Dtest=StartApp
 * (-Dlatest.version=1.1.0 makes the gateway announce a newer version).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String gateway = AndroidUtil.getAppMetaData("MCOP_GATEWAY_URL");
        GatewayStandIn.setLatestVersion(System.getProperty("latest.version"), "发现新版本",
                "新版本已发布，请更新", gateway + "lark.apk", false);
        GatewayStandIn.start(Uri.parse(gateway).getPort());
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View header = activity.findViewById(R.id.rl_common_hreader);
            System.out.println("== " + activity.getString(R.string.app_name) + " ==");
            System.out.println("page:         " + Pages.lastUrl(activity));
            System.out.println("header:       " + (header.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            System.out.println("push token:   " + SharedPreferenceUtil.getInstance(activity).getString(PushManager.DEVICE_TOKEN));
            System.out.println("toast:        " + ShadowToast.getTextOfLatestToast());
            System.out.println("dialog:       " + (ShadowDialog.getLatestDialog() == null ? null : shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        } finally {
            GatewayStandIn.stop();
        }
    }
}
