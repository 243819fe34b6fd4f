/*
 * Base for Tencent qq.e ad providers: holds the current ad of each type plus a preloaded reward
 * ad, a preloaded feed view and its listener. release(adType) runs one per-type helper, or
 * releaseAll for unlisted codes. Banner, interstitial and full-screen objects are destroyed
 * through the SDK before their fields are cleared. The reward ad is only dereferenced.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

/**
 * 广点通广告来源提供方的基类
 */
public abstract class AbsXzGdtAdProvider extends AbsXzAdProvider {

    /**
     * banner广告
     */
    protected UnifiedBannerView mGdtBannerAD = null;

    /**
     * 插屏广告
     */
    protected UnifiedInterstitialAD mGdtInterstitialAD = null;

    /**
     * 激励视频广告
     */
    protected RewardVideoAD mGdtRewardVideoAD = null;
    /**
     * Cleared only by releaseAll, reached through an unlisted adType; no per-type case touches it.
     */
    protected RewardVideoAD mGdtPreloadRewardVideoAD = null;

    /**
     * The full-screen video is held as an interstitial object, separate from mGdtInterstitialAD.
     */
    protected UnifiedInterstitialAD mGdtFullScreenVideoAD = null;

    /**
     * Destroyed and cleared only inside releaseAll.
     */
    protected NativeExpressADView mPreloadGdtFeedExpressADView = null;

    /**
     * No release path clears this listener.
     */
    protected IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;

    protected void init() {}

    /**
     * 按广告类型释放对应广告，未知类型释放全部
     */
    @Override
    public void release(int adType) {
        // Only 20, 30, 60 and 70 release anything. The other listed codes do nothing, and any
        // unlisted code releases every ad, the preloaded ones included.
        switch (adType) {
            case 10:
                // do nothing
                break;

            case 20:
                releaseBannerAD();
                break;
            case 30:
                releaseInteractionAD();
                break;
            case 40:
            case 50:
                break;
            case 60:
                releaseRewardVideoAD();
                break;
            case 70:
                releaseFullScreenVideoAD();
                break;
            default:
                releaseAll();
                break;
        }
    }

    /**
     * Clears the current ads first, then the preloads; since every step checks or assigns null,
     * repeated calls are harmless.
     */
    private void releaseAll() {
        releaseBannerAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
        // Matches releaseRewardVideoAD: the preloaded reward ad gets no SDK call, only a dropped
        // reference.
        mGdtPreloadRewardVideoAD = null;
        if (mPreloadGdtFeedExpressADView != null) {
            mPreloadGdtFeedExpressADView.destroy();
            mPreloadGdtFeedExpressADView = null;
        }
    }

    private void releaseBannerAD() {
        if (mGdtBannerAD != null) {
            mGdtBannerAD.destroy();
            mGdtBannerAD = null;
        }
    }

    private void releaseInteractionAD() {
        if (mGdtInterstitialAD != null) {
            mGdtInterstitialAD.destroy();
            mGdtInterstitialAD = null;
        }
    }

    private void releaseRewardVideoAD() {
        // RewardVideoAD is not destroyed here; clearing the field is all this clean-up does.
        if (mGdtRewardVideoAD != null) {
            mGdtRewardVideoAD = null;
        }
    }

    private void releaseFullScreenVideoAD() {
        if (mGdtFullScreenVideoAD != null) {
            // Because this object is separate from mGdtInterstitialAD, code 70 destroys the
            // full-screen video without touching the interstitial released by code 30.
            mGdtFullScreenVideoAD.destroy();
            mGdtFullScreenVideoAD = null;
        }
    }
}
