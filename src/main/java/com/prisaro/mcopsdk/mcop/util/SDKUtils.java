/*
 * Derives server-corrected time from an offset kept in XState, and stores or removes the sid and
 * tid session values there.
 */
package com.prisaro.mcopsdk.mcop.util;

import com.prisaro.mcopsdk.common.util.McopSdkLog;
import com.prisaro.mcopsdk.common.util.StringUtils;
import com.prisaro.mcopsdk.xstate.XState;

public class SDKUtils {

    private static final String TAG = "mcopsdk.SDKUtils";

    /**
     * Works in seconds: an offset of "30" at currentTimeMillis 1,000,999 gives 1000 + 30 = 1030.
     */
    public static long getCorrectionTime() {
        return (getTimeOffset() + System.currentTimeMillis() / 1000);
    }

    /**
     * Scales the whole-second value, so the sub-second part is lost: 1030 becomes 1,030,000.
     */
    public static long getCorrectionTimeMillis() {
        return (getCorrectionTime() * 1000);
    }

    public static long getTimeOffset() {
        long time_offset = 0;
        String t_offset = XState.getTimeOffset();
        // A blank stored offset is reset to "0" in XState, while an unparseable one is only
        // logged; both cases return 0.
        if (StringUtils.isNotBlank(t_offset)) {
            try {
                time_offset = Long.parseLong(t_offset);
            } catch (NumberFormatException e) {
                McopSdkLog.e(TAG, "[getTimeOffset]parse t_offset failed");
            }
        } else {
            XState.setValue("t_offset", "0");
        }
        return time_offset;
    }

    public static void registerSessionInfo(String sid) {
        XState.setValue("sid", sid);
    }

    public static void registerSessionInfo(String sid, String tid) {
        XState.setValue("sid", sid);
        XState.setValue("tid", tid);
    }

    public static void logOut() {
        XState.removeKey("sid");
        XState.removeKey("tid");
    }
}
