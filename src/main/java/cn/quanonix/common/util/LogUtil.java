/*
 * Thin wrappers over android.util.Log: debug lines print only when a flag is set, and error lines
 * always print.
 */
package cn.quanonix.common.util;

import android.util.Log;

/**
 * 日志工具类，调试包才输出d级别日志
 */
public class LogUtil {

    /**
     * The flag stays true until init() runs, so debug lines print in any build before then.
     */
    private static boolean debug = true;

    public static void init() {
        debug = AppUtil.isApkDebugable(cn.quanonix.common.base.BaseApplication.getApplication());
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
