/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class ADSDK {
    public static void init(Context context, SdkConfig config) {
    }

    /**
     * 没有可用的广告源：在主线程回调错误
     */
    public static void noAdSource(Consumer<ErrorInfo> onError) {
        new Handler(Looper.getMainLooper()).post(() -> onError.accept(new ErrorInfo(-1, "no ad source")));
    }
}
