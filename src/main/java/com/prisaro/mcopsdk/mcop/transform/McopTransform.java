/*
 * Contract for sending a gateway call, described by a McopProxy with ready query parameters,
 * either blocking for a McopResponse or asynchronously, returning an ApiID handle.
 */
package com.prisaro.mcopsdk.mcop.transform;

import android.os.Handler;

import com.prisaro.mcopsdk.common.ApiID;
import com.prisaro.mcopsdk.mcop.McopProxy;
import com.prisaro.mcopsdk.mcop.domain.McopResponse;

import java.util.Map;

/**
 * Sends a gateway call with the given query parameters.
 */
public interface McopTransform {

    McopResponse syncTransform(McopProxy mcopProxy, Map<String, String> paramReaders);

    ApiID asyncTransform(McopProxy mcopProxy, Map<String, String> paramReaders, Handler handler);
}
