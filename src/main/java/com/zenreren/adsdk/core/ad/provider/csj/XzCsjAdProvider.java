/*
 * Adapts the TT ad SDK to IXzAdProvider through one lazily created shared instance. Each load
 * builds an AdSlot from the bean's code id and asks a fresh TTAdNative for the ad. It then turns
 * SDK callbacks into listener events, reportEvent calls, and a requestSuccess or requestFailed on
 * the IXzAdRequestCallback. Preloads park the loaded ad in inherited fields, and the matching show
 * call takes it out and nulls the field, so each preload is shown at most once. A per-type click
 * counter closes an ad once its clicks reach MAX_CLICK_SIZE, and formats this class does not
 * implement fail at once through the callback or listener.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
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
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲广告：Banner、开屏、信息流模板（含预加载）、激励视频和全屏视频（含预加载）。
 * 不支持自渲染信息流、插屏和内容页，直接回调失败。
 */
public class XzCsjAdProvider extends AbsXzCsjAdProvider {
    // Click counts per ad type; after 10 clicks the ad is closed
    private final Map<String, Integer> csjClickTimesMap = new HashMap<>();

    /**
     * The constructor is private, so get() is the only way in, and every caller shares the
     * instance along with its click counts and parked ads.
     */
    private XzCsjAdProvider() {
    }

    /**
     * The JVM initializes this holder on the first get() call, so the instance is created once
     * under class-initialization locking with no explicit synchronization.
     */
    private static class XzCsjAdProviderHolder {
        private static final XzCsjAdProvider HOLDER = new XzCsjAdProvider();
    }

    public static XzCsjAdProvider get() {
        return XzCsjAdProviderHolder.HOLDER;
    }

    /**
     * A new TTAdNative is created from the given context on every request; nothing in this class
     * caches it.
     */
    private static TTAdNative adNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Sizes are in dp. Callers pass 0 for a dimension they leave open: height 0 for feed ads, and
     * both 0 for video and splash slots.
     */
    private static AdSlot slot(AdSourceBean.SourceInfoListBean adBean, float widthDp, float heightDp) {
        return new AdSlot.Builder().setCodeId(adBean.getCodeId()).setExpressViewAcceptedSize(widthDp, heightDp).build();
    }

    /**
     * Tags every listener event with the platform string "pangle" plus the bean's app id and code
     * id.
     */
    private static XzAdCallbackModel callbackModel(AdSourceBean.SourceInfoListBean adBean) {
        return new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
    }

    /**
     * Every failure path ends here: it wraps the SDK code and message in XzAdError 30000, logs it,
     * and forwards error.toString() to the callback when one is given. Empty ad lists arrive with
     * code 0 and a local message, so code 0 means there was no SDK error code.
     */
    private static void failed(IXzAdRequestCallback callback, String what, AdSourceBean.SourceInfoListBean adBean, int code, String msg) {
        XzAdError error = new XzAdError(30000, "请求失败: [穿山甲" + what + ">广告请求失败codeId:" + adBean.getCodeId()
                + ",sdkError:code=" + code + ",msg=" + msg + "]");
        JkLogUtils.d(error.toString());
        if (callback != null) {
            callback.requestFailed(error.toString());
        }
    }

    /**
     * 点击计数，达到 MAX_CLICK_SIZE 次时返回 true 并清零
     */
    private boolean reachClickCap(String posId) {
        // A missing key counts as 0, so the first click yields 1; a stored 2 becomes 3, which is
        // saved if it is still below the cap.
        Integer times = csjClickTimesMap.get(posId);
        int clickTimes = (times == null ? 0 : times) + 1;
        // At the cap the key is removed rather than zeroed, so the next click starts again from 1
        // and the method returns true once per cap.
        if (clickTimes >= MAX_CLICK_SIZE) {
            csjClickTimesMap.remove(posId);
            return true;
        }
        csjClickTimesMap.put(posId, clickTimes);
        return false;
    }

