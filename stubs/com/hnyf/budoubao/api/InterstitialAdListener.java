// Stand-in for the Baidu-style ad SDK (com.hnyf.budoubao.api): no real ads, no network.
package com.hnyf.budoubao.api;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
