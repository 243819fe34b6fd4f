/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.sdk.api.ADSDK;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;

public class SplashAd {
    private final SplashAdExtListener listener;

    public SplashAd(String slotId, SplashAdExtListener listener) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(AppDownloadConfirmListener listener) {
    }

    public void load(Activity activity) {
        ADSDK.noAdSource(listener::onAdError);
    }

    /**
     * 未加载到广告时为 true
     */
    public boolean isRecycled() {
        return true;
    }

    public void show(ViewGroup container) {
    }

    public void recycle() {
    }
}
