package com.prisaro.mcopsdk.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisaro.mcopsdk.common.util.McopSdkLog;
import com.prisaro.mcopsdk.mcop.McopProxy;
import com.prisaro.mcopsdk.mcop.domain.McopResponse;
import com.squareup.okhttp.ResponseBody;

import retrofit.Response;

/**
 * Turns the HTTP answer of a call, or its absence (a null response), into a McopResponse, reading
 * the gateway's code and message from the body's {"code","message","data"} envelope.
 */
public class McopNetworkResultParser {

    private static final String TAG = "mcopsdk.McopNetworkResultParser";

    /**
     * @param extra not read; callers pass null
     */
    public static McopResponse parseNetworkRlt(Response<ResponseBody> response, Object extra, McopProxy proxy) {
        McopResponse mcopResponse = new McopResponse();
        if (response == null) {
            return mcopResponse;
        }
        mcopResponse.responseCode = response.code();
        if (!response.isSuccess()) {
            mcopResponse.retMsg = response.message();
            return mcopResponse;
        }
        try {
            mcopResponse.data = response.body().string();
            JSONObject envelope = JSON.parseObject(mcopResponse.data);
            if (envelope != null) {
                mcopResponse.retCode = envelope.getString("code");
                mcopResponse.retMsg = envelope.getString("message");
            }
        } catch (Exception e) {
            McopSdkLog.e(TAG, "parse response from " + proxy.getFinalBaseUrl() + " failed", e);
        }
        return mcopResponse;
    }
}
