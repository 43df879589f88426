package com.prisaro.movie.shawshank;

/**
 * Hears one ShawshankRequest on the main thread: onPreExecute first, then hitCache when an earlier
 * answer to the same call is cached, then onSuccess or onFail.
 */
public interface ShawshankListener<T> {

    void onPreExecute();

    void hitCache(boolean isCache, T result);

    void onSuccess(T result);

    /**
     * @param retCode Shawshank.RET_NETWORK_ERROR when no answer came, Shawshank.RET_API_ERROR
     *                when the gateway answered an error
     * @param errCode the HTTP status, or the gateway's error code
     */
    void onFail(int retCode, int errCode, String errMsg);
}
