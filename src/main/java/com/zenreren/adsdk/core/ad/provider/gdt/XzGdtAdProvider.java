/*
 * Loads and displays ads from the qq.e ad SDK for banner, self-rendered feed, template feed,
 * interstitial, rewarded video, full-screen video and splash slots, all behind one lazily created
 * instance. Each load method builds an SDK ad object from the bean's code id and attaches a
 * listener that turns SDK callbacks into calls on the caller's listener and request callback,
 * along with reportEvent show, click and error events. It then starts the request. A shared map
 * counts clicks per slot key: a load resets its key to zero, and once ten clicks are counted the
 * slot's views are cleared or its SDK object released, and most slots tell their listener the ad
 * closed. Preloaded template feed and rewarded video ads are kept in inherited fields between a
 * preload call and its matching show call, and the show call installs the listener that later
 * events go to. Interstitial and full-screen preloading only report that they are unsupported.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.zenreren.adsdk.R;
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
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.DownloadConfirmHelper;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XZUIUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * Everything here runs on one shared instance, so the click map and the inherited ad fields are
 * shared by every caller. Loading a slot again overwrites whatever the previous load of that slot
 * left behind.
 */
public class XzGdtAdProvider extends AbsXzGdtAdProvider {
    /**
     * Private so that the holder below creates the only instance.
     */
    private XzGdtAdProvider() {
    }

    /**
     * Holder idiom: the instance is built the first time get() touches this nested class. Java's
     * class-initialization rules make that happen once, even if several threads call get() at the
     * same time.
     */
    private static class XzGdtAdHelperHolder {
        private static final XzGdtAdProvider HOLDER = new XzGdtAdProvider();
    }

    /**
     * Returns the same instance on every call; no other instance can be created.
     */
    public static XzGdtAdProvider get() {
        return XzGdtAdHelperHolder.HOLDER;
    }

