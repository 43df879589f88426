package com.prisaro.mcopsdk.common;

import com.prisaro.mcopsdk.mcop.domain.MethodEnum;

/**
 * Network settings of one call.
 */
public class McopNetworkProp {

    /**
     * Read timeout, in seconds.
     */
    public int socketTimeout = 15;
    public MethodEnum method = MethodEnum.GET;
    public String protocol;

    public String getProtocol() {
        return protocol;
    }

    public MethodEnum getMethod() {
        return method;
    }
}
