package com.belbetix.lib.common.utils;

import android.util.Log;

/**
 * Logging shortcut used across the app.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg + "");
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg + "");
    }
}
