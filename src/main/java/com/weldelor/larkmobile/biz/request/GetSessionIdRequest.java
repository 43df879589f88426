/*
 * Parameters for the session-id API, sent without login. Token and devicePrint start empty until
 * BasicPersenter sets them.
 */
package com.weldelor.larkmobile.biz.request;

import cn.quanonix.common.shawshank.BaseRequest;

public class GetSessionIdRequest extends BaseRequest {

    public String API_NAME = "ykse.ac.security.getSessionId";
    public String VERSION = "1.0";
    public boolean NEED_LOGIN = false;
    public String token = "";
    public String devicePrint = "";

}
