/*
 * Runs platform calls on the main looper.
 */
package com.zenreren.sdk.aip.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 把广告平台的调用放到主线程
 */
public final class MainThreadHelper {

    private MainThreadHelper() {
    }

    public static Handler getHandler() {
        // Creates a new main-looper Handler on every call; none is cached.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 已在主线程时立即执行，否则投递到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers detects the main thread; running inline there keeps the call
        // synchronous and in order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }
}
