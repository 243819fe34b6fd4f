package com.belbetix.lib.common.utils;

/**
 * Time helpers.
 */
public class TimeToolsUtils {

    /**
     * The current time in milliseconds.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
