/*
 * Wraps one GetSessionIdRequest. getRequest returns that same instance on every call, so callers
 * can fill it in place.
 */
package com.weldelor.larkmobile.biz.requestMo;

import com.weldelor.larkmobile.biz.request.GetSessionIdRequest;

public class GetSessionIdRequestMo {
    GetSessionIdRequest getSessionIdRequest = new GetSessionIdRequest();
    public GetSessionIdRequest getRequest() {
        return getSessionIdRequest;
    }

}
