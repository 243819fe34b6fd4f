/*
 * Keeps protected slots for preloaded Ks ads, which subclasses share, and clears them by ad-type
 * code in release. The interstitial map, keyed by location code, starts null. The reward map is a
 * concurrent map keyed by Integer, and the feed and full-screen slots each hold one ad.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 使用适配器模式，将消除各家广告的差异，使上层不用关注各家的实现
 * 快手广告来源提供方的基类
 */
public abstract class AbsXzKsAdProvider extends AbsXzAdProvider {

    /**
     * 预加载的插屏广告，按广告位保存
     */
    protected Map<String, KsInterstitialAd> preloadInteractionAdMap = null;

    /**
     * 预加载的激励视频广告
     */
    protected Map<Integer, KsRewardVideoAd> preloadRewardVideoAdMap = new ConcurrentHashMap<>();

    /**
     * 预加载的信息流模板广告
     */
    protected KsFeedAd mKsPreloadFeedExpressAD = null;

    /**
     * This is the listener for the preloaded feed ad, and release never clears it, whatever the
     * type.
     */
    protected IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;

    /**
     * 预加载的全屏视频广告
     */
    protected KsFullScreenVideoAd mKsPreloadFullScreenVideoAD = null;

    /**
     * 按广告类型释放对应的预加载广告，未知类型释放全部
     */
    @Override
    public void release(int adType) {
        // Codes 10 and 20 have no case and fall into default, so they clear every cached ad;
        // release(60) empties only the reward map, while release(20) clears all four.
        switch (adType) {
            case 30:
                // The interstitial map reference is dropped, whereas the reward map is emptied in
                // place and stays non-null.
                preloadInteractionAdMap = null;
                break;
            case 40:
                mKsPreloadFeedExpressAD = null;
                break;
            case 60:
                preloadRewardVideoAdMap.clear();
                break;
            case 70:
                mKsPreloadFullScreenVideoAD = null;
                break;
            default:
                preloadInteractionAdMap = null;
                mKsPreloadFeedExpressAD = null;
                preloadRewardVideoAdMap.clear();
                mKsPreloadFullScreenVideoAD = null;
                break;
        }
    }
}
