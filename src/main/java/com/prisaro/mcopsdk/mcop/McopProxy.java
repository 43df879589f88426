package com.prisaro.mcopsdk.mcop;

import com.prisaro.mcopsdk.common.McopNetworkProp;
import com.prisaro.mcopsdk.mcop.domain.McopRequest;

/**
 * Joins a request with the gateway it goes to and the network settings it is sent with.
 */
public class McopProxy {

    public McopRequest mcopRequest;
    private String baseUrl;
    private McopNetworkProp property;

    public McopProxy(McopRequest mcopRequest, String baseUrl, McopNetworkProp property) {
        this.mcopRequest = mcopRequest;
        this.baseUrl = baseUrl;
        this.property = property;
    }

    public String getFinalBaseUrl() {
        return baseUrl;
    }

    public McopNetworkProp getProperty() {
        return property;
    }
}
