/*
 * Logs under one tag, and only after init(true) has switched output on.
 */
package com.zenreren.adsdk.utils;

import android.util.Log;

/**
 * SDK日志，openLog 打开后输出
 */
public class JkLogUtils {
    private static final String TAG = "XzAdSdk";
    private static boolean isOpen = false;

    public static void init(boolean open) {
        isOpen = open;
    }

    public static void d(String msg) {
        if (isOpen) {
            // String.valueOf turns a null message into the text null instead of failing.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isOpen) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
