/*
 * A lazily made singleton that gives app settings. The home URL and gateway key come from manifest
 * meta-data, and the refresh switch and string lists come from resources. Each getter reads its
 * source again on every call.
 */
package com.weldelor.larkmobile.base;

import cn.quanonix.common.base.BaseApplication;
import cn.quanonix.common.util.AndroidUtil;

import com.weldelor.larkmobile.R;

/**
 * App的配置：首页地址、网关渠道KEY来自AndroidManifest的meta-data，其余来自资源
 */
public class AppConfigs {

    private static AppConfigs instance;

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized AppConfigs getInstance() {
        if (instance == null) {
            instance = new AppConfigs();
        }
        return instance;
    }

    public String getWebUrl() {
        return AndroidUtil.getAppMetaData("WEB_URL");
    }

    public String getShawshankKey() {
        return AndroidUtil.getAppMetaData("SHAWSHANK_KEY");
    }

    public boolean swipeRefreshEnable() {
        return BaseApplication.getRes().getBoolean(R.bool.swipe_refresh_enable);
    }

    public String[] getWhiteList() {
        return BaseApplication.getRes().getStringArray(R.array.web_white_list);
    }

    public String[] getLocalResFiles() {
        return BaseApplication.getRes().getStringArray(R.array.web_local_res_files);
    }
}
