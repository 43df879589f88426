package com.prisaro.movie.shawshank.convert;

/**
 * Parses a gateway answer's body into the class a request asks for.
 */
public interface JsonConverter {

    <T> T parseJson(String jsonData, Class<T> formatcls);
}
