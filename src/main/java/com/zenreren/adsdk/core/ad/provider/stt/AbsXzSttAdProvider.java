/*
 * Each release helper recycles its object only when it is non-null and not yet recycled, then
 * clears the field. An object that is already recycled is skipped, and its field keeps the
 * reference. The preload fields, the two maps and the callbacks are never touched by release. This
 * class declares its own mPreloadFullScreenVideoCallback, which hides the AbsXzAdProvider field of
 * the same name. So code here and in subclasses reads a different variable from code in the base
 * class.
 */
package com.zenreren.adsdk.core.ad.provider.stt;

import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.interstitial.InterstitialAd;
import com.zenreren.sdk.api.splash.SplashAd;
import com.zenreren.sdk.api.video.FullScreenVideoAd;
import com.zenreren.sdk.api.video.RewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for providers built on the com.zenreren.sdk API. It holds the current and preloaded ad
 * of each type and releases the current ones by ad type.
 */
public abstract class AbsXzSttAdProvider extends AbsXzAdProvider {

    protected SplashAd mSttSplashAD = null;
    protected InterstitialAd mSttInteractionHalfAD = null;
    protected InterstitialAd mSttPreloadInteractionTemp = null;
    /**
     * Created eagerly, so it is never null; release does not empty it, so stored entries stay
     * until a caller removes them.
     */
    protected Map<String, InterstitialAd> mSttPreloadInteractionAdMap = new HashMap<>();

    /**
     * Listeners keyed by String, kept alongside the preload map; release leaves them in place.
     */
    protected Map<String, IXzInterstitialAdListener> mSttInterstitialAdListener = new HashMap<>();

    protected RewardVideoAd mSttRewardVideoAD = null;
    protected RewardVideoAd mSttPreloadRewardVideoAD = null;

    protected FullScreenVideoAd mSTTFullScreenVideoAD = null;
    protected FullScreenVideoAd mSTTPreloadFullScreenVideoAD = null;

    /**
     * 全屏视频预加载广告回调
     */
    protected IXzRewardVideoAdListener mPreloadFullScreenVideoCallback = null;
    protected IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;
    /**
     * Preloaded feed express data; release never clears it.
     */
    protected NativeExpressAdData mSttPreloadFeedExpressAD = null;

    protected void init() {}

    /**
     * 按广告类型释放对应广告，未知类型释放全部
     */
    @Override
    public void release(int adType) {
        // Code 10 releases the splash, 30 the half-screen interstitial, 60 the reward video and 70
        // the full-screen video. 20, 40 and 50 do nothing, and any other value releases all four.
        switch (adType) {
            case 10:
                releaseSplashAD();
                break;

            case 20:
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
     * Releases only the current ads; the preloaded objects and map entries stay usable after it.
     */
    private void releaseAll() {
        releaseSplashAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }

    private void releaseSplashAD() {
        // The isRecycled check avoids recycling twice; when it is true, nothing runs and the field
        // is not cleared.
        if (mSttSplashAD != null && !mSttSplashAD.isRecycled()) {
            mSttSplashAD.recycle();
            mSttSplashAD = null;
        }
    }

    private void releaseInteractionAD() {

        // Same guard as the splash: only a live, unrecycled interstitial is recycled and cleared.
        if (mSttInteractionHalfAD != null && !mSttInteractionHalfAD.isRecycled()) {
            mSttInteractionHalfAD.recycle();
            mSttInteractionHalfAD = null;
        }
    }

    private void releaseRewardVideoAD() {
        // A reward video that has already been recycled is left referenced.
        if (mSttRewardVideoAD != null && !mSttRewardVideoAD.isRecycled()) {
            mSttRewardVideoAD.recycle();
            mSttRewardVideoAD = null;
        }
    }

    private void releaseFullScreenVideoAD() {
        // Recycles the full-screen video before clearing the field; the preloaded full-screen
        // object is not affected.
        if (mSTTFullScreenVideoAD != null && !mSTTFullScreenVideoAD.isRecycled()) {
            mSTTFullScreenVideoAD.recycle();
            mSTTFullScreenVideoAD = null;
        }
    }
}
