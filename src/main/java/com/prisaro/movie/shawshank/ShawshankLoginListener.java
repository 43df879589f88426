package com.prisaro.movie.shawshank;

/**
 * Handed to ShawshankSDKLoginCallback.login to hear the outcome of a login.
 */
public interface ShawshankLoginListener {
}
