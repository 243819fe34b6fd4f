/*
 * Banner ad events from loading through display, clicks, overlays and the user leaving the app.
 * Shows and clicks carry an XzAdCallbackModel, and errors carry a message.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

public interface IXzBannerAdListener extends IXzAdListener {
    void onAdLoaded();

    void onAdShow(XzAdCallbackModel model);

    void onAdClick(XzAdCallbackModel model);

    void onAdClose();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();

    void onAdError(String errMsg);
}
