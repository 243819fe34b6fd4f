package com.belbetix.lib.common.utils;

/**
 * String checks.
 */
public class StringToolsUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
