/*
 * Writes debug-level log lines; a null message is logged as the text "null".
 */
package com.prisaro.mcopsdk.common.util;

import android.util.Log;

public class FastSimpleLog {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
