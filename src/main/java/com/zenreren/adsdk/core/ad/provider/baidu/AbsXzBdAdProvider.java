/*
 * Base for Baidu providers: keeps the current and preloaded ad object of each type.
 * release(adType) maps a numeric code to one clean-up helper, and unlisted codes run all of them.
 * Splash and banner objects are destroyed through the SDK before their fields are cleared. Reward
 * and full-screen fields are only set to null. No release path touches the two preload fields.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

/**
 * 百度广告基类
 */
public abstract class AbsXzBdAdProvider extends AbsXzAdProvider {
    /**
     * 插屏广告
     */
    protected InterstitialAd mBDInterstitialAD = null;

    /**
     * 开屏广告
     */
    protected SplashAd mBDSplashAD = null;

    /**
     * 封装了banner广告的容器视图
     */
    protected AdView mBDBannerAD = null;

    /**
     * 激励视频广告
     */
    protected RewardVideoAd mBDRewardVideoAD = null;
    /**
     * 激励视频广告缓存
     */
    protected RewardVideoAd mBDPreloadRewardVideoAD = null;

    /**
     * 全屏视频广告
     */
    protected FullScreenVideoAd mBDFullScreenVideoAD = null;

    /**
     * 全屏视频缓存(预加载用)
     */
    protected FullScreenVideoAd mBDPreloadFullScreenVideoAD = null;

    protected void init() {}

    /**
     * 按广告类型释放对应广告，未知类型释放全部
     */
    @Override
    public void release(int adType) {
        // Code 10 releases the splash, 20 the banner, 30 the interstitial, 60 the reward video and
        // 70 the full-screen video; 40 and 50 do nothing. Any other value, such as 0 or -1,
        // releases every type.
        switch (adType) {
            case 10:
                releaseSplashAD();
                break;

            case 20:
                releaseBannerAD();
                break;
            case 30:
                releaseInteractionAD();
                break;
            case 60:
                releaseRewardVideoAD();
                break;
            case 70:
                releaseFullScreenVideoAD();
                break;
            case 40:
            case 50:
                break;
            default:
                releaseAll();
                break;
        }
    }

    /**
     * Clears only the current ads; mBDPreloadRewardVideoAD and mBDPreloadFullScreenVideoAD are
     * left as they are.
     */
    private void releaseAll() {
        releaseSplashAD();
        releaseBannerAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }

    private void releaseSplashAD() {
        // The null check makes repeated release calls harmless, and clearing the field after
        // destroy stops a second destroy on the same object.
        if (mBDSplashAD != null) {
            mBDSplashAD.destroy();
            mBDSplashAD = null;
        }
    }

    private void releaseBannerAD() {
        if (mBDBannerAD != null) {
            mBDBannerAD.destroy();
            mBDBannerAD = null;
        }
    }

    private void releaseInteractionAD() {
    }

    private void releaseRewardVideoAD() {
        // No SDK call is made for the reward video; dropping the reference is the only clean-up.
        if (mBDRewardVideoAD != null) {
            mBDRewardVideoAD = null;
        }
    }

    private void releaseFullScreenVideoAD() {
        if (mBDFullScreenVideoAD != null) {
            mBDFullScreenVideoAD = null;
        }
    }
}
