package com.umeng.analytics;

import android.content.Context;

/**
 * A plain stand-in for Umeng analytics, written for this project: the analytics service is not rebuilt, so page
 * sessions are not reported anywhere.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
