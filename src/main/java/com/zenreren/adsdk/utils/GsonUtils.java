/*
 * Shares one Gson instance across the SDK; Gson instances are safe to reuse across threads.
 */
package com.zenreren.adsdk.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
