/*
 * Singleton over one private preferences file for string reads, writes and key removal; every
 * write is applied asynchronously.
 */
package cn.quanonix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class SharedPreferenceUtil {

    private static final String PREFERENCES_NAME = "quanonix_preferences";
    private static SharedPreferenceUtil instance;
    private SharedPreferences preferences;

    private SharedPreferenceUtil(Context context) {
        // The application context is used, so the context passed to the first getInstance call is
        // not held, and contexts passed later are ignored.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, the same as a stored empty value.
        return preferences.getString(key, "");
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void removeAll() {
        preferences.edit().clear().apply();
    }
}
