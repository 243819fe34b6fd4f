/*
 * Interstitial events, used both for direct loads and for showing a preloaded interstitial. They
 * cover loading, video caching and completion, status changes, shows, clicks, close and errors.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

public interface IXzInterstitialAdListener extends IXzAdListener {
    void onADStatusChanged();

    void onVideoCached();

    void onVideoComplete();

    void onVideoCacheFailed(int errorCode, String errorMsg);

    void onAdLoaded();

    void onAdError(String errMsg);

    void onAdClick(XzAdCallbackModel model);

    void onAdShow(XzAdCallbackModel model);

    void onAdClose();
}
