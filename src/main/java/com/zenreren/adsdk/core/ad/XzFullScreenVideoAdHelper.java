/*
 * Picks a full-screen video ad from a server-configured list of ad sources, either to show it at
 * once or to preload it and show it later. A single shared instance, reached through get(), keeps
 * the caller's Activity or Context, the listener and the preload result in fields. Each start
 * method resets the inherited loadAdIndex and calls requestAdInfo; loadSdkAd, the base-class hook
 * overridden here, moves to the main thread and sends the entry at loadAdIndex to a per-provider
 * method chosen by its platform type. Each provider method logs every step under a key built from
 * the source target's hash and calls reloadSdkAd on failure. On success it reports the collected
 * log; a preload success also records the provider type and source bean for
 * startShowPreloadFullScreenVideoAd. Once the list is used up, the run ends with a report and an
 * error sent to the listener.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * 加载全屏广告
 */
public class XzFullScreenVideoAdHelper extends XzAbsAdHelper {

    /**
     * Private, so the only instance is the one the holder class creates; super() runs the shared
     * setup of XzAbsAdHelper.
     */
    private XzFullScreenVideoAdHelper() {
        super();
    }

    /**
     * The JVM initialises this nested class, and so builds the instance, on the first get() call
     * rather than when the outer class loads.
     */
    private static class XzFullScreenVideoAdHelperHolder {
        private final static XzFullScreenVideoAdHelper HOLDER = new XzFullScreenVideoAdHelper();
    }

    /**
     * Every caller gets the same object, so a new start call replaces the listener and context
     * that an earlier call stored in the fields.
     */
    public static XzFullScreenVideoAdHelper get() {
        return XzFullScreenVideoAdHelperHolder.HOLDER;
    }

    /*预加载好的广告 类型*/
    private static String mCurrentPreloadFullScreenAdType = "";

    /*上下文*/
    private WeakReference<Context> mPreloadContext = null;

    /*预加载的广告信息*/
    private AdSourceBean.SourceInfoListBean mPreloadFullScreenAdData = null;

    /*正常加载监听*/
    private IXzRewardVideoAdListener mFullScreenAdListener = null;
    /*预加载监听*/
    private IXzPreloadRewardVideoResultListener mPreloadFullScreenAdListener = null;


