/*
 * Splash ad events: load, show and click with a callback model, skip or close, and errors as
 * messages.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

public interface IXzSplashAdListener extends IXzAdListener {
    void onAdLoaded();

    void onAdShow(XzAdCallbackModel model);

    void onAdClick(XzAdCallbackModel model);

    void onAdClose();

    void onAdSkip();

    void onAdError(String errMsg);
}
