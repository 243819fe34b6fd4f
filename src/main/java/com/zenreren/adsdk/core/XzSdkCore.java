/*
 * Declares the contract shared by the SDK's public manager and its core implementation: setup and
 * status queries first, then one or more methods per ad format. Several formats split fetching
 * from display. A preload call reports to a result listener, and a later show call displays the
 * cached ad. Preload methods accept any Context, while the matching show methods require an
 * Activity. Methods that draw into the caller's layout also take a ViewGroup container.
 */
package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;

import java.util.List;
import java.util.Map;

/**
 * The four preload/show pairs cover interstitial, feed express, reward video and full-screen
 * video. Of these, only the interstitial pair, together with its check and remove methods, takes a
 * pid to pick the cached ad. loadBdNativeCpuAd is the only method whose result type,
 * IBasicCPUData, comes from a network's own SDK rather than IXzFeedAd.
 */
public interface XzSdkCore {
    /**
     * Returned as an int, so versions can be compared numerically.
     */
    int getXzAdSdkVersionCode();

    /**
     * Takes the Application rather than an Activity, so initialization is bound to the process
     * rather than to a single screen.
     */
    void initSdk(Application application,
                 XzBaseInfo baseInfo);

    /**
     * The five hasInit checks, one per ad network, let callers test a network's state before
     * requesting its ads.
     */
    boolean hasInitUnionSdk();

    boolean hasInitKsSdk();

    boolean hasInitBdSdk();

    boolean hasInitCsjSdk();

    boolean hasInitGdtSdk();

    /**
     * Declared with a boxed Boolean, so implementations can receive null.
     */
    void openLog(Boolean isDebug);

    /**
     * XzAdSdkManager appends a trailing slash when the host is read back, so the value set here
     * need not end with one.
     */
    void setHostUrl(String hostUrl);

    /**
     * XzAdSdkManager's lifecycle onDestroy does not call this, so teardown happens only when a
     * caller invokes it directly.
     */
    void destroy();

    /**
     * 开屏广告
     */
    void loadSplashAd(Activity activity,
                      XzSplashAdSettingModel settingModel,
                      ViewGroup containerView,
                      IXzSplashAdListener callback);


    /**
     * Banner广告
     */
    void loadBannerExpressAd(Activity activity,
                             XzBannerAdSettingModel settingModel,
                             ViewGroup containerView,
                             IXzBannerAdListener callback);

    /**
     * 插屏广告
     */
    void loadInteractionAd(Activity activity,
                           XzInteractionAdSettingModel settingModel,
                           IXzInterstitialAdListener callback);

    /**
     * 缓存插屏广告
     */
    void preloadInteractionAd(Context context,
                              XzInteractionAdSettingModel settingModel,
                              IXzPreloadInteractionAdResultListener callback);

    /**
     * 展示预加载的插屏广告
     */
    void showPreloadInteractionAd(Activity activity,
                                  String pid,
                                  IXzInterstitialAdListener callback);

    /**
     * 检查是否有对应pid的预加载的插屏广告
     */
    boolean checkHasPreloadInteractionAdByLocationCode(String pid);

    /**
     * 移除对应pid的缓存的插屏广告
     */
    void removeHasPreloadInteractionAdByLocationCode(String pid);

    /**
     * 信息流原生广告
     */
    void loadFeedNativeAd(Context context,
                          XzFeedAdSettingModel settingModel,
                          IXzFeedNativeAdListener<List<IXzFeedAd>> callback);

    /**
     * 信息流原生广告
     */
    void loadFeedNativeAd(Context context,
                          XzFeedAdSettingModel settingModel,
                          ViewGroup containerView,
                          IXzFeedNativeAdListener<List<IXzFeedAd>> callback);

    /**
     * 信息流模板广告
     */
    void loadFeedExpressAd(Activity activity,
                           XzFeedAdSettingModel settingModel,
                           ViewGroup containerView,
                           IXzFeedExpressAdListener callback);

    /**
     * 预加载信息流模板广告
     */
    void preloadFeedExpressAd(Context context,
                              XzFeedAdSettingModel settingModel,
                              IXzPreloadFeedExpressAdResultListener callback);

    /**
     * 展示预加载的信息流模板广告
     */
    void showPreloadFeedExpressAd(Activity activity,
                                  IXzPreloadFeedExpressAdListener callback);

    /**
     * 激励视频广告
     */
    void loadRewardVideoAd(Activity activity,
                           XzRewardVideoAdSettingModel settingModel,
                           IXzRewardVideoAdListener callback);

    /**
     * 预加载激励视频广告
     */
    void preloadRewardVideoAd(Context context,
                              XzRewardVideoAdSettingModel settingModel,
                              IXzPreloadRewardVideoResultListener callback);

    /**
     * 展示广告
     */
    void showPreloadRewardVideoAd(Activity activity,
                                  Map<String, Object> extParams,
                                  IXzRewardVideoAdListener callback);

    /**
     * 展示广告
     */
    void showPreloadRewardVideoAd(Activity activity,
                                  IXzRewardVideoAdListener callback);


    /**
     * 全屏视频广告
     */
    void loadFullScreenVideoAd(Activity activity,
                               XzRewardVideoAdSettingModel settingModel,
                               IXzRewardVideoAdListener callback);

    /**
     * 预加载全屏视频广告
     */
    void preloadFullScreenVideoAd(Context context,
                                  XzRewardVideoAdSettingModel settingModel,
                                  IXzPreloadRewardVideoResultListener callback);


    /**
     * 展示预加载的全屏广告
     */
    void showPreloadFullScreenVideoAd(Activity activity,
                                      IXzRewardVideoAdListener callback);

    /**
     * 百度模板信息流cpu广告
     */
    void loadBdExpressCpuAd(Activity activity,
                            XzCpuAdSettingModel settingModel,
                            ViewGroup containerView,
                            IXzFeedExpressAdListener callback);

    /**
     * 百度原生信息流cpu广告
     */
    void loadBdNativeCpuAd(Context context,
                           XzCpuAdSettingModel settingModel,
                           IXzFeedNativeAdListener<List<IBasicCPUData>> callback);

    /**
     * 百度模板信息流cpu视频广告
     */
    void loadBdExpressCpuVideoAd(Activity activity,
                                 XzCpuAdSettingModel settingModel,
                                 ViewGroup containerView,
                                 IXzFeedExpressAdListener callback);

    /**
     * 视频内容页
     */
    void loadVideoContentPageMix(XzContentPageAdSettingModel settingModel,
                                 IXzKsContentPageAdListener callback);

    /**
     * 信息流原生广告 混用
     */
    void loadFeedNativeAdMix(Activity activity,
                             XzFeedAdSettingModel settingModel,
                             ViewGroup containerView,
                             IXzFeedExpressAdListener callback);

}