    @Override
    public void loadBannerAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener listener, final IXzAdRequestCallback callback) {
        // All banners share the one "sdk_banner" key, so loading a new banner also resets the
        // count of any banner still on screen.
        csjClickTimesMap.put("sdk_banner", 0);
        // Converts screen width to dp by dividing pixels by density; for example, 1080 px at
        // density 3 gives 360 dp.
        float widthDp = PxUtils.getDeviceWidthInPixel(activity) / activity.getResources().getDisplayMetrics().density;
        // Height is width divided by 6.4, so the 360 dp example asks for a 360 x 56.25 dp banner.
        adNative(activity).loadBannerExpressAd(slot(adBean, widthDp, widthDp / 6.4f), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(callback, "Banner广告", adBean, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported as a code 0 failure, and the listener gets no
                // event.
                if (ads == null || ads.isEmpty()) {
                    failed(callback, "Banner广告", adBean, 0, "广告数据为空");
                    return;
                }
                // Only the first ad is used; any others in the list are ignored.
                final TTNativeExpressAd bannerAd = ads.get(0);
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        reportEvent(activity, "sdk_banner", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            listener.onAdClick(callbackModel(adBean));
                        }
                        // The check runs after the click is reported, so the capping click is
                        // still delivered before the banner is removed, destroyed and closed.
                        if (reachClickCap("sdk_banner")) {
                            container.removeAllViews();
                            bannerAd.destroy();
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        reportEvent(activity, "sdk_banner", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            listener.onAdShow(callbackModel(adBean));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Success is signalled only after rendering, not on load; the container is
                        // cleared first so only the new banner view remains.
                        container.removeAllViews();
                        container.addView(view);
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        if (callback != null) {
                            callback.requestSuccess();
                        }
                    }
                });
                // The container is filled in onRenderSuccess, not here.
                bannerAd.render();
            }
        });
    }

    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean adBean, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {
        // Fails synchronously through the callback; the listener hears nothing.
        if (callback != null) {
            callback.requestFailed("穿山甲不支持自渲染信息流广告");
        }
    }

    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean adBean, ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {
        // The container is ignored and the call goes to the overload above, which fails the same
        // way.
        loadFeedNativeAd(context, adBean, listener, callback);
    }

    /**
     * 渲染成功后放入容器
     */
    @Override
    public void loadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback) {
        // This count shares the "sdk_feed_draw" key with showPreloadFeedExpressAd, so either one
        // resets the other's count.
        csjClickTimesMap.put("sdk_feed_draw", 0);
        float widthDp = PxUtils.getDeviceWidthInPixel(activity) / activity.getResources().getDisplayMetrics().density;
        adNative(activity).loadNativeExpressAd(slot(adBean, widthDp, 0), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(callback, "信息流模板广告", adBean, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    failed(callback, "信息流模板广告", adBean, 0, "广告数据为空");
                    return;
                }
                // The ad is stored in an inherited field, so a later feed load replaces the
                // reference to an earlier ad.
                mTTNativeExpressAD = ads.get(0);
                mTTNativeExpressAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        reportEvent(activity, "sdk_feed_draw", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            listener.onAdClick(callbackModel(adBean));
                        }
                        // At the cap the view is removed and onAdClose is fired; unlike the banner
                        // path, this ad object is not destroyed here.
                        if (reachClickCap("sdk_feed_draw")) {
                            container.removeAllViews();
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        reportEvent(activity, "sdk_feed_draw", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            listener.onAdShow(callbackModel(adBean));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        container.removeAllViews();
                        container.addView(view);
                        if (listener != null) {
                            // onAdLoaded and onRenderSuccess fire back to back once the view is in
                            // the container, followed by the request success.
                            listener.onAdLoaded();
                            listener.onRenderSuccess();
                        }
                        if (callback != null) {
                            callback.requestSuccess();
                        }
                    }
                });
                mTTNativeExpressAD.render();
            }
        });
    }

    @Override
    public void preloadFeedExpressAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Clears any listener left from an earlier show, so events go nowhere until
        // showPreloadFeedExpressAd supplies a new one.
        mPreloadFeedExpressAdListener = null;
        float widthDp = PxUtils.getDeviceWidthInPixel(context) / context.getResources().getDisplayMetrics().density;
        adNative(context).loadNativeExpressAd(slot(adBean, widthDp, 0), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(callback, "信息流模板预加载广告", adBean, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    failed(callback, "信息流模板预加载广告", adBean, 0, "广告数据为空");
                    return;
                }
                // The ad is parked unrendered; success here only means the ad loaded, and
                // rendering happens at show time.
                mPreloadTTFeedExpressAd = ads.get(0);
                if (callback != null) {
                    callback.requestSuccess();
                }
            }
        });
    }

    /**
     * 渲染预加载的广告，渲染好的View通过 onAdLoaded(View) 交给调用方；一次预加载只能展示一次
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, final AdSourceBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // The listener is stored before the null check, so even a failed show replaces it.
        mPreloadFeedExpressAdListener = listener;
        final TTNativeExpressAd ad = mPreloadTTFeedExpressAd;
        // The ad is taken out of the field before use, so a second call without a new preload
        // reaches the error branch.
        mPreloadTTFeedExpressAd = null;
        if (ad == null) {
            XzAdError error = new XzAdError(30000, "请求失败: [穿山甲信息流模板预加载广告>预加载广告数据为空]");
            // Uses the reportEvent overload without an Activity, as every preload-side report in
            // this class does.
            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
            return;
        }
        csjClickTimesMap.put("sdk_feed_draw", 0);
        // These callbacks read mPreloadFeedExpressAdListener when each event fires rather than the
        // listener argument, so whichever listener the latest show call passed receives them.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_click", "广告点击: ");
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdClick(callbackModel(adBean));
                }
                // At the cap the ad is destroyed and onAdClose is fired; no container is touched,
                // because this class never placed the view.
                if (reachClickCap("sdk_feed_draw")) {
                    ad.destroy();
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdClose();
                    }
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_show", "广告展示: ");
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdShow(callbackModel(adBean));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (mPreloadFeedExpressAdListener != null) {
                    // The rendered view is handed to the caller only through onAdLoaded(View).
                    mPreloadFeedExpressAdListener.onAdLoaded(view);
                }
            }
        });
        ad.render();
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener, IXzAdRequestCallback callback) {
        // Interstitial calls fail at once; the check below always answers false and the remove
        // call does nothing, since no interstitial is ever cached.
        if (callback != null) {
            callback.requestFailed("穿山甲不支持插屏广告");
        }
    }

    @Override
    public void preloadInteractionExpressAd(Context context, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        if (callback != null) {
            callback.requestFailed("穿山甲不支持预加载插屏广告");
        }
    }

    @Override
    public void showPreloadInteractionAd(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        if (listener != null) {
            listener.onAdError("穿山甲不支持预加载插屏广告");
        }
    }

    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        return false;
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
    }

    /**
     * 激励视频的播放事件；预加载的广告回调给展示时设置的 mPreloadRewardVideoCallback
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                                                                       final IXzRewardVideoAdListener loadListener) {
        // A null activity marks preload mode, in which events go to mPreloadRewardVideoCallback
        // and are reported without an Activity.
        final boolean preload = activity == null;
        return new TTRewardVideoAd.RewardAdInteractionListener() {
            // The listener is resolved on every event, so in preload mode the one set by the most
            // recent showPreloadRewardVideo receives the events.
            private IXzRewardVideoAdListener listener() {
                return preload ? mPreloadRewardVideoCallback : loadListener;
            }

            @Override
            public void onAdShow() {
                if (preload) {
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");
                } else {
                    reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");
                }
                if (listener() != null) {
                    listener().onAdShow(callbackModel(adBean));
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener() != null) {
                    listener().onVideoComplete();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Only a verified reward is forwarded; the SDK's amount and name are dropped.
                if (rewardVerify && listener() != null) {
                    listener().onAdReward();
                }
            }

            @Override
            public void onAdClose() {
                if (listener() != null) {
                    listener().onAdClose();
                }
            }
        };
    }

    /**
     * 缓存完成后自动播放
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        adNative(activity).loadRewardVideoAd(slot(adBean, 0, 0), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(callback, "激励视频广告", adBean, code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is stored so onRewardVideoCached can show it, and requestSuccess is sent
                // now, before the video is cached.
                mTTRewardVideoAD = ad;
                ad.setRewardAdInteractionListener(rewardListener(activity, adBean, listener));
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onRewardVideoCached() {
                if (listener != null) {
                    listener.onVideoCached();
                }
                // Shows the ad only if the load callback already stored it, then nulls the field
                // so a repeated cached callback cannot show it twice. The field is shared, so if a
                // newer load overwrites it before caching, the newer ad is the one shown.
                if (mTTRewardVideoAD != null) {
                    // Plays the video on the Activity captured at load time.
                    mTTRewardVideoAD.showRewardVideoAd(activity);
                    mTTRewardVideoAD = null;
                }
            }
        });
    }

    @Override
    public void preloadRewardVideoAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        adNative(context).loadRewardVideoAd(slot(adBean, 0, 0), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(callback, "激励视频预加载广告", adBean, code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mTTPreloadRewardVideoAD = ad;
                // A null activity and a null listener select preload mode in rewardListener.
                ad.setRewardAdInteractionListener(rewardListener(null, adBean, null));
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Reaches a listener only if showPreloadRewardVideo has already set the field;
                // otherwise the cached notice is dropped.
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }
        });
    }

    /**
     * 一次预加载只能展示一次
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // Stored before the null check, so from now on preload-mode events from any parked ad go
        // to this listener, even if this call fails.
        mPreloadRewardVideoCallback = listener;
        if (mTTPreloadRewardVideoAD == null) {
            XzAdError error = new XzAdError(30000, "请求失败: [穿山甲激励视频预加载广告>预加载广告数据为空]");
            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
            return;
        }
        // Nulling the field after showing allows one show per preload; further calls report the
        // empty-data error until preloadRewardVideoAd succeeds again.
        mTTPreloadRewardVideoAD.showRewardVideoAd(activity);
        mTTPreloadRewardVideoAD = null;
    }

    /**
     * 全屏视频的播放事件；预加载的广告回调给展示时设置的 mPreloadFullScreenVideoCallback
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                                                                                        final IXzRewardVideoAdListener loadListener) {
        // Uses the same preload/load split as rewardListener: a null activity routes events to
        // mPreloadFullScreenVideoCallback.
        final boolean preload = activity == null;
        // This listener has no reward callback, so onAdReward never fires for full-screen video.
        return new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            private IXzRewardVideoAdListener listener() {
                return preload ? mPreloadFullScreenVideoCallback : loadListener;
            }

            @Override
            public void onAdShow() {
                if (preload) {
                    reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_show", "广告展示: ");
                } else {
                    reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");
                }
                if (listener() != null) {
                    listener().onAdShow(callbackModel(adBean));
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener() != null) {
                    listener().onVideoComplete();
                }
            }

            @Override
            public void onAdClose() {
                if (listener() != null) {
                    listener().onAdClose();
                }
            }
        };
    }

    /**
     * 缓存完成后自动播放
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        adNative(activity).loadFullScreenVideoAd(slot(adBean, 0, 0), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(callback, "全屏视频广告", adBean, code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Follows the same flow as loadRewardVideoAd: success is reported on load, and the
                // video plays itself from onFullScreenVideoCached.
                mTTFullScreenVideoAD = ad;
                ad.setFullScreenVideoAdInteractionListener(fullScreenListener(activity, adBean, listener));
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                if (listener != null) {
                    listener.onVideoCached();
                }
                // Plays once per load, because the field is cleared after showing.
                if (mTTFullScreenVideoAD != null) {
                    mTTFullScreenVideoAD.showFullScreenVideoAd(activity);
                    mTTFullScreenVideoAD = null;
                }
            }
        });
    }

    @Override
    public void preloadFullScreenVideoAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        adNative(context).loadFullScreenVideoAd(slot(adBean, 0, 0), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(callback, "全屏视频预加载广告", adBean, code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mTTPreloadFullScreenVideoAD = ad;
                // Preload mode, so events are resolved through mPreloadFullScreenVideoCallback at
                // the moment they fire.
                ad.setFullScreenVideoAdInteractionListener(fullScreenListener(null, adBean, null));
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // The notice is dropped unless showPreloadFullScreenVideo has already set the
                // callback.
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
            }
        });
    }

    /**
     * 一次预加载只能展示一次
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // Stored first, so later events from a parked ad reach this listener even when the ad is
        // missing and the call fails.
        mPreloadFullScreenVideoCallback = listener;
        if (mTTPreloadFullScreenVideoAD == null) {
            XzAdError error = new XzAdError(30000, "请求失败: [穿山甲全屏视频预加载广告>预加载广告数据为空]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
            return;
        }
        // Allows one show per preload, as with the reward video.
        mTTPreloadFullScreenVideoAD.showFullScreenVideoAd(activity);
        mTTPreloadFullScreenVideoAD = null;
    }

    /**
     * 开屏广告放入容器，展示结束回调关闭
     */
    @Override
    public void loadSplashAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback callback) {
        csjClickTimesMap.put("sdk_splash", 0);
        adNative(activity).loadSplashAd(slot(adBean, 0, 0), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(callback, "开屏广告", adBean, code, message);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The container is checked only after the SDK returns an ad, so a null container
                // still costs a request and is reported as a code 0 failure.
                if (container == null) {
                    failed(callback, "开屏广告", adBean, 0, "container=null");
                    return;
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        reportEvent(activity, "sdk_splash", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            listener.onAdShow(callbackModel(adBean));
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        reportEvent(activity, "sdk_splash", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            listener.onAdClick(callbackModel(adBean));
                        }
                        // At the cap the splash view is removed and onAdClose is fired, the same
                        // event sent when the countdown ends in onAdTimeOver.
                        if (reachClickCap("sdk_splash")) {
                            container.removeAllViews();
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                });
                // Unlike the express formats there is no render step: the splash view is added and
                // success is reported right after the listener is attached.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }
        });
    }

    @Override
    public void loadKsOrBdContentPageAd(AdSourceBean.SourceInfoListBean adBean, IXzKsContentPageAdListener listener) {
        // Content-page ads fail synchronously through the listener, because this method has no
        // request callback.
        if (listener != null) {
            listener.onLoadError("穿山甲不支持内容页广告");
        }
    }
}
