/*
 * Runs rewarded-video ads across several ad platforms, either as an immediate load-and-play or as
 * a preload that is shown later. A start call stores the caller's listener and activity or
 * context, resets loadAdIndex to 0 and asks requestAdInfo for the source list; loadSdkAd, the
 * overridden entry point called from the base helper's flow, then runs loadRewardSdk or
 * preloadRewardSdk on the main thread. Those walk mAdConfig's ad list at loadAdIndex, dispatch
 * each entry by its platform string to a per-platform load or preload method, and fall back
 * through reloadSdkAd when a platform is not initialised or its request fails. A successful
 * preload records its entry and platform string, so a later startShowPreloadRewardVideoAd can
 * route the show to the same provider. Each request attempt is logged with addReportLogToMap under
 * the target's hash, and the collected log is sent in one report on success or when the list runs
 * out.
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
import java.util.Map;

/**
 description : 激励视频广告 广告逻辑实现类
 */
public final class XzRewardVideoAdHelper extends XzAbsAdHelper {
    /**
     * Private so that the holder below is the only place an instance is made; every caller shares
     * that one helper, and with it the listeners, loadAdIndex and preload fields.
     */
    private XzRewardVideoAdHelper() {
    }

    /**
     * Returns the singleton. The JVM initialises the holder class on its first access, so the
     * instance is created once, lazily, without explicit locking.
     */
    public static XzRewardVideoAdHelper get() {
        return XzRewardVideoAdHelperHolder.HOLDER;
    }

    /**
     * Loaded only when get() first reads HOLDER, which is what defers creation until the helper is
     * first used.
     */
    private static class XzRewardVideoAdHelperHolder {
        private static final XzRewardVideoAdHelper HOLDER = new XzRewardVideoAdHelper();
    }


    /**
     * 记录预加载的广告数据
     */
    private WeakReference<Context> mPreloadContext = null;
    /**
     * Source entry whose preload succeeded, set in each platform's preload success callback and
     * handed to that provider's show call. A later preload success overwrites it.
     */
    private AdSourceBean.SourceInfoListBean mPreloadRewardAdData = null;
    /**
     * Caller listener for the immediate load path. It is passed straight to each provider's
     * loadRewardVideoAd and is also used here for errors. Because the helper is a singleton, a new
     * startLoadRewardVideoAd call replaces it.
     */
    private IXzRewardVideoAdListener mAdListener = null;
    /**
     * Receives preloadSuccess or preloadFailed for the preload path. Each
     * startPreloadRewardVideoAd replaces it.
     */
    private IXzPreloadRewardVideoResultListener mPreloadAdListener = null;

    /**
     * 记录当前预加载广告是哪个平台的
     */
    private static String mCurrentPreloadRewardVideoAdType = "";

