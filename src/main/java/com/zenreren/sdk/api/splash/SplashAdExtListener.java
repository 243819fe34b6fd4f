/*
 * Adds the load result, the skip, and a countdown tick with the milliseconds left to
 * SplashAdListener.
 */
package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.api.AdInterface;

/**
 * 开屏广告回调，另有加载成功、跳过和倒计时
 */
public interface SplashAdExtListener extends SplashAdListener {
    void onAdLoaded(AdInterface adInterface);

    void onAdSkip();

    void onAdTick(long millisUntilFinished);
}
