// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * A full-screen video with nothing to play. load(): loaded, then downloaded. show(), once:
 * shown, play complete, closed. All on the main thread; onAdFailed for an empty ad place id.
 */
public class FullScreenVideoAd {
    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }

    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;
    private boolean shown;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        String error = BdStandIn.checkId(adPlaceId);
        BdStandIn.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        BdStandIn.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }
}
