/*
 * Debug logging that checks ADSDK.isOpenLog() on every call.
 */
package com.zenreren.sdk.aip.common.util.log;

import android.util.Log;

import com.zenreren.sdk.api.ADSDK;

/**
 * SDK日志，ADSDK.init的配置打开日志时才输出
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String format, Object... args) {
        if (ADSDK.isOpenLog()) {
            // With no args the format string is logged as it is, so a literal '%' in it cannot
            // make String.format throw.
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
