/*
 * Single click callback for a self-rendered native ad.
 */
package com.zenreren.adsdk.callback;

/**
 * 自渲染广告的点击回调（IXzFeedNativeAd.renderAdView）
 */
public interface IXzNativeAdInteractionListener {
    void onAdClick();
}
