package com.prisaro.mcopsdk.xstate;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value state of the SDK, such as the session id ("sid") and the server time
 * offset ("t_offset").
 */
public class XState {

    private static final Map<String, String> values = new HashMap<String, String>();

    public static synchronized String getTimeOffset() {
        return values.get("t_offset");
    }

    public static synchronized String getSid() {
        return values.get("sid");
    }

    public static synchronized void setValue(String key, String value) {
        values.put(key, value);
    }

    public static synchronized void removeKey(String key) {
        values.remove(key);
    }
}
