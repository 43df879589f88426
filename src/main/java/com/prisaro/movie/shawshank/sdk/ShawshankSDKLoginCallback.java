package com.prisaro.movie.shawshank.sdk;

import com.prisaro.movie.shawshank.ShawshankLoginListener;

/**
 * Login hooks an app hands to ShawshankSDK.init.
 */
public interface ShawshankSDKLoginCallback {

    void login(boolean autoLogin, ShawshankLoginListener loginCallback);

    boolean isSessionValid();
}
