package com.prisaro.movie.shawshank;

import android.os.Handler;
import android.os.Looper;

import com.prisaro.mcopsdk.common.McopNetworkProp;
import com.prisaro.mcopsdk.common.util.StringUtils;
import com.prisaro.mcopsdk.mcop.McopProxy;
import com.prisaro.mcopsdk.mcop.domain.IMcopDataObject;
import com.prisaro.mcopsdk.mcop.domain.McopRequest;
import com.prisaro.mcopsdk.mcop.domain.McopResponse;
import com.prisaro.mcopsdk.mcop.transform.McopTransformImpl;
import com.prisaro.mcopsdk.mcop.util.SDKUtils;
import com.prisaro.mcopsdk.xstate.XState;
import com.prisaro.movie.shawshank.sdk.ShawshankSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the calls of one caller (see ShawshankService.prepareShawshank) to the gateway off the
 * main thread and reports each outcome to its listener on the main thread. After cancel() the
 * listeners of this caller hear nothing more.
 */
public class Shawshank {

    /**
     * retCode given to onFail when the gateway answered an error code.
     */
    public static final int RET_API_ERROR = 1;
    /**
     * retCode given to onFail when no answer came.
     */
    public static final int RET_NETWORK_ERROR = 2;

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last successful answer of each call, keyed by api, version and data params.
     */
    private static final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    private volatile boolean canceled;

    public <T> void asyncRequest(final ShawshankRequest<T> request) {
        final McopRequest mcopRequest = toMcopRequest(request.request);
        final String cacheKey = mcopRequest.apiName + "|" + mcopRequest.version + "|"
                + new TreeMap<String, String>(mcopRequest.dataParams);

        post(new Runnable() {
            @Override
            public void run() {
                request.listener.onPreExecute();
            }
        });
        if (request.cache && cache.containsKey(cacheKey)) {
            @SuppressWarnings("unchecked")
            final T cached = (T) cache.get(cacheKey);
            post(new Runnable() {
                @Override
                public void run() {
                    request.listener.hitCache(true, cached);
                }
            });
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final McopResponse response = send(mcopRequest);
                if (!response.isNetworkSuccess()) {
                    postFail(request, RET_NETWORK_ERROR, response.responseCode, response.retMsg);
                    return;
                }
                if (!response.isApiSuccess()) {
                    postFail(request, RET_API_ERROR, toErrCode(response.retCode), response.retMsg);
                    return;
                }
                final T result;
                try {
                    result = ShawshankSDK.getJsonConverter().parseJson(response.data, request.clz);
                } catch (Exception e) {
                    postFail(request, RET_API_ERROR, 0, e.getMessage());
                    return;
                }
                if (request.cache) {
                    cache.put(cacheKey, result);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.listener.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Leaves the listeners of calls still under way deaf.
     */
    public void cancel() {
        canceled = true;
    }

    /**
     * API_NAME and VERSION name the call; every other public instance field but NEED_LOGIN is a
     * data param, its value as a string (null fields are left out).
     */
    private static McopRequest toMcopRequest(IMcopDataObject request) {
        McopRequest mcopRequest = new McopRequest();
        try {
            for (Field field : request.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = field.getName();
                Object value = field.get(request);
                if ("API_NAME".equals(name)) {
                    mcopRequest.apiName = (String) value;
                } else if ("VERSION".equals(name)) {
                    mcopRequest.version = (String) value;
                } else if ("NEED_LOGIN".equals(name)) {
                    mcopRequest.needLogin = (Boolean) value;
                } else if (value != null) {
                    mcopRequest.dataParams.put(name, String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return mcopRequest;
    }

    /**
     * The data params go out as query parameters (or, for POST, as the body) beside api, v,
     * appKey, t and, once a session is registered, sid.
     */
    private static McopResponse send(McopRequest mcopRequest) {
        Map<String, String> params = new HashMap<String, String>(mcopRequest.dataParams);
        params.put("api", mcopRequest.apiName);
        params.put("v", mcopRequest.version);
        params.put("appKey", ShawshankSDK.getKey());
        params.put("t", String.valueOf(SDKUtils.getCorrectionTime()));
        String sid = XState.getSid();
        if (StringUtils.isNotBlank(sid)) {
            params.put("sid", sid);
        }

        String gatewayUrl = ShawshankSDK.getGatewayUrl();
        McopNetworkProp property = new McopNetworkProp();
        property.protocol = URI.create(gatewayUrl).getScheme();
        McopProxy proxy = new McopProxy(mcopRequest, gatewayUrl, property);
        return new McopTransformImpl().syncTransform(proxy, params);
    }

    private static int toErrCode(String retCode) {
        try {
            return Integer.parseInt(retCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private <T> void postFail(final ShawshankRequest<T> request, final int retCode, final int errCode,
                              final String errMsg) {
        post(new Runnable() {
            @Override
            public void run() {
                request.listener.onFail(retCode, errCode, errMsg);
            }
        });
    }

    private void post(final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    runnable.run();
                }
            }
        });
    }
}
