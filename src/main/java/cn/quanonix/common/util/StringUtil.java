/*
 * Treats null, empty and whitespace-only strings as empty.
 */
package cn.quanonix.common.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
