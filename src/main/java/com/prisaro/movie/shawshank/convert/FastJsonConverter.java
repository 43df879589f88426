/*
 * Parses answer bodies into the requested class with FastJson's JSON.parseObject, through one
 * shared stateless instance; the private constructor leaves getInstance as the only way to get
 * one.
 */
package com.prisaro.movie.shawshank.convert;

import com.alibaba.fastjson.JSON;

/**
 * JsonConverter over FastJson.
 */
public class FastJsonConverter implements JsonConverter {

    private static final FastJsonConverter instance = new FastJsonConverter();

    private FastJsonConverter() {
    }

    public static FastJsonConverter getInstance() {
        return instance;
    }

    @Override
    public <T> T parseJson(String jsonData, Class<T> formatcls) {
        return JSON.parseObject(jsonData, formatcls);
    }
}
