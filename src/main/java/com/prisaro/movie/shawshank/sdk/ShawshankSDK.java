package com.prisaro.movie.shawshank.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prisaro.movie.shawshank.convert.JsonConverter;

/**
 * Process-wide settings of Shawshank: the channel key sent with every call, the gateway's base
 * URL (the app's manifest meta-data "MCOP_GATEWAY_URL", scheme included) and the JsonConverter
 * that parses answers.
 */
public class ShawshankSDK {

    public static final String META_GATEWAY_URL = "MCOP_GATEWAY_URL";

    private static String key;
    private static String gatewayUrl;
    private static JsonConverter jsonConverter;

    /**
     * @param reserved not read; callers pass null
     */
    public static void init(Context context, String key, ShawshankSDKDebugCallback debugCallback,
                            ShawshankSDKLoginCallback loginCallback, JsonConverter jsonConverter,
                            Object reserved) {
        try {
            gatewayUrl = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(META_GATEWAY_URL);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShawshankSDK.key = key;
        ShawshankSDK.jsonConverter = jsonConverter;
    }

    public static String getKey() {
        return key;
    }

    public static String getGatewayUrl() {
        return gatewayUrl;
    }

    public static JsonConverter getJsonConverter() {
        return jsonConverter;
    }
}
