/*
 * Formats the current time with the given pattern; a new SimpleDateFormat is built per call, so no
 * formatter instance is shared between threads.
 */
package cn.quanonix.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {

    /**
     * 按格式返回当前系统时间，如 "HH:mm:ss"
     */
    public static String getCurrentSystemTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