    /**
     * Called with preload telling which walk to run. Both walks are posted to the main looper, so
     * the platform SDK calls they make run on the UI thread whatever thread calls this method.
     */
    @Override
    void loadSdkAd(String adSourceType, boolean preload) {
        // The try covers only creating the Handler and posting to it. An exception thrown later,
        // while the posted runnable runs, is not caught here.
        try {
            JkLogUtils.d("激励视频 全屏视频 是预加载吗?" + preload);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (preload) {
                    preloadRewardSdk();
                } else {
                    loadRewardSdk();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an immediate load-and-play. The activity is held weakly so the singleton does not
     * keep it alive, and each load method checks it again before use. loadAdIndex is reset to 0 so
     * the walk begins at the first source of the list that requestAdInfo obtains.
     */
    public void startLoadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener listener) {
        this.mActivity = new WeakReference<>(activity);
        this.mAdListener = listener;
        this.loadAdIndex = 0;

        // Nothing is requested until the union SDK reports that it is initialised. Otherwise the
        // caller gets code 10000 at once and no source is tried.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("REWARDED_VIDEO", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // Failure of the source-list request itself. It is reported with preload false
                    // and the empty-list target, and the caller's listener gets the raw error
                    // text.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, null, mAdSourceListEmptyTarget
                            , 0L, "ad_request_failed_acs", error);

                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            // With a null listener this branch neither reports nor calls back, because the report
            // is sent only together with the callback.
            if (listener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        false, null, 0L, "union_sdk_init_error", adError.toString());


                listener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Preload counterpart of startLoadRewardVideoAd. It keeps a Context rather than an Activity,
     * since only the later show needs an Activity, and it routes results to the preload listener.
     * It resets the same loadAdIndex that the load path uses.
     */
    public void startPreloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel, IXzPreloadRewardVideoResultListener listener) {
        this.mPreloadContext = new WeakReference<>(context);
        this.mPreloadAdListener = listener;
        this.loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("REWARDED_VIDEO", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // Same failure report as the load path, but flagged as a preload with true.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, null, mAdSourceListEmptyTarget
                            , 0L, "ad_request_failed_acs", error);

                    if (listener != null) {
                        listener.preloadFailed(error);
                    }
                }
            });
        } else {
            // As in the load path, a null listener means no report and no callback.
            if (listener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        true, null, 0L, "union_sdk_init_error", adError.toString());


                listener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * Shows whatever an earlier preload stored. The platform string recorded by the preload
     * success callback picks the provider, and that platform's SDK must still be initialised; the
     * "stt" branch has no such check. An empty or unknown type, such as when no preload has
     * succeeded, falls to default, which puts the type into the error text.
     */
    public void startShowPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener) {
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Example: after preloadCsjSdkRewardVideo succeeds, the type is "pangle", so this
            // switch calls showPreloadCsjSdkRewardVideo with mPreloadRewardAdData.
            switch (mCurrentPreloadRewardVideoAdType) {
                case "pangle":
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        showPreloadBdSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "tencent":
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        showPreloadGdtSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "stt":
                    showPreloadSttSdkRewardVideo(activity, mPreloadRewardAdData, listener);

                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                    }
                    break;
            }
            // The type is cleared after every attempt, whether or not the show started, so each
            // preload permits one show. A second call with no new preload falls to default, and
            // its message ends with an empty type.
            mCurrentPreloadRewardVideoAdType = "";
        } else {
            // If the union SDK is not initialised at show time, this is reported with preload true
            // and, as elsewhere, only when a listener exists.
            if (listener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        true, null, 0L, "union_sdk_init_error", adError.toString());


                listener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Uses the same routing as the other overload, but first merges the caller's pass-through data
     * into the preloaded entry's target so the provider sees it during the show. Keys the caller
     * supplies overwrite same-named keys already in the target.
     */
    public void startShowPreloadRewardVideoAd(Activity activity, Map<String, Object> target, IXzRewardVideoAdListener listener) {
        JkLogUtils.d("透传数据=====" + target);
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // 没有预加载成功的广告时不合并透传数据,交由下面的类型判断报错
            if (mPreloadRewardAdData != null && target != null) {
                mPreloadRewardAdData.getTarget().putAll(target);
            }
            switch (mCurrentPreloadRewardVideoAdType) {
                case "pangle":
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        showPreloadBdSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "tencent":
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        showPreloadGdtSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "stt":
                    showPreloadSttSdkRewardVideo(activity, mPreloadRewardAdData, listener);

                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                    }
                    break;
            }
            // Cleared here too, so this overload also permits only one show per successful
            // preload.
            mCurrentPreloadRewardVideoAdType = "";
        } else {
            if (listener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        true, null, 0L, "union_sdk_init_error", adError.toString());


                listener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 请求广告
     */
    private void loadRewardSdk() {
        // Ends the walk when there is no config, no list, or loadAdIndex is past the last entry.
        // For example, with 3 sources an index of 3 gives 3 <= 3 and lands here, while an index of
        // 2 still loads the third source.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            JkLogUtils.d("广告数组请求完成,没有请求到激励视频广告");

            XzAdError adError = new XzAdError(10000, "请求广告填充失败: [" + "广告数组请求完成,没有请求到激励视频广告" + "]");
            if (mAdConfig != null) {
                // A missing or empty list is reported without ad data, because there is no entry
                // to attach.
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false,
                            null, 0L, "ad_request_location_failed", adError.toString());
                } else {
                    // The first entry is attached to the closing report. Every attempt set the
                    // config's target on its entry, so this entry's target hash is the key under
                    // which the failed attempts were logged.
                    AdSourceBean.SourceInfoListBean adData = mAdConfig.getAdLists().get(0);
                    // A hash of 0, which an empty map yields, makes the entry take the config's
                    // target first, so the key computed below matches the one the attempts used.
                    if (adData.getTarget().hashCode() == 0) {
                        adData.setTarget(mAdConfig.getTarget());
                    }
                    String key = adData.getTarget().hashCode() + "";
                    // Adds a closing log entry, sends the collected request log as JSON in one
                    // report, then drops the key so the next walk starts with no leftover entries.
                    addReportLogToMap(key, adData.getCodeId() + "",
                            "ad_request_location_failed",
                            "", "sdk_rewarded_video", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, adData,
                            0L, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false,
                        null, 0L, "ad_request_location_failed", adError.toString());
            }

            // The caller hears only this final error, not each platform's failure along the way.
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        // A null entry ends the walk silently: no report, no callback and no fallback to the next
        // index.
        AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
        if (null == sourceInfoListBean) {
            return;
        }
        // Every entry gets the config's target, so all attempts in one walk share one target hash
        // and log under one key.
        sourceInfoListBean.setTarget(mAdConfig.getTarget());
        // The platform string selects the provider. An uninitialised platform or an unknown string
        // is skipped through reloadSdkAd with preload false. Only a request that actually starts
        // logs "ad_request_start".
        switch (sourceInfoListBean.getPlatformType()) {
            case "pangle":
                if (XzAdSdkManager.get().hasInitCsjSdk()) {
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                            "pangle", "REWARDED_VIDEO", "开始请求: ");
                    loadCsjSdkRewardVideo(sourceInfoListBean);
                } else {
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", false);
                }
                break;
            case "baidu":
                //百度激励视频
                if (XzAdSdkManager.get().hasInitBdSdk()) {
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                            "baidu", "REWARDED_VIDEO", "开始请求: ");
                    loadBdSdkRewardVideo(sourceInfoListBean);
                } else {
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", false);
                }
                break;
            case "tencent":
                //广点通激励视频
                if (XzAdSdkManager.get().hasInitGdtSdk()) {
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                            "tencent", "REWARDED_VIDEO", "开始请求: ");
                    loadGdtSdkRewardVideo(sourceInfoListBean);
                } else {
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", false);
                }
                break;
            case "stt":
                //stt激励视频
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                        "stt", "REWARDED_VIDEO", "开始请求: ");
                // Unlike the other platforms, "stt" is requested with no SDK initialisation check.
                loadSttSdkRewardVideo(sourceInfoListBean);
                break;
            case "kuaishou":
                if (XzAdSdkManager.get().hasInitKsSdk()) {
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                            "kuaishou", "REWARDED_VIDEO", "开始请求: ");
                    loadKsSdkRewardVideo(sourceInfoListBean);
                } else {
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", false);
                }
                break;
            default:
                JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                reloadSdkAd("REWARDED_VIDEO", false);
                break;
        }
    }

    /**
     * 预加载广告
     */
    private void preloadRewardSdk() {
        // Follows loadRewardSdk step for step. It differs in three ways: it reports with preload
        // true, it ends with preloadFailed on the preload listener, and it passes true to
        // reloadSdkAd so the flag goes with each fallback.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            JkLogUtils.d("广告数组请求完成,没有请求到预加载激励视频广告");

            XzAdError adError = new XzAdError(10000, "请求广告填充失败: [" + "广告数组请求完成,没有请求到预加载激励视频广告" + "]");
            if (mAdConfig != null) {
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true,
                            null, 0L, "ad_request_location_failed", adError.toString());
                } else {
                    // Uses the same first-entry and zero-hash handling as the load path, so the
                    // closing report is keyed like the attempts it summarises.
                    AdSourceBean.SourceInfoListBean adData = mAdConfig.getAdLists().get(0);
                    if (adData.getTarget().hashCode() == 0) {
                        adData.setTarget(mAdConfig.getTarget());
                    }
                    String key = adData.getTarget().hashCode() + "";
                    addReportLogToMap(key, adData.getCodeId() + "",
                            "ad_request_location_failed",
                            "", "sdk_rewarded_video", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData,
                            0L, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true,
                        null, 0L, "ad_request_location_failed", adError.toString());
            }

            // Only the preload listener is told; mAdListener is not used on this path.
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        // As in the load path, a null entry stops the preload walk without any callback.
        AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
        if (null == sourceInfoListBean) {
            return;
        }
        // Sharing the config's target gives every preload attempt the same log key.
        sourceInfoListBean.setTarget(mAdConfig.getTarget());
        // This method only starts a request. A success is recorded by the per-platform preload
        // callback, which stores the entry and its type for the later show.
        switch (sourceInfoListBean.getPlatformType()) {
            case "pangle":
                if (XzAdSdkManager.get().hasInitCsjSdk()) {
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                            "pangle", "REWARDED_VIDEO", "开始请求: ");
                    preloadCsjSdkRewardVideo(sourceInfoListBean);
                } else {
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", true);
                }
                break;
            case "baidu":
                //百度激励视频
                if (XzAdSdkManager.get().hasInitBdSdk()) {
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                            "baidu", "REWARDED_VIDEO", "开始请求: ");
                    preloadBdSdkRewardVideo(sourceInfoListBean);
                } else {
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", true);
                }
                break;
            case "tencent":
                //广点通激励视频
                if (XzAdSdkManager.get().hasInitGdtSdk()) {
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                            "tencent", "REWARDED_VIDEO", "开始请求: ");
                    preloadGdtSdkRewardVideo(sourceInfoListBean);
                } else {
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", true);
                }
                break;
            case "stt":
                //stt激励视频
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                        "stt", "REWARDED_VIDEO", "开始请求: ");
                // Like the load path, "stt" is preloaded without an initialisation check.
                preloadSttSdkRewardVideo(sourceInfoListBean);
                break;
            case "kuaishou":
                //快手激励视频
                if (XzAdSdkManager.get().hasInitKsSdk()) {
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start",
                            "kuaishou", "REWARDED_VIDEO", "开始请求: ");
                    preloadKsSdkRewardVideo(sourceInfoListBean);
                } else {
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", true);
                }
                break;
            default:
                JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                reloadSdkAd("REWARDED_VIDEO", true);
                break;
        }
    }

    /**
     * 百度激励视频
     *
     * @param adData 广告数据
     */
    private void loadBdSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // The activity may have been collected or be finishing by the time the posted walk runs.
        // In either case the load ends here with code 20000 and no further source is tried.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(20000, "请求广告失败: [百度激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, adData, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        // mAdListener is passed to the provider, which reports playback events to the caller
        // directly. This callback only keeps the request log and triggers the fallback.
        XzBdAdProvider.get().loadRewardVideoAd(mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 百度 激励视频 --> errMsg: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "baidu",
                        "REWARDED_VIDEO", errMsg);
                // A failed request is logged but not reported on its own. Its entry goes out with
                // a later success or exhaustion report, and the fallback uses the one-argument
                // reloadSdkAd.
                reloadSdkAd("REWARDED_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // On success, the attempts logged under this target key go out as one report and
                // are cleared. The caller is not notified here, because the provider holds
                // mAdListener.
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "baidu", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    /**
     * 预加载百度激励视频
     *
     * @param adData 广告数据
     */
    private void preloadBdSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // A Context is enough to preload, so only a missing one is checked, not a finishing
        // activity. The failure ends the preload with code 20000 on the preload listener.
        if (null == mPreloadContext || null == mPreloadContext.get()) {
            XzAdError adError = new XzAdError(20000, "请求广告失败: [百度预加载激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        XzBdAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adData, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // The type and entry are stored before preloadSuccess, so a caller that shows the
                // ad from inside that callback finds them set. "baidu" here is the string the show
                // switch matches.
                mCurrentPreloadRewardVideoAdType = "baidu";
                mPreloadRewardAdData = adData;
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "baidu", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                // Clears this key's log, so a later walk on the same target starts fresh.
                removeAdRequestLogByKey(key);

                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }

            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 预加载 百度 激励视频 --> errMsg: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "baidu",
                        "REWARDED_VIDEO", errMsg);
                // Passing true makes the fallback a preload, so the next source is also preloaded
                // rather than loaded for immediate play.
                reloadSdkAd("REWARDED_VIDEO", true);
            }
        });
    }

    /**
     * 展示预加载百度激励视频
     *
     * @param adData         广告数据
     * @param videoAdLoadLis 视频广告播放监听
     */
    private void showPreloadBdSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener videoAdLoadLis) {
        // Show-time guard. The report carries no ad data, and the error text is the fixed
        // "Activity = null" even when the activity exists but is finishing.
        if (null == activity || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video",
                    true, null, 0L, "ad_app_error", "Activity = null");
            if (videoAdLoadLis != null) {
                videoAdLoadLis.onAdError("Activity = null");
            }
            return;
        }
        // The provider gets the stored entry and the caller's listener for this show.
        XzBdAdProvider.get().showPreloadRewardVideo(activity, adData, videoAdLoadLis);
    }

    /**
     * Same flow as the Baidu load, with code 50000, the platform string "tencent" and the GDT
     * provider.
     */
    private void loadGdtSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(50000, "请求广告失败: [广点通激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, adData, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        // The provider receives mAdListener for playback events; the callback below only handles
        // the request log and the fallback.
        XzGdtAdProvider.get().loadRewardVideoAd(mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 广点通 激励视频 --> error: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "tencent",
                        "REWARDED_VIDEO", errMsg);
                reloadSdkAd("REWARDED_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // A success sends the logged attempts for this target as one non-preload report,
                // then drops the key.
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "tencent", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    /**
     * 预加载广点通激励视频
     *
     * @param adData 广告数据
     */
    private void preloadGdtSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Context-only guard for the GDT preload; a missing context ends the preload with code
        // 50000.
        if (null == mPreloadContext || null == mPreloadContext.get()) {
            XzAdError adError = new XzAdError(50000, "请求广告失败: [广点通激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        XzGdtAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adData, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // "tencent" is the value the show switch matches to route back to
                // showPreloadGdtSdkRewardVideo, and it is set before the listener is told.
                mCurrentPreloadRewardVideoAdType = "tencent";
                mPreloadRewardAdData = adData;
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "tencent", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);

                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }

            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 预加载 广点通 激励视频 --> error: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "tencent",
                        "REWARDED_VIDEO", errMsg);
                // A failed GDT preload is logged and the walk moves on as a preload.
                reloadSdkAd("REWARDED_VIDEO", true);
            }
        });
    }

    /**
     * 展示预加载广点通激励视频
     *
     * @param adData         广告数据
     * @param videoAdLoadLis 视频广告播放监听
     */
    private void showPreloadGdtSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener videoAdLoadLis) {
        // Same show-time guard as for Baidu; a finishing activity is reported as "Activity =
        // null".
        if (null == activity || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video",
                    true, null, 0L, "ad_app_error", "Activity = null");
            if (videoAdLoadLis != null) {
                videoAdLoadLis.onAdError("Activity = null");
            }
            return;
        }
        // Hands the stored entry to the GDT provider to play the preloaded ad.
        XzGdtAdProvider.get().showPreloadRewardVideo(activity, adData, videoAdLoadLis);
    }

    /**
     * Same flow as the Baidu load, with code 30000, platform string "pangle" and the CSJ provider.
     */
    private void loadCsjSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(30000, "请求广告失败: [穿山甲激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, adData, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        XzCsjAdProvider.get().loadRewardVideoAd(mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 穿山甲 激励视频 --> error: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "pangle",
                        "REWARDED_VIDEO", errMsg);
                // The error is logged and the walk falls back; the caller is not told about this
                // single platform failure.
                reloadSdkAd("REWARDED_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // A success sends the collected log under this target key and then removes the
                // key.
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "pangle", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    /**
     * 预加载穿山甲激励视频
     *
     * @param adData 广告数据
     */
    private void preloadCsjSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Context-only guard for the CSJ preload; failure ends the preload with code 30000.
        if (null == mPreloadContext || null == mPreloadContext.get()) {
            XzAdError adError = new XzAdError(30000, "请求广告失败: [穿山甲预加载激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        XzCsjAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adData, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // "pangle" routes the later show to showPreloadCsjSdkRewardVideo, and the entry
                // stored beside it is what that show passes on.
                mCurrentPreloadRewardVideoAdType = "pangle";
                mPreloadRewardAdData = adData;
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "pangle", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);

                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }

            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 预加载 穿山甲 激励视频 --> error: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "pangle",
                        "REWARDED_VIDEO", errMsg);
                // A failed CSJ preload is logged and the walk falls back as a preload.
                reloadSdkAd("REWARDED_VIDEO", true);
            }
        });
    }

    /**
     * 展示预加载穿山甲激励视频
     *
     * @param adData         广告数据
     * @param videoAdLoadLis 视频广告播放监听
     */
    private void showPreloadCsjSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener videoAdLoadLis) {
        // Same show guard as the other platforms, reported with preload true and no ad data.
        if (null == activity || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video",
                    true, null, 0L, "ad_app_error", "Activity = null");
            if (videoAdLoadLis != null) {
                videoAdLoadLis.onAdError("Activity = null");
            }
            return;
        }
        XzCsjAdProvider.get().showPreloadRewardVideo(activity, adData, videoAdLoadLis);
    }

    /**
     * Same flow as the Baidu load, with code 60000, platform string "stt" and the Stt provider.
     */
    private void loadSttSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(60000, "请求广告失败: [stt激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false,
                    adData, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }

        XzSttAdProvider.get().loadRewardVideoAd(mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 stt 激励视频 --> error: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "stt",
                        "REWARDED_VIDEO", errMsg);
                // Logged failure, then fallback through the one-argument reloadSdkAd, as in the
                // other load methods.
                reloadSdkAd("REWARDED_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // Reports the collected log for this target on success and clears it.
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "stt", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    /**
     * 预加载stt激励视频
     *
     * @param adData 广告数据
     */
    private void preloadSttSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Context-only guard for the Stt preload; failure ends the preload with code 60000.
        if (null == mPreloadContext || null == mPreloadContext.get()) {
            XzAdError adError = new XzAdError(60000, "请求广告失败: [stt激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        XzSttAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adData, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // "stt" is the value the show switch dispatches on; the Stt show branch does not
                // recheck SDK initialisation.
                mCurrentPreloadRewardVideoAdType = "stt";
                mPreloadRewardAdData = adData;
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "stt", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);

                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }

            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 预加载 stt 激励视频 --> error: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "stt",
                        "REWARDED_VIDEO", errMsg);
                // A failed Stt preload is logged and the walk falls back as a preload.
                reloadSdkAd("REWARDED_VIDEO", true);
            }
        });
    }

    /**
     * 展示预加载stt激励视频
     *
     * @param adData         广告数据
     * @param videoAdLoadLis 视频广告播放监听
     */
    private void showPreloadSttSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener videoAdLoadLis) {
        // Show guard as elsewhere; a missing or finishing activity ends the show before the
        // provider is called.
        if (null == activity || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video",
                    true, null, 0L, "ad_app_error", "Activity = null");
            if (videoAdLoadLis != null) {
                videoAdLoadLis.onAdError("Activity = null");
            }
            return;
        }
        XzSttAdProvider.get().showPreloadRewardVideo(activity, adData, videoAdLoadLis);
    }

    /**
     * Same flow as the Baidu load, with code 40000, platform string "kuaishou" and the Ks
     * provider.
     */
    private void loadKsSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(40000, "请求广告失败: [快手激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false,
                    adData, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        XzKsAdProvider.get().loadRewardVideoAd(mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 开始 激励视频 --> error: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "kuaishou",
                        "REWARDED_VIDEO", errMsg);
                // Logged failure followed by the fallback; no report is sent for this attempt
                // alone.
                reloadSdkAd("REWARDED_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // A success sends the logged attempts for this target and drops the key.
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "kuaishou", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    /**
     * 预加载快手激励视频
     *
     * @param adData 广告数据
     */
    private void preloadKsSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Context-only guard for the Ks preload; failure ends the preload with code 40000.
        if (null == mPreloadContext || null == mPreloadContext.get()) {
            XzAdError adError = new XzAdError(40000, "请求广告失败: [快手激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
            return;
        }
        XzKsAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adData, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 快手 激励视频 --> 成功");
                // "kuaishou" routes the later show to showPreloadKsSdkRewardVideo, provided the Ks
                // SDK is still initialised then.
                mCurrentPreloadRewardVideoAdType = "kuaishou";
                mPreloadRewardAdData = adData;
                String key = adData.getTarget().hashCode() + "";
                addReportLogToMap(key, adData.getCodeId() + "",
                        "ad_request_success",
                        "kuaishou", "REWARDED_VIDEO", "请求成功: ");

                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO",
                        true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);

                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }

            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 预加载 快手 激励视频 --> error: " + errMsg);
                addReportLogToMap(adData.getTarget().hashCode() + "", adData.getCodeId() + "",
                        "ad_request_failed", "kuaishou",
                        "REWARDED_VIDEO", errMsg);
                // A failed Ks preload is logged and the walk falls back as a preload.
                reloadSdkAd("REWARDED_VIDEO", true);
            }
        });
    }

    /**
     * 展示预加载快手激励视频
     *
     * @param adData         广告数据
     * @param videoAdLoadLis 视频广告播放监听
     */
    private void showPreloadKsSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener videoAdLoadLis) {
        // Same show guard as the other platforms.
        if (null == activity || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video",
                    true, null, 0L, "ad_app_error", "Activity = null");
            if (videoAdLoadLis != null) {
                videoAdLoadLis.onAdError("Activity = null");
            }
            return;
        }
        // Plays the stored entry through the Ks provider, with the caller's listener receiving the
        // show's events.
        XzKsAdProvider.get().showPreloadRewardVideo(activity, adData, videoAdLoadLis);
    }

    /**
     * Calls release on four providers, each with the two values 60 and 70. Only provider state is
     * touched; this helper's listeners and its stored preload entry and type stay as they are.
     */
    public void release() {
        XzBdAdProvider.get().release(60);
        XzGdtAdProvider.get().release(60);
        XzCsjAdProvider.get().release(60);
        XzSttAdProvider.get().release(60);

        XzBdAdProvider.get().release(70);
        XzGdtAdProvider.get().release(70);
        XzCsjAdProvider.get().release(70);
        XzSttAdProvider.get().release(70);
    }
}
