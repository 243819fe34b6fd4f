// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** An interstitial with nothing to show: shown once, it reports presented, then dismissed, on the main thread. */
public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean shown;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Ready on the main thread; onAdFailed for an empty ad place id. */
    public void loadAd() {
        String error = BdStandIn.checkId(adPlaceId);
        BdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    /** Loaded and not yet shown. */
    public boolean isAdReady() {
        return ready && !shown;
    }

    public void showAd() {
        if (!isAdReady()) {
            return;
        }
        shown = true;
        BdStandIn.post(() -> {
            if (listener != null) {
                listener.onAdPresent();
                listener.onAdDismissed();
            }
        });
    }

    /** No more callbacks. */
    public void destroy() {
        listener = null;
    }
}
