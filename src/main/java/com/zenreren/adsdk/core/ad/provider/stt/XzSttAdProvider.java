/*
 * Connects the Stt ad SDK to this app's ad listener and request-callback interfaces for
 * interstitial, feed native, feed express, reward video, full-screen video and splash ads. Each
 * direct load method builds an SDK ad object, wraps its events in an anonymous listener, shows the
 * ad from inside onAdLoaded, and reports the outcome through IXzAdRequestCallback. The preload
 * methods keep the loaded SDK object in fields inherited from AbsXzSttAdProvider (interstitials in
 * a map keyed by ad location code), and the matching show method later installs the caller's
 * listener into a field the stored ad's callbacks read at event time, so a show call has to follow
 * a successful preload. Exposures and clicks are sent to reportEvent and forwarded with an
 * XzAdCallbackModel tagged "stt". Every failure is built as an XzAdError with code 60000, and all
 * state lives on the single instance returned by get().
 */
package com.zenreren.adsdk.core.ad.provider.stt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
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
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;
import com.zenreren.sdk.api.feedlist.AdSize;
import com.zenreren.sdk.api.feedlist.FeedListNativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAd;
import com.zenreren.sdk.api.feedlist.NativeAdData;
import com.zenreren.sdk.api.feedlist.NativeExpressAd3;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.feedlist.NativeExpressAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressLoadListener;
import com.zenreren.sdk.api.interstitial.InterstitialAd;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;
import com.zenreren.sdk.api.splash.SplashAd;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.video.FullScreenVideoAd;
import com.zenreren.sdk.api.video.FullScreenVideoAdListener;
import com.zenreren.sdk.api.video.RewardVideoAd;
import com.zenreren.sdk.api.video.RewardVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stt广告提供商
 */
public class XzSttAdProvider extends AbsXzSttAdProvider {

    /**
     * Initialization-on-demand holder: the JVM creates HOLDER only when the holder class is first
     * touched by get(), and class initialization runs once, so no explicit locking is needed to
     * build the single instance.
     */
    private static class XzSttAdHelperHolder {
        private static final XzSttAdProvider HOLDER = new XzSttAdProvider();
    }

    /**
     * Returns the one shared provider; because the preload maps and listener fields are instance
     * state, every caller sees and overwrites the same preloaded ads through this instance.
     */
    public static XzSttAdProvider get() {
        return XzSttAdHelperHolder.HOLDER;
    }

    /**
     * Private so that the holder is the only place an instance can be created, keeping the shared
     * preload state in one object.
     */
    private XzSttAdProvider() {
    }

    /**
     * Banner ads are not offered for this provider: the request callback is told immediately and
     * synchronously that the request failed, and neither the view group nor the banner listener is
     * touched.
     */
    @Override
    public void loadBannerAd(final Activity activity, AdSourceBean.SourceInfoListBean adBean, ViewGroup viewGroup, IXzBannerAdListener listener, IXzAdRequestCallback callback) {
        if (callback != null) {
            callback.requestFailed("Stt广告不支持Banner");
        }
    }

