/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;

import com.zenreren.sdk.api.ADSDK;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;

public class NativeExpressAd3 {
    private final NativeExpressLoadListener listener;

    public NativeExpressAd3(String slotId, int count, AdSize adSize, NativeExpressLoadListener listener, boolean autoPlay, VideoConfig videoConfig) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(AppDownloadConfirmListener listener) {
    }

    public void load(Context context) {
        ADSDK.noAdSource(listener::onAdError);
    }
}
