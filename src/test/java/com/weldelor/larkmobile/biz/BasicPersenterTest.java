package com.weldelor.larkmobile.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import cn.lanrato.common.R;
import cn.quanonix.common.base.BaseApplication;
import cn.quanonix.common.shawshank.MtopDefaultLResultListener;
import cn.quanonix.common.util.AndroidUtil;
import cn.quanonix.common.util.ExceptionMsgHelper;

import com.prisaro.mcopsdk.mcop.util.SDKUtils;
import com.prisaro.mcopsdk.xstate.XState;
import com.weldelor.larkmobile.activity.MainActivity;
import com.weldelor.larkmobile.biz.model.SessionMo;
import com.weldelor.larkmobile.biz.model.UpdateInfoMo;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The app's gateway calls, against the gateway stand-in on the manifest's port. */
@RunWith(RobolectricTestRunner.class)
public class BasicPersenterTest {

    /** Writes down what a listener hears, in order. */
    static class Heard<T> extends MtopDefaultLResultListener<T> {
        final List<String> events = new ArrayList<>();
        T data;

        @Override
        public void hitCache(boolean isCache, T mtopRet) {
            events.add("cache");
        }

        @Override
        public void onSuccess(T mtopRet) {
            data = mtopRet;
            events.add("success");
        }

        @Override
        public void onFail(int retCode, int errCode, String errMsg) {
            events.add("fail " + retCode + " " + errMsg);
        }

        Heard<T> await() throws InterruptedException {
            for (int i = 0; i < 250 && !events.contains("success") && !events.toString().contains("fail"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Before
    public void startGateway() throws Exception {
        GatewayStandIn.setLatestVersion(null, null, null, null, false);
        GatewayStandIn.start(Uri.parse(AndroidUtil.getAppMetaData("MCOP_GATEWAY_URL")).getPort());
    }

    @After
    public void stopGateway() {
        GatewayStandIn.stop();
    }

    @Test
    public void updateCheckAtStartShowsANewerVersionOnly() throws Exception {
        GatewayStandIn.setLatestVersion("1.0.0", null, null, null, false);
        Robolectric.setupActivity(MainActivity.class);
        Heard<UpdateInfoMo> heard = new Heard<>();
        new BasicPersenter().getUpdateInfo(heard);
        assertTrue(heard.await().events.contains("success"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        GatewayStandIn.setLatestVersion("1.2.0", "新版本", "修复了扫码问题", "http://127.0.0.1:8090/lark.apk", false);
        Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("获取更新信息成功！\n修复了扫码问题", ShadowToast.getTextOfLatestToast());

        GatewayStandIn.stop();
        heard = new Heard<>();
        new BasicPersenter().getUpdateInfo(heard);
        assertEquals("fail 2 null", heard.await().events.get(1));
    }

    @Test
    public void sessionIdIsIssuedCachedAndRefusedForAnEmptyToken() throws Exception {
        String token = UUID.randomUUID().toString();
        Heard<SessionMo> first = new Heard<>();
        new BasicPersenter().getSessionId("device-1", token, first);
        assertEquals("[success]", first.await().events.toString());
        assertEquals(36, first.data.sessionId.length());

        Heard<SessionMo> second = new Heard<>();
        new BasicPersenter().getSessionId("device-1", token, second);
        assertEquals("[cache, success]", second.await().events.toString());

        Heard<SessionMo> refused = new Heard<>();
        new BasicPersenter().getSessionId("device-1", " ", refused);
        assertEquals("[fail 1 token不能为空]", refused.await().events.toString());
    }

    @Test
    public void cancelledCallsReachNoListener() throws Exception {
        BasicPersenter persenter = new BasicPersenter();
        Heard<SessionMo> cancelled = new Heard<>();
        persenter.getSessionId("device-2", UUID.randomUUID().toString(), cancelled);
        persenter.cancelService();
        Heard<SessionMo> other = new Heard<>();
        new BasicPersenter().getSessionId("device-2", UUID.randomUUID().toString(), other);
        other.await();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.events.isEmpty());
    }

    @Test
    public void errorMessagesAndCorrectedTime() {
        ExceptionMsgHelper helper = ExceptionMsgHelper.getInstance();
        assertEquals(BaseApplication.getStr(R.string.net_work_error_tips), helper.getExceptionMsg(2, false));
        assertEquals(BaseApplication.getStr(R.string.network_ungelivable), helper.getExceptionMsg(2, true));
        assertEquals(BaseApplication.getStr(R.string.system_error_tips), helper.getExceptionMsg(1, false));
        assertEquals(BaseApplication.getStr(R.string.system_error), helper.getExceptionMsg(7, false));

        XState.setValue("t_offset", "3600");
        long expected = System.currentTimeMillis() / 1000 + 3600;
        assertTrue(Math.abs(SDKUtils.getCorrectionTime() - expected) <= 1);
        XState.setValue("t_offset", " ");
        assertEquals(0, SDKUtils.getTimeOffset());
        assertEquals("0", XState.getTimeOffset());
    }
}
