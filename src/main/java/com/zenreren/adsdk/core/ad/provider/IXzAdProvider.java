/*
 * Declares the contract each ad platform adapter implements, with one method per ad format and
 * phase. Direct load methods take the display listener and an IXzAdRequestCallback together.
 * Preload methods take only a Context and the callback, and the matching show method supplies the
 * listener later, so a preload has to come before its show. Interstitial preloads are also keyed
 * by an ad location code, which the show, check and remove methods share.
 */
package com.zenreren.adsdk.core.ad.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.net.response.AdSourceBean.SourceInfoListBean;

import java.util.List;

/**
 * 广告平台提供方：每种广告的加载、预加载和展示。广告事件回调给监听，请求结果回调给 IXzAdRequestCallback
 */
public interface IXzAdProvider {
    void loadBannerAd(Activity activity, SourceInfoListBean adBean, ViewGroup container, IXzBannerAdListener listener, IXzAdRequestCallback callback);

    /**
     * The overload without a container delivers ads to the listener as a List of IXzFeedAd; the
     * other overload also receives a ViewGroup.
     */
    void loadFeedNativeAd(Context context, SourceInfoListBean adBean, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback);

    void loadFeedNativeAd(Context context, SourceInfoListBean adBean, ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback);

    void loadFeedExpressAd(Activity activity, SourceInfoListBean adBean, ViewGroup container, IXzFeedExpressAdListener listener, IXzAdRequestCallback callback);

    void preloadFeedExpressAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback);

    /**
     * There is no request callback here, so the listener is the only way to report back to the
     * caller at show time.
     */
    void showPreloadFeedExpressAd(Activity activity, SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener);

    void loadInteractionExpressAd(Activity activity, SourceInfoListBean adBean, IXzInterstitialAdListener listener, IXzAdRequestCallback callback);

    void preloadInteractionExpressAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback);

    /**
     * adLocationCode is the same key that checkHasPreloadInteractionAdByLocationCode tests and
     * removeHasPreloadInteractionAdByLocationCode drops, so a caller can test for a cached
     * interstitial before showing it.
     */
    void showPreloadInteractionAd(Activity activity, String adLocationCode, SourceInfoListBean adBean, IXzInterstitialAdListener listener);

    boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, SourceInfoListBean adBean);

    void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, SourceInfoListBean adBean);

    void loadRewardVideoAd(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback);

    void preloadRewardVideoAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback);

    void showPreloadRewardVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener);

    /**
     * Full-screen video reuses IXzRewardVideoAdListener; in XzCsjAdProvider the full-screen path
     * never fires onAdReward on it.
     */
    void loadFullScreenVideoAd(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback);

    void preloadFullScreenVideoAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback);

    void showPreloadFullScreenVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener);

    void loadSplashAd(Activity activity, SourceInfoListBean adBean, ViewGroup container, IXzSplashAdListener listener, IXzAdRequestCallback callback);

    /**
     * This is the only load method with neither an IXzAdRequestCallback nor a view argument, so
     * the outcome reaches the content-page listener alone.
     */
    void loadKsOrBdContentPageAd(SourceInfoListBean adBean, IXzKsContentPageAdListener listener);

    /**
     * 按广告类型释放：10 开屏，20 Banner，30 插屏，40 信息流，60 激励视频，70 全屏视频，其它为全部
     */
    void release(int adType);
}
