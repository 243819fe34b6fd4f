/*
 * Reward video callbacks: load result, video cached, click, show, exposure, completion, the reward
 * itself, dismissal and errors.
 */
package com.zenreren.sdk.api.video;

import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.AdInterface;

/**
 * 激励视频广告回调
 */
public interface RewardVideoAdListener {
    void onAdError(ErrorInfo errorInfo);

    void onAdLoaded(AdInterface adInterface);

    void onAdVideoCached();

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdVideoCompleted();

    void onReward();

    void onAdDismissed();
}