    /**
     * Always false, because interstitial preloading is not supported here (see
     * preloadInteractionExpressAd), so no preloaded interstitial is ever stored for a placement.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String placementId, AdSourceBean.SourceInfoListBean adSourceBean) {
        return false;
    }

    /**
     * The banner is kept in the inherited mGdtBannerAD so that its callbacks, the click cap and
     * the next call can reach it. Its view is added to container only after the SDK reports
     * onADReceive, and the caller then hears success through both listener.onAdLoaded and
     * callback.requestSuccess.
     */
    @Override
    public void loadBannerAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener listener, final IXzAdRequestCallback callback) {
        // Releases the previous banner before the field is overwritten, so at most one banner is
        // held at a time.
        if (mGdtBannerAD != null) {
            mGdtBannerAD.destroy();
            mGdtBannerAD = null;
        }
        // Starts this banner's click count at zero. This also puts the key in the map, which
        // onADClicked relies on, because unboxing a missing entry would throw.
        gdtClickTimesMap.put("sdk_banner",0);
        // Appending "" turns the code id into a String whatever its type; a null id becomes the
        // text "null" rather than a null argument.
        mGdtBannerAD = new UnifiedBannerView(activity, adBean.getCodeId() + "", new UnifiedBannerADListener() {

            /**
             * 广告加载失败
             * @param adError .
             */
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d( "请求广点通Banner广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                // A failed request only reaches the request callback. The banner listener is not
                // called, so a caller that passes only a listener never hears about the failure.
                XzAdError errorTip = new XzAdError(50000,
                        "请求失败: [广点通Banner广告>广告请求失败codeId:" +
                                adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg="
                                + adError.getErrorMsg() + "]");
                if (null != callback) {
                    callback.requestFailed(errorTip.toString());
                }
            }

            /**
             * 广告加载成功
             */
            @Override
            public void onADReceive() {
                JkLogUtils.d( "请求广点通Banner广告 onADReceive: ");
                // The field is checked because the click cap may have cleared it by the time this
                // callback runs.
                if (null != mGdtBannerAD) {
                    // Clears the container first so that it ends up holding only this banner.
                    container.removeAllViews();
                    // Sizes the banner from the display width. For example, a 1080 px wide display
                    // gives 1080 / 6.4 = 168.75, which rounds to a banner 169 px tall spanning the
                    // full 1080 px.
                    Point size = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(size);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size.x,
                            Math.round(size.x / 6.4f));
                    container.addView(mGdtBannerAD, layoutParams);
                    if (null != listener) {
                        listener.onAdLoaded();
                    }
                    if (null != callback) {
                        callback.requestSuccess();
                    }
                }
            }

            /**
             * banner条曝光回调
             */
            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通Banner广告 onADExposure: ");
                // Show events are reported from the SDK's exposure callback, so a banner that
                // loads but is never exposed produces no ad_show report.
                reportEvent(activity, "sdk_banner", adBean, 0, "ad_show", "广告展示: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    // A new callback model is built for each event from the bean's app id and code
                    // id, with a fixed source tag.
                    listener.onAdShow(callbackModel);
                }
            }

            /*
             * banner条被用户关闭的时候的回调
             */
            @Override
            public void onADClosed() {
                JkLogUtils.d( "请求广点通Banner广告 onADClosed: ");
                if (null != listener) {
                    listener.onAdClose();
                }
                // The container is emptied only after the listener has been told, so the listener
                // runs while the banner is still attached.
                container.removeAllViews();
            }

            /*
             * 广告点击回调
             */
            @Override
            public void onADClicked() {
                JkLogUtils.d( "请求广点通Banner广告 onADClicked: ");
                reportEvent(activity, "sdk_banner", adBean, 0, "ad_click", "广告点击: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
                // Click cap: each click adds one to the count, so the tenth click reaches 10. It
                // then removes the key, empties the container, destroys and drops the banner and
                // sends onAdClose. Any later click finds no entry, the unboxing throws and the
                // catch swallows it, so nothing more happens until the next loadBannerAd resets
                // the count.
                try {
                    int clickTimes = gdtClickTimesMap.get("sdk_banner");
                    clickTimes = clickTimes + 1;
                    gdtClickTimesMap.put("sdk_banner", clickTimes);
                    if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_banner") &&
                            gdtClickTimesMap.get("sdk_banner") >= 10){
                        //清除
                        gdtClickTimesMap.remove("sdk_banner");
                        //清除Banner数据
                        if(container!=null && container.getChildCount()>0){
                            container.removeAllViews();
                        }
                        //销毁Banner
                        if(mGdtBannerAD!=null){
                            mGdtBannerAD.destroy();
                            mGdtBannerAD = null;
                        }
                        if(listener!=null)
                        {
                            listener.onAdClose();
                        }
                    }
                }catch (Throwable e)
                {

                }
            }

            /**
             * 离开当前应用时回调
             */
            @Override
            public void onADLeftApplication() {
                JkLogUtils.d( "请求广点通Banner广告 onADLeftApplication: ");
                if (null != listener) {
                    listener.onADLeftApplication();
                }
            }

            /**
             * 全屏广告页显示的时候，会调用此回调。
             */
            @Override
            public void onADOpenOverlay() {
                JkLogUtils.d( "请求广点通Banner广告 onADOpenOverlay: ");
                if (null != listener) {
                    listener.onADOpenOverlay();
                }
            }

            /**
             * 全屏广告页被关闭的时候，会调用此回调。
             */
            @Override
            public void onADCloseOverlay() {
                JkLogUtils.d( "请求广点通Banner广告 onADCloseOverlay: ");
                if (null != listener) {
                    listener.onADCloseOverlay();
                }
            }
        });
        // Starts the request. Every outcome arrives through the listener above, and nothing is
        // shown until onADReceive.
        mGdtBannerAD.loadAD();
    }

    /**
     * Hands every returned ad to the listener wrapped in XzFeedNativeAdImpl and renders nothing
     * itself. Unlike the container overloads, it installs no event listener here, so this method
     * does no click counting or show reporting.
     */
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, adBean.getCodeId() + "", new NativeADUnifiedListener() {
            /**
             * 广告加载成功后，SDK 通过回调 onADLoaded()，把广告信息传递给媒体
             * @param list .
             */
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                JkLogUtils.d( "请求广点通信息流自渲染广告 onADLoaded: ");
                // A null or empty list counts as a failure: only the request callback is told, and
                // the listener gets nothing.
                if (list != null && list.size() > 0) {
                    List<IXzFeedAd> adList =
                            new ArrayList<>();

                    // Items are wrapped as they come, a null entry included; the log line records
                    // whether each one was null.
                    for (NativeUnifiedADData adData : list)
                    {
                        JkLogUtils.d( "请求广点通信息流自渲染广告 add: ?? "+(adData==null));
                        // Every wrapper is built with the same adBean and the same fixed source
                        // tag.
                        adList.add(new XzFeedNativeAdImpl("tencent",adBean, adData));
                    }

                    if (null != listener) {
                        listener.onAdLoaded(adList);
                    }
                    if (null != callback) {
                        callback.requestSuccess();
                    }
                } else {
                    JkLogUtils.d( "请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    XzAdError errorTip = new XzAdError(50000,
                            "请求失败: [广点通信息流自渲染广告>" +
                                    "广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:" + "广告返回数据为空]");
                    if (null != callback) {
                        callback.requestFailed(errorTip.toString());
                    }
                }
            }

            /**
             * 请求广告加载失败
             * @param adError .
             */
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError
                        .getErrorMsg());
                XzAdError errorTip = new XzAdError(50000,
                        "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError
                        .getErrorCode() +
                        ",msg=" + adError.getErrorMsg() + "]");
                if (null != callback) {
                    callback.requestFailed(errorTip.toString());
                }
            }
        });
        // The download confirmation policy is set before loadData so that it is in place for this
        // request.
        adManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        adManager.loadData(1);  // 加载一条广告
    }

    /**
     * Click counts keyed by slot name. A key is set to 0 when its slot loads or shows, incremented
     * by that slot's click handlers and removed at 10; after that, clicks are ignored until the
     * next reset. Some keys are shared: sdk_rewarded_video by direct and preloaded rewarded video,
     * and sdk_feed_draw by loaded and preloaded template feed ads, so resetting one also resets
     * the other. It is a plain HashMap with no locking.
     */
    private Map<String, Integer> gdtClickTimesMap = new HashMap<>();

    /**
     * Renders the first returned ad into container through bindNativeAdData and signals success
     * with the no-argument listener.onAdLoaded, so the caller never receives the ad objects. The
     * click count is reset before the request is sent.
     */
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback) {
        gdtClickTimesMap.put("sdk_feed_native",0);
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, adBean.getCodeId() + "", new NativeADUnifiedListener() {
            /**
             * 广告加载成功后，SDK 通过回调 onADLoaded()，把广告信息传递给媒体
             * @param list .
             */
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                JkLogUtils.d( "请求广点通信息流自渲染广告 onADLoaded: ");
                // Same empty-list rule as the other overloads: only the request callback hears
                // about an empty result.
                if (list != null && list.size() > 0) {
                    List<IXzFeedAd> adList = new ArrayList<>();

                    for (NativeUnifiedADData adData : list)
                    {
                        JkLogUtils.d( "请求广点通信息流自渲染广告 add: ?? "+(adData==null));
                        adList.add(new XzFeedNativeAdImpl("tencent",adBean, adData));
                    }

                    // Success is signalled before any rendering; afterwards only list.get(0) is
                    // bound into container, directly inside this callback.
                    if (null != listener) {
                        listener.onAdLoaded();
                    }
                    if (null != callback) {
                        callback.requestSuccess();
                    }

                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    //渲染
                    bindNativeAdData(context, list.get(0), container, adBean);
                } else {
                    JkLogUtils.d( "请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    XzAdError errorTip = new XzAdError(50000,
                            "请求失败: [广点通信息流自渲染广告>" +
                                    "广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:" + "广告返回数据为空]");
                    if (null != callback) {
                        callback.requestFailed(errorTip.toString());
                    }
                }
            }

            /**
             * 请求广告加载失败
             * @param adError .
             */
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError
                        .getErrorMsg());
                XzAdError errorTip = new XzAdError(50000,
                        "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError
                        .getErrorCode() +
                        ",msg=" + adError.getErrorMsg() + "]");
                if (null != callback) {
                    callback.requestFailed(errorTip.toString());
                }
            }
        });
        adManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        adManager.loadData(1);  // 加载一条广告
    }

    /**
     * Gives the listener the wrapped list and also renders the first ad into container, so the
     * caller gets both the data and a filled view.
     */
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, adBean.getCodeId() + "", new NativeADUnifiedListener() {
            /**
             * 广告加载成功后，SDK 通过回调 onADLoaded()，把广告信息传递给媒体
             * @param list .
             */
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                JkLogUtils.d( "请求广点通信息流自渲染广告 onADLoaded: ");
                if (list != null && list.size() > 0) {
                    List<IXzFeedAd> adList = new ArrayList<>();

                    for (NativeUnifiedADData adData : list)
                    {
                        JkLogUtils.d( "请求广点通信息流自渲染广告 add: ?? "+(adData==null));
                        adList.add(new XzFeedNativeAdImpl("tencent",adBean, adData));
                    }

                    if (null != listener) {
                        listener.onAdLoaded(adList);
                    }
                    if (null != callback) {
                        callback.requestSuccess();
                    }
                    // The reset happens after a successful load and before the render is posted,
                    // so clicks on the bound view are counted from zero.
                    gdtClickTimesMap.put("sdk_feed_native", 0);

                    //在主线程渲染第一条广告
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The posted task reads the list the SDK delivered, so get(0) is the
                            // ad already known to exist from the size check.
                            bindNativeAdData(context, list.get(0), container, adBean);
                        }
                    });
                } else {
                    JkLogUtils.d( "请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    XzAdError errorTip = new XzAdError(50000,
                            "请求失败: [广点通信息流自渲染广告>" +
                                    "广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:" + "广告返回数据为空]");
                    if (null != callback) {
                        callback.requestFailed(errorTip.toString());
                    }
                }
            }

            /**
             * 请求广告加载失败
             * @param adError .
             */
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError
                        .getErrorMsg());
                XzAdError errorTip = new XzAdError(50000,
                        "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError
                        .getErrorCode() +
                        ",msg=" + adError.getErrorMsg() + "]");
                if (null != callback) {
                    callback.requestFailed(errorTip.toString());
                }
            }
        });
        adManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        adManager.loadData(1);  // 加载一条广告
    }

    /**
     * Template feed ad: the first returned view is put into container and rendered on the main
     * thread. The caller hears success only once rendering succeeds, not when the load returns.
     */
    @Override
    public void loadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                                  final ViewGroup container,
                                  final IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback) {
        // The count for sdk_feed_draw starts at zero; the click handler in preloadFeedExpressAd
        // uses the same key.
        gdtClickTimesMap.put("sdk_feed_draw",0);
        // Requests a view that spans the full width, with a height chosen by the SDK.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD adManager = new NativeExpressAD(activity, adSize, adBean.getCodeId() + "",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        JkLogUtils.d( "请求广点通信息流模板广告 onADLoaded: ");
                        if (list != null && list.size() > 0) {
                            // Only the first view is used; any others in the list are ignored.
                            final NativeExpressADView nativeExpressADView = list.get(0);
                            // Downloads started from this view go through the shared confirmation
                            // listener in DownloadConfirmHelper.
                            nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                            // 视频类广告
                            if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                                nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                                    @Override
                                    public void onVideoInit(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {

                                    }

                                    @Override
                                    public void onVideoStart(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoPause(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                                    }

                                    @Override
                                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onVideoCached(NativeExpressADView nativeExpressADView) {

                                    }
                                });
                            }
                            // Attaching and rendering are posted to the main thread because they
                            // change the view tree. A View can have only one parent and addView
                            // throws if it already has one, so the view is detached from any old
                            // parent before the container is cleared and the view is added.
                            // render() then leads to onRenderSuccess or onRenderFail.
                            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (nativeExpressADView.getParent() != null && nativeExpressADView
                                            .getParent
                                                    () instanceof ViewGroup) {
                                        ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                                    }
                                    container.removeAllViews();
                                    container.addView(nativeExpressADView);
                                    nativeExpressADView.render();
                                }
                            });
                        } else {
                            // An empty list fails only the request callback; the listener is not
                            // called.
                            XzAdError errorTip = new XzAdError(50000,
                                    "请求失败: [广点通信息流模板广告>广告请求成功codeId:" +
                                            adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (null != callback) {
                                callback.requestFailed(errorTip.toString());
                            }
                        }
                    }

                    // A render failure is reported three ways: an ad_error event,
                    // listener.onRenderFail and a failed request. The caller therefore sees it
                    // even though onADLoaded has already returned.
                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        JkLogUtils.d( "请求广点通信息流模板广告 onRenderFail: ");
                        XzAdError errorTip = new XzAdError(50000,
                                "广告错误: [广点通信息流模板广告>广告渲染失败]");
                        reportEvent(activity, "sdk_feed_draw", adBean, 0, "ad_error", errorTip.toString());
                        if (null != listener) {
                            listener.onRenderFail();
                        }
                        if (null != callback) {
                            callback.requestFailed(errorTip.toString());
                        }
                    }

                    // The only place this load reports success: onAdLoaded and onRenderSuccess are
                    // sent together, followed by requestSuccess.
                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        JkLogUtils.d( "请求广点通信息流模板广告 onRenderSuccess: ");
                        if (null != listener) {
                            listener.onAdLoaded();
                            listener.onRenderSuccess();
                        }
                        if (null != callback) {
                            callback.requestSuccess();
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        JkLogUtils.d( "请求广点通信息流模板广告 onADExposure: ");
                        reportEvent(activity, "sdk_feed_draw", adBean, 0, "ad_show", "广告展示: ");
                        if (null != listener) {
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                                    adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(callbackModel);
                        }
                    }

                    // Click cap for template feed: at the tenth click the key is removed, the
                    // container is emptied and onAdClose is sent. The view itself is not destroyed
                    // here, unlike the preload path. Clicks after that throw on unboxing and are
                    // swallowed until the key is reset.
                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        JkLogUtils.d( "请求广点通信息流模板广告 onADClicked: ");
                        reportEvent(activity, "sdk_feed_draw", adBean, 0, "ad_click", "广告点击: ");
                        if (null != listener) {
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                                    adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(callbackModel);
                        }
                        try {
                            int clickTimes = gdtClickTimesMap.get("sdk_feed_draw");
                            clickTimes = clickTimes + 1;
                            gdtClickTimesMap.put("sdk_feed_draw", clickTimes);
                            if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_feed_draw") &&
                                    gdtClickTimesMap.get("sdk_feed_draw") >= 10){
                                //清除
                                gdtClickTimesMap.remove("sdk_feed_draw");
                                if(container!=null && container.getChildCount()>0){
                                    container.removeAllViews();
                                }
                                if(listener!=null)
                                {
                                    listener.onAdClose();
                                }

                            }
                        }catch (Throwable e)
                        {

                        }


                    }

                    // The SDK's close event is forwarded, but this callback does not remove the
                    // view from container.
                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        JkLogUtils.d( "请求广点通信息流模板广告 onADClosed: ");
                        if (null != listener) {
                            listener.onAdClose();
                        }
                    }

                    // Leaving the app and opening or closing the overlay are only logged for this
                    // slot.
                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        JkLogUtils.d( "请求广点通信息流模板广告 onADLeftApplication: ");
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                        JkLogUtils.d( "请求广点通信息流模板广告 onADOpenOverlay: ");
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                        JkLogUtils.d( "请求广点通信息流模板广告 onADCloseOverlay: ");
                    }

                    // No-ad errors go only to the request callback.
                    @Override
                    public void onNoAD(AdError adError) {
                        JkLogUtils.d("请求广点通信息流模板广告 失败: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                        XzAdError errorTip = new XzAdError(50000,
                                "请求失败: [广点通信息流模板广告>广告请求失败codeId:" + adBean.getCodeId()
                                + ",sdkError:code=" + adError.getErrorCode() +
                                ",msg=" + adError.getErrorMsg() + "]");
                        if (null != callback) {
                            callback.requestFailed(errorTip.toString());
                        }
                    }
                });
        adManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // Requests a single ad, which the listener above receives.
        adManager.loadAD(1);
    }

    /**
     * Loads a template feed view without rendering or attaching it, and keeps the first one in
     * mPreloadGdtFeedExpressADView for showPreloadFeedExpressAd. Only the load result goes to
     * adRequestCallback. Render, show, click and close events go to mPreloadFeedExpressAdListener,
     * which is set by showPreloadFeedExpressAd, so events before any show call reach either no
     * listener or the one an earlier show left.
     */
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback adRequestCallback) {
        // Uses the same full-width size with an SDK-chosen height as loadFeedExpressAd.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD adManager = new NativeExpressAD(context, adSize, adBean.getCodeId() + "",
                new NativeExpressAD.NativeExpressADListener() {
            /**
             * 请求广告加载失败
             * @param adError .
             */
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onNoAD: code=" + adError + ",msg=" + adError.getErrorMsg());
                XzAdError errorTip = new XzAdError(50000,
                        "请求失败: [广点通信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError
                        .getErrorCode() +
                        ",msg=" + adError.getErrorMsg() + "]");
                if (null != adRequestCallback) {
                    adRequestCallback.requestFailed(errorTip.toString());
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                JkLogUtils.d( "请求广点通信息流模板预加载广告 onADLoaded: ");
                if (list != null && list.size() > 0) {
                    // Stored for later display; a later successful preload replaces it.
                    mPreloadGdtFeedExpressADView = list.get(0);
                    if (null != adRequestCallback) {
                        adRequestCallback.requestSuccess();
                    }
                } else {
                    XzAdError errorTip = new XzAdError(50000,
                            "请求失败: [广点通信息流模板预加载广告>广告请求成功codeId:" +
                                    adBean.getCodeId() + ",sdkError:广告返回为空]");
                    if (null != adRequestCallback) {
                        adRequestCallback.requestFailed(errorTip.toString());
                    }
                }

            }

            // Rendering only starts in showPreloadFeedExpressAd, so render failures go to the show
            // listener rather than to adRequestCallback.
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d( "请求广点通信息流模板预加载广告 onRenderFail: ");
                XzAdError errorTip = new XzAdError(50000,
                        "请求失败: [广点通信息流模板预加载广告>渲染失败]");
                // This reportEvent form takes a flag instead of a context; every call in the
                // preload and show paths uses it with true.
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", errorTip.toString());
                if (null != mPreloadFeedExpressAdListener) {
                    mPreloadFeedExpressAdListener.onAdError(errorTip.toString());
                }
            }

            // Render success is only logged, because the show method already sent onAdLoaded when
            // it called render().
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onRenderSuccess: ");
            }

            // Exposure is reported as ad_show and forwarded to the show listener, if one has been
            // set.
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d( "请求广点通信息流模板预加载广告 onADExposure: ");
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_show", "广告展示: ");
                if (null != mPreloadFeedExpressAdListener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadFeedExpressAdListener.onAdShow(callbackModel);
                }
            }

            // Clicks here share the sdk_feed_draw count. If neither showPreloadFeedExpressAd nor
            // loadFeedExpressAd has put the key in the map, unboxing the missing entry throws and
            // the catch drops the count for that click.
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADClicked: ");
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_click", "广告点击: ");
                if (null != mPreloadFeedExpressAdListener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadFeedExpressAdListener.onAdClick(callbackModel);
                }
                try {
                    // Shares the sdk_feed_draw key with loadFeedExpressAd; showPreloadFeedExpressAd
                    // resets it.
                    int clickTimes = gdtClickTimesMap.get("sdk_feed_draw");
                    clickTimes = clickTimes + 1;
                    gdtClickTimesMap.put("sdk_feed_draw", clickTimes);
                    if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_feed_draw") &&
                            gdtClickTimesMap.get("sdk_feed_draw") >= 10){
                        //清除
                        gdtClickTimesMap.remove("sdk_feed_draw");
                        // At the cap the view passed to this callback is destroyed, and no longer
                        // stored for a later show.
                        if(nativeExpressADView!=null)
                        {
                            nativeExpressADView.destroy();
                        }
                        // Identity check: the stored view is cleared only if it is the one just
                        // destroyed, so a newer preload stays available.
                        if (mPreloadGdtFeedExpressADView == nativeExpressADView) {
                            mPreloadGdtFeedExpressADView = null;
                        }
                        if(mPreloadFeedExpressAdListener!=null) {
                            mPreloadFeedExpressAdListener.onAdClose();
                        }
                    }
                }catch (Throwable e)
                {

                }
            }

            // Close only notifies the show listener; the stored view is kept.
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADClosed: ");
                if (null != mPreloadFeedExpressAdListener) {
                    mPreloadFeedExpressAdListener.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d( "请求广点通信息流模板预加载广告 onADLeftApplication: ");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d( "请求广点通信息流模板预加载广告 onADOpenOverlay: ");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADCloseOverlay: ");
            }
        });
        // Requests one ad; nothing is shown until showPreloadFeedExpressAd.
        adManager.loadAD(1);
    }

    /**
     * Makes listener the target of the preload callbacks and resets the sdk_feed_draw count. It
     * then renders the stored view and passes it to listener.onAdLoaded; the view is not added to
     * any container here. The stored view is not cleared afterwards, so calling this again renders
     * and hands out the same view.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // Set first so that the render, exposure and click callbacks triggered by this show reach
        // this listener.
        this.mPreloadFeedExpressAdListener = listener;
        gdtClickTimesMap.put("sdk_feed_draw",0);
        if (null != mPreloadGdtFeedExpressADView) {
            mPreloadGdtFeedExpressADView.render();
            if (null != listener) {
                listener.onAdLoaded(mPreloadGdtFeedExpressADView);
            }
        } else {
            // Reached when no preload has succeeded yet, or when the click cap has destroyed and
            // cleared the stored view.
            XzAdError errorTip = new XzAdError(50000,
                    "广告错误: [广点通信息流模板预加载广告>预加载的广告对象为空mPreloadGdtFeedExpressADView=null]");
            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", errorTip.toString());
            if (null != listener) {
                listener.onAdError(errorTip.toString());
            }
        }
    }

    /**
     * Interstitial: the ad is shown automatically once the SDK reports render success, and the
     * request callback's success fires only after show() has run on the main thread. The object is
     * kept in mGdtInterstitialAD so that the render callback and the click cap can reach it.
     */
    @Override
    public void loadInteractionExpressAd(
            final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzInterstitialAdListener listener, final IXzAdRequestCallback callback) {
        // Closes and destroys the previous interstitial before replacing it, so an older one is
        // taken down before a new one loads.
        if (mGdtInterstitialAD != null) {
            mGdtInterstitialAD.close();
            mGdtInterstitialAD.destroy();
            mGdtInterstitialAD = null;
        }
        gdtClickTimesMap.put("sdk_interstitial",0);
        mGdtInterstitialAD = new UnifiedInterstitialAD(activity, adBean.getCodeId(), new UnifiedInterstitialADListener() {

            // Receipt only tells the listener; the request does not count as a success until the
            // ad is shown in onRenderSuccess.
            @Override
            public void onADReceive() {
                JkLogUtils.d("请求广点通插屏广告 onADLoaded: ");
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }

            // The ad is shown only when the field is still set, the SDK reports it valid and the
            // activity is not finishing. Each of the three failure cases sends the same failure
            // text to the request callback.
            @Override
            public void onRenderSuccess() {
                JkLogUtils.d("请求广点通插屏广告 onRenderSuccess: ");
                if (mGdtInterstitialAD != null) {
                    if (mGdtInterstitialAD.isValid()) {
                        if(activity != null && !activity.isFinishing()) {
                            // show() and the ad_show report both run on the main thread. ad_show
                            // is reported here, once per show, while onADExposure only notifies
                            // the listener.
                            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mGdtInterstitialAD.show();
                                    reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");
                                    if (null != callback) {
                                        callback.requestSuccess();
                                    }
                                }
                            });
                        }else
                        {
                            XzAdError errorTip = new XzAdError(50000,
                                    "请求失败: [广点通插屏广告>广告请求成功codeId:" + adBean.getCodeId() +
                                    ",sdkError:广告返回为空mGdtInterstitialAD=null]");
                            if (null != callback) {
                                callback.requestFailed(errorTip.toString());
                            }
                        }
                    } else {
                        XzAdError errorTip = new XzAdError(50000,
                                "请求失败: [广点通插屏广告>广告请求成功codeId:" + adBean.getCodeId() +
                                ",sdkError:广告返回为空mGdtInterstitialAD=null]");
                        if (null != callback) {
                            callback.requestFailed(errorTip.toString());
                        }
                    }

                } else {
                    XzAdError errorTip = new XzAdError(50000,
                            "请求失败: [广点通插屏广告>广告请求成功codeId:" + adBean.getCodeId() +
                            ",sdkError:广告返回为空mGdtInterstitialAD=null]");
                    if (null != callback) {
                        callback.requestFailed(errorTip.toString());
                    }
                }
            }

            // Render failures are reported as ad_error and fail the request; the listener is not
            // told.
            @Override
            public void onRenderFail() {
                JkLogUtils.d("请求广点通插屏广告 onRenderFail: ");
                XzAdError errorTip = new XzAdError(50000,
                        "请求失败: [广点通插屏广告>广告请求失败 onRenderFail:");
                reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_error", errorTip.toString());
                if (null != callback) {
                    callback.requestFailed(errorTip.toString());
                }
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通插屏广告 onExpose: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通插屏广告 onClick: ");
                reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
                // Click cap for interstitials: at ten clicks the key is removed, the ad is closed,
                // destroyed and dropped, and onAdClose is sent. Further clicks find no entry and
                // are swallowed until the next load resets the count.
                try {
                    int clickTimes = gdtClickTimesMap.get("sdk_interstitial");
                    clickTimes = clickTimes + 1;
                    gdtClickTimesMap.put("sdk_interstitial", clickTimes);
                    if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_interstitial") &&
                            gdtClickTimesMap.get("sdk_interstitial") >= 10){
                        //清除
                        gdtClickTimesMap.remove("sdk_interstitial");
                        if (mGdtInterstitialAD != null) {
                            mGdtInterstitialAD.close();
                            mGdtInterstitialAD.destroy();
                            mGdtInterstitialAD = null;
                        }
                        if(listener!=null)
                        {
                            listener.onAdClose();
                        }

                    }
                }catch (Throwable e)
                {

                }
            }

            /**
             * 插屏广告被关闭
             */
            @Override
            public void onADClosed() {
                JkLogUtils.d( "请求广点通插屏广告 onClose: ");
                if (null != listener) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onVideoCached() {

            }

            // Load errors go only to the request callback.
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通插屏广告 onError: code=" + adError.getErrorCode() + ",msg=" + adError
                        .getErrorMsg());
                XzAdError errorTip = new XzAdError(50000,
                        "请求失败: [广点通插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError
                                .getErrorCode() +
                                ",msg=" + adError.getErrorMsg() + "]");
                if (null != callback) {
                    callback.requestFailed(errorTip.toString());
                }
            }
        });
        mGdtInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long videoDuration) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        });
        // The video play settings are applied after the listeners and before loadAD, so they are
        // in place for the request.
        mGdtInterstitialAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO); // 设置视频播放策略
        mGdtInterstitialAD.setMaxVideoDuration(60);    // 设置视频的最大时长
        mGdtInterstitialAD.setMinVideoDuration(6);     // 设置视频的最小时长
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)  // 自动播放时静音
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false)  //设置进入详情页视频是否静音
                .build();
        mGdtInterstitialAD.setVideoOption(option);

        // Starts the request; the rest of the flow runs through onADReceive and onRenderSuccess
        // above.
        mGdtInterstitialAD.loadAD();
    }


    /**
     * No SDK request is made; the callback, when present, fails at once with an unsupported
     * message.
     */
    @Override
    public void preloadInteractionExpressAd(Context context, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback adRequestCallback) {
        if (null != adRequestCallback) {
            adRequestCallback.requestFailed("广点通不支持预加载插屏广告");
        }
    }

    /**
     * Nothing can have been preloaded, so the listener, when present, gets an error at once.
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String placementId, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener adListener) {
        if (null != adListener) {
            adListener.onAdError("广点通不支持预加载插屏广告");
        }
    }

    /**
     * Rewarded video: loaded into mGdtRewardVideoAD and shown automatically as soon as the video
     * is cached, so the caller never calls a show method. The listener gets load, cache, show,
     * reward, click, completion and close events; the request callback gets success on load and
     * failure on error.
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                                  final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // Shares the sdk_rewarded_video key with preloadRewardVideoAd, so starting either one
        // resets the other's count.
        gdtClickTimesMap.put("sdk_rewarded_video",0);
        // Kept in the inherited field so that onVideoCached and the click cap can reach it after
        // this method returns.
        mGdtRewardVideoAD = new RewardVideoAD(activity, adBean.getCodeId() + "",
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        JkLogUtils.d( "请求广点通激励视频广告 onADLoaded: ");
                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                        if (null != callback) {
                            callback.requestSuccess();
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        // The listener hears onVideoCached before the ad is shown.
                        JkLogUtils.d( "请求广点通激励视频广告 onVideoCached: ");
                        if (null != listener) {
                            listener.onVideoCached();
                        }
                        // Any exception from showing is swallowed. Nothing is shown if the click
                        // cap has already dropped the reference.
                        try {
                            if (null != mGdtRewardVideoAD) {
                                mGdtRewardVideoAD.showAD(activity);
                            }
                        }catch (Throwable e)
                        {

                        }
                    }

                    // onADShow is only logged; show events are reported from onADExpose.
                    @Override
                    public void onADShow() {
                        JkLogUtils.d( "请求广点通激励视频广告 onADShow: ");
                    }

                    @Override
                    public void onADExpose() {
                        JkLogUtils.d( "请求广点通激励视频广告 onADExpose: ");
                        reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");
                        if (null != listener) {
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                                    adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(callbackModel);
                        }
                    }

                    // The reward map is not read; the listener is only told that a reward was
                    // earned.
                    @Override
                    public void onReward(Map<String, Object> map) {
                        JkLogUtils.d( "请求广点通激励视频广告 onReward: ");
                        if (null != listener) {
                            listener.onAdReward();
                        }
                    }

                    @Override
                    public void onADClick() {
                        JkLogUtils.d( "请求广点通激励视频广告 onADClick: ");
                        reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_click", "广告点击: ");
                        if (null != listener) {
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                                    adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(callbackModel);
                        }
                        // Click cap: at ten clicks the key is removed, the reference is dropped
                        // and onAdClose is sent. No close or destroy call is made on the SDK
                        // object itself, and later clicks are swallowed until a reset.
                        try {
                            int clickTimes = gdtClickTimesMap.get("sdk_rewarded_video");
                            clickTimes = clickTimes + 1;
                            gdtClickTimesMap.put("sdk_rewarded_video", clickTimes);
                            if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_rewarded_video") &&
                                    gdtClickTimesMap.get("sdk_rewarded_video") >= 10){
                                //清除
                                gdtClickTimesMap.remove("sdk_rewarded_video");
                                if(mGdtRewardVideoAD!=null)
                                {
                                    mGdtRewardVideoAD = null;
                                }

                                if(listener!=null)
                                {
                                    listener.onAdClose();
                                }
                            }
                        }catch (Throwable e)
                        {

                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        JkLogUtils.d( "请求广点通激励视频广告 onVideoComplete: ");
                        if (null != listener) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onADClose() {
                        JkLogUtils.d( "请求广点通激励视频广告 onADClose: ");
                        if (null != listener) {
                            listener.onAdClose();
                        }
                    }

                    // Every error reported here fails the request callback; the listener gets no
                    // error call.
                    @Override
                    public void onError(AdError adError) {
                        JkLogUtils.d("请求广点通激励视频广告 onError: code=" + adError.getErrorCode() + ",msg=" + adError
                                .getErrorMsg());
                        XzAdError errorTip = new XzAdError(50000,
                                "请求失败: [广点通激励视频广告>广告请求失败codeId:" + adBean.getCodeId() +
                                        ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                        if (null != callback) {
                            callback.requestFailed(errorTip.toString());
                        }
                    }
                }, false);
        // Starts the request; display follows from onVideoCached.
        mGdtRewardVideoAD.loadAD();
    }

    /**
     * Loads a rewarded video into mGdtPreloadRewardVideoAD without showing it. The load result
     * goes to adRequestCallback. Load, cache, show, reward, click, completion and close events
     * also go to mPreloadRewardVideoCallback, which showPreloadRewardVideo sets, so load and cache
     * events reach only a listener left by an earlier show, if any.
     */
    @Override
    public void preloadRewardVideoAd(final Context context, final AdSourceBean.SourceInfoListBean adBean,
                                     final IXzAdRequestCallback adRequestCallback) {
        // Resets the count shared with loadRewardVideoAd.
        gdtClickTimesMap.put("sdk_rewarded_video",0);
        // A new preload replaces any earlier unshown one held in the field.
        mGdtPreloadRewardVideoAD = new RewardVideoAD(context, adBean.getCodeId() + "",
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        JkLogUtils.d("请求广点通预加载激励视频广告 onADLoaded: ");
                        if (null != mPreloadRewardVideoCallback) {
                            mPreloadRewardVideoCallback.onAdLoaded();
                        }
                        if (null != adRequestCallback) {
                            adRequestCallback.requestSuccess();
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        JkLogUtils.d("请求广点通预加载激励视频广告 onVideoCached: ");
                        if (null != mPreloadRewardVideoCallback) {
                            mPreloadRewardVideoCallback.onVideoCached();
                        }
                    }

                    @Override
                    public void onADShow() {
                        JkLogUtils.d("请求广点通预加载激励视频广告 onADShow: ");
                    }

                    @Override
                    public void onADExpose() {
                        JkLogUtils.d( "请求广点通预加载激励视频广告 onADExpose: ");
                        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");
                        if (null != mPreloadRewardVideoCallback) {
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                                    adBean.getAppId(), adBean.getCodeId());
                            mPreloadRewardVideoCallback.onAdShow(callbackModel);
                        }
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        JkLogUtils.d("请求广点通预加载激励视频广告 onReward: ");
                        if (null != mPreloadRewardVideoCallback) {
                            mPreloadRewardVideoCallback.onAdReward();
                        }
                    }

                    // Same cap as the direct path: at ten clicks the preloaded reference is
                    // dropped without any SDK close or destroy call, and the show listener gets
                    // onAdClose.
                    @Override
                    public void onADClick() {
                        JkLogUtils.d( "请求广点通预加载激励视频广告 onADClick: ");
                        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");
                        if (null != mPreloadRewardVideoCallback) {
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                                    adBean.getAppId(), adBean.getCodeId());
                            mPreloadRewardVideoCallback.onAdClick(callbackModel);
                        }
                        try {
                            int clickTimes = gdtClickTimesMap.get("sdk_rewarded_video");
                            clickTimes = clickTimes + 1;
                            gdtClickTimesMap.put("sdk_rewarded_video", clickTimes);
                            if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_rewarded_video") &&
                                    gdtClickTimesMap.get("sdk_rewarded_video") >= 10){
                                //清除
                                gdtClickTimesMap.remove("sdk_rewarded_video");
                                if(mGdtPreloadRewardVideoAD!=null)
                                {
                                    mGdtPreloadRewardVideoAD = null;
                                }
                                //关闭
                                if(mPreloadRewardVideoCallback!=null)
                                {
                                    mPreloadRewardVideoCallback.onAdClose();
                                }

                            }
                        }catch (Throwable e)
                        {

                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        JkLogUtils.d("请求广点通预加载激励视频广告 onVideoComplete: ");
                        if (null != mPreloadRewardVideoCallback) {
                            mPreloadRewardVideoCallback.onVideoComplete();
                        }
                    }

                    @Override
                    public void onADClose() {
                        JkLogUtils.d( "请求广点通预加载激励视频广告 onADClose: ");
                        if (null != mPreloadRewardVideoCallback) {
                            mPreloadRewardVideoCallback.onAdClose();
                        }
                    }

                    // Errors go only to the request callback, even after a show has started,
                    // because the show listener is not called here.
                    @Override
                    public void onError(AdError adError) {
                        JkLogUtils.d("请求广点通预加载激励视频广告 onError: ");
                        XzAdError errorTip = new XzAdError(50000,
                                "请求失败: [广点通激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId()
                                        + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg()
                                        + "]");
                        if (null != adRequestCallback) {
                            adRequestCallback.requestFailed(errorTip.toString());
                        }
                    }
                }, false);
        mGdtPreloadRewardVideoAD.loadAD();
    }

    /**
     * Shows the preloaded video at most once. The listener is stored first so that show-time
     * events reach it, and the SDK's validity check gates showAD. The field is then cleared
     * whether or not the show happened, so a second call for the same preload goes to the
     * empty-data branch.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener preloadListener) {
        this.mPreloadRewardVideoCallback = preloadListener;
        if (null != mGdtPreloadRewardVideoAD) {
            // Any result other than VALID is reported as ad_error, with the validity's enum name
            // in the message, and the listener gets onAdError.
            VideoAdValidity validity = mGdtPreloadRewardVideoAD.checkValidity();
            if (VideoAdValidity.VALID == validity) {
                // Exceptions thrown by showAD are swallowed, and the listener gets no error for
                // them.
                try {
                    mGdtPreloadRewardVideoAD.showAD(activity);
                }catch (Throwable e)
                {

                }

            } else {
                JkLogUtils.d( "显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告超时");
                XzAdError errorTip = new XzAdError(50000,
                        "请求失败: [广点通激励视频预加载广告>预加载广告" + validity.name() + "]");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", errorTip.toString());
                if (null != this.mPreloadRewardVideoCallback) {
                    this.mPreloadRewardVideoCallback.onAdError(errorTip.toString());
                }
            }
            // Dropped in both branches, so a preload is used up after one show attempt.
            mGdtPreloadRewardVideoAD = null;
        } else {
            // Reached when nothing was preloaded, when the last preload was already shown, or when
            // the click cap dropped it.
            JkLogUtils.d( "显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告数据为空");
            XzAdError errorTip = new XzAdError(50000,
                    "请求失败: [广点通激励视频预加载广告>广点通激励视频预加载广告数据为空]");
            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", errorTip.toString());
            if (null != this.mPreloadRewardVideoCallback) {
                this.mPreloadRewardVideoCallback.onAdError(errorTip.toString());
            }
        }
    }

    /**
     * Full-screen video through the interstitial object: loadFullScreenAD starts the request. Once
     * rendering succeeds and the ad is valid, the listener is told it loaded and showFullScreenAD
     * is posted to the main thread. Load, render and validity failures reach only the request
     * callback.
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // The previous full-screen ad is destroyed before it is replaced.
        if (mGdtFullScreenVideoAD != null) {
            mGdtFullScreenVideoAD.destroy();
            mGdtFullScreenVideoAD = null;
        }
        // Uses its own key, sdk_full_screen_video, which no other slot shares.
        gdtClickTimesMap.put("sdk_full_screen_video",0);
        mGdtFullScreenVideoAD = new UnifiedInterstitialAD(activity, adBean.getCodeId() + "", new UnifiedInterstitialADListener() {

            // Receipt and caching are only logged; success waits for onRenderSuccess.
            @Override
            public void onADReceive() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADLoaded: ");
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d( "请求广点通插屏全屏(全屏视频)广告 onVideoCached: ");
            }

            // The error text is built only when there is a callback to receive it.
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d( "请求广点通插屏全屏(全屏视频)广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError
                        .getErrorMsg());
                if (null != callback) {
                    XzAdError errorTip = new XzAdError(50000,
                            "请求失败: [广点通插屏全屏(全屏视频)广告>广告请求失败codeId:" +
                                    adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg="
                                    + adError.getErrorMsg() + "]");
                    callback.requestFailed(errorTip.toString());
                }
            }

            @Override
            public void onADOpened() {
                JkLogUtils.d( "请求广点通插屏全屏(全屏视频)广告 onADOpened: ");
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADExposure: ");
                reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            // Click cap: at ten clicks the ad is destroyed and dropped and onAdClose is sent;
            // later clicks are swallowed until the next load.
            @Override
            public void onADClicked() {
                JkLogUtils.d( "请求广点通插屏全屏(全屏视频)广告 onADClicked: ");
                reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_click", "广告点击: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
                try {
                    int clickTimes = gdtClickTimesMap.get("sdk_full_screen_video");
                    clickTimes = clickTimes + 1;
                    gdtClickTimesMap.put("sdk_full_screen_video", clickTimes);
                    if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_full_screen_video") &&
                            gdtClickTimesMap.get("sdk_full_screen_video") >= 10){
                        //清除
                        gdtClickTimesMap.remove("sdk_full_screen_video");
                        if(mGdtFullScreenVideoAD!=null)
                        {
                            mGdtFullScreenVideoAD.destroy();
                            mGdtFullScreenVideoAD = null;
                        }
                        //关闭
                        if(listener!=null)
                        {
                            listener.onAdClose();
                        }

                    }
                }catch (Throwable e)
                {

                }
            }

            @Override
            public void onADLeftApplication() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADLeftApplication: ");
            }

            @Override
            public void onADClosed() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADClosed: ");
                if (null != listener) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onRenderSuccess() {
                JkLogUtils.d( "请求广点通插屏全屏(全屏视频)广告 onRenderSuccess: ");
                if (mGdtFullScreenVideoAD != null) {
                    if (mGdtFullScreenVideoAD.isValid()) {
                        // 广告有效，通知加载成功后在主线程展示
                        if (null != listener) {
                            listener.onAdLoaded();
                        }

                        // The show is posted and requestSuccess is called right after posting, so
                        // the callback can fire before the ad is actually displayed.
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                mGdtFullScreenVideoAD.showFullScreenAD(activity);
                            }
                        });
                        if (null != callback) {
                            callback.requestSuccess();
                        }
                    } else {
                        // 插屏广告全屏广告加载失败回调事件
                        if (null != callback) {
                            XzAdError errorTip = new XzAdError(50000,
                                    "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" +
                                            adBean.getCodeId() + ",sdkError:广告数据已失效]");
                            callback.requestFailed(errorTip.toString());
                        }
                    }
                } else {
                    // Reached if the field was cleared, for example by the click cap, before
                    // rendering finished.
                    if (null != callback) {
                        XzAdError errorTip = new XzAdError(50000,
                                "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" +
                                        adBean.getCodeId() + ",sdkError:广告对象为空mGdtFullScreenVideoAD]");
                        callback.requestFailed(errorTip.toString());
                    }
                }
            }

            @Override
            public void onRenderFail() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onRenderFail: ");
                if (null != callback) {
                    XzAdError errorTip = new XzAdError(50000,
                            "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" +
                                    adBean.getCodeId() + ",sdkError:渲染失败]");
                    callback.requestFailed(errorTip.toString());
                }
            }
        });
        // This full-screen load call pairs with showFullScreenAD in onRenderSuccess.
        mGdtFullScreenVideoAD.loadFullScreenAD();
    }

    /**
     * Clears any stored full-screen preload listener and fails the callback, so
     * showPreloadFullScreenVideo never has a preloaded ad to show.
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback adRequestCallback) {
        mPreloadFullScreenVideoCallback = null;
        if (null != adRequestCallback) {
            adRequestCallback.requestFailed("广点通广告不支持全屏视频");
        }
    }

    /**
     * The listener is stored and given an error at once, since nothing is ever preloaded for full
     * screen.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener fullScreenPreloadListener) {
        this.mPreloadFullScreenVideoCallback = fullScreenPreloadListener;
        if (null != this.mPreloadFullScreenVideoCallback) {
            this.mPreloadFullScreenVideoCallback.onAdError("广点通广告不支持全屏视频");
        }
    }

    /////////////////////////////////////////splash//////////////////////////////////////////////

    @Override
    public void loadSplashAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                             final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback callback) {
        // Splash: the SDK fetches and shows the ad in one step inside container. The listener
        // hears load, show, click and dismissal, and the request callback hears load success or
        // failure. The sdk_splash count starts at zero here.
        gdtClickTimesMap.put("sdk_splash",0);
        // The SplashAD is held only in this local variable; no field keeps it after the call.
        SplashAD splashAD = new SplashAD(activity, adBean.getCodeId(), new SplashADListener() {
            // Dismissal is forwarded as onAdClose.
            @Override
            public void onADDismissed() {
                JkLogUtils.d( "请求广点通开屏广告 onADLoaded: ");
                if (null != listener) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通开屏广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError
                        .getErrorMsg());
                XzAdError errorTip = new XzAdError(50000, "请求失败: " +
                        "[广点通开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError
                        .getErrorCode() +
                        ",msg=" + adError.getErrorMsg() + "]");
                if (null != callback) {
                    callback.requestFailed(errorTip.toString());
                }
            }

            @Override
            public void onADPresent() {
                JkLogUtils.d( "请求广点通开屏广告 onADPresent: ");
            }

            // Click cap: the tenth click empties the container and sends onAdClose, leaving the
            // splash object untouched. Later clicks are swallowed until the next load.
            @Override
            public void onADClicked() {
                JkLogUtils.d( "请求广点通开屏广告 onADClicked: ");
                reportEvent(activity, "sdk_splash", adBean, 0, "ad_click", "广告点击: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
                try {
                    int clickTimes = gdtClickTimesMap.get("sdk_splash");
                    clickTimes = clickTimes + 1;
                    gdtClickTimesMap.put("sdk_splash", clickTimes);
                    if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_splash") &&
                            gdtClickTimesMap.get("sdk_splash") >= 10){
                        //清除
                        gdtClickTimesMap.remove("sdk_splash");
                        if(container!=null && container.getChildCount()>0)
                        {
                            container.removeAllViews();
                        }
                        if(listener!=null)
                        {
                            listener.onAdClose();
                        }
                    }
                }catch (Throwable e)
                {

                }
            }

            // Countdown ticks are only logged.
            @Override
            public void onADTick(long millisUntilFinished) {
                JkLogUtils.d( "请求广点通开屏广告 onADTick: ");
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d( "请求广点通开屏广告 onADExposure: ");
                reportEvent(activity, "sdk_splash", adBean, 0, "ad_show", "广告展示: ");
                if (null != listener) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            // The expiry timestamp is not used; the load is reported to both the listener and the
            // callback.
            @Override
            public void onADLoaded(long expireTimestamp) {
                JkLogUtils.d( "请求广点通开屏广告 onADLoaded: ");
                if (null != listener) {
                    listener.onAdLoaded();
                }
                if (null != callback) {
                    callback.requestSuccess();
                }
            }
        });
        // Made visible first so that the ad is shown in a visible container.
        container.setVisibility(View.VISIBLE);
        // Fetching and display happen together; splash ads have no separate show step here.
        splashAD.fetchFullScreenAndShowIn(container);
    }

    /**
     * Builds the self-rendered feed view. It inflates the layout, chooses the video view or the
     * large image by pattern type, fills in the title, icon and app name, and binds the clickable,
     * creative and CTA views through the SDK. It then installs the event listeners and finally
     * replaces the container's contents.
     */
    private void bindNativeAdData(final Context context, NativeUnifiedADData adData, ViewGroup container,
                                  final AdSourceBean.SourceInfoListBean adBean) {
        // Read once to choose between the MediaView and the large image; type 2 is the video case
        // named in the comment below.
        int adPatternType = adData.getAdPatternType();
        // Inflated with no parent, so it has no layout params until it is added to container.
        View adViewLayout = View.inflate(context, R.layout.xz_ad_feed_native_gdt_layout, null);

        MediaView mediaView = adViewLayout.findViewById(R.id.xz_gdt_media_view);
        ImageView img_ad_large = adViewLayout.findViewById(R.id.xz_img_ad_large_pic);
        // 视频类广告显示 MediaView，否则显示大图
        if (adPatternType == 2) {
            mediaView.setVisibility(View.VISIBLE);
            img_ad_large.setVisibility(View.GONE);
        } else {
            x.image().bind(img_ad_large, adData.getImgUrl());
            mediaView.setVisibility(View.GONE);
            img_ad_large.setVisibility(View.VISIBLE);
        }

        NativeAdContainer nativeAdContainer = adViewLayout.findViewById(R.id.xz_ad_container);
        TextView tv_title = adViewLayout.findViewById(R.id.xz_tv_feed_title);
        ImageView img_ad_app_icon = adViewLayout.findViewById(R.id.xz_img_app_icon);
        TextView tv_title_app = adViewLayout.findViewById(R.id.xz_tv_app_name);
        ImageView img_ad_icon = adViewLayout.findViewById(R.id.xz_img_ad_icon);
        TextView tv_ad_source = adViewLayout.findViewById(R.id.xz_tv_ad_source);
        Button adActionBtn = adViewLayout.findViewById(R.id.xz_btn_listitem_creative);
        Button adCTAViews = adViewLayout.findViewById(R.id.xz_btn_cta);

        // Captured now and compared in onADStatusChanged, so the action button is updated only
        // when the event's ad still hashes to the value seen at bind time.
        final int hashCode = adData.hashCode();

        // Falls back to the main image URL when the icon URL is null or empty, since
        // TextUtils.isEmpty treats both as empty.
        new GlideLoader().load(img_ad_app_icon, TextUtils.isEmpty(adData.getIconUrl())
                ? adData.getImgUrl() : adData.getIconUrl());
        // The title and description are joined with one space. When the title is empty, the text
        // view keeps its layout default.
        if (!TextUtils.isEmpty(adData.getTitle())) {
            tv_title.setText(adData.getTitle() + " " + adData.getDesc());
        }
        // Any exception while reading the app info leaves the app name as inflated.
        try {
            if (!CommonUtils.isEmpty(adData.getAppMiitInfo().getAppName())) {
                tv_title_app.setText(adData.getAppMiitInfo().getAppName());
            }
        }catch (Throwable e)
        {

        }
        // The action button is always a creative view. The other views are made clickable only for
        // pattern types 1 and 4, so for any other type clickableViews stays empty.
        List<View> clickableViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adActionBtn);
        if (adData.getAdPatternType() == 1
                || adData.getAdPatternType() == 4) {
            clickableViews.add(img_ad_large);
            clickableViews.add(tv_title);
            clickableViews.add(img_ad_app_icon);
            clickableViews.add(tv_title_app);
            clickableViews.add(img_ad_icon);
            clickableViews.add(tv_ad_source);
        }
        // The SDK binds the ad to nativeAdContainer using these lists; null is passed for the
        // layout params argument.
        adData.bindAdToView(context, nativeAdContainer, null, clickableViews, creativeViews);
        // Listeners are installed after binding; for video ads this is also where the MediaView
        // gets bound.
        setAdListener(context, container, adActionBtn, mediaView, hashCode, adData, adBean);
        // Updates the action button from adData now; onADStatusChanged calls the same helper again
        // when the status changes.
        XZUIUtils.updateAdAction(adActionBtn, adData);

        //CTA要求可以点击
        List<View> ctaViews = new ArrayList<>();
        // CTA views are bound in their own call, separate from bindAdToView.
        ctaViews.add(adCTAViews);
        adData.bindCTAViews(ctaViews);

        // A non-empty CTA text shows the CTA button and hides the action button with INVISIBLE,
        // which keeps its space in the layout. With no CTA text, the action button is shown
        // instead.
        String ctaText = adData.getCTAText();
        if (!TextUtils.isEmpty(ctaText)) {
            adCTAViews.setText(ctaText);
            adCTAViews.setVisibility(View.VISIBLE);
            adActionBtn.setVisibility(View.INVISIBLE);
        } else {
            adCTAViews.setVisibility(View.INVISIBLE);
            adActionBtn.setVisibility(View.VISIBLE);
        }

        // With a null container, the view is built and bound but never attached.
        if (null != container) {
            container.removeAllViews();
            container.addView(adViewLayout);
        }
    }

    /**
     * Installs the event listener that reports shows and clicks for sdk_feed_native and applies
     * the ten-click cap, and binds the MediaView for video ads. There is no caller listener here,
     * so the cap ends with the container emptied and adData destroyed but no close callback.
     */
    private void setAdListener(final Context context, final ViewGroup container, final Button adActionBtn,
                               MediaView video_view,
                               final int hashCode, final NativeUnifiedADData adData,
                               final AdSourceBean.SourceInfoListBean adBean) {
        adData.setNativeAdEventListener(new NativeADEventListener() {
            /**
             * 广告展示
             */
            @Override
            public void onADExposed() {
                JkLogUtils.d( "广点通 自渲染信息流 展示爆光 上报");
                // ad_show is reported from the SDK's exposure event.
                reportEvent(context, "sdk_feed_native", adBean, 0, "ad_show", "广告展示: ");
            }

            /**
             * 广告点击监听
             */
            @Override
            public void onADClicked() {
                JkLogUtils.d( "广点通 自渲染信息流 点击上报 上报");
                reportEvent(context, "sdk_feed_native", adBean, 0, "ad_click", "广告点击: ");

                // Click cap: the tenth click removes the key, empties the container and destroys
                // adData. Once the key is removed, later clicks throw on unboxing and are
                // swallowed until the next reset.
                try {
                    int clickTimes = gdtClickTimesMap.get("sdk_feed_native");
                    clickTimes = clickTimes + 1;
                    gdtClickTimesMap.put("sdk_feed_native", clickTimes);
                    if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_feed_native") &&
                            gdtClickTimesMap.get("sdk_feed_native") >= 10){
                        //清除
                        gdtClickTimesMap.remove("sdk_feed_native");
                        if(container!=null && container.getChildCount()>0)
                        {
                            container.removeAllViews();
                        }

                        if(adData!=null)
                        {
                            adData.destroy();
                        }
                    }
                }catch (Throwable e)
                {

                }

            }

            /**
             * 应用下载状态回调
             */
            @Override
            public void onADStatusChanged() {
                // Updates the button only when the hash matches the one captured in
                // bindNativeAdData.
                if (hashCode == adData.hashCode()) {
                    XZUIUtils.updateAdAction(adActionBtn, adData);
                }
            }

            /**
             * 广告出错回调
             */
            @Override
            public void onADError(AdError adError) {

            }
        });

        //视频广告需要绑定 MediaView
        if (adData.getAdPatternType() == 2) {
            // The MediaView is bound with a media listener, and null is passed for the video
            // options.
            adData.bindMediaView(video_view, null, new NativeADMediaListener() {
                /**
                 * 视频广告初始化回调
                 */
                @Override
                public void onVideoInit() {
                }

                /**
                 * 视频加载回调
                 */
                @Override
                public void onVideoLoading() {
                }

                /**
                 * 视频缓冲完成回调
                 */
                @Override
                public void onVideoReady() {
                }

                /**
                 * 视频加载完成回调
                 */
                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                /**
                 * 视频开始播放回调
                 */
                @Override
                public void onVideoStart() {
                }

                /**
                 * 视频暂停回调
                 */
                @Override
                public void onVideoPause() {
                }

                /**
                 * 视频播放完成回调
                 */
                @Override
                public void onVideoCompleted() {
                }

                /**
                 * 视频点击回调
                 */
                @Override
                public void onVideoClicked() {
                    // Video clicks are reported and counted on the same sdk_feed_native key as
                    // other clicks, so both kinds together reach the cap of ten.
                    JkLogUtils.d( "广点通 自渲染信息流 点击上报 上报");
                    reportEvent(context, "sdk_feed_native", adBean, 0, "ad_click", "广告点击: ");

                    try {
                        int clickTimes = gdtClickTimesMap.get("sdk_feed_native");
                        clickTimes = clickTimes + 1;
                        gdtClickTimesMap.put("sdk_feed_native", clickTimes);
                        if(gdtClickTimesMap != null && gdtClickTimesMap.containsKey("sdk_feed_native") &&
                                gdtClickTimesMap.get("sdk_feed_native") >= 10){
                            //清除
                            gdtClickTimesMap.remove("sdk_feed_native");
                            if(container!=null && container.getChildCount()>0)
                            {
                                container.removeAllViews();
                            }

                            if(adData!=null)
                            {
                                adData.destroy();
                            }
                        }
                    }catch (Throwable e)
                    {

                    }


                }

                /**
                 * 视频播放错误回调
                 */
                @Override
                public void onVideoError(AdError adError) {
                }

                /**
                 * 视频停止回调
                 */
                @Override
                public void onVideoStop() {
                }

                /**
                 * 视频恢复回调
                 */
                @Override
                public void onVideoResume() {

                }
            });
        }
    }

    @Override
    public void loadKsOrBdContentPageAd(AdSourceBean.SourceInfoListBean adBean, IXzKsContentPageAdListener listener) {
    }

    /**
     * Nothing to remove, since interstitial preloads are never stored.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String placementId, AdSourceBean.SourceInfoListBean adSourceBean) {
    }
}
