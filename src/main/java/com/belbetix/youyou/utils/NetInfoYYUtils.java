/*
 * Network helpers built on one private lookup of the active NetworkInfo. Both the availability
 * check and the type check treat a null or unconnected network as no network.
 */
package com.belbetix.youyou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.belbetix.youyou.core.base.MyYYApplication;

/**
 * @Description: 网络信息工具
 */
public class NetInfoYYUtils {

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(MyYYApplication.getAppContext());
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型："wifi"、"mobile"、"other"，无网络为"none"
     */
    public static String getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only TYPE_WIFI and TYPE_MOBILE have their own names; any other connected type returns
        // "other".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    /**
     * 运营商名称
     */
    public static String getCarrierName(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * Uses the context it is given, while isNetworkAvailable always passes the application
     * context.
     */
    private static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}
