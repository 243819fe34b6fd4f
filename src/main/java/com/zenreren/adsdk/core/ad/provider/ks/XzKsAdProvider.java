/*
 * Connects the KsAdSDK load manager to this SDK's listener and IXzAdRequestCallback interfaces for
 * native feed, template feed, interstitial, reward video, full-screen video, splash and
 * content-page ads. Most load methods parse the bean's code id into a position id and build a
 * KsScene. They report requestFailed for a missing load manager, an unparsable id, an SDK error or
 * an empty result, and requestSuccess once an ad arrives. Preload methods park the first loaded ad
 * in inherited fields or maps, and the matching show method reads it from there, so a preload has
 * to succeed before its show. Each shown ad resets a per-type counter in ksClickTimesMap, and the
 * ad's click handler closes it on the tenth click.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.imageloader.impl.GlideLoader;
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
import com.zenreren.adsdk.net.response.AdSourceBean.SourceInfoListBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.xutils.x;

/**
 * Singleton adapter built on AbsXzKsAdProvider. The preload fields and maps,
 * mPreloadFeedExpressAdListener, and both reportEvent overloads used below come from that
 * superclass. Callers reach the single instance through get(), because the constructor is private.
 */
public class XzKsAdProvider extends AbsXzKsAdProvider {
    // Click counts per ad type; after 10 clicks the ad is closed
    private Map<String, Integer> ksClickTimesMap = new HashMap<>();

    /**
     * Private so that the only instance is the one created by XzKsAdProviderHolder.
     */
    private XzKsAdProvider() {
    }

    /**
     * Returns the holder's instance. The JVM creates it when XzKsAdProviderHolder is first
     * initialized, which happens on the first call here, and class initialization runs once.
     */
    public static XzKsAdProvider get() {
        return XzKsAdProvider.XzKsAdProviderHolder.HOLDER;
    }

