/*
 * Returns the screen width in pixels, taken from the context's current display metrics.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;

public class PxUtils {
    public static int getDeviceWidthInPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
