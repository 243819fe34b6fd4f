/*
 * Reads orientation and screen width straight from the context's resources, so the values reflect
 * the configuration at the time of the call.
 */
package com.zenreren.sdk.aip.core;

import android.content.Context;

public final class AdUtils {

    private AdUtils() {
    }

    /**
     * Configuration.orientation：1竖屏，2横屏
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
