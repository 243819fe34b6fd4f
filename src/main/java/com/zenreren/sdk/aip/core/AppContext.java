/*
 * Keeps the context in a static field set by init; getContext returns null until init has run.
 */
package com.zenreren.sdk.aip.core;

import android.content.Context;

/**
 * ADSDK.init时保存的应用上下文
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        // Keeping the application context instead of ctx avoids holding an Activity beyond its
        // lifetime.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
