/*
 * Stand-in for the Pangle (穿山甲, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: only what the
 * ad SDK calls. Init succeeds; loads answer on the main thread with the ad object(s), whose views are a solid-colour
 * placeholder with the word "AD"; showing an ad fires its show, completion and close callbacks. No network.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * showRewardVideoAd plays the whole ad at once: shown, video complete, reward verified, closed (each posted in turn).
 */
public final class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        TTAdNative.MAIN.post(l::onAdShow);
        TTAdNative.MAIN.post(l::onVideoComplete);
        TTAdNative.MAIN.post(() -> l.onRewardVerify(true, 1, "reward"));
        TTAdNative.MAIN.post(l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }
}
