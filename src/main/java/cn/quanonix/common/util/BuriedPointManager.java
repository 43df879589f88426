/*
 * Statistics hooks behind a lazily created, synchronized singleton. init keeps only the context
 * and its package name. The page hooks return early until init has supplied a context, and
 * otherwise do nothing. The user hooks have empty bodies.
 */
package cn.quanonix.common.util;

import android.content.Context;

/**
 * 第三方统计工具类
 */
public class BuriedPointManager {

    private String packageName;
    private Context context;

    private BuriedPointManager() {
    }

    private static BuriedPointManager instance;

    public static synchronized BuriedPointManager getInstance() {
        if (instance == null) {
            instance = new BuriedPointManager();
        }
        return instance;
    }

    public void init(Context context, String appKey, String appSecret, String channel, String appVersion) {
        this.context = context;
        this.packageName = this.context.getPackageName();
    }

    public void onPageStart(String pageName) {
        if (context == null) {
            return;
        }
    }

    public void onPageLeave(String pageName) {
        if (context == null) {
            return;
        }
    }

    public void bindUser(String userId) {
    }

    public void unbindUser(String userId) {
    }

    public void register(String userId) {
    }
}
