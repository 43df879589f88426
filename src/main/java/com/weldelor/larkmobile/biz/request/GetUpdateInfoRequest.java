/*
 * Parameters for the update-info API, sent without login. The os, the app version and the device
 * print are set when an instance is built.
 */
package com.weldelor.larkmobile.biz.request;

import cn.quanonix.common.base.BaseApplication;
import cn.quanonix.common.shawshank.BaseRequest;
import cn.quanonix.common.util.AppUtil;

public class GetUpdateInfoRequest extends BaseRequest {

    public String API_NAME = "ykse.lark.mobile.system.getUpdateInfo";
    public String VERSION = "1.0";
    public boolean NEED_LOGIN = false;


    public String os = "Android";
    /**
     * These initialisers run for each new instance, so every request reads the current values.
     */
    public String appVersion = AppUtil.getAppVersionName();
    public String devicePrint = AppUtil.getIMEI(BaseApplication.getApplication());

}
