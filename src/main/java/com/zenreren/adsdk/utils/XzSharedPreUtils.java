/*
 * Typed get and set wrappers over one private SharedPreferences file named by SP_NAME. The file is
 * looked up again on every call through the SDK manager's Application.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenreren.adsdk.core.XzAdSdkManager;

/**
 * SDK自己的 SharedPreferences
 */
public class XzSharedPreUtils {
    private static final String SP_NAME = "xz_ad_sdk_sp";

    /**
     * Calls getApplication() on each use, so these helpers depend on the manager having an
     * Application at call time.
     */
    private static SharedPreferences sp() {
        return XzAdSdkManager.get().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException.
     */
    public static long getPreferenceLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static String getPreferenceString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getPreferenceInteger(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setPreferenceString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a get
        // right after already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static void setPreferenceInteger(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void setPreferenceLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
