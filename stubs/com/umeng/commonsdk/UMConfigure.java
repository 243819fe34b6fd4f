package com.umeng.commonsdk;

import android.content.Context;

/**
 * A plain stand-in for Umeng's set-up, written for this project: the analytics service is not rebuilt, so there is
 * nothing to set up.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
