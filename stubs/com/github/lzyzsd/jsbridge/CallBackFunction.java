package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JsBridge library's callback type (the library is served by no registry here).
 * Carries one answer across the bridge, page to native or native to page.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
