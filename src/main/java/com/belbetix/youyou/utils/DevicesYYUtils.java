/*
 * Static helpers that ask the platform whether a package is installed, for telephony and
 * secure-settings ids, and for the SIM state. Where the code catches errors, it returns a plain
 * value instead of throwing.
 */
package com.belbetix.youyou.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belbetix.youyou.core.base.MyYYApplication;

/**
 * @Description: 设备信息工具
 */
public class DevicesYYUtils {

    /**
     * 是否安装了某个应用
     */
    public static boolean checkApkExist(String packageName) {
        try {
            // Flag 0 asks for no extra package data. Only NameNotFoundException is caught, and it
            // maps to false.
            MyYYApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取IMEI，无权限或系统不允许时返回""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Any exception, including a SecurityException when the permission is missing, becomes an
        // empty string, and so does a null id.
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 是否有可用的SIM卡：1有，0没有
     */
    public static int getSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY gives 1; absent, locked or unknown states all give 0.
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
    }
}