    /**
     * Loads an interstitial and shows it as soon as the SDK reports it loaded, so there is no
     * separate show step; listener events come straight from this call's anonymous
     * InterstitialAdListener.
     */
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzInterstitialAdListener listener, final IXzAdRequestCallback callback) {

        // Fixed 300 by 450 size handed to the SDK through AdSize below; the same pair is used by
        // the preload variant.
        int width = 300;
        int height = 450;

        // Configures the interstitial's video to start playing muted; the built config is passed
        // to the InterstitialAd constructor together with the size.
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayMuted(true)
                .build();

        // Drops the field's reference to any earlier interstitial so the field only ever holds the
        // ad created by the latest call.
        if (null != mSttInteractionHalfAD) {
            mSttInteractionHalfAD = null;
        }

        // Width and height from above are wrapped here; for example 300 and 450 give a 300x450
        // request to the SDK.
        AdSize adSize = new AdSize(width, height);
        // The empty-string concatenation turns the code id into the String the SDK constructor
        // takes, whatever type getCodeId returns.
        mSttInteractionHalfAD = new InterstitialAd("" + adBean.getCodeId(), new InterstitialAdListener() {
            // Load success fires three things in order: the listener's onAdLoaded, the request
            // callback's requestSuccess, then show on the stored interstitial.
            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt插屏广告 onADLoaded: ");
                if (null != listener) {
                    listener.onAdLoaded();
                }

                if (null != callback) {
                    callback.requestSuccess();
                }

                // Reads the field at callback time rather than a captured local, so what is shown
                // is whatever interstitial the field holds when the load completes.
                if (null != mSttInteractionHalfAD) {
                    mSttInteractionHalfAD.show();
                }
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt插屏广告 onAdVideoCached: ");
                if (null != listener) {
                    listener.onVideoCached();
                }
            }

            // Only logged; the app-level onAdShow is driven by onAdExposure below, so this SDK
            // event produces no listener call.
            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt插屏广告 onAdShow: ");
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt插屏广告 onAdExposure: ");
                reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");

                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            // Clicks are reported as "ad_click" under the "sdk_interstitial" category before the
            // listener is told, so the report is sent even if no listener was given.
            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt插屏广告 onAdClicked: ");
                reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");

                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
            }

            @Override
            public void onAdVideoComplete() {
                JkLogUtils.d("请求Stt插屏广告 onAdVideoComplete: ");
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            // Dismissal is forwarded as onAdClose; the interstitial field is left as is and is
            // only replaced by the next load.
            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt插屏广告 onAdDismissed: ");
                if (null != listener) {
                    listener.onAdClose();
                }
            }

            // Load errors go only to the request callback; the interstitial listener is not told,
            // so callers must watch the callback for failures.
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt插屏广告 onAdError: " + errorInfo);
                // The SDK ErrorInfo is embedded through string concatenation, i.e. via its
                // toString, together with the code id for tracing.
                XzAdError adError = new XzAdError(60000,
                        "请求失败: [Stt插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + errorInfo + "]");
                if (null != callback) {
                    callback.requestFailed(adError.toString());
                }
            }
        }, videoConfig, adSize);

        mSttInteractionHalfAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSttInteractionHalfAD.load(activity);
    }

    /**
     * Starts a preload whose result is stored per ad location code; nothing is shown here, and the
     * ad's events reach whichever listener showPreloadInteractionAd later registers for that code.
     */
    @Override
    public void preloadInteractionExpressAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Created here because the anonymous listener below calls mSttInterstitialAdListener.get
        // without a null check; without the map any event before a show call would throw.
        if (null == mSttInterstitialAdListener) {
            mSttInterstitialAdListener = new HashMap<>();
        }

        //销毁这个
        if (null != mSttPreloadInteractionTemp) {
            mSttPreloadInteractionTemp = null;
        }

        // Same 300x450 size as the direct interstitial load.
        AdSize adSize = new AdSize(300, 450);
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .build();
        // One-element array used as a mutable holder: the anonymous listener is built before the
        // constructor returns, so it cannot capture the new instance directly, but it can read the
        // slot once the assignment on the same line completes.
        final InterstitialAd[] loading = new InterstitialAd[1];
        loading[0] = mSttPreloadInteractionTemp = new InterstitialAd("" + adBean.getCodeId(), new InterstitialAdListener() {
            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt预加载插屏广告 onADLoaded: ");
                if (null == mSttPreloadInteractionAdMap) {
                    mSttPreloadInteractionAdMap = new HashMap<>();
                }
                // The map entry is the instance this listener belongs to, even when a later
                // preload has replaced mSttPreloadInteractionTemp. A later put for the same
                // location code replaces the earlier ad.
                mSttPreloadInteractionAdMap.put(adBean.getAdLocationCode(), loading[0]);

                if (null != callback) {
                    callback.requestSuccess();
                }
            }

            // Each forwarding callback looks the listener up by location code at event time, so
            // the listener most recently registered for that code receives it, and nothing is
            // forwarded if no show has happened yet.
            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdVideoCached: ");
                IXzInterstitialAdListener listener = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onVideoCached();
                }
            }

            @Override
            public void onAdVideoComplete() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdVideoComplete: ");
                IXzInterstitialAdListener listener = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            // Uses the reportEvent overload that takes a boolean instead of an Activity, since a
            // preload has no Activity; every preload and preloaded-show path in this class uses
            // this overload.
            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdClicked: ");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");
                IXzInterstitialAdListener listener = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdClick(new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId()));
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdShow: ");
            }

            // Exposure reports "ad_show" and then forwards onAdShow to the listener currently
            // registered for the location code.
            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdExposure: ");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");
                IXzInterstitialAdListener listener = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdShow(new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId()));
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdDismissed: ");
                IXzInterstitialAdListener listener = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            // Preload failures reach only the request callback; no entry is put into the preload
            // map, so a later check for this location code stays false unless an earlier ad is
            // still stored there.
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdError: " + errorInfo);
                XzAdError adError = new XzAdError(60000,
                        "请求失败: [Stt插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + errorInfo + "]");
                if (null != callback) {
                    callback.requestFailed(adError.toString());
                }
            }
        }, videoConfig, adSize);
        mSttPreloadInteractionTemp.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        // Starts the load with the Context given to the preload; the second argument is passed
        // through unchanged here and matches the one used by showPreloadInteractionAd.
        mSttPreloadInteractionTemp.load(context, 8);
    }

    /**
     * Shows the preloaded interstitial stored under adLocationCode, with three failure paths: no
     * map or an empty map, no entry for the code, or an entry the SDK has already recycled; each
     * failure logs, reports "ad_error" and calls listener.onAdError.
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        // The map-level check comes first; when it fails the listener is not registered at all, so
        // stored ads for other codes never send events to it.
        if (mSttPreloadInteractionAdMap != null && mSttPreloadInteractionAdMap.size() > 0) {
            if (mSttInterstitialAdListener == null) {
                mSttInterstitialAdListener = new HashMap<>();
            }
            // Registering before the lookup means the show below already routes onAdShow, clicks
            // and close events to this listener; it is also left registered when the lookup fails.
            mSttInterstitialAdListener.put(adLocationCode, listener);

            // Example: with the map holding only "A", a call for "B" registers the listener under
            // "B", get returns null, and the null-object branch reports the error.
            InterstitialAd interstitialAdTemp = mSttPreloadInteractionAdMap.get(adLocationCode);
            if (interstitialAdTemp != null) {
                // A recycled SDK ad can no longer be shown, so it is treated as missing instead of
                // calling show on it.
                if (!interstitialAdTemp.isRecycled()) {
                    // The shown ad stays in the map afterwards; removal is left to
                    // removeHasPreloadInteractionAdByLocationCode, so a second show call would
                    // reuse the same object.
                    interstitialAdTemp.show(activity, 8);

                    // onAdLoaded is sent after show is requested, because in the preload flow the
                    // actual load finished earlier and only the request callback heard about it.
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    // The ad object was present but recycled; the error text describes that case
                    // so it can be told apart from the two missing-object cases.
                    JkLogUtils.d("广告请求成功,但是预加载广告对象已经被释放");
                    XzAdError adError = new XzAdError(60000,
                            "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象已经被释放]");
                    reportEvent("sdk_interstitial", true,
                            adBean, 0, "ad_error", adError.toString());
                    if (listener != null) {
                        listener.onAdError(adError.toString());
                    }
                }
            } else {
                // The map has entries, but none for this location code.
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError adError = new XzAdError(60000,
                        "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                reportEvent("sdk_interstitial", true,
                        adBean, 0, "ad_error", adError.toString());
                if (listener != null) {
                    listener.onAdError(adError.toString());
                }
            }
        } else {
            // The map was never created by a successful load, or it has been emptied by remove
            // calls.
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空Map=null");
            XzAdError adError = new XzAdError(60000,
                    "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象为空Map=null]");
            reportEvent("sdk_interstitial", true,
                    adBean, 0, "ad_error", adError.toString());
            if (listener != null) {
                listener.onAdError(adError.toString());
            }
        }
    }

    /**
     * True only when a preload for this location code has finished loading and is still in the
     * map; a stored ad that the SDK has since recycled still counts as present here, and
     * showPreloadInteractionAd checks recycling separately.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        return mSttPreloadInteractionAdMap != null && mSttPreloadInteractionAdMap.size() > 0
                && mSttPreloadInteractionAdMap.get(adLocationCode) != null;
    }

    /**
     * Forgets the preloaded interstitial for this location code; the SDK object itself is not
     * recycled here, and the registered listener for the code stays in its own map.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        if (mSttPreloadInteractionAdMap != null
                && mSttPreloadInteractionAdMap.size() > 0
                && mSttPreloadInteractionAdMap.containsKey(adLocationCode)) {
            mSttPreloadInteractionAdMap.remove(adLocationCode);
        }
    }

    /**
     * Loads self-rendered feed ads and hands them to the listener as IXzFeedAd wrappers; rendering
     * and display are left to the caller through those wrappers.
     */
    @Override
    public void loadFeedNativeAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {

        // Same video configuration as both feed express loads below, with the detail page disabled
        // as the inline comment says; the numeric policy values are passed through to the SDK
        // unchanged.
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .setEnableDetailPage(false)//视频落地页，此处设置关闭
                .setNeedCoverImage(false)
                .setVideoPlayPolicy(1)
                .setContainerRender(1)
                .setAutoPlayPolicy(1)
                .build();

        // The code id is converted to String as in the other loaders; the listener, the boolean
        // flag and the video config complete the request.
        NativeAd nativeAd = new NativeAd("" + adBean.getCodeId(), 1,
                new FeedListNativeAdListener() {
                    // SDK errors are reported only to the request callback; the feed listener
                    // receives nothing in that case.
                    @Override
                    public void onAdError(ErrorInfo errorInfo) {
                        JkLogUtils.d("请求Stt信息流自渲染广告 onAdError: " + errorInfo);
                        XzAdError adError = new XzAdError(60000,
                                "请求失败: [Stt信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + errorInfo + "]");
                        if (null != callback) {
                            callback.requestFailed(adError.toString());
                        }
                    }

                    @Override
                    public void onAdLoaded(List<NativeAdData> list) {
                        JkLogUtils.d("请求Stt信息流自渲染广告 onAdLoaded: ");
                        // A null or empty list is treated as a failure: the callback gets
                        // requestFailed and the listener is never called, so callers do not
                        // receive an empty list.
                        if (null != list && list.size() > 0) {
                            List<IXzFeedAd> listAd = new ArrayList<>();
                            // Each returned NativeAdData is wrapped one-to-one with the "stt" tag
                            // and the same adBean, so a list of three SDK items yields three
                            // IXzFeedAd entries in the same order.
                            for (NativeAdData nativeAdData : list) {
                                listAd.add(new XzFeedNativeAdImpl("stt", adBean, nativeAdData));
                            }
                            // The listener is given the ads before the request callback hears
                            // about success.
                            if (null != listener) {
                                listener.onAdLoaded(listAd);
                            }

                            if (null != callback) {
                                callback.requestSuccess();
                            }

                        } else {
                            XzAdError adError = new XzAdError(60000,
                                    "请求失败: [Stt插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:但是广告数据为空]");
                            if (null != callback) {
                                callback.requestFailed(adError.toString());
                            }
                        }
                    }
                }, true, videoConfig);

        nativeAd.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        nativeAd.load(context);
    }

    /**
     * Loads one template feed ad, renders it and places its view into viewGroup; success is only
     * reported once rendering has produced a non-null view, so a completed load alone is not
     * counted as success.
     */
    @Override
    public void loadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup viewGroup, final IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback) {
        // These two values are passed to AdSize as they stand; the same pair is used for the feed
        // express preload.
        AdSize adSize = new AdSize(-1, -2);

        // Final so the anonymous load listener could capture it; the load listener itself does not
        // read it.
        final VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .setEnableDetailPage(false)//视频落地页，此处设置关闭
                .setNeedCoverImage(false)
                .setVideoPlayPolicy(1)
                .setContainerRender(1)
                .setAutoPlayPolicy(1)
                .build();
        NativeExpressAd3 nativeExpressAd3 = new NativeExpressAd3("" + adBean.getCodeId(), 1,
                adSize, new NativeExpressLoadListener() {
            @Override
            public void onAdLoaded(List<NativeExpressAdData> list) {
                JkLogUtils.d("请求Stt信息流模板广告 onAdLoaded: ");
                // An empty or null list is reported as a failure, with a message noting the
                // request itself succeeded.
                if (null != list && list.size() > 0) {
                    // Only the first returned item is rendered; any extra items in the list are
                    // ignored.
                    final NativeExpressAdData sttNativeExpressAdData = list.get(0);
                    // Rendering needs the Activity captured from the outer call; the result
                    // arrives through the NativeExpressAdListener given here.
                    sttNativeExpressAdData.render(activity, new NativeExpressAdListener() {
                        @Override
                        public void onADRenderSuccess() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADRenderSuccess: ");
                            // The view is fetched only after rendering succeeded, since it is what
                            // gets attached to the caller's container.
                            View view = sttNativeExpressAdData.getView();
                            if (null != view) {
                                // Existing children are removed first so the container holds only
                                // this ad's view; viewGroup is used without a null check, so
                                // callers must pass a container.
                                viewGroup.removeAllViews();
                                viewGroup.addView(view);

                                if (null != callback) {
                                    callback.requestSuccess();
                                }
                            } else {
                                // Rendering succeeded but no view came back; this is reported as
                                // "ad_error" under "sdk_feed_draw" as well as through the request
                                // callback.
                                JkLogUtils.d("请求Stt信息流模板广告 失败: 请求成功,但是广告View获取失败");
                                XzAdError adError = new XzAdError(60000,
                                        "请求失败: [Stt信息流模板广告>请求成功,但是广告View获取失败]");
                                reportEvent(activity, "sdk_feed_draw",
                                        adBean, 0, "ad_error", adError.toString());
                                if (null != callback) {
                                    callback.requestFailed(adError.toString());
                                }
                            }
                        }

                        // A render failure is reported both as an analytics error event and as a
                        // failed request, since the load had not been counted as a success yet.
                        @Override
                        public void onADRenderFail() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADRenderFail: ");
                            XzAdError adError = new XzAdError(60000,
                                    "请求失败: [Stt信息流模板广告>渲染失败onADRenderFail]");
                            reportEvent(activity, "sdk_feed_draw",
                                    adBean, 0, "ad_error", adError.toString());
                            if (null != callback) {
                                callback.requestFailed(adError.toString());
                            }
                        }

                        // Closing the template ad is forwarded to the listener; the view is not
                        // removed from viewGroup here.
                        @Override
                        public void onADClosed() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADClosed: ");
                            if (null != listener) {
                                listener.onAdClose();
                            }
                        }

                        // Impressions for template feed ads are reported under "sdk_feed_draw" and
                        // forwarded with the "stt" callback model.
                        @Override
                        public void onADExposed() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADExposed: ");
                            reportEvent(activity, "sdk_feed_draw",
                                    adBean, 0, "ad_show", "广告展示: ");

                            if (null != listener) {
                                XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                                        adBean.getAppId(), adBean.getCodeId());
                                listener.onAdShow(callbackModel);
                            }
                        }

                        @Override
                        public void onADClicked() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADClicked: ");
                            reportEvent(activity, "sdk_feed_draw",
                                    adBean, 0, "ad_click", "广告点击: ");
                            if (null != listener) {
                                XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                                        adBean.getAppId(), adBean.getCodeId());
                                listener.onAdClick(callbackModel);
                            }
                        }

                        // Errors reported by the rendered ad after loading go to the request
                        // callback with the same message format as load errors.
                        @Override
                        public void onAdError(ErrorInfo errorInfo) {
                            JkLogUtils.d("请求Stt信息流模板广告 onAdError: " + errorInfo);
                            XzAdError adError = new XzAdError(60000,
                                    "广告错误: [Stt信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + errorInfo + "]");
                            if (null != callback) {
                                callback.requestFailed(adError.toString());
                            }
                        }
                    }, null);
                } else {
                    JkLogUtils.d("请求Stt信息流模板广告 失败: Stt模板信息流广告请求成功");
                    XzAdError adError = new XzAdError(60000,
                            "广告错误: [Stt信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回为空]");
                    if (null != callback) {
                        callback.requestFailed(adError.toString());
                    }
                }
            }

            // Load-stage errors are reported only to the request callback; no analytics event is
            // sent for them.
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt信息流模板广告 onAdError: " + errorInfo);
                XzAdError adError = new XzAdError(60000,
                        "广告错误: [Stt信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + errorInfo + "]");
                if (null != callback) {
                    callback.requestFailed(adError.toString());
                }
            }
        }, true, videoConfig);

        // The download confirmation handler is set before load so it applies to the ad this
        // request returns.
        nativeExpressAd3.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        nativeExpressAd3.load(activity);
    }

    /**
     * Loads a template feed ad without rendering it and keeps the first result in an inherited
     * field for showPreloadFeedExpressAd; the request callback reports whether that stored ad is
     * available.
     */
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        // Clears the display listener so callbacks from a previously rendered preload ad are not
        // forwarded to the old caller until showPreloadFeedExpressAd installs a new one.
        mPreloadFeedExpressAdListener = null;

        AdSize adSize = new AdSize(-1, -2);

        final VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .setEnableDetailPage(false)//视频落地页，此处设置关闭
                .setNeedCoverImage(false)
                .setVideoPlayPolicy(1)
                .setContainerRender(1)
                .setAutoPlayPolicy(1)
                .build();
        NativeExpressAd3 nativeExpressAd3 = new NativeExpressAd3("" + adBean.getCodeId(), 1,
                adSize, new NativeExpressLoadListener() {
            // On error the previously stored ad, if any, is left in place, so a later show may
            // still render an older preload.
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt 预加载 信息流模板广告 onAdError: " + errorInfo);
                XzAdError adError = new XzAdError(60000,
                        "请求失败: [Stt信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + errorInfo + "]");
                if (null != callback) {
                    callback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onAdLoaded(List<NativeExpressAdData> list) {
                JkLogUtils.d("请求Stt 预加载 信息流模板广告 onAdLoaded: ");
                if (null != list && list.size() > 0) {
                    // Overwrites any earlier preloaded ad; only the first item of the list is
                    // kept.
                    mSttPreloadFeedExpressAD = list.get(0);
                    if (null != callback) {
                        callback.requestSuccess();
                    }
                } else {
                    XzAdError adError = new XzAdError(60000,
                            "请求失败: [Stt信息流模板预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                    if (null != callback) {
                        callback.requestFailed(adError.toString());
                    }
                }
            }
        }, true, videoConfig);

        nativeExpressAd3.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        nativeExpressAd3.load(context);
    }

    /**
     * Renders the stored preload ad and passes its view to the given listener; the listener is
     * kept in a field and read on every event, so a later call replaces who receives events from
     * an ad rendered earlier.
     */
    @Override
    public void showPreloadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzPreloadFeedExpressAdListener preloadFeedExpressAdListener) {
        // Stored before the null check so the error path below reports through the same field.
        mPreloadFeedExpressAdListener = preloadFeedExpressAdListener;
        // The stored ad is not cleared after rendering, so calling this again without a new
        // preload renders the same ad object again.
        if (null != mSttPreloadFeedExpressAD) {
            mSttPreloadFeedExpressAD.render(activity, new NativeExpressAdListener() {
                @Override
                public void onADRenderSuccess() {
                    // The rendered view is handed to the listener rather than attached here, since
                    // this method receives no container.
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADRenderSuccess: ");
                    if (null != mPreloadFeedExpressAdListener) {
                        mPreloadFeedExpressAdListener.onAdLoaded(mSttPreloadFeedExpressAD.getView());
                    }
                }

                // Render failures are both reported as "ad_error" and passed to the listener as an
                // error string.
                @Override
                public void onADRenderFail() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADRenderFail: ");
                    XzAdError adError = new XzAdError(60000,
                            "广告错误: [Stt信息流模板预加载广告>广告渲染失败onADRenderFail]");
                    reportEvent("sdk_feed_draw", true,
                            adBean, 0, "ad_error", adError.toString());
                    if (null != mPreloadFeedExpressAdListener) {
                        mPreloadFeedExpressAdListener.onAdError(adError.toString());
                    }
                }

                @Override
                public void onADClosed() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADClosed: ");
                    if (null != mPreloadFeedExpressAdListener) {
                        mPreloadFeedExpressAdListener.onAdClose();
                    }
                }

                // Exposure and click events follow the same pattern as the direct feed express
                // load but use the boolean reportEvent overload.
                @Override
                public void onADExposed() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADExposed: ");
                    reportEvent("sdk_feed_draw", true,
                            adBean, 0, "ad_show", "广告展示: ");

                    if (null != mPreloadFeedExpressAdListener) {
                        XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                                adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdShow(callbackModel);
                    }
                }

                @Override
                public void onADClicked() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADClicked: ");
                    reportEvent("sdk_feed_draw", true,
                            adBean, 0, "ad_click", "广告点击: ");
                    if (null != mPreloadFeedExpressAdListener) {
                        XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                                adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdClick(callbackModel);
                    }
                }

                // Here the message contains only the SDK error, without the code id used in the
                // other error messages.
                @Override
                public void onAdError(ErrorInfo errorInfo) {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onAdError: " + errorInfo);
                    XzAdError adError = new XzAdError(60000,
                            "广告错误: [Stt信息流模板预加载广告>" + errorInfo + "]");
                    reportEvent("sdk_feed_draw", true,
                            adBean, 0, "ad_error", adError.toString());

                    if (null != mPreloadFeedExpressAdListener) {
                        mPreloadFeedExpressAdListener.onAdError(adError.toString());
                    }
                }
            });

        } else {
            // No preload has succeeded yet, or preloading has not run; the failure is reported and
            // the listener is told through onAdError.
            XzAdError adError = new XzAdError(60000,
                    "广告错误: [Stt信息流模板预加载广告>预加载的广告对象为空]");
            reportEvent("sdk_feed_draw", true,
                    adBean, 0, "ad_error", adError.toString());

            if (null != mPreloadFeedExpressAdListener) {
                mPreloadFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Loads a reward video and shows it as soon as the SDK reports it loaded; the outcome is
     * reported through the request callback only after show is requested.
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {

        // The previous reward ad is recycled unless the SDK has already recycled it, then the
        // field is cleared, so at most one direct-load reward ad is held by this provider.
        if (null != mSttRewardVideoAD) {
            if (!mSttRewardVideoAD.isRecycled()) {
                mSttRewardVideoAD.recycle();
            }
            mSttRewardVideoAD = null;
        }

        // The boolean passed here differs from the preload variant, which passes false; it is
        // forwarded to the SDK constructor as is.
        mSttRewardVideoAD = new RewardVideoAd("" + adBean.getCodeId(), true, new RewardVideoAdListener() {
            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt激励视频广告 onAdVideoCached: ");
                if (null != listener) {
                    listener.onVideoCached();
                }
            }

            // The listener hears onAdLoaded before the recycle check, so in the recycled case it
            // can get onAdLoaded while the request callback gets requestFailed.
            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt激励视频广告 onAdLoaded: ");
                if (null != listener) {
                    listener.onAdLoaded();
                }

                // The field is read at callback time, so the ad shown is the one stored in the
                // field when loading finishes.
                if (null != mSttRewardVideoAD) {

                    // show is only called on an ad that has not been recycled; a recycled one
                    // becomes a request failure instead.
                    if (!mSttRewardVideoAD.isRecycled()) {
                        mSttRewardVideoAD.show(activity);
                        if (null != callback) {
                            callback.requestSuccess();
                        }
                    } else {
                        JkLogUtils.d("请求Stt激励视频广告 失败:Stt激励视频已经释放");
                        XzAdError adError = new XzAdError(60000,
                                "广告错误: [Stt激励视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:Stt激励视频已经释放]");
                        if (null != callback) {
                            callback.requestFailed(adError.toString());
                        }
                    }

                } else {
                    JkLogUtils.d("请求Stt激励视频广告 失败: Stt激励视频mSttRewardVideoAD==null");
                    XzAdError adError = new XzAdError(60000,
                            "广告错误: [Stt激励视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:SttRewardVideoAD==null]");
                    if (null != callback) {
                        callback.requestFailed(adError.toString());
                    }
                }

            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt激励视频广告 onAdClicked: ");
                reportEvent(activity, "sdk_rewarded_video",
                        adBean, 0, "ad_click", "广告点击: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt激励视频广告 onAdShow: ");
            }

            // Video completion and reward are separate events: onVideoComplete reports playback
            // end, while onAdReward below is only sent when the SDK calls onReward.
            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt激励视频广告 onAdVideoCompleted: ");
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            // Exposure reports "ad_show" under "sdk_rewarded_video" using the Activity-based
            // reportEvent overload.
            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt激励视频广告 onAdExposure: ");
                reportEvent(activity, "sdk_rewarded_video",
                        adBean, 0, "ad_show", "广告展示: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onReward() {
                JkLogUtils.d("请求Stt激励视频广告 onReward: ");
                if (null != listener) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt激励视频广告 onAdDismissed: ");
                if (null != listener) {
                    listener.onAdClose();
                }
            }

            // Load or playback errors go only to the request callback; the reward listener
            // receives no error call from this path.
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt激励视频广告 onAdError: " + errorInfo);
                XzAdError adError = new XzAdError(60000,
                        "请求失败: [Stt激励视频广告>广告请求错误codeId:" + adBean.getCodeId() + ",sdkError:" + errorInfo + "]");
                if (null != callback) {
                    callback.requestFailed(adError.toString());
                }
            }
        });

        mSttRewardVideoAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSttRewardVideoAD.load(activity);
    }

    /**
     * Preloads a reward video into a field; showPreloadRewardVideo later installs the listener
     * that receives its events, so until then only the request callback hears anything.
     */
    @Override
    public void preloadRewardVideoAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // The previous preloaded ad is dropped without recycling; it is replaced by the new object
        // created below.
        if (null != mSttPreloadRewardVideoAD) {
            mSttPreloadRewardVideoAD = null;
        }
        // Resetting the listener means events from the new ad are ignored until
        // showPreloadRewardVideo sets a listener again.
        mPreloadRewardVideoCallback = null;
        mSttPreloadRewardVideoAD = new RewardVideoAd("" + adBean.getCodeId(), false, new RewardVideoAdListener() {
            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdVideoCached: ");
                if (null != mPreloadRewardVideoCallback) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            // requestSuccess is always sent on load; the display listener also gets onAdLoaded,
            // but only if a show call had already installed it before loading finished.
            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdLoaded: ");
                if (null != callback) {
                    callback.requestSuccess();
                }
                if (null != mPreloadRewardVideoCallback) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdClicked: ");
                reportEvent("sdk_rewarded_video", true,
                        adBean, 0, "ad_click", "广告点击: ");
                if (null != mPreloadRewardVideoCallback) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(callbackModel);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdShow: ");
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdVideoCompleted: ");
                if (null != mPreloadRewardVideoCallback) {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdExposure: ");
                reportEvent("sdk_rewarded_video", true,
                        adBean, 0, "ad_show", "广告展示: ");
                if (null != mPreloadRewardVideoCallback) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onReward() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onReward: ");
                if (null != mPreloadRewardVideoCallback) {
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdDismissed: ");
                if (null != mPreloadRewardVideoCallback) {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            // As with the other preloads, failure reaches only the request callback; the field
            // still holds the ad object, which showPreloadRewardVideo would then try to show.
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdError: " + errorInfo);
                XzAdError adError = new XzAdError(60000,
                        "请求失败: [Stt激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + errorInfo + "]");
                if (null != callback) {
                    callback.requestFailed(adError.toString());
                }
            }
        });

        mSttPreloadRewardVideoAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSttPreloadRewardVideoAD.load(context);
    }

    /**
     * Shows the preloaded reward video; the listener is installed first so that show's events
     * reach it, and the two failure paths report "ad_error" and call onAdError.
     */
    @Override
    public void showPreloadRewardVideo(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener preloadRewardVideoCallback) {
        mPreloadRewardVideoCallback = preloadRewardVideoCallback;

        if (null != mSttPreloadRewardVideoAD) {
            // A recycled ad is not shown; that case is reported with its own message so it can be
            // told apart from a missing ad.
            if (!mSttPreloadRewardVideoAD.isRecycled()) {
                // Unlike showPreloadInteractionAd, this path sends no onAdLoaded to the listener;
                // later events arrive through the preload listener reading the field.
                mSttPreloadRewardVideoAD.show(activity);
            } else {
                JkLogUtils.d("显示Stt预加载激励视频广告 失败: Stt激励视频已经释放");
                XzAdError adError = new XzAdError(60000, "广告错误: [Stt激励视频预加载广告>激励视频已经释放]");
                reportEvent("sdk_rewarded_video", true,
                        adBean, 0, "ad_error", adError.toString());
                if (null != mPreloadRewardVideoCallback) {
                    mPreloadRewardVideoCallback.onAdError(adError.toString());
                }
            }
        } else {
            JkLogUtils.d("显示Stt预加载激励视频广告 失败: Stt激励视频mSttRewardVideoAD==null");
            XzAdError adError = new XzAdError(60000,
                    "广告错误: [Stt激励视频预加载广告>预加载激励数据为空mSttRewardVideoAD==null]");
            reportEvent("sdk_rewarded_video", true,
                    adBean, 0, "ad_error", adError.toString());

            if (null != mPreloadRewardVideoCallback) {
                mPreloadRewardVideoCallback.onAdError(adError.toString());
            }
        }
    }

    /**
     * Loads a full-screen video and shows it from onAdLoaded, in the same pattern as
     * loadRewardVideoAd, with results sent to the request callback.
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // Only muted autoplay is configured here; the config goes to the FullScreenVideoAd
        // constructor.
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .build();

        // Replaces the field with a new ad each call; the earlier object is neither recycled nor
        // checked here.
        mSTTFullScreenVideoAD = new FullScreenVideoAd("" + adBean.getCodeId(), new FullScreenVideoAdListener() {
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt全屏视频广告 onAdError: " + errorInfo);
                XzAdError adError = new XzAdError(60000,
                        "请求失败: [Stt全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + errorInfo + "]");
                if (null != callback) {
                    callback.requestFailed(adError.toString());
                }
            }

            // The listener gets onAdLoaded first; success is reported only after show is called on
            // a non-recycled ad, and the recycled and missing cases become request failures.
            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt全屏视频广告 onAdLoaded: ");

                if (null != listener) {
                    listener.onAdLoaded();
                }

                if (null != mSTTFullScreenVideoAD) {
                    if (!mSTTFullScreenVideoAD.isRecycled()) {
                        // Called without an Activity, unlike the reward video show, which passes
                        // the one captured from this method.
                        mSTTFullScreenVideoAD.show();
                        if (null != callback) {
                            callback.requestSuccess();
                        }
                    } else {
                        JkLogUtils.d("请求Stt全屏视频广告 失败: Stt全屏视频广告已经被释放");
                        XzAdError adError = new XzAdError(60000,
                                "广告错误: [Stt全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:全屏视频广告已经被释放]");
                        if (null != callback) {
                            callback.requestFailed(adError.toString());
                        }
                    }

                } else {
                    JkLogUtils.d("请求Stt全屏视频广告 失败: Stt全屏视频广告内容为空");
                    XzAdError adError = new XzAdError(60000,
                            "广告错误: [Stt全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:全屏视频广告数据为空mSTTFullScreenVideoAD=null]");
                    if (null != callback) {
                        callback.requestFailed(adError.toString());
                    }
                }

            }

            // Click and exposure events are reported under "sdk_full_screen_video" before the
            // listener is told.
            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdClicked: ");
                reportEvent(activity, "sdk_full_screen_video",
                        adBean, 0, "ad_click", "广告点击: ");

                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdShow: ");
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdVideoCompleted: ");
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdExposure: ");
                reportEvent(activity, "sdk_full_screen_video",
                        adBean, 0, "ad_show", "广告展示: ");

                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdDismissed: ");
                if (null != listener) {
                    listener.onAdClose();
                }
            }

            // Caching is forwarded unchanged; the listener may receive it before or after
            // onAdLoaded, depending on when the SDK calls it.
            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdVideoCached: ");
                if (null != listener) {
                    listener.onVideoCached();
                }
            }
        }, videoConfig);

        // No download confirmation listener is set before this load, unlike the preload variant
        // and the other loaders.
        mSTTFullScreenVideoAD.load(activity);
    }

    /**
     * Preloads a full-screen video into a field for showPreloadFullScreenVideo; its events are
     * forwarded through mPreloadFullScreenVideoCallback, which is read at event time.
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // The previous preloaded object is dropped, but the display callback is not reset here, so
        // an earlier caller's listener keeps receiving this new ad's events until the next show
        // call replaces it.
        if (null != mSTTPreloadFullScreenVideoAD) {
            mSTTPreloadFullScreenVideoAD = null;
        }

        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .build();

        mSTTPreloadFullScreenVideoAD = new FullScreenVideoAd("" + adBean.getCodeId(), new FullScreenVideoAdListener() {
            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdVideoCached: ");
                if (null != mPreloadFullScreenVideoCallback) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
            }

            // requestSuccess is sent first, then onAdLoaded to any display listener already
            // installed from an earlier show call.
            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdLoaded: ");
                if (null != callback) {
                    callback.requestSuccess();
                }

                if (null != mPreloadFullScreenVideoCallback) {
                    mPreloadFullScreenVideoCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdClicked: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_click", "广告点击: ");
                if (null != mPreloadFullScreenVideoCallback) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdClick(callbackModel);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdShow: ");
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdVideoCompleted: ");
                if (null != mPreloadFullScreenVideoCallback) {
                    mPreloadFullScreenVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdExposure: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_show", "广告展示: ");
                if (null != mPreloadFullScreenVideoCallback) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdDismissed: ");
                if (null != mPreloadFullScreenVideoCallback) {
                    mPreloadFullScreenVideoCallback.onAdClose();
                }
            }

            // Load errors reach the request callback only; the field keeps the failed object, and
            // showPreloadFullScreenVideo would treat it as present unless it is recycled.
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdError: " + errorInfo);
                XzAdError adError = new XzAdError(60000,
                        "请求失败: [Stt预加载全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + errorInfo + "]");
                if (null != callback) {
                    callback.requestFailed(adError.toString());
                }
            }
        }, videoConfig);

        mSTTPreloadFullScreenVideoAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        // The second argument is passed through unchanged and matches the value given to show in
        // showPreloadFullScreenVideo.
        mSTTPreloadFullScreenVideoAD.load(context, 8);
    }

    /**
     * Shows the preloaded full-screen video after installing the caller's listener, with recycled
     * and missing ads reported as "ad_error" events and onAdError calls.
     */
    @Override
    public void showPreloadFullScreenVideo(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener preloadFullScreenVideoCallback) {
        mPreloadFullScreenVideoCallback = preloadFullScreenVideoCallback;

        if (null != mSTTPreloadFullScreenVideoAD) {
            // A recycled ad is reported instead of shown; the stored reference is not cleared in
            // either branch.
            if (!mSTTPreloadFullScreenVideoAD.isRecycled()) {
                mSTTPreloadFullScreenVideoAD.show(activity, 8);
            } else {
                JkLogUtils.d("请求Stt预加载全屏视频广告 失败: Stt全屏视频预加载广告数据已经被释放");
                XzAdError adError = new XzAdError(60000, "广告错误: [Stt全屏视频预加载广告>Stt全屏视频预加载广告数据已经被释放]");
                reportEvent("sdk_full_screen_video", true,
                        adBean, 0, "ad_error", adError.toString());
                if (null != mPreloadFullScreenVideoCallback) {
                    mPreloadFullScreenVideoCallback.onAdError(adError.toString());
                }
            }
        } else {
            // No preload object exists, because preloadFullScreenVideoAd has not been called.
            JkLogUtils.d("请求Stt预加载全屏视频广告 失败: Stt全屏视频预加载广告数据为空");
            XzAdError adError = new XzAdError(60000,
                    "广告错误: [Stt全屏视频预加载广告>预加载的全屏广告数据为空mSTTPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true,
                    adBean, 0, "ad_error", adError.toString());

            if (null != mPreloadFullScreenVideoCallback) {
                mPreloadFullScreenVideoCallback.onAdError(adError.toString());
            }
        }
    }

    /**
     * Loads a splash ad and shows it into the given container as soon as it loads; the request
     * only counts as a success when the container is non-null and the ad has not been recycled.
     */
    @Override
    public void loadSplashAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback callback) {
        // Only the reference is dropped; the new splash object created below replaces it.
        if (null != mSttSplashAD) {
            mSttSplashAD = null;
        }
        mSttSplashAD = new SplashAd("" + adBean.getCodeId(), new SplashAdExtListener() {
            // Countdown ticks are only logged; the remaining time is not forwarded to the
            // listener.
            @Override
            public void onAdTick(long millisUntilFinished) {
                JkLogUtils.d("请求Stt开屏广告 onAdTick: ");
            }

            // A skip is forwarded as onAdSkip; whether onAdDismissed also follows is up to the
            // SDK.
            @Override
            public void onAdSkip() {
                JkLogUtils.d("请求Stt开屏广告 onAdSkip: ");
                if (null != listener) {
                    listener.onAdSkip();
                }
            }

            // The listener gets onAdLoaded before the container and recycle checks, so it can see
            // a load that the request callback then reports as failed.
            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt开屏广告 onAdLoaded: ");
                if (null != listener) {
                    listener.onAdLoaded();
                }
                if (null != mSttSplashAD) {
                    // Both conditions share one failure branch; the message includes the container
                    // value, so a null container shows up as "container=null" in the error text.
                    if (!mSttSplashAD.isRecycled() && null != container) {
                        mSttSplashAD.show(container);
                        if (null != callback) {
                            callback.requestSuccess();
                        }
                    } else {
                        JkLogUtils.d("请求Stt开屏广告 失败: Stt开屏广告已经释放");
                        XzAdError adError = new XzAdError(60000,
                                "请求失败: [Stt开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",appError:开屏广告已经释放?:container=" + container + "]");
                        if (null != callback) {
                            callback.requestFailed(adError.toString());
                        }
                    }
                } else {
                    JkLogUtils.d("请求Stt开屏广告 失败: Stt开屏广告mSttSplashAd==null");
                    XzAdError adError = new XzAdError(60000,
                            "请求失败: [Stt开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:开屏广告数据为空SttSplashAd==null]");
                    if (null != callback) {
                        callback.requestFailed(adError.toString());
                    }
                }

            }

            // SDK errors are reported only to the request callback, with the ErrorInfo text
            // appended.
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt开屏广告 onAdError: ");
                XzAdError adError = new XzAdError(60000,
                        "请求失败: [Stt开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + errorInfo + "]");
                if (null != callback) {
                    callback.requestFailed(adError.toString());
                }
            }

            // Clicks are reported under "sdk_splash" with the Activity-based overload and
            // forwarded with the "stt" callback model.
            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt开屏广告 onAdClicked: ");
                reportEvent(activity, "sdk_splash",
                        adBean, 0, "ad_click", "广告点击: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt开屏广告 onAdShow: ");
            }

            // Here the impression is reported before the log line; the listener then receives
            // onAdShow.
            @Override
            public void onAdExposure() {
                reportEvent(activity, "sdk_splash",
                        adBean, 0, "ad_show", "广告展示: ");
                JkLogUtils.d("请求Stt开屏广告 onAdExposure: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("stt",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            // Dismissal becomes onAdClose; the splash view is left in the container, and the app
            // side must remove it.
            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt开屏广告 onAdDismissed: ");
                if (null != listener) {
                    listener.onAdClose();
                }
            }

        });

        // Set before load, as in the other loaders that use it, so the confirmation handler is in
        // place when the ad arrives.
        mSttSplashAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSttSplashAD.load(activity);
    }

    /**
     * This overload with a ViewGroup has an empty body: neither the listener nor the request
     * callback is ever called, so a caller waiting on either gets no result.
     */
    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean adBean, ViewGroup viewGroup, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {

    }

    /**
     * Content page ads are not handled by this provider; the method returns without calling the
     * listener.
     */
    @Override
    public void loadKsOrBdContentPageAd(AdSourceBean.SourceInfoListBean adBean, IXzKsContentPageAdListener listener) {

    }
}
