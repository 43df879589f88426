package com.prisaro.mcopsdk.mcop.domain;

/**
 * HTTP method of a gateway call.
 */
public enum MethodEnum {
    GET,
    POST
}