    /**
     * Banner placements always fail at once through the callback. The activity, bean, container
     * and listener are not touched, and with a null callback the call does nothing.
     */
    public void loadBannerAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener listener, final IXzAdRequestCallback callback) {
        if (callback != null) {
            callback.requestFailed("快手不支持Banner广告");
        }

    }

    /**
     * Variant for caller-rendered feeds. Every returned KsNativeAd is wrapped in an
     * XzFeedNativeAdImpl tagged "kuaishou" and the list goes to the listener. Nothing is drawn
     * here and no click counter is set, so the caller owns display and interaction.
     */
    public void loadFeedNativeAd(Context context, final SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        // A null load manager skips the SDK call entirely and ends in the failure branch at the
        // bottom of the method.
        if (ksLoadManager != null) {
            try {
                // A non-numeric or null code id makes parseLong throw NumberFormatException, which
                // the catch below turns into requestFailed. For example, "7001" parses to 7001L,
                // while "abc" lands in the catch before any SDK call is made.
                long posId = Long.parseLong(adBean.getCodeId());
                // Asks for a single ad. The loop below still handles whatever list size the SDK
                // returns.
                KsScene scene = new KsScene.Builder(posId).adNum(1).build();
                ksLoadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                    // SDK-side failures reach only the callback; the listener hears nothing. The
                    // SDK code and message are embedded in the error text together with the bean's
                    // code id.
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onNativeAdLoad(List<KsNativeAd> adList) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        // A null list and an empty list both count as failure through the else
                        // branch, even though the SDK itself reported a load.
                        if (adList != null && adList.size() > 0) {
                            List<IXzFeedAd> feedAdList = new ArrayList<>();
                            Iterator<KsNativeAd> iterator = adList.iterator();

                            while (iterator.hasNext()) {
                                KsNativeAd ksNativeAd = iterator.next();
                                feedAdList.add(new XzFeedNativeAdImpl("kuaishou", adBean, ksNativeAd));
                            }

                            // The listener gets the wrapped ads before the callback hears
                            // requestSuccess, so a callback that switches sources runs after the
                            // ads are already handed over.
                            if (listener != null) {
                                listener.onAdLoaded(feedAdList);
                            }

                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Variant that draws the first native ad into the container through loadAd. The wrapped list
     * is built but the listener only hears onAdLoaded with no arguments. Shows and clicks go to
     * reportEvent and the ten-click counter inside bindCommonData, not to this listener.
     */
    public void loadFeedNativeAd(final Context context, final SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene scene = new KsScene.Builder(posId).adNum(1).build();
                ksLoadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onNativeAdLoad(List<KsNativeAd> adList) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        if (adList != null && adList.size() > 0) {
                            List<IXzFeedAd> feedAdList = new ArrayList<>();
                            Iterator<KsNativeAd> iterator = adList.iterator();

                            while (iterator.hasNext()) {
                                KsNativeAd ksNativeAd = iterator.next();
                                feedAdList.add(new XzFeedNativeAdImpl("kuaishou", adBean, ksNativeAd));
                            }

                            // Only the first ad is drawn; any further entries in the list are not
                            // rendered.
                            KsNativeAd nativeAd = adList.get(0);
                            // The counter is reset before loadAd so that the click handler
                            // bindCommonData registers starts counting from zero for this ad.
                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_feed_native", 0);
                            if (nativeAd != null) {
                                // loadAd inflates a layout and replaces every child of the
                                // container, so any earlier ad in that container is removed.
                                XzKsAdProvider.this.loadAd(context, nativeAd, container, adBean);
                            }

                            if (listener != null) {
                                // onAdLoaded fires after the view is attached, and it still fires
                                // when the first entry is null and nothing was drawn.
                                listener.onAdLoaded();
                            }

                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Combines both earlier variants: the first ad is drawn into the container, and the full
     * wrapped list also goes to the listener, so the caller can keep references to every ad.
     */
    public void loadFeedNativeAd(final Context context, final SourceInfoListBean adBean, final ViewGroup container, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene scene = new KsScene.Builder(posId).adNum(1).build();
                ksLoadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onNativeAdLoad(List<KsNativeAd> adList) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        if (adList != null && adList.size() > 0) {
                            List<IXzFeedAd> feedAdList = new ArrayList<>();
                            Iterator<KsNativeAd> iterator = adList.iterator();

                            while (iterator.hasNext()) {
                                KsNativeAd ksNativeAd = iterator.next();
                                feedAdList.add(new XzFeedNativeAdImpl("kuaishou", adBean, ksNativeAd));
                            }

                            // As in the overload above, the count is reset before loadAd
                            // registers the click handler.
                            KsNativeAd nativeAd = adList.get(0);
                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_feed_native", 0);
                            if (nativeAd != null) {
                                XzKsAdProvider.this.loadAd(context, nativeAd, container, adBean);
                            }

                            if (listener != null) {
                                // The listener receives the wrapped list only after the first ad
                                // is already in the container.
                                listener.onAdLoaded(feedAdList);
                            }

                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Template feed ad. The SDK supplies the finished view, which is placed into the container on
     * the main thread. Show and click events go both to reportEvent and to the listener, and the
     * ten-click rule clears the container.
     */
    public void loadFeedExpressAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                // The template is requested at the full device width in pixels from PxUtils, so
                // the view fills the screen width regardless of the container's size.
                KsScene scene = new KsScene.Builder(posId).width(PxUtils.getDeviceWidthInPixel(activity)).adNum(1).build();
                ksLoadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onFeedAdLoad(List<KsFeedAd> adList) {
                        JkLogUtils.d("请求快手信息流模板广告 onAdLoaded: ");
                        if (adList != null && adList.size() > 0) {
                            // Loaded and success are reported before the interaction listener is
                            // set and before the view is posted to the container. A caller that
                            // reacts to success therefore runs before the ad is visible.
                            if (listener != null) {
                                listener.onAdLoaded();
                            }

                            if (callback != null) {
                                callback.requestSuccess();
                            }

                            // Shares the "sdk_feed_draw" key with showPreloadFeedExpressAd, so
                            // either path showing an ad restarts the other's count.
                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_feed_draw", 0);
                            // Only the first template ad is used, and it is captured as final for
                            // the main-thread runnable below.
                            final KsFeedAd ksFeedAd = adList.get(0);
                            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                public void onAdShow() {
                                    // Show events pass the activity as context to reportEvent, as
                                    // every direct-load path in this class does.
                                    XzKsAdProvider.this.reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_show", "广告展示: ");
                                    JkLogUtils.d("请求快手信息流模板广告 onAdShow: ");
                                    if (listener != null) {
                                        XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        listener.onAdShow(bean);
                                    }

                                }

                                public void onAdClicked() {
                                    XzKsAdProvider.this.reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_click", "广告点击: ");
                                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked: ");
                                    if (listener != null) {
                                        XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        listener.onAdClick(bean);
                                    }

                                    // Counting trace: the show sets the count to 0, and nine
                                    // clicks bring it to 9. The tenth click makes it 10, which
                                    // removes the key, clears the container and calls onAdClose.
                                    // An eleventh click gets null from the map, and unboxing it
                                    // throws. The empty catch swallows that, so no further
                                    // counting or closing happens until a new show resets the key.
                                    try {
                                        Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_feed_draw");
                                        int newClickNum = clickNumbers + 1;
                                        XzKsAdProvider.this.ksClickTimesMap.put("sdk_feed_draw", newClickNum);
                                        if (newClickNum >= 10) {
                                            XzKsAdProvider.this.ksClickTimesMap.remove("sdk_feed_draw");
                                            // Only clears when there is something to clear. A null
                                            // container is skipped here, and onAdClose still
                                            // fires.
                                            if (container != null && container.getChildCount() > 0) {
                                                container.removeAllViews();
                                            }

                                            if (listener != null) {
                                                listener.onAdClose();
                                            }
                                        }
                                    } catch (Throwable e) {
                                    }

                                }

                                // Dislike removes the view without calling onAdClose, so the
                                // listener is not told the ad is gone.
                                public void onDislikeClicked() {
                                    JkLogUtils.d("请求快手信息流模板广告 onDislikeClicked: ");
                                    // View changes are posted to the main thread because the SDK
                                    // callback's thread is not guaranteed to be the UI thread.
                                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                        public void run() {
                                            container.removeAllViews();
                                        }
                                    });
                                }
                            });
                            // The view is fetched and attached inside the main-thread task. If
                            // getFeedView returns null, the container keeps its old children and
                            // no failure is reported, because success was already sent.
                            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                public void run() {
                                    View ksExpressView = ksFeedAd.getFeedView(activity);
                                    if (ksExpressView != null) {
                                        container.removeAllViews();
                                        container.addView(ksExpressView);
                                    }

                                }
                            });
                        } else {
                            // An empty result is only reported to the callback; the listener does
                            // not hear onAdError on this path.
                            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告位异常]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流模板广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Clears the inherited listener field first. Interaction callbacks of a previously shown
     * preloaded template ad read that field at call time, so they stop reaching the old listener
     * as soon as a new preload starts.
     */
    public void preloadFeedExpressAd(final Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        mPreloadFeedExpressAdListener = null;
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                // Sizes the template to device width using the plain context, since no activity is
                // available at preload time.
                KsScene scene = new KsScene.Builder(posId).width(PxUtils.getDeviceWidthInPixel(context)).adNum(1).build();
                ksLoadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError:code=" + code + ",msg=" + msg);
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onFeedAdLoad(List<KsFeedAd> adList) {
                        JkLogUtils.d("请求快手信息流模板广告 onFeedAdLoad:");
                        if (adList != null && adList.size() > 0) {
                            // Keeps only the first ad and replaces any ad stored by an earlier
                            // preload, so only the latest preload can be shown.
                            XzKsAdProvider.this.mKsPreloadFeedExpressAD = adList.get(0);
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>广告请求成功,广告位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Shows the template ad stored by preloadFeedExpressAd. The view is handed to the listener
     * through onAdLoaded(view) instead of being placed in a container, so the caller decides where
     * it goes. The stored ad is not cleared by showing, only by the ten-click rule or a newer
     * preload.
     */
    public void showPreloadFeedExpressAd(final Activity activity, final SourceInfoListBean adBean, final IXzPreloadFeedExpressAdListener listener) {
        // Stored in a field so the interaction callbacks below, which read the field, reach this
        // listener until the next preloadFeedExpressAd clears it.
        mPreloadFeedExpressAdListener = listener;
        if (this.mKsPreloadFeedExpressAD != null) {
            // The count restarts on every show, including a repeat show of the same stored ad.
            this.ksClickTimesMap.put("sdk_feed_draw", 0);
            this.mKsPreloadFeedExpressAD.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                // No reportEvent call is made for clicks or shows on this path; only the listener
                // field hears them.
                public void onAdClicked() {
                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked:");
                    if (XzKsAdProvider.this.mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                        XzKsAdProvider.this.mPreloadFeedExpressAdListener.onAdClick(bean);
                    }

                    try {
                        Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_feed_draw");
                        int newClickNum = clickNumbers + 1;
                        XzKsAdProvider.this.ksClickTimesMap.put("sdk_feed_draw", newClickNum);
                        // On the tenth click the stored ad is dropped, so a later show without a
                        // new preload takes the error branch. The close goes to the captured
                        // parameter, not the field, so it is delivered even after a new preload
                        // has nulled the field.
                        if (newClickNum >= 10) {
                            XzKsAdProvider.this.ksClickTimesMap.remove("sdk_feed_draw");
                            if (XzKsAdProvider.this.mKsPreloadFeedExpressAD != null) {
                                XzKsAdProvider.this.mKsPreloadFeedExpressAD = null;
                            }

                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    } catch (Throwable e) {
                    }

                }

                public void onAdShow() {
                    JkLogUtils.d("请求快手信息流模板广告 onAdShow:");
                    if (XzKsAdProvider.this.mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                        XzKsAdProvider.this.mPreloadFeedExpressAdListener.onAdShow(bean);
                    }

                }

                // Dislike is ignored here: the view stays wherever the caller put it and no
                // listener method is called.
                public void onDislikeClicked() {
                }
            });
            // The view is built even when the listener field is null, in which case it is simply
            // not handed to anyone.
            View ksExpressView = this.mKsPreloadFeedExpressAD.getFeedView(activity);
            if (this.mPreloadFeedExpressAdListener != null) {
                this.mPreloadFeedExpressAdListener.onAdLoaded(ksExpressView);
            }
        } else {
            // A missing preload is reported through the reportEvent overload that takes a flag
            // instead of a context, as the other show-from-preload paths do.
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>预加载激励视频广告数据为空]");
            this.reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", sdkAdError.toString());
            if (this.mPreloadFeedExpressAdListener != null) {
                this.mPreloadFeedExpressAdListener.onAdError(sdkAdError.toString());
            }
        }

    }

    /**
     * Loads one interstitial and shows it at once on the activity. Listener onAdLoaded fires as
     * soon as the list is non-empty. The callback hears requestSuccess only after
     * showInterstitialAd is called, or requestFailed if the first entry is null.
     */
    public void loadInteractionExpressAd(final Activity activity, final SourceInfoListBean adBean, final IXzInterstitialAdListener listener, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                // No ad count is set on this scene, unlike the feed and video requests.
                KsScene scene = new KsScene.Builder(posId).build();
                ksLoadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    // The SDK reports how many ads the request returned; the count is only logged
                    // here.
                    public void onRequestResult(int num) {
                        JkLogUtils.d("请求快手插屏广告 onRequestResult: ");
                    }

                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手插屏广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [请求快手插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                        JkLogUtils.d("请求快手插屏广告 onAdLoaded: ");
                        if (adList != null && adList.size() > 0) {
                            // The listener already hears onAdLoaded even when the first entry
                            // below turns out to be null and the callback gets requestFailed
                            // instead.
                            if (listener != null) {
                                listener.onAdLoaded();
                            }

                            final KsInterstitialAd interstitialAd = adList.get(0);
                            // The counter is reset before the null check, so even a failed show
                            // restarts the "sdk_interstitial" count shared with
                            // showPreloadInteractionAd.
                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_interstitial", 0);
                            if (interstitialAd != null) {
                                interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                    public void onAdClicked() {
                                        JkLogUtils.d("请求快手插屏广告 onAdClicked: ");
                                        XzKsAdProvider.this.reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_click", "广告点击: ");
                                        if (listener != null) {
                                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdClick(bean);
                                        }

                                        try {
                                            Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_interstitial");
                                            int newClickNum = clickNumbers + 1;
                                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_interstitial", newClickNum);
                                            // Ten clicks report onAdClose to the listener, but
                                            // there is no container to clear and the SDK's
                                            // interstitial stays on screen, so the close here is
                                            // only a notification.
                                            if (newClickNum >= 10) {
                                                XzKsAdProvider.this.ksClickTimesMap.remove("sdk_interstitial");
                                                if (listener != null) {
                                                    listener.onAdClose();
                                                }
                                            }
                                        } catch (Throwable e) {
                                        }

                                    }

                                    public void onAdShow() {
                                        JkLogUtils.d("请求快手插屏广告 onAdShow: ");
                                        XzKsAdProvider.this.reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_show", "广告展示: ");
                                        if (listener != null) {
                                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdShow(bean);
                                        }

                                    }

                                    // The SDK's own close maps to onAdClose; onPageDismiss below
                                    // only logs.
                                    public void onAdClosed() {
                                        JkLogUtils.d("请求快手插屏广告 onAdClosed: ");
                                        if (listener != null) {
                                            listener.onAdClose();
                                        }

                                    }

                                    public void onPageDismiss() {
                                        JkLogUtils.d("请求快手插屏广告 onPageDismiss: ");
                                    }

                                    public void onVideoPlayError(int code, int extra) {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayError: ");
                                    }

                                    // Play end becomes onVideoComplete; start, skip and play
                                    // errors are only logged.
                                    public void onVideoPlayEnd() {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayEnd: ");
                                        if (listener != null) {
                                            listener.onVideoComplete();
                                        }

                                    }

                                    public void onVideoPlayStart() {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayStart: ");
                                    }

                                    public void onSkippedAd() {
                                        JkLogUtils.d("请求快手插屏广告 onSkippedAd: ");
                                    }
                                });
                                // Interstitial video plays with sound enabled.
                                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                                interstitialAd.showInterstitialAd(activity, playConfig);
                                if (callback != null) {
                                    callback.requestSuccess();
                                }
                            } else {
                                // Interstitial failures after a load use 50000 as the error code
                                // rather than the 40000 used by the other ad types.
                                XzAdError sdkAdError = new XzAdError(50000, "请求失败: [请求快手插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:返回广告对象为空]");
                                if (callback != null) {
                                    callback.requestFailed(sdkAdError.toString());
                                }
                            }
                        } else {
                            XzAdError sdkAdError = new XzAdError(50000, "请求失败: [请求快手插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:没有广告返回]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(50000, "请求失败: [请求快手插屏广告>广告代码位异常]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(50000, "请求失败: [请求快手插屏广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Preloads one interstitial per ad location. The first returned ad is stored in the inherited
     * preloadInteractionAdMap under the bean's location code, where showPreloadInteractionAd and
     * the check and remove helpers find it.
     */
    public void preloadInteractionExpressAd(final Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene scene = new KsScene.Builder(posId).build();
                ksLoadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    public void onError(int code, String message) {
                        JkLogUtils.d("请求快手预加载插屏广告 onError: code=" + code + ",msg=" + message);
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手插屏预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手预加载插屏广告 onRequestResult: ");
                    }

                    public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                        JkLogUtils.d("请求快手预加载插屏广告 onInterstitialAdLoad: ");
                        if (adList != null && adList.size() > 0) {
                            final KsInterstitialAd interstitialAd = adList.get(0);
                            // The map is created lazily on the first successful preload, which is
                            // why every reader also checks it for null.
                            if (XzKsAdProvider.this.preloadInteractionAdMap == null) {
                                XzKsAdProvider.this.preloadInteractionAdMap = new HashMap<>();
                            }

                            // A second preload for the same location code replaces the earlier ad,
                            // so each location holds at most one preloaded interstitial.
                            XzKsAdProvider.this.preloadInteractionAdMap.put(adBean.getAdLocationCode(), interstitialAd);
                            JkLogUtils.d("请求快手插屏预加载广告 保存Map:size=" + XzKsAdProvider.this.preloadInteractionAdMap.size());
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手插屏预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:但是广告返回数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手插屏预加载广告>广告位异常]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手插屏预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Shows the interstitial stored under locationCode. The lookup uses this parameter, not the
     * bean's location code, so both have to match what was used at preload. The entry stays in the
     * map after showing; callers drop it with removeHasPreloadInteractionAdByLocationCode.
     */
    public void showPreloadInteractionAd(final Activity activity, String locationCode, final SourceInfoListBean adBean, final IXzInterstitialAdListener listener) {
        if (this.preloadInteractionAdMap != null && this.preloadInteractionAdMap.size() > 0) {
            final KsInterstitialAd interstitialAd = this.preloadInteractionAdMap.get(locationCode);
            // Reset happens before the null check, so a missing ad still restarts the shared
            // "sdk_interstitial" count.
            this.ksClickTimesMap.put("sdk_interstitial", 0);
            if (interstitialAd != null) {
                interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClicked: ");
                        // Click and show events use the reportEvent overload that takes a flag,
                        // marking this as a show from preload rather than a direct load.
                        XzKsAdProvider.this.reportEvent("sdk_interstitial", true, adBean, 0L, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(bean);
                        }

                        try {
                            Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_interstitial");
                            int newClickNum = clickNumbers + 1;
                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_interstitial", newClickNum);
                            if (newClickNum >= 10) {
                                XzKsAdProvider.this.ksClickTimesMap.remove("sdk_interstitial");
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }
                        } catch (Throwable e) {
                        }

                    }

                    public void onAdShow() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdShow: ");
                        XzKsAdProvider.this.reportEvent("sdk_interstitial", true, adBean, 0L, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(bean);
                        }

                    }

                    public void onAdClosed() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClosed: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }

                    }

                    public void onPageDismiss() {
                        JkLogUtils.d("请求快手预加载插屏广告 onPageDismiss: ");
                    }

                    public void onVideoPlayError(int code, int extra) {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayError: ");
                    }

                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayEnd: ");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }

                    }

                    public void onVideoPlayStart() {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayStart: ");
                    }

                    public void onSkippedAd() {
                        JkLogUtils.d("请求快手预加载插屏广告 onSkippedAd: ");
                    }
                });
                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                interstitialAd.showInterstitialAd(activity, playConfig);
                // onAdLoaded is sent only after showInterstitialAd has been called, so for
                // preloaded interstitials it means the show was started.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                // Reached when the map has ads but none under this location code; the branch
                // further down covers a null or empty map. Both report ad_error and call
                // onAdError, with slightly different messages.
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                this.reportEvent("sdk_interstitial", true, adBean, 0L, "ad_error", sdkAdError.toString());
                if (listener != null) {
                    listener.onAdError(sdkAdError.toString());
                }
            }
        } else {
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
            XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告为空]");
            this.reportEvent("sdk_interstitial", true, adBean, 0L, "ad_error", sdkAdError.toString());
            if (listener != null) {
                listener.onAdError(sdkAdError.toString());
            }
        }

    }

    /**
     * True only when the map exists, is non-empty, and holds a non-null ad under locationCode. For
     * example, after a preload for "home" this returns true for "home" and false for "detail". The
     * bean argument does not affect the result.
     */
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean) {
        return this.preloadInteractionAdMap != null && this.preloadInteractionAdMap.size() > 0 && this.preloadInteractionAdMap.get(locationCode) != null;
    }

    /**
     * Removes the preloaded interstitial for a location. A null map, an empty map or an unknown
     * code is a no-op, so it can be called more than once.
     */
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean) {
        if (this.preloadInteractionAdMap != null && this.preloadInteractionAdMap.size() > 0 && this.preloadInteractionAdMap.containsKey(locationCode)) {
            this.preloadInteractionAdMap.remove(locationCode);
        }

    }

    /**
     * Loads one reward video and plays it at once on the activity. Success is sent to the callback
     * before the isAdEnable check, so a disabled first ad produces requestSuccess followed by
     * requestFailed. Show, click, reward, close, completion and play-error events are forwarded to
     * the listener.
     */
    public void loadRewardVideoAd(final Activity activity, final SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene scene = new KsScene.Builder(posId).adNum(1).build();
                ksLoadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手激励视频广告 onError: ");
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手激励视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手激励视频广告 onRequestResult: ");
                    }

                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                        JkLogUtils.d("请求快手激励视频广告 onRewardVideoAdLoad: ");
                        if (adList != null && adList.size() > 0) {
                            if (listener != null) {
                                listener.onAdLoaded();
                            }

                            if (callback != null) {
                                callback.requestSuccess();
                            }

                            KsRewardVideoAd rewardVideoAd = adList.get(0);
                            // isAdEnable is checked before any listener is attached; a null or
                            // disabled ad goes to the failure branch below.
                            if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                                // The counter is reset here, so the count shared with
                                // showPreloadRewardVideo starts from zero for this ad.
                                XzKsAdProvider.this.ksClickTimesMap.put("sdk_rewarded_video", 0);
                                rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                    public void onAdClicked() {
                                        JkLogUtils.d("请求快手激励视频广告 onAdClicked: ");
                                        XzKsAdProvider.this.reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_click", "广告点击: ");
                                        if (listener != null) {
                                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdClick(bean);
                                        }

                                        try {
                                            Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_rewarded_video");
                                            int newClickNum = clickNumbers + 1;
                                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_rewarded_video", newClickNum);
                                            if (newClickNum >= 10) {
                                                XzKsAdProvider.this.ksClickTimesMap.remove("sdk_rewarded_video");
                                                if (listener != null) {
                                                    listener.onAdClose();
                                                }
                                            }
                                        } catch (Throwable e) {
                                        }

                                    }

                                    // Page dismiss is treated as close, so a listener can hear
                                    // onAdClose both from the tenth click and later from the
                                    // dismiss.
                                    public void onPageDismiss() {
                                        JkLogUtils.d("请求快手激励视频广告 onPageDismiss: ");
                                        if (listener != null) {
                                            listener.onAdClose();
                                        }

                                    }

                                    // The SDK's code and extra values are put into the error text
                                    // as i and i1, then sent both to reportEvent as ad_error and
                                    // to the listener.
                                    public void onVideoPlayError(int code, int extra) {
                                        JkLogUtils.d("请求快手激励视频广告 onVideoPlayError: ");
                                        XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手激励视频广告>视频播放错误 i=" + code + ",i1=" + extra + "]");
                                        XzKsAdProvider.this.reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_error", sdkAdError.toString());
                                        if (listener != null) {
                                            listener.onAdError(sdkAdError.toString());
                                        }

                                    }

                                    public void onVideoPlayEnd() {
                                        JkLogUtils.d("请求快手激励视频广告 onVideoPlayEnd: ");
                                        if (listener != null) {
                                            listener.onVideoComplete();
                                        }

                                    }

                                    // The show event is counted when video playback starts, not
                                    // when the ad page opens.
                                    public void onVideoPlayStart() {
                                        JkLogUtils.d("请求快手激励视频广告 onVideoPlayStart: ");
                                        XzKsAdProvider.this.reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_show", "广告展示: ");
                                        if (listener != null) {
                                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdShow(bean);
                                        }

                                    }

                                    // Skipping to the end is ignored; no listener method is called
                                    // for it.
                                    public void onVideoSkipToEnd(long playDuration) {
                                    }

                                    // Reward verification is the only path to onAdReward, so a
                                    // video that never verifies grants nothing through this
                                    // listener.
                                    public void onRewardVerify() {
                                        JkLogUtils.d("请求快手激励视频广告 onRewardVerify: ");
                                        if (listener != null) {
                                            listener.onAdReward();
                                        }

                                    }
                                });
                                // A finished or null activity skips the show silently, even though
                                // the listener already heard onAdLoaded and the callback
                                // requestSuccess.
                                if (activity != null && !activity.isFinishing()) {
                                    // showLandscape(false) keeps the reward video in portrait.
                                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                                    rewardVideoAd.showRewardVideoAd(activity, playConfig);
                                }
                            } else {
                                XzAdError sdkAdError = new XzAdError(40000, "isAdEnable false: [快手激励视频广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:但是广告数据为空]");
                                if (callback != null) {
                                    callback.requestFailed(sdkAdError.toString());
                                }
                            }
                        } else {
                            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手激励视频广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:但是广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手激励视频广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手激励视频广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Preloads reward videos into preloadRewardVideoAdMap under keys 0 to n-1 for
     * showPreloadRewardVideo.
     */
    public void preloadRewardVideoAd(final Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Unlike the other loaders, this has no separate null check on the load manager. Any
        // throwable during setup, including a failed parse or a null manager, takes the single
        // catch at the bottom and ends in requestFailed with the same message.
        try {
            long posId = Long.parseLong(adBean.getCodeId());
            // One ad is requested, so normally only key 0 of the map is written.
            final KsScene scene = new KsScene.Builder(posId).adNum(1).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                public void onError(int code, String msg) {
                    JkLogUtils.d("请求快手预加载激励视频广告 onError: ");
                    XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                    if (callback != null) {
                        callback.requestFailed(sdkAdError.toString());
                    }

                }

                // Only logs how many ads the SDK returned.
                public void onRequestResult(int adNumber) {
                    JkLogUtils.d("请求快手预加载激励视频广告 onRequestResult: " + adNumber);
                }

                public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                    JkLogUtils.d("请求快手预加载激励视频广告 onRewardVideoAdLoad: ");
                    if (adList != null && adList.size() > 0) {
                        // Ads are stored under keys 0 to size minus 1, overwriting entries at
                        // those keys. Keys beyond the current list size from earlier, larger loads
                        // are left untouched.
                        for (int i = 0; i < adList.size(); ++i) {
                            XzKsAdProvider.this.preloadRewardVideoAdMap.put(i, adList.get(i));
                        }

                        if (callback != null) {
                            callback.requestSuccess();
                        }
                    } else {
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手激励视频预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }
                    }

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手激励视频预加载广告>广告代码位错误NumberFormatException]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Plays a preloaded reward video chosen at random from preloadRewardVideoAdMap, then removes
     * that key whether or not the video was shown. For a map of size 3, nextInt(3) gives 0, 1 or
     * 2, matching the keys preloadRewardVideoAd writes.
     */
    public void showPreloadRewardVideo(final Activity activity, final SourceInfoListBean adBean, final IXzRewardVideoAdListener listener) {
        // With nothing preloaded the index is 0, whose missing entry takes the error path below.
        int index = this.preloadRewardVideoAdMap.isEmpty() ? 0 : (new Random()).nextInt(this.preloadRewardVideoAdMap.size());
        // The lookup uses the random index directly as an Integer key, so a key removed by an
        // earlier show yields null and takes the error branch.
        KsRewardVideoAd rewardVideoAd = this.preloadRewardVideoAdMap.get(index);

        // Any throwable from the SDK while binding or showing is swallowed here, and the removal
        // after the try still runs.
        try {
            if (rewardVideoAd != null) {
                if (rewardVideoAd.isAdEnable()) {
                    // Shares the "sdk_rewarded_video" counter with loadRewardVideoAd.
                    this.ksClickTimesMap.put("sdk_rewarded_video", 0);
                    rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        public void onAdClicked() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onAdClicked: ");
                            XzKsAdProvider.this.reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_click", "广告点击: ");
                            if (listener != null) {
                                XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                listener.onAdClick(bean);
                            }

                            try {
                                Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_rewarded_video");
                                int newClickNum = clickNumbers + 1;
                                XzKsAdProvider.this.ksClickTimesMap.put("sdk_rewarded_video", newClickNum);
                                if (newClickNum >= 10) {
                                    XzKsAdProvider.this.ksClickTimesMap.remove("sdk_rewarded_video");
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }
                            } catch (Throwable e) {
                            }

                        }

                        public void onPageDismiss() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onPageDismiss: ");
                            if (listener != null) {
                                listener.onAdClose();
                            }

                        }

                        // Unlike the direct-load path, the error text here omits the SDK's code
                        // and extra values.
                        public void onVideoPlayError(int code, int extra) {
                            JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayError: ");
                            XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手激励视频预加载广告>视频播放错误]");
                            XzKsAdProvider.this.reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", sdkAdError.toString());
                            if (listener != null) {
                                listener.onAdError(sdkAdError.toString());
                            }

                        }

                        public void onVideoPlayEnd() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayEnd: ");
                            if (listener != null) {
                                listener.onVideoComplete();
                            }

                        }

                        // Shows are reported once at playback start, both to reportEvent and to
                        // the listener; the Log.e line is an extra log under tag "LM".
                        public void onVideoPlayStart() {
                            Log.e("LM", "快手激励视频上报展示 ");
                            XzKsAdProvider.this.reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_show", "广告展示: ");
                            JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayStart: ");
                            if (listener != null) {
                                XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                listener.onAdShow(bean);
                            }

                        }

                        public void onVideoSkipToEnd(long playDuration) {
                        }

                        public void onRewardVerify() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onRewardVerify: ");
                            if (listener != null) {
                                listener.onAdReward();
                            }

                        }
                    });
                    // If the activity is finishing, nothing plays and no error is reported, yet
                    // the entry is still removed at the end of the method.
                    if (activity != null && !activity.isFinishing()) {
                        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                        rewardVideoAd.showRewardVideoAd(activity, playConfig);
                    }
                } else {
                    // A disabled preloaded ad is reported as ad_error and onAdError; it is also
                    // removed from the map below, so it cannot be retried.
                    XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手激励视频预加载广告>预加载激励视频数据不可用]");
                    this.reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", sdkAdError.toString());
                    if (listener != null) {
                        listener.onAdError(sdkAdError.toString());
                    }
                }
            } else {
                XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手激励视频预加载广告>预加载激励视频数据为空mKsPreloadRewardVideoAD=null]");
                this.reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", sdkAdError.toString());
                if (listener != null) {
                    listener.onAdError(sdkAdError.toString());
                }
            }
        } catch (Throwable e) {
        }

        // Every call uses up the chosen key, shown or not. Map.remove takes the autoboxed index,
        // so it removes exactly the entry that was read.
        this.preloadRewardVideoAdMap.remove(index);
    }

    /**
     * Loads one full-screen video and plays it at once, using the reward-video listener interface.
     * Like the reward path, it reports loaded, success and onVideoCached before checking
     * isAdEnable. Clicks, skips, play errors, completion and dismiss are forwarded to the
     * listener.
     */
    public void loadFullScreenVideoAd(final Activity activity, final SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene scene = new KsScene.Builder(posId).adNum(1).build();
                ksLoadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手全屏视频广告 onError: ");
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手全屏视频广告 onRequestResult: ");
                    }

                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                        JkLogUtils.d("请求快手全屏视频广告 onFullScreenVideoAdLoad: ");
                        if (adList != null && adList.size() > 0) {
                            if (listener != null) {
                                listener.onAdLoaded();
                            }

                            if (callback != null) {
                                callback.requestSuccess();
                            }

                            // onVideoCached is sent right after the load callback, before the ad
                            // is checked or shown.
                            if (listener != null) {
                                listener.onVideoCached();
                            }

                            KsFullScreenVideoAd fullScreenVideoAd = adList.get(0);
                            if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
                                // The counter is reset here and shared with
                                // showPreloadFullScreenVideo.
                                XzKsAdProvider.this.ksClickTimesMap.put("sdk_full_screen_video", 0);
                                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                    public void onAdClicked() {
                                        JkLogUtils.d("请求快手全屏视频广告 onAdClicked: ");
                                        XzKsAdProvider.this.reportEvent(activity, "sdk_full_screen_video", adBean, 0L, "ad_click", "广告点击: ");
                                        if (listener != null) {
                                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdClick(bean);
                                        }

                                        try {
                                            Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_full_screen_video");
                                            int newClickNum = clickNumbers + 1;
                                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_full_screen_video", newClickNum);
                                            if (newClickNum >= 10) {
                                                XzKsAdProvider.this.ksClickTimesMap.remove("sdk_full_screen_video");
                                                if (listener != null) {
                                                    listener.onAdClose();
                                                }
                                            }
                                        } catch (Throwable e) {
                                        }

                                    }

                                    // Dismiss maps to onAdClose, alongside the close sent by the
                                    // tenth click.
                                    public void onPageDismiss() {
                                        JkLogUtils.d("请求快手全屏视频广告 onPageDismiss: ");
                                        if (listener != null) {
                                            listener.onAdClose();
                                        }

                                    }

                                    public void onVideoPlayError(int code, int extra) {
                                        JkLogUtils.d("请求快手全屏视频广告 onVideoPlayError: ");
                                        XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告播放错误]");
                                        XzKsAdProvider.this.reportEvent(activity, "sdk_full_screen_video", adBean, 0L, "ad_error", sdkAdError.toString());
                                        if (listener != null) {
                                            listener.onAdError(sdkAdError.toString());
                                        }

                                    }

                                    public void onVideoPlayEnd() {
                                        JkLogUtils.d("请求快手全屏视频广告 onVideoPlayEnd: ");
                                        if (listener != null) {
                                            listener.onVideoComplete();
                                        }

                                    }

                                    public void onVideoPlayStart() {
                                        JkLogUtils.d("请求快手全屏视频广告 onVideoPlayStart: ");
                                        XzKsAdProvider.this.reportEvent(activity, "sdk_full_screen_video", adBean, 0L, "ad_show", "广告展示: ");
                                        if (listener != null) {
                                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdShow(bean);
                                        }

                                    }

                                    // A skipped full-screen video becomes onAdSkip;
                                    // onVideoComplete comes only from onVideoPlayEnd.
                                    public void onSkippedVideo() {
                                        JkLogUtils.d("请求快手全屏视频广告 onSkippedVideo: ");
                                        if (listener != null) {
                                            listener.onAdSkip();
                                        }

                                    }
                                });
                                // Playback is in portrait, and only while the activity is alive.
                                if (activity != null && !activity.isFinishing()) {
                                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                                    fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
                                }
                            } else {
                                XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手全屏视频广告>失效:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                                if (callback != null) {
                                    callback.requestFailed(sdkAdError.toString());
                                }
                            }
                        } else {
                            XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
                // Runs right after the request call returns, not when it completes, so starting a
                // direct full-screen load discards any ad kept by preloadFullScreenVideoAd.
                this.mKsPreloadFullScreenVideoAD = null;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手全屏视频广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Preloads one full-screen video into the inherited mKsPreloadFullScreenVideoAD for
     * showPreloadFullScreenVideo.
     */
    public void preloadFullScreenVideoAd(final Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene scene = new KsScene.Builder(posId).adNum(1).build();
                ksLoadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onError: ");
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onRequestResult: ");
                    }

                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onFullScreenVideoAdLoad: ");
                        if (adList != null && adList.size() > 0) {
                            // Keeps only the first ad and replaces any earlier preload;
                            // loadFullScreenVideoAd clears this field again.
                            XzKsAdProvider.this.mKsPreloadFullScreenVideoAD = adList.get(0);
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Plays the stored full-screen video if it is still enabled. The field is not cleared after
     * showing, so calling this again replays the same object while isAdEnable stays true.
     */
    public void showPreloadFullScreenVideo(final Activity activity, final SourceInfoListBean adBean, final IXzRewardVideoAdListener listener) {
        if (this.mKsPreloadFullScreenVideoAD != null) {
            // An ad that has become disabled is reported as an error and left in the field; the
            // next preload replaces it.
            if (this.mKsPreloadFullScreenVideoAD.isAdEnable()) {
                this.ksClickTimesMap.put("sdk_full_screen_video", 0);
                this.mKsPreloadFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onAdClicked: ");
                        XzKsAdProvider.this.reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(bean);
                        }

                        try {
                            Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_full_screen_video");
                            int newClickNum = clickNumbers + 1;
                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_full_screen_video", newClickNum);
                            if (newClickNum >= 10) {
                                XzKsAdProvider.this.ksClickTimesMap.remove("sdk_full_screen_video");
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }
                        } catch (Throwable e) {
                        }

                    }

                    public void onPageDismiss() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onPageDismiss: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }

                    }

                    public void onVideoPlayError(int code, int extra) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayError: ");
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>广告播放错误]");
                        XzKsAdProvider.this.reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_error", sdkAdError.toString());
                        if (listener != null) {
                            listener.onAdError(sdkAdError.toString());
                        }

                    }

                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayEnd: ");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }

                    }

                    // On this path the listener hears onAdLoaded only at playback start,
                    // immediately before onAdShow, since there is no load step here.
                    public void onVideoPlayStart() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayStart: ");
                        XzKsAdProvider.this.reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_show", "广告展示: ");
                        if (listener != null) {
                            listener.onAdLoaded();
                            XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(bean);
                        }

                    }

                    public void onSkippedVideo() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onSkippedVideo: ");
                        if (listener != null) {
                            listener.onAdSkip();
                        }

                    }
                });
                // With a finishing activity nothing plays and no error is reported.
                if (activity != null && !activity.isFinishing()) {
                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                    this.mKsPreloadFullScreenVideoAD.showFullScreenVideoAd(activity, playConfig);
                }
            } else {
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>快手预加载全屏广告失败,广告已失效]");
                this.reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_error", sdkAdError.toString());
                if (listener != null) {
                    listener.onAdError(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>mKsPreloadFullScreenVideoAD=null]");
            this.reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_error", sdkAdError.toString());
            if (listener != null) {
                listener.onAdError(sdkAdError.toString());
            }
        }

    }

    /**
     * Loads one splash ad and places its view into the container on the main thread. The listener
     * and callback hear loaded and success before isAdEnable is checked. A disabled ad or missing
     * view then also produces requestFailed, so the callback can hear success followed by failure.
     */
    public void loadSplashAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                // The splash scene sets no ad count; the SDK returns a single ad object rather
                // than a list.
                KsScene scene = new KsScene.Builder(posId).build();
                ksLoadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手开屏广告 onError: ");
                        XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(sdkAdError.toString());
                        }

                    }

                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手开屏广告 onRequestResult: ");
                    }

                    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                        JkLogUtils.d("请求快手开屏广告 onSplashScreenAdLoad: ");
                        if (listener != null) {
                            listener.onAdLoaded();
                        }

                        if (callback != null) {
                            callback.requestSuccess();
                        }

                        // The counter is reset only for an enabled ad, immediately before its view
                        // and listener are created.
                        if (ksSplashScreenAd != null && ksSplashScreenAd.isAdEnable()) {
                            XzKsAdProvider.this.ksClickTimesMap.put("sdk_splash", 0);
                            // Building the view attaches the interaction listener, so events start
                            // only once the view is shown.
                            final View splashView = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                                public void onAdClicked() {
                                    JkLogUtils.d("请求快手开屏广告 onAdClicked: ");
                                    XzKsAdProvider.this.reportEvent(activity, "sdk_splash", adBean, 0L, "ad_click", "广告点击: ");
                                    if (listener != null) {
                                        XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        listener.onAdClick(bean);
                                    }

                                    try {
                                        Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_splash");
                                        int newClickNum = clickNumbers + 1;
                                        XzKsAdProvider.this.ksClickTimesMap.put("sdk_splash", newClickNum);
                                        // On the tenth click the splash view is removed from the
                                        // container and onAdClose fires, ending the splash early.
                                        if (newClickNum >= 10) {
                                            XzKsAdProvider.this.ksClickTimesMap.remove("sdk_splash");
                                            if (container != null && container.getChildCount() > 0) {
                                                container.removeAllViews();
                                            }

                                            if (listener != null) {
                                                listener.onAdClose();
                                            }
                                        }
                                    } catch (Throwable e) {
                                    }

                                }

                                public void onAdShowStart() {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowStart: ");
                                    XzKsAdProvider.this.reportEvent(activity, "sdk_splash", adBean, 0L, "ad_show", "广告展示: ");
                                    if (listener != null) {
                                        XzAdCallbackModel bean = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        listener.onAdShow(bean);
                                    }

                                }

                                // The normal end of the splash is reported as onAdClose; a skip is
                                // reported separately through onAdSkip.
                                public void onAdShowEnd() {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowEnd: ");
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }

                                }

                                public void onSkippedAd() {
                                    JkLogUtils.d("请求快手开屏广告 onSkippedAd: ");
                                    if (listener != null) {
                                        listener.onAdSkip();
                                    }

                                }

                                // The SDK's code and extra values are not included in this error
                                // text.
                                public void onAdShowError(int code, String extra) {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowError: ");
                                    XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手开屏广告>广告展示错误]");
                                    XzKsAdProvider.this.reportEvent(activity, "sdk_splash", adBean, 0L, "ad_error", sdkAdError.toString());
                                    if (listener != null) {
                                        listener.onAdError(sdkAdError.toString());
                                    }

                                }

                                // The download tips dialog callbacks are ignored.
                                public void onDownloadTipsDialogShow() {
                                }

                                public void onDownloadTipsDialogDismiss() {
                                }

                                public void onDownloadTipsDialogCancel() {
                                }
                            });
                            // The view is attached on the main thread, replacing any existing
                            // children, for example a placeholder the caller put in the container.
                            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                public void run() {
                                    // A null container is reported as a failure too; the
                                    // container's string form is included in the message.
                                    if (splashView != null && container != null) {
                                        container.removeAllViews();
                                        container.addView(splashView);
                                    } else {
                                        XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手开屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",appError:广告View为空?container:" + container + "]");
                                        if (callback != null) {
                                            callback.requestFailed(sdkAdError.toString());
                                        }
                                    }

                                }
                            });
                        } else {
                            XzAdError sdkAdError = new XzAdError(40000, "广告错误: [快手开屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(sdkAdError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手开屏广告>广告代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手开屏广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(sdkAdError.toString());
            }
        }

    }

    /**
     * Loads a content page synchronously and hands its fragment to the listener. Request start,
     * success and failure are reported through reportEvent with a null context, and page-load
     * progress reaches the listener through onLoadStart, onLoadFinish and onLoadError.
     */
    public void loadKsOrBdContentPageAd(final SourceInfoListBean adBean, final IXzKsContentPageAdListener listener) {
        // The start time lets the success report carry the elapsed setup time in milliseconds.
        long requestBeginTime = System.currentTimeMillis();
        this.reportEvent(null, "sdk_ks_content_page", adBean, 0L, "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeId = Long.parseLong(adBean.getCodeId());
                KsScene scene = new KsScene.Builder(codeId).build();
                // loadContentPage returns the page object directly; there is no load callback for
                // the request itself.
                KsContentPage contentPage = ksLoadManager.loadContentPage(scene);
                contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    public void onLoadStart(KsContentPage ksContentPage, int videoNum) {
                        if (listener != null) {
                            listener.onLoadStart();
                        }

                    }

                    public void onLoadFinish(KsContentPage ksContentPage, int videoNum) {
                        if (listener != null) {
                            listener.onLoadFinish();
                        }

                    }

                    // Page-load errors arrive after onLoadSuccess has already been sent and the
                    // request was reported as successful, so the listener has to handle an error
                    // after success.
                    public void onLoadError(KsContentPage ksContentPage, String msg) {
                        JkLogUtils.d("请求快手内容联盟: onLoadError: " + msg);
                        if (listener != null) {
                            listener.onLoadError("onLoadError: " + msg);
                        }

                    }
                });
                // Page and video events are received but not forwarded.
                contentPage.setPageListener(new KsContentPage.PageListener() {
                    public void onPageEnter(KsContentPage.ContentItem item) {
                    }

                    public void onPagePause(KsContentPage.ContentItem item) {
                    }

                    public void onPageResume(KsContentPage.ContentItem item) {
                    }

                    public void onPageLeave(KsContentPage.ContentItem item) {
                    }
                });
                contentPage.setVideoListener(new KsContentPage.VideoListener() {
                    public void onVideoPlayStart(KsContentPage.ContentItem item) {
                    }

                    public void onVideoPlayPaused(KsContentPage.ContentItem item) {
                    }

                    public void onVideoPlayResume(KsContentPage.ContentItem item) {
                    }

                    public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
                    }

                    public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) {
                    }
                });
                if (listener != null) {
                    // The caller hosts the returned fragment; this class never attaches it.
                    listener.onLoadSuccess(contentPage.getFragment());
                }

                // Elapsed time is measured up to the fragment hand-off. For example, if the method
                // began at 1000 ms and this line runs at 1015 ms, 15 is reported.
                this.reportEvent(null, "sdk_ks_content_page", adBean, System.currentTimeMillis() - requestBeginTime, "ad_request_success", "请求成功: ");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手内容联盟小视频广告>广告代码位异常NumberFormatException]");
                // A failure report passes 0 as the duration, as do the other failure reports here.
                this.reportEvent(null, "sdk_ks_content_page", adBean, 0L, "ad_request_failed", sdkAdError.toString());
                if (listener != null) {
                    listener.onLoadError(sdkAdError.toString());
                }
            }
        } else {
            XzAdError sdkAdError = new XzAdError(40000, "请求失败: [快手内容联盟小视频广告>广告代码位异常ksLoadManager=null]");
            this.reportEvent(null, "sdk_ks_content_page", adBean, 0L, "ad_request_failed", sdkAdError.toString());
            if (listener != null) {
                listener.onLoadError(sdkAdError.toString());
            }
        }

    }

    /**
     * Renders one native ad into the container. Material type 1 uses the video layout with the
     * SDK's video view; every other type uses the single-picture layout with the first image.
     * Common texts and click handling are bound next, and the inflated layout then replaces the
     * container's children.
     */
    private void loadAd(Context context, final KsNativeAd ad, final ViewGroup container, final SourceInfoListBean adBean) {
        int materialType = ad.getMaterialType();
        ad.getInteractionType();
        View convertView = null;
        if (materialType == 1) {
            // Inflated without a parent, so it can be added to the container later.
            convertView = View.inflate(context, R.layout.xz_ad_feed_native_video_layout, null);
            FrameLayout videoContainer = convertView.findViewById(R.id.xz_fl_ad_container);
            ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                public void onVideoPlayStart() {
                }

                public void onVideoPlayError(int code, int extra) {
                }

                public void onVideoPlayComplete() {
                }
            });
            // videoSoundEnable and dataFlowAutoStart are both set to true for this video.
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(true).dataFlowAutoStart(true).build();
            View videoView = ad.getVideoView(context, config);
            // A view that already has a parent is not added again, because addView throws
            // IllegalStateException for a child that already has a parent; the video slot then
            // stays empty.
            if (videoView != null && videoView.getParent() == null) {
                videoContainer.removeAllViews();
                videoContainer.addView(videoView);
            }
        } else {
            convertView = View.inflate(context, R.layout.xz_ad_feed_native_pic_one_layout, null);
            String imageUrl = null;
            // Only the first image of the list is used; with a null list the URL stays null.
            List<KsImage> imageList = ad.getImageList();
            if (imageList != null) {
                KsImage ksImage = imageList.get(0);
                imageUrl = ksImage.getImageUrl();
            }

            ImageView scaleImgView = convertView.findViewById(R.id.xz_img_ad_large_pic);
            // xUtils loads the image URL into the large picture view.
            x.image().bind(scaleImgView, imageUrl);
        }

        // Binding runs before the container is cleared. The click registration targets the
        // container itself, which persists, while the inflated layout supplies the text and image
        // views.
        this.bindCommonData(context, container, convertView, ad, adBean);
        // A null container leaves the ad unrendered, though binding above has already run.
        if (container != null) {
            container.removeAllViews();
            container.addView(convertView);
        }

    }

    /**
     * Here container is the outer container from loadAd and convertView is the inflated layout.
     * Clicks register on the container, while texts and icons are looked up in the layout.
     */
    private void bindCommonData(Context context, final ViewGroup container, View convertView, KsNativeAd ad, final SourceInfoListBean adBean) {
        // The container is the only view registered as clickable, so a tap anywhere in the
        // container counts as an ad click.
        List<View> clickView = new ArrayList<>();
        clickView.add(container);
        ad.registerViewForInteraction(container, clickView, new KsNativeAd.AdInteractionListener() {
            // Clicks are reported only when the SDK passes a non-null ad. The ten-click rule uses
            // the "sdk_feed_native" key set by the loadFeedNativeAd variants; without that reset,
            // the first get returns null and the catch ends the count.
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (ksNativeAd != null) {
                    XzKsAdProvider.this.reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_click", "广告点击: ");
                }

                try {
                    Integer clickNumbers = XzKsAdProvider.this.ksClickTimesMap.get("sdk_feed_native");
                    int newClickNum = clickNumbers + 1;
                    XzKsAdProvider.this.ksClickTimesMap.put("sdk_feed_native", newClickNum);
                    // On the tenth click the container is emptied. No listener is called here, so
                    // the caller learns of it only from the empty container.
                    if (newClickNum >= 10) {
                        XzKsAdProvider.this.ksClickTimesMap.remove("sdk_feed_native");
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                    }
                } catch (Throwable e) {
                }

            }

            // Shows go only to reportEvent; feed listeners do not hear them on this path.
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (ksNativeAd != null) {
                    XzKsAdProvider.this.reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_show", "广告展示: ");
                }

            }

            // Returns false for every download-dialog request.
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
        // All views are looked up by id in the inflated layout. The ids have to exist in both the
        // video and the single-picture layouts, since either may be passed in.
        TextView descriptionTextView = convertView.findViewById(R.id.xz_tv_feed_title);
        ImageView appIconImageView = convertView.findViewById(R.id.xz_img_app_icon);
        TextView appNameTextView = convertView.findViewById(R.id.xz_tv_app_name);
        ImageView sdkLogoImageView = convertView.findViewById(R.id.xz_img_ad_icon);
        Button appDownloadBtn = convertView.findViewById(R.id.xz_btn_listitem_creative);
        TextView adLogo = convertView.findViewById(R.id.xz_tv_ad_source);
        ImageView closeImageView = convertView.findViewById(R.id.xz_img_close);
        String adDescription = ad.getAdDescription();
        Bitmap sdkLogo = ad.getSdkLogo();
        String appIconUrl = ad.getAppIconUrl();
        String appName = ad.getAppName();
        String actionDescription = ad.getActionDescription();
        String adSource = ad.getAdSource();
        // Each text is only set when non-empty, so the layout's default text stays otherwise.
        if (!TextUtils.isEmpty(adDescription)) {
            descriptionTextView.setText(adDescription);
        }

        // Set without a check; a null bitmap leaves the logo view empty.
        sdkLogoImageView.setImageBitmap(sdkLogo);
        if (!TextUtils.isEmpty(appName)) {
            appNameTextView.setText(appName);
        }

        if (!TextUtils.isEmpty(actionDescription)) {
            appDownloadBtn.setText(actionDescription);
        }

        if (!TextUtils.isEmpty(adSource)) {
            adLogo.setText(adSource);
        }

        // Only for interaction type 1 are the icon, app name and download listener bound; other
        // types keep the button's plain action text.
        if (ad.getInteractionType() == 1) {
            if (TextUtils.isEmpty(ad.getAppIconUrl())) {
                // Without an icon URL the icon takes no space.
                appIconImageView.setVisibility(View.GONE);
            } else {
                // The icon is loaded with the KsAdSDK GlideLoader.
                appIconImageView.setVisibility(View.VISIBLE);
                (new GlideLoader()).load(appIconImageView, appIconUrl);
            }

            // Sets the name again without the empty check, so an empty name overwrites the layout
            // text here.
            appNameTextView.setText(ad.getAppName());
            // Attaches download progress handling to the action button, which only applies on this
            // branch.
            this.bindDownloadListener(appDownloadBtn, ad);
        }

        // The close icon empties the container without resetting the click counter or notifying
        // any listener.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                container.removeAllViews();
            }
        });
    }

    /**
     * Ties the action button text to the app download state reported by the SDK. Idle and failure
     * both show the ad's action description or, when that is empty, the default download text.
     * Other states show fixed start, install and open labels.
     */
    private void bindDownloadListener(final Button appDownloadBtn, final KsNativeAd ad) {
        ad.setDownloadListener(new KsAppDownloadListener() {
            public void onIdle() {
                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    appDownloadBtn.setText(ad.getActionDescription());
                } else {
                    appDownloadBtn.setText("立即下载");
                }

            }

            public void onDownloadStarted() {
                appDownloadBtn.setText("开始下载");
            }

            // The value is formatted into "%s/100", for example 42 becomes "42/100".
            public void onProgressUpdate(int totalBytes) {
                appDownloadBtn.setText(String.format("%s/100", totalBytes));
            }

            public void onDownloadFinished() {
                appDownloadBtn.setText("立即安装");
            }

            // A failed download resets the button to the same text as idle, so the user can start
            // again.
            public void onDownloadFailed() {
                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    appDownloadBtn.setText(ad.getActionDescription());
                } else {
                    appDownloadBtn.setText("立即下载");
                }

            }

            // After installation the button switches to the open label.
            public void onInstalled() {
                appDownloadBtn.setText("立即打开");
            }
        });
    }

    /**
     * Initialization-on-demand holder. HOLDER is created when this class is first loaded, which
     * happens only on the first get() call.
     */
    private static class XzKsAdProviderHolder {
        private static final XzKsAdProvider HOLDER = new XzKsAdProvider();

        private XzKsAdProviderHolder() {
        }
    }
}
