/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api.video;

import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;

public interface FullScreenVideoAdListener {
    void onAdError(ErrorInfo errorInfo);

    void onAdLoaded(AdInterface ad);

    void onAdVideoCached();

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdVideoCompleted();

    void onAdDismissed();
}
