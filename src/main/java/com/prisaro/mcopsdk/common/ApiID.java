package com.prisaro.mcopsdk.common;

import com.prisaro.mcopsdk.mcop.McopProxy;

import java.util.concurrent.Future;

/**
 * Handle of an asynchronous call: its future and the proxy it was sent through.
 */
public class ApiID {

    private Future<?> future;
    private McopProxy mcopProxy;

    public ApiID(Future<?> future, McopProxy mcopProxy) {
        this.future = future;
        this.mcopProxy = mcopProxy;
    }
}
