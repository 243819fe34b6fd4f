/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api.video;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.api.ADSDK;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;

public class FullScreenVideoAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(String slotId, FullScreenVideoAdListener listener, VideoConfig videoConfig) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(AppDownloadConfirmListener listener) {
    }

    public void load(Context context) {
        ADSDK.noAdSource(listener::onAdError);
    }

    public void load(Context context, int timeoutSeconds) {
        load(context);
    }

    public void show() {
    }

    public void show(Activity activity, int orientation) {
    }

    /**
     * 未加载到广告时为 true
     */
    public boolean isRecycled() {
        return true;
    }

    public void recycle() {
    }
}