    /**
     * Normal load path: the provider shows the ad itself, because the caller's listener is handed
     * straight to it, so no later show call is needed. The Activity and listener are kept in
     * fields because the dispatch in loadFullScreenSdk runs later on the main thread.
     */
    public void startLoadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener adListener) {
        // Held weakly so the long-lived singleton does not keep the Activity from being collected;
        // every provider method checks get() before using it.
        mActivity = new WeakReference<>(activity);
        mFullScreenAdListener = adListener;
        // Starts the waterfall at the first configured source, whatever index an earlier run
        // stopped at.
        loadAdIndex = 0;
        // Nothing is requested unless the union SDK is initialised; each provider SDK is also
        // checked separately at dispatch time.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Only requestFailed is overridden here, so this callback handles just the case where
            // the source configuration could not be fetched.
            requestAdInfo("FULL_SCREEN_VIDEO", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // No source bean exists yet, so the report uses the inherited
                    // mAdSourceListEmptyTarget instead; false marks it as coming from the normal
                    // load path, as in every load-path report in this class.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video",
                            false, null,
                            mAdSourceListEmptyTarget, 0L,
                            "ad_request_failed_acs", errorMsg);
                    // The failure message from the request is passed on unchanged.
                    if (adListener != null) {
                        adListener.onAdError(errorMsg);
                    }
                }
            });
        } else {
            // The report sits inside the listener check, so a call without a listener neither
            // reports the missing init nor signals it.
            if (adListener != null) {
                // The error's toString() is the single text used for both the report and the
                // listener callback.
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO",
                        false, null,
                        0L, "union_sdk_init_error", adError.toString());
                adListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Preload path: it takes any Context, not only an Activity, and keeps its own listener field,
     * so the normal load listener is left as it is. It resets the same inherited loadAdIndex and
     * reuses the same configuration fields as the load path.
     */
    public void startPreloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel, IXzPreloadRewardVideoResultListener adListener) {
        // Later checks only test this for null, never isFinishing, because a plain Context has no
        // such state.
        mPreloadContext = new WeakReference<>(context);
        mPreloadFullScreenAdListener = adListener;
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("FULL_SCREEN_VIDEO", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // Same as the load-path failure report except that the flag is true, which is
                    // how every preload-side report in this class is marked.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video",
                            true, null,
                            mAdSourceListEmptyTarget, 0L,
                            "ad_request_failed_acs", errorMsg);
                    if (adListener != null) {
                        // Preload failures go to preloadFailed, never to onAdError.
                        adListener.preloadFailed(errorMsg);
                    }
                }
            });
        } else {
            if (adListener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO",
                        true, null,
                        0L, "union_sdk_init_error", adError.toString());
                // The error text matches the load path; only the report flag and the callback
                // method differ.
                adListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * Shows whatever the most recent successful preload recorded: the static type chooses the
     * provider and mPreloadFullScreenAdData supplies the bean. The listener is given only here,
     * because the preload calls passed none to the providers.
     */
    public void startShowPreloadFullScreenVideoAd(Activity activity , IXzRewardVideoAdListener listener) {
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Until a preload succeeds, this field keeps its initial value, which matches no case,
            // so the call ends in the default error branch.
            switch (mCurrentPreloadFullScreenAdType) {
                case "pangle":
                    // A type recorded earlier is shown only if that provider SDK is still reported
                    // as initialised; otherwise the listener gets the same unsupported-type error
                    // as the default branch.
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadFullScreenAdType + " adBean: " + mPreloadFullScreenAdData);
                        }
                    }
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        showPreloadBdSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadFullScreenAdType + " adBean: " + mPreloadFullScreenAdData);
                        }
                    }
                    break;
                // The "stt" branch has no provider init check, the same as in both load switches.
                case "stt":
                    showPreloadSttSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadFullScreenAdType + " adBean: " + mPreloadFullScreenAdData);
                        }
                    }
                    break;
                // Also covers "tencent", since no preload success in this class records that type.
                default:
                    if (listener != null) {
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadFullScreenAdType + " adBean: " + mPreloadFullScreenAdData);
                    }
                    break;
            }
            // The log line and the reset run after every branch, including the error branches.
            JkLogUtils.d("显示预加载好的全屏广告视频: " + mCurrentPreloadFullScreenAdType + "已经被展示了");
            // Clearing the type means one successful preload backs only one show attempt; a second
            // call without a new preload reaches the default branch. The stored bean is not
            // cleared, but nothing reads it once the type is cleared.
            mCurrentPreloadFullScreenAdType = "";
        } else {
            // Unlike the other branches, this one leaves the preloaded type in place, so a later
            // call made after init can still show it.
            if (listener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO",
                        true, null,
                        0L, "union_sdk_init_error", adError.toString());
                listener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Chooses between the two waterfall steps by isPreload; the dispatch itself is deferred to the
     * main thread.
     */
    @Override
    void loadSdkAd(String adType, final boolean isPreload) {
        // The try only covers creating the Handler and posting; an exception thrown inside the
        // Runnable happens later on the main thread and is not caught here.
        try {
            JkLogUtils.d("激励视频 全屏视频 是预加载吗?" + isPreload);
            // Posting to the main Looper means the provider SDK calls and listener callbacks start
            // on the main thread, whichever thread requestAdInfo or a provider callback used.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isPreload) {
                    preloadFullScreenSdk();
                } else {
                    loadFullScreenSdk();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*请求全屏的广告方法入口*/
    private void loadFullScreenSdk() {
        // A missing config, a missing list, or an index at or past the end all count as used up.
        // With 3 sources, indices 0, 1 and 2 are dispatched; index 3 reaches this branch. With an
        // empty list, index 0 reaches it at once.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            JkLogUtils.d("广告数组请求完成,没有请求到全屏视频广告");
            // 没有请求到广告
            XzAdError adError = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到全屏视频广告]");
            if (mAdConfig != null) {
                // An empty or absent list means no source was ever configured, so there is no
                // request log to send and only the error text is reported.
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    //证明不是网络问题,一个广告源都没有配置
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", false,
                            null,   0L, "ad_request_location_failed", adError.toString());
                } else {
                    //获取监控事件
                    AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(0);
                    String key = adBean.getTarget().hashCode() + "";
                    // The closing entry is added before the report, so the request log read by
                    // getAdRequestLogJson already includes it.
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_location_failed", "", "sdk_full_screen_video", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", false,
                            adBean,  0L, "ad_request_location_failed", getAdRequestLogJson());
                    //删除日志
                    removeAdRequestLogByKey(key);
                }
            } else {
                // 配置是null
                XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", false,
                        null,   0L, "ad_request_location_failed", adError.toString());
            }

            // The listener learns of the failure only after the report is sent; the return keeps
            // the indexing below from running past the end of the list.
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
            return;
        }

        // The check above guarantees loadAdIndex is below the list size here.
        AdSourceBean.SourceInfoListBean bean = mAdConfig.getAdLists().get(loadAdIndex);

        // A null entry ends this attempt; this method then sends no report, makes no callback and
        // does not call reloadSdkAd.
        if (bean == null) {
            return;
        }

        // The target is copied onto the bean before any log key is built from bean.getTarget(), so
        // every entry of this request shares the config's target.
        bean.setTarget(mAdConfig.getTarget());

        // Platform types are matched as exact strings; unknown or uninitialised providers are
        // skipped by logging and calling reloadSdkAd with false, without calling the listener.
        switch (bean.getPlatformType()) {
            case "pangle":
                if (XzAdSdkManager.get().hasInitCsjSdk()) {
                    // The start entry is logged before the provider call, so it comes before the
                    // failure or success entry the provider callback adds under the same key.
                    addReportLogToMap(bean.getTarget().hashCode() + "",
                            bean.getCodeId(),
                            "ad_request_start", "pangle",
                            "FULL_SCREEN_VIDEO",
                            "开始请求: ");
                    loadCsjSdkFullScreenVideo(bean);
                } else {
                    JkLogUtils.d(bean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                    // The two-argument form passes false, keeping any further step on the normal
                    // load path.
                    reloadSdkAd("FULL_SCREEN_VIDEO", false);
                }
                break;
            case "baidu":
                if (XzAdSdkManager.get().hasInitBdSdk()) {
                    addReportLogToMap(bean.getTarget().hashCode() + "",
                            bean.getCodeId(),
                            "ad_request_start", "baidu",
                            "FULL_SCREEN_VIDEO",
                            "开始请求: ");
                    loadBdSdkFullScreenVideo(bean);
                } else {
                    JkLogUtils.d(bean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                    reloadSdkAd("FULL_SCREEN_VIDEO", false);
                }
                break;
            // The "stt" case needs no SDK init flag and always logs and calls its provider.
            case "stt":
                addReportLogToMap(bean.getTarget().hashCode() + "",
                        bean.getCodeId(),
                        "ad_request_start", "stt",
                        "FULL_SCREEN_VIDEO",
                        "开始请求: ");
                loadSttSdkFullScreenVideo(bean);
                break;
            case "kuaishou":
                if (XzAdSdkManager.get().hasInitKsSdk()) {
                    addReportLogToMap(bean.getTarget().hashCode() + "",
                            bean.getCodeId(),
                            "ad_request_start", "kuaishou",
                            "FULL_SCREEN_VIDEO",
                            "开始请求: ");
                    loadKsSdkFullScreenVideo(bean);
                } else {
                    JkLogUtils.d(bean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                    reloadSdkAd("FULL_SCREEN_VIDEO", false);
                }
                break;
            // "tencent" is handled only on the load path; the preload switch has no such case.
            case "tencent":
                if (XzAdSdkManager.get().hasInitGdtSdk()) {
                    addReportLogToMap(bean.getTarget().hashCode() + "",
                            bean.getCodeId(),
                            "ad_request_start", "tencent",
                            "FULL_SCREEN_VIDEO",
                            "开始请求: ");
                    loadGdtSdkFullScreenVideo(bean);
                } else {
                    JkLogUtils.d(bean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                    reloadSdkAd("FULL_SCREEN_VIDEO", false);
                }
                break;
            // Covers unknown types; the log names the type and claims it has no full-screen
            // support.
            default:
                JkLogUtils.d(bean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                reloadSdkAd("FULL_SCREEN_VIDEO", false);
                break;
        }
    }

    /*请求预加载的广告方法入口*/
    private void preloadFullScreenSdk() {
        // 请求 预加载 全屏视频 广告
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            // Same end-of-list handling as the load path, but each report is flagged true and the
            // result goes to preloadFailed.
            JkLogUtils.d("广告数组请求完成,没有请求到预加载全屏视频广告");
            // 没有请求到广告
            XzAdError adError = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到预加载全屏视频广告]");
            if (mAdConfig != null) {
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    //证明不是网络问题,一个广告源都没有配置
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                            null,   0L, "ad_request_location_failed", adError.toString());
                } else {
                    //获取监控事件
                    AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(0);
                    // Unlike the load path, the first bean's target is replaced by the config's
                    // target when its hash is zero, before the log key is computed from it.
                    if (adBean.getTarget().hashCode() == 0) {
                        adBean.setTarget(mAdConfig.getTarget());
                    }
                    // The key is computed after the possible replacement, so it matches the
                    // entries logged under the config's target.
                    String key = adBean.getTarget().hashCode() + "";
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_location_failed", "", "sdk_full_screen_video", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                            adBean,   0L, "ad_request_location_failed", getAdRequestLogJson());
                    //删除日志
                    removeAdRequestLogByKey(key);
                }
            } else {
                // 配置是null
                XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                        null,   0L, "ad_request_location_failed", adError.toString());
            }

            // Only the preload listener is told; the normal load listener is left alone.
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
            return;
        }

        // In range for the same reason as the load path: the check above returned when the size
        // was not greater than loadAdIndex.
        AdSourceBean.SourceInfoListBean bean = mAdConfig.getAdLists().get(loadAdIndex);

        if (bean == null) {
            return;
        }

        // The same target copy as on the load path, so preload log entries are keyed by the
        // config's target.
        bean.setTarget(mAdConfig.getTarget());

        // There is no "tencent" case, so such sources take the default branch and call reloadSdkAd
        // with true.
        switch (bean.getPlatformType()) {
            case "pangle":
                if (XzAdSdkManager.get().hasInitCsjSdk()) {
                    addReportLogToMap(bean.getTarget().hashCode() + "",
                            bean.getCodeId(),
                            "ad_request_start", "pangle",
                            "FULL_SCREEN_VIDEO",
                            "开始请求: ");
                    preloadCsjSdkFullScreenVideo(bean);
                } else {
                    JkLogUtils.d(bean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                    // true keeps the retry on the preload path, so its result ends at the preload
                    // listener.
                    reloadSdkAd("FULL_SCREEN_VIDEO", true);
                }
                break;
            case "baidu":
                if (XzAdSdkManager.get().hasInitBdSdk()) {
                    addReportLogToMap(bean.getTarget().hashCode() + "",
                            bean.getCodeId(),
                            "ad_request_start", "baidu",
                            "FULL_SCREEN_VIDEO",
                            "开始请求: ");
                    preloadBdSdkFullScreenVideo(bean);
                } else {
                    JkLogUtils.d(bean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                    reloadSdkAd("FULL_SCREEN_VIDEO", true);
                }
                break;
            case "stt":
                addReportLogToMap(bean.getTarget().hashCode() + "",
                        bean.getCodeId(),
                        "ad_request_start", "stt",
                        "FULL_SCREEN_VIDEO",
                        "开始请求: ");
                // As on the load path, "stt" dispatches with no SDK init check.
                preloadSttSdkFullScreenVideo(bean);
                break;
            case "kuaishou":
                if (XzAdSdkManager.get().hasInitKsSdk()) {
                    addReportLogToMap(bean.getTarget().hashCode() + "",
                            bean.getCodeId(),
                            "ad_request_start", "kuaishou",
                            "FULL_SCREEN_VIDEO",
                            "开始请求: ");
                    preloadKsSdkFullScreenVideo(bean);
                } else {
                    JkLogUtils.d(bean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                    reloadSdkAd("FULL_SCREEN_VIDEO", true);
                }
                break;
            default:
                JkLogUtils.d(bean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                // Unknown platform types are skipped on the preload path with the same log text
                // used for uninitialised providers.
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
                break;
        }
    }

    /*请求 百度 全屏广告*/
    private void loadBdSdkFullScreenVideo(AdSourceBean.SourceInfoListBean adBean) {
        // The load path needs a live Activity that is not finishing; failing this check sends
        // onAdError straight away and does not call reloadSdkAd.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(20000, "请求广告失败: [百度全屏视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", false,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
            return;
        }
        // The caller's listener goes to the provider, which delivers the ad's own events; this
        // callback only keeps the request log and the reports.
        XzBdAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 百度 全屏视频 --> error: " + errorMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "",
                        adBean.getCodeId() + "", "ad_request_failed",
                        "baidu", "FULL_SCREEN_VIDEO",
                        errorMsg);
                // Failure adds an entry under the target key and calls the one-argument
                // reloadSdkAd; the listener is not told here.
                reloadSdkAd("FULL_SCREEN_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // Success adds its entry, reports the whole trail under the "FULL_SCREEN_VIDEO"
                // event with the load flag, then removes the entries for that key.
                String key = adBean.getTarget().hashCode() + "";
                addReportLogToMap(key,
                        adBean.getCodeId() + "", "ad_request_success",
                        "baidu", "FULL_SCREEN_VIDEO",
                        "请求成功: ");
                //直接上报成功,这里不需要上报结果
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO", false,
                        adBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    /*请求 百度 预加载全屏广告*/
    private void preloadBdSdkFullScreenVideo(AdSourceBean.SourceInfoListBean adBean) {
        // A collected Context fails the preload at once with preloadFailed, without calling
        // reloadSdkAd.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError adError = new XzAdError(20000, "请求广告失败: [百度预加载全屏视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                    adBean,  0L, "ad_app_error", adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        // No listener is passed because the ad is only loaded now; the listener arrives later
        // through startShowPreloadFullScreenVideoAd.
        XzBdAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 预加载 百度 全屏视频 --> error: " + errorMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "",
                        adBean.getCodeId() + "", "ad_request_failed",
                        "baidu", "FULL_SCREEN_VIDEO",
                        errorMsg);
                // A preload failure logs under the target key and calls reloadSdkAd with true.
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 百度 全屏视频 --> 成功: ");
                //保存预加载好的广告类型
                mCurrentPreloadFullScreenAdType = "baidu";
                // Type and bean are recorded together before the listener hears of success, so a
                // show started from preloadSuccess finds both set; a later successful preload
                // replaces both.
                mPreloadFullScreenAdData = adBean;

                String key = adBean.getTarget().hashCode() + "";
                addReportLogToMap(key,
                        adBean.getCodeId() + "", "ad_request_success",
                        "baidu", "FULL_SCREEN_VIDEO",
                        "请求成功: ");
                //直接上报成功,这里不需要上报结果
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO", true,
                        adBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                // preloadSuccess is called last, after the report is sent and the log entries for
                // the key are removed.
                if (mPreloadFullScreenAdListener != null) {
                    mPreloadFullScreenAdListener.preloadSuccess();
                }
            }
        });
    }

    //显示预加载好的 百度全屏广告
    private void showPreloadBdSdkFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // A finishing Activity gets the same "Activity = null" text as a null one; the report
        // carries no bean even though adBean is known.
        if (activity == null || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                    null,  0L, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
            return;
        }

        //显示预加载好的广告
        XzBdAdProvider.get().showPreloadFullScreenVideo(activity , adBean , listener);
    }

    /*请求 穿山甲全屏视频*/
    private void loadCsjSdkFullScreenVideo(AdSourceBean.SourceInfoListBean adBean) {
        // Same Activity check as the other load methods; only the error code and text differ.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(40000, "请求广告失败: [穿山甲全屏视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", false,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
            return;
        }
        // The provider gets the caller's listener directly, so display events come from it, not
        // from this class.
        XzCsjAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 穿山甲 全屏视频 --> error: " + errorMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "",
                        adBean.getCodeId() + "", "ad_request_failed",
                        "pangle", "FULL_SCREEN_VIDEO",
                        errorMsg);
                // Failure is logged under the "pangle" platform name used in the switch before
                // reloadSdkAd is called.
                reloadSdkAd("FULL_SCREEN_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // The key is rebuilt from the target already set during dispatch, so it matches
                // the "ad_request_start" entry.
                String key = adBean.getTarget().hashCode() + "";
                addReportLogToMap(key,
                        adBean.getCodeId() + "", "ad_request_success",
                        "pangle", "FULL_SCREEN_VIDEO",
                        "请求成功: ");
                //直接上报成功,这里不需要上报结果
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO", false,
                        adBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    /*请求 穿山甲预加载全屏广告*/
    private void preloadCsjSdkFullScreenVideo(AdSourceBean.SourceInfoListBean adBean) {
        // Only a null or collected context stops this preload; the Context's state is not checked.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError adError = new XzAdError(30000, "请求广告失败: [穿山甲预加载全屏视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        // The result stays inside the provider until startShowPreloadFullScreenVideoAd passes the
        // stored bean back to it.
        XzCsjAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 预加载 穿山甲 全屏视频 --> error: " + errorMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "",
                        adBean.getCodeId() + "", "ad_request_failed",
                        "pangle", "FULL_SCREEN_VIDEO",
                        errorMsg);
                // true keeps the retry on the preload path.
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 穿山甲 全屏视频 --> 成功: ");
                //保存预加载好的广告类型
                mCurrentPreloadFullScreenAdType = "pangle";
                // Recorded with "pangle", the type string that the show switch checks against
                // hasInitCsjSdk.
                mPreloadFullScreenAdData = adBean;

                String key = adBean.getTarget().hashCode() + "";
                addReportLogToMap(key,
                        adBean.getCodeId() + "", "ad_request_success",
                        "pangle", "FULL_SCREEN_VIDEO",
                        "请求成功: ");
                //直接上报成功,这里不需要上报结果
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO", true,
                        adBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                // Called only when a preload listener was registered; the recorded type and bean
                // are set either way.
                if (mPreloadFullScreenAdListener != null) {
                    mPreloadFullScreenAdListener.preloadSuccess();
                }
            }
        });
    }

    //显示预加载好的 穿山甲全屏广告
    private void showPreloadCsjSdkFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // The provider's show call needs a live, non-finishing Activity; otherwise the report and
        // listener both get "Activity = null".
        if (activity == null || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                    null, 0L, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
            return;
        }

        //显示预加载好的广告
        XzCsjAdProvider.get().showPreloadFullScreenVideo(activity , adBean , listener);
    }

    /*请求 stt 全屏视频*/
    private void loadSttSdkFullScreenVideo(AdSourceBean.SourceInfoListBean adBean) {
        // Gatekeeps the "stt" load; failure ends this run through onAdError instead of moving to
        // another source.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(30000, "请求广告失败: [stt全屏视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", false,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
            return;
        }
        // Passes the caller's listener on so the provider drives the ad's lifecycle callbacks.
        XzSttAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 stt 全屏视频 --> error: " + errorMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "",
                        adBean.getCodeId() + "", "ad_request_failed",
                        "stt", "FULL_SCREEN_VIDEO",
                        errorMsg);
                // Uses the one-argument reloadSdkAd, the same as the other load-path failures.
                reloadSdkAd("FULL_SCREEN_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // Same success bookkeeping as the other load methods, logged under the "stt"
                // platform name.
                String key = adBean.getTarget().hashCode() + "";
                addReportLogToMap(key,
                        adBean.getCodeId() + "", "ad_request_success",
                        "stt", "FULL_SCREEN_VIDEO",
                        "请求成功: ");
                //直接上报成功,这里不需要上报结果
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO", false,
                        adBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    /*请求 stt 预加载全屏广告*/
    private void preloadSttSdkFullScreenVideo(AdSourceBean.SourceInfoListBean adBean) {
        // Fails the preload directly when the context is gone, without calling reloadSdkAd.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError adError = new XzAdError(60000, "请求广告失败: [stt预加载全屏视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        // The bean passed here is the one later handed back by showPreloadSttSdkFullScreenVideo.
        XzSttAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 预加载 stt 全屏视频 --> error: " + errorMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "",
                        adBean.getCodeId() + "", "ad_request_failed",
                        "stt", "FULL_SCREEN_VIDEO",
                        errorMsg);
                // Logs the failure under the target key, then calls reloadSdkAd with the preload
                // flag.
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 stt 全屏视频 --> 成功: ");
                //保存预加载好的广告类型
                mCurrentPreloadFullScreenAdType = "stt";
                // The stored bean is what the show path sends back to XzSttAdProvider for display.
                mPreloadFullScreenAdData = adBean;

                String key = adBean.getTarget().hashCode() + "";
                addReportLogToMap(key,
                        adBean.getCodeId() + "", "ad_request_success",
                        "stt", "FULL_SCREEN_VIDEO",
                        "请求成功: ");
                //直接上报成功,这里不需要上报结果
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO", true,
                        adBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                // The preload listener hears of success only after the report and log removal are
                // done.
                if (mPreloadFullScreenAdListener != null) {
                    mPreloadFullScreenAdListener.preloadSuccess();
                }
            }
        });
    }

    //显示预加载好的 stt全屏广告
    private void showPreloadSttSdkFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // Same Activity check as the other show methods, reported with the preload flag set.
        if (activity == null || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                    null, 0L, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
            return;
        }

        //显示预加载好的广告
        XzSttAdProvider.get().showPreloadFullScreenVideo(activity , adBean , listener);
    }

    /*请求 快手 全屏视频*/
    private void loadKsSdkFullScreenVideo(AdSourceBean.SourceInfoListBean adBean) {
        // The Activity check for the "kuaishou" load, sending onAdError when the Activity is gone
        // or finishing.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(40000, "请求广告失败: [快手全屏视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", false,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
            return;
        }
        // The provider takes the caller's listener directly for the ad's own events.
        XzKsAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 快手 全屏视频 --> error: " + errorMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "",
                        adBean.getCodeId() + "", "ad_request_failed",
                        "kuaishou", "FULL_SCREEN_VIDEO",
                        errorMsg);
                // Logs under the "kuaishou" platform name, then calls reloadSdkAd.
                reloadSdkAd("FULL_SCREEN_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // Builds the same target-hash key used when the request started, so the reported
                // log holds this request's entries.
                String key = adBean.getTarget().hashCode() + "";
                addReportLogToMap(key,
                        adBean.getCodeId() + "", "ad_request_success",
                        "kuaishou", "FULL_SCREEN_VIDEO",
                        "请求成功: ");
                //直接上报成功,这里不需要上报结果
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO", false,
                        adBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    /*请求 快手 预加载全屏广告*/
    private void preloadKsSdkFullScreenVideo(AdSourceBean.SourceInfoListBean adBean) {
        // A missing context ends this preload through preloadFailed.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError adError = new XzAdError(40000, "请求广告失败: [快手预加载全屏视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                    adBean,  0L, "ad_app_error", adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        // Starts the provider's preload with no listener; the show step supplies one later.
        XzKsAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 预加载 快手 全屏视频 --> error: " + errorMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "",
                        adBean.getCodeId() + "", "ad_request_failed",
                        "kuaishou", "FULL_SCREEN_VIDEO",
                        errorMsg);
                // The preload flag is passed on so any further step stays on the preload path.
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 快手 全屏视频 --> 成功: ");
                //保存预加载好的广告类型
                mCurrentPreloadFullScreenAdType = "kuaishou";
                // Recorded under "kuaishou"; the show switch then needs hasInitKsSdk to be true
                // before it displays this bean.
                mPreloadFullScreenAdData = adBean;

                String key = adBean.getTarget().hashCode() + "";
                addReportLogToMap(key,
                        adBean.getCodeId() + "", "ad_request_success",
                        "kuaishou", "FULL_SCREEN_VIDEO",
                        "请求成功: ");
                //直接上报成功,这里不需要上报结果
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO", true,
                        adBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                // preloadSuccess is the last step, once type, bean, log and report are done.
                if (mPreloadFullScreenAdListener != null) {
                    mPreloadFullScreenAdListener.preloadSuccess();
                }
            }
        });
    }

    //显示预加载好的 快手全屏广告
    private void showPreloadKsSdkFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // Shared show precondition: a live Activity, otherwise the report is flagged true and the
        // listener gets an error.
        if (activity == null || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", true,
                    null, 0L, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
            return;
        }

        //显示预加载好的广告
        XzKsAdProvider.get().showPreloadFullScreenVideo(activity , adBean , listener);
    }

    /*请求 广点通 全屏视频*/
    private void loadGdtSdkFullScreenVideo(AdSourceBean.SourceInfoListBean adBean) {
        // Load-path Activity check for the "tencent" source, which has no preload or show
        // counterpart in this class.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(50000, "请求广告失败: [广点通全屏视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_full_screen_video", false,
                    adBean,  0L, "ad_app_error", adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
            return;
        }
        // Passes the caller's listener so the provider reports the ad's display events.
        XzGdtAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 广点通 全屏视频 --> error: " + errorMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "",
                        adBean.getCodeId() + "", "ad_request_failed",
                        "tencent", "FULL_SCREEN_VIDEO",
                        errorMsg);
                // Failure is logged under the "tencent" platform name, then reloadSdkAd is called.
                reloadSdkAd("FULL_SCREEN_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // The same success steps as the other providers: log the entry, report the trail
                // with the load flag, then remove the key.
                String key = adBean.getTarget().hashCode() + "";
                addReportLogToMap(key,
                        adBean.getCodeId() + "", "ad_request_success",
                        "tencent", "FULL_SCREEN_VIDEO",
                        "请求成功: ");
                //直接上报成功,这里不需要上报结果
                XzAdReportAdEventHelper.get().startReportEvent("FULL_SCREEN_VIDEO", false,
                        adBean,   0L, "ad_request_success", getAdRequestLogJson());
                // Removing the key after the report leaves no leftover "tencent" entries under
                // that target.
                removeAdRequestLogByKey(key);
            }
        });
    }

}
