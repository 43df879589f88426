/*
 * Reports the active network as a short label. It asks ConnectivityManager through the application
 * context and maps mobile subtypes to generation names.
 */
package cn.quanonix.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.quanonix.common.base.BaseApplication;

/**
 * 网络工具类
 */
public class NetWorkUtil {

    public static final String NETWORK_NONE = "NONE";
    public static final String NETWORK_WIFI = "WIFI";

    /**
     * 当前网络类型：NONE、WIFI、2G、3G、4G，其他移动网络为其子类型名
     */
    public static String GetNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, and one that is not yet connected, both give NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Wi-Fi is checked before the subtype, so only non-Wi-Fi networks reach the switch,
        // including types that are not mobile.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // A subtype not listed here comes back as getSubtypeName(), so callers may see labels
            // other than NONE, WIFI, 2G, 3G and 4G.
            default:
                return info.getSubtypeName();
        }
    }
}
