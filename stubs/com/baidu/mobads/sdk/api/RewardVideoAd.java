// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * A reward video with nothing to play. load(): loaded, then downloaded. show(), once: shown,
 * reward verified, play complete, closed. All on the main thread; onAdFailed for an empty ad
 * place id.
 */
public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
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

    /** Loaded and not yet shown. */
    public boolean isReady() {
        return loaded && !shown;
    }

    public void show() {
        if (!isReady()) {
            return;
        }
        shown = true;
        BdStandIn.post(() -> {
            listener.onAdShow();
            listener.onRewardVerify(true);
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }
}
