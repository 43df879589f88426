package com.prisaro.mcopsdk.mcop.service;

import com.squareup.okhttp.ResponseBody;

import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import retrofit.http.Url;

/**
 * Retrofit interface of the gateway. Query values arrive already encoded by McopTransformImpl,
 * so they are passed on as they are; body values are form-encoded here.
 */
public interface McopService {

    @GET
    Call<ResponseBody> getXtopRequest(@Url String url, @QueryMap(encoded = true) Map<String, String> query);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postXtopRequest(@Url String url, @FieldMap Map<String, Object> body,
                                       @QueryMap(encoded = true) Map<String, String> query);
}
