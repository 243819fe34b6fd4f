/*
 * Base splash callbacks for error, click, show, exposure and dismissal.
 */
package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.api.ErrorInfo;

/**
 * 开屏广告回调
 */
public interface SplashAdListener {
    void onAdError(ErrorInfo errorInfo);

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();
}
