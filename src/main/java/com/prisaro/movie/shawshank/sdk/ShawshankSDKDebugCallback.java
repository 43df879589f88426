/*
 * Methods an app supplies to ShawshankSDK.init; init as shown stores no debug callback, so none of
 * these methods is called from there.
 */
package com.prisaro.movie.shawshank.sdk;

import com.prisaro.mcopsdk.mcop.domain.McopRequest;

/**
 * Debug hooks an app hands to ShawshankSDK.init.
 */
public interface ShawshankSDKDebugCallback {

    boolean isUseHttps();

    void saveOrUpdateMtopMockItem(McopRequest request, Object mtopReturn);

    boolean queryMtopMockByKey(McopRequest request, Object mtopReturn);

    void setApiVersion(Object o);

    void sendExceptionToDebug(Object o);
}
