/*
 * Interstitial callbacks: load result with its AdInterface, video cached, click, show, exposure,
 * video complete, dismissal and errors.
 */
package com.zenreren.sdk.api.interstitial;

import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.AdInterface;

/**
 * 插屏广告回调
 */
public interface InterstitialAdListener {
    void onAdError(ErrorInfo errorInfo);

    void onAdLoaded(AdInterface adInterface);

    void onAdVideoCached();

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdVideoComplete();

    void onAdDismissed();
}
