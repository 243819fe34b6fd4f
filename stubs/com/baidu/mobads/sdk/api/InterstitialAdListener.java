// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
