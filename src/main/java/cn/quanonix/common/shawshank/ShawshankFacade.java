/*
 * Lazily created singleton that initializes the request SDK with a channel key and three
 * collaborators built here: a debug callback, a login callback and a JSON converter. The debug
 * callback asks for HTTPS and answers every mock lookup with false. The converter first parses
 * with the shared Gson instance; when Gson throws or yields null, it parses the same string again
 * with FastJsonConverter.
 */
package cn.quanonix.common.shawshank;

import android.content.Context;

import cn.quanonix.common.util.GsonUtil;

import com.prisaro.mcopsdk.mcop.domain.McopRequest;
import com.prisaro.movie.shawshank.ShawshankLoginListener;
import com.prisaro.movie.shawshank.convert.FastJsonConverter;
import com.prisaro.movie.shawshank.convert.JsonConverter;
import com.prisaro.movie.shawshank.sdk.ShawshankSDK;
import com.prisaro.movie.shawshank.sdk.ShawshankSDKDebugCallback;
import com.prisaro.movie.shawshank.sdk.ShawshankSDKLoginCallback;
import com.google.gson.Gson;

/**
 * @describe Shawshank接口封装SDK
 */
public class ShawshankFacade {

    private static ShawshankFacade instance;
    private ShawshankSDKDebugCallback debugCallback = new ShawshankSDKDebugCallback() {
        @Override
        public boolean isUseHttps() {
            return true;
        }

        @Override
        public void saveOrUpdateMtopMockItem(McopRequest request, Object mtopReturn) {
        }

        @Override
        public boolean queryMtopMockByKey(McopRequest request, Object mtopReturn) {
            return false;
        }


        @Override
        public void setApiVersion(Object o) {

        }

        @Override
        public void sendExceptionToDebug(Object o) {

        }

    };
    private ShawshankSDKLoginCallback loginCallback = new ShawshankSDKLoginCallback() {
        @Override
        public void login(boolean autoLogin, ShawshankLoginListener loginCallback) {

        }

        @Override
        public boolean isSessionValid() {
            return false;
        }

    };

    private ShawshankFacade() {

    }

    public static ShawshankFacade getInstance() {
        if (null == instance) {
            instance = new ShawshankFacade();
        }
        return instance;
    }

    /**
     * 初始化Shawshank相关内容
     *
     * @param context           上下文
     * @param apaasShawshankKey 渠道KEY
     */
    public void init(Context context, String apaasShawshankKey) {

        // A new TicketJsonConverter is created on every init call; the two callbacks are the
        // fields built with this instance.
        ShawshankSDK.init(context, apaasShawshankKey, debugCallback, loginCallback, new TicketJsonConverter(), null);
    }

    /**
     * json工具转换类，Gson解析失败时退回FastJson
     */
    private class TicketJsonConverter implements JsonConverter {
        /**
         * GsonUtil's Gson is captured once, when the converter is created.
         */
        private Gson gson = GsonUtil.getGson();

        @Override
        public <T> T parseJson(String jsonData, Class<T> formatcls) {
            T result = null;
            try {
                // Any Gson exception is printed and swallowed, leaving result null, so the
                // fallback below still runs.
                result = gson.fromJson(jsonData, formatcls);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != result) {
                return result;
            }
            // Reached when Gson threw or returned null; FastJson's result is returned as is, even
            // if it is null.
            return FastJsonConverter.getInstance().parseJson(jsonData, formatcls);
        }
    }
}
