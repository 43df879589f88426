package com.prisaro.mcopsdk.mcop.domain;

/**
 * Marker for the objects sent to and received from the gateway.
 */
public interface IMcopDataObject {
}
