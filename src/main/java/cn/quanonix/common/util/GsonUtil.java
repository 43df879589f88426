/*
 * Static access to one shared Gson with default settings, for converting objects to and from JSON.
 */
package cn.quanonix.common.util;

import com.google.gson.Gson;

/**
 * Gson工具类，全局共用一个Gson
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
