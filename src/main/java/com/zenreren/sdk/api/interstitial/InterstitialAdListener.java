/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api.interstitial;

import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;

public interface InterstitialAdListener {
    void onAdLoaded(AdInterface ad);

    void onAdVideoCached();

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdVideoComplete();

    void onAdDismissed();

    void onAdError(ErrorInfo errorInfo);
}
