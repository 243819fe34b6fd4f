/*
 * Full-screen video callbacks: load result with its AdInterface, video cached, click, show,
 * exposure, completion, dismissal and errors.
 */
package com.zenreren.sdk.api.video;

import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.AdInterface;

/**
 * 全屏视频广告回调
 */
public interface FullScreenVideoAdListener {
    void onAdError(ErrorInfo errorInfo);

    void onAdLoaded(AdInterface adInterface);

    void onAdVideoCached();

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdVideoCompleted();

    void onAdDismissed();
}
