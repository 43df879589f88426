package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JsBridge library's handler type (the library is served by no registry here).
 * A native handler that a page calls by name: data is the page's JSON, function answers it.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
