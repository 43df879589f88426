// The page side of the app's JS bridge. The app puts it into each page when the page has loaded.
// window.WebViewJavascriptBridge.callHandler(name, data, callback) calls a native handler;
// registerHandler(name, function (data, responseCallback) {...}) answers the app's calls.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 0;

    function text(data) {
        return typeof data === 'string' ? data : JSON.stringify(data);
    }

    window.WebViewJavascriptBridge = {
        callHandler: function (handlerName, data, callback) {
            var callbackId = '';
            if (callback) {
                callbackId = 'cb_' + (++uniqueId) + '_' + new Date().getTime();
                callbacks[callbackId] = callback;
            }
            window.LarkBridge.send(handlerName, text(data), callbackId);
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        _handleCallback: function (callbackId, data) {
            var callback = callbacks[callbackId];
            if (callback) {
                delete callbacks[callbackId];
                callback(data);
            }
        },
        _handleMessageFromNative: function (handlerName, data, callbackId) {
            var handler = handlers[handlerName];
            if (handler) {
                handler(data, function (responseData) {
                    window.LarkBridge.response(callbackId, text(responseData));
                });
            }
        }
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(readyEvent);
})();
