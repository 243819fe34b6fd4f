/*
 * Loads a splash ad by walking a server-supplied list of ad sources in order, one source at a
 * time. startLoadSplashAd keeps the Activity and container as weak references and the listener,
 * resets loadAdIndex to 0, and calls the inherited requestAdInfo. loadSdkAd runs on the main
 * thread. It takes the entry at loadAdIndex and sends it by platform type to a per-platform
 * loader. Each loader checks that the Activity and container still exist, then calls its provider:
 * a failure adds to the request log and calls reloadSdkAd to try the next source, and a success
 * reports the collected log and clears it. The helper is a singleton, so each new start overwrites
 * the Activity, container and listener from the last one.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * functions: 开屏广告管理管理类
 */
public final class XzSplashAdHelper extends XzAbsAdHelper {

    /**
     * Held weakly so the singleton does not keep a view alive after its screen is gone. It stays
     * null until the first startLoadSplashAd, which is why every loader checks both the reference
     * and what it points to.
     */
    private WeakReference<ViewGroup> mAdContainer = null;
    /**
     * Held strongly and replaced on each start. It is passed to the platform providers and also
     * gets onAdError from the failure paths here.
     */
    private IXzSplashAdListener mAdListener = null;

    /**
     * 构造函数单例模式
     */
    private XzSplashAdHelper() {

    }

    /**
     * Uses the holder idiom: the JVM creates the instance when get() first touches the holder
     * class, and class initialization makes that creation thread-safe.
     */
    public static XzSplashAdHelper get() {
        return XzSplashAdHelperHolder.HOLDER;
    }

    /**
     * Its only job is to delay creating HOLDER until get() is first called.
     */
    private static class XzSplashAdHelperHolder {
        private static final XzSplashAdHelper HOLDER = new XzSplashAdHelper();
    }

    /**
     * 开始加载开屏广告
     */
    public void startLoadSplashAd(final Activity activity,
                                  final XzSplashAdSettingModel adSettingModel,
                                  final ViewGroup adContainer,
                                  final IXzSplashAdListener listener) {
        // mActivity is an inherited field. Every loader reads it through get() and checks
        // isFinishing before using it.
        this.mActivity = new WeakReference<>(activity);
        this.mAdContainer = new WeakReference<>(adContainer);
        this.mAdListener = listener;
        //设置当前开屏广告的index为0
        loadAdIndex = 0;
        // Ad sources are only requested after the union SDK is up. Otherwise the caller gets error
        // 10000 at once and no source is tried.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // The callback overrides only requestFailed. In that case the list could not be
            // fetched, so the report uses the inherited mAdSourceListEmptyTarget and no source
            // bean.
            requestAdInfo("SPLASH", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    // Reports the fetch failure before telling the client, with a null bean
                    // because no source exists yet.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                            null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errMsg);
                    //回调客户端展示错误提示
                    if (listener != null) {
                        listener.onAdError(errMsg);
                    }
                }
            });
        } else {
            if (listener != null) {
                // error.toString() is used both as the report detail and as the message sent to
                // the client, so both carry the same text.
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                        null, 0L, "union_sdk_init_error", error.toString());
                listener.onAdError(error.toString());
            }
        }
    }

    /**
     * 加载开屏广告
     *
     * @param adType
     *         广告类型
     */
    @Override
    void loadSdkAd(final String adType, final boolean isPreloadAd) {
        // The catch covers getting the main-thread executor and handing the task to it.
        try {
            //在主线程加载广告
            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                // Reads the shared loadAdIndex when the task runs, not when it is posted. For
                // example, with three entries and loadAdIndex 2 the third entry is loaded, and
                // with loadAdIndex 3 the fill-failure branch runs.
                @Override
                public void run() {
                    //判断广告信息是否为空
                    if (mAdConfig != null && mAdConfig.getAdLists() != null &&
                            mAdConfig.getAdLists().size() > loadAdIndex) {
                        // The index check just above keeps this get in range.
                        AdSourceBean.SourceInfoListBean bean = mAdConfig.getAdLists().get(loadAdIndex);
                        //当前第三方需要请求的id不为空
                        if (bean != null) {
                            // Copies the config target onto the entry, because target.hashCode()
                            // turned into a string is the key for the request log. Every entry
                            // from one config then writes to the same log chain.
                            bean.setTarget(mAdConfig.getTarget());
                            // Matches the platform type exactly, case included. Any other value
                            // goes to default and is skipped.
                            switch (bean.getPlatformType()) {
                                case "baidu":
                                    // Each network needs its own SDK to be set up. If it is not,
                                    // the entry is logged and skipped with reloadSdkAd rather than
                                    // failing the whole request.
                                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                                        // Writes a start entry before loading, so the failure or
                                        // success entry added later follows it under the same key.
                                        addReportLogToMap(bean.getTarget().hashCode() + "", bean.getCodeId(),
                                                "ad_request_start", "baidu",
                                                "SPLASH", "开始请求: ");
                                        loadBdSdkSplash(bean);
                                    } else {
                                        JkLogUtils.d(bean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                        reloadSdkAd("SPLASH");
                                    }
                                    break;
                                case "tencent":
                                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                                        addReportLogToMap(bean.getTarget().hashCode() + "", bean.getCodeId(),
                                                "ad_request_start", "tencent",
                                                "SPLASH", "开始请求: ");
                                        loadGdtSdkSplash(bean);
                                    } else {
                                        JkLogUtils.d(bean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                        reloadSdkAd("SPLASH");
                                    }
                                    break;
                                case "pangle":
                                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                                        addReportLogToMap(bean.getTarget().hashCode() + "", bean.getCodeId(),
                                                "ad_request_start", "pangle",
                                                "SPLASH", "开始请求: ");
                                        loadCsjSdkSplash(bean);
                                    } else {
                                        JkLogUtils.d(bean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                        reloadSdkAd("SPLASH");
                                    }
                                    break;
                                // Unlike the other platforms, stt has no SDK-init check, so it
                                // always goes to its loader.
                                case "stt":
                                    addReportLogToMap(bean.getTarget().hashCode() + "", bean.getCodeId(),
                                            "ad_request_start", "stt", "SPLASH",
                                            "开始请求: ");
                                    loadSttSdkSplash(bean);
                                    break;
                                case "kuaishou":
                                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                                        addReportLogToMap(bean.getTarget().hashCode() + "", bean.getCodeId(),
                                                "ad_request_start", "kuaishou",
                                                "SPLASH", "开始请求: ");
                                        loadKsSdkSplash(bean);
                                    } else {
                                        JkLogUtils.d(bean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                        reloadSdkAd("SPLASH");
                                    }
                                    break;
                                // An unknown platform type is skipped like an uninitialized SDK,
                                // and the next source is requested.
                                default:
                                    JkLogUtils.d(bean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                    reloadSdkAd("SPLASH");
                            }
                        }
                    } else {
                        // Reached when the config or its list is missing, or when loadAdIndex has
                        // passed the last entry. In all three cases the client gets error 70000.
                        JkLogUtils.d("广告数组请求完成,没有请求到开屏广告");
                        //请求完整的缓存没有收到广告,回调客户端,认为广告填充失败
                        XzAdError error = new XzAdError(70000,
                                "请求广告填充失败: [广告数组请求完成,没有请求到开屏广告]");
                        if (mAdConfig != null) {
                            // With a non-empty list, the report is tied to the first entry and
                            // carries the whole log gathered for this config.
                            if (mAdConfig.getAdLists() != null && !(mAdConfig.getAdLists().size() == 0)) {
                                //取出第一个广告对象,上报广告配置填充失败
                                AdSourceBean.SourceInfoListBean bean = mAdConfig.getAdLists().get(0);
                                // A target hash of 0 counts as not yet assigned. The config target
                                // is copied in so the key matches the one used by the start
                                // entries.
                                if (bean.getTarget().hashCode() == 0) {
                                    bean.setTarget(mAdConfig.getTarget());
                                }
                                // The same key form as in the dispatch code, so the final entry
                                // joins the existing chain.
                                String reqKey = bean.getTarget().hashCode() + "";
                                //写入请求广告日志
                                addReportLogToMap(reqKey, bean.getCodeId() + "", "ad_request_location_failed",
                                        "", "SPLASH", "请求结束: ");
                                // The log JSON is read before removeAdRequestLogByKey below
                                // deletes the chain, so the report carries it in full.
                                XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                                        bean, 0L,
                                        "ad_request_location_failed",
                                        getAdRequestLogJson());
                                //上报完成,移除集合中这条chain
                                removeAdRequestLogByKey(reqKey);
                            } else {
                                // With an empty list there is no entry to tie the report to, so a
                                // null bean and the error text are sent.
                                XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                                        null, 0L, "ad_request_location_failed",
                                        error.toString());
                            }
                        } else {
                            // With no config at all, the same null-bean report is sent as for an
                            // empty list.
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                                    null, 0L, "ad_request_location_failed",
                                    error.toString());
                        }
                        // The client hears about the failure only after it has been reported.
                        if (mAdListener != null) {
                            mAdListener.onAdError(error.toString());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadKsSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        // The weak references may be cleared, or the Activity may be finishing. Any of these ends
        // the request with error 40000 and an ad_app_error report, and reloadSdkAd is not called,
        // so no later source is tried.
        if (mActivity == null || mAdContainer == null
                || mActivity.get() == null || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError error = new XzAdError(40000,
                    "请求广告失败: [快手开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    adBean, 0L, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
            return;
        }

        //请求快手广告的加载
        XzKsAdProvider.get().loadSplashAd(mActivity.get(), adBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
            // Adds the provider's message to the same chain and moves on to the next source. The
            // chain keeps growing until a success or the final fill failure reports it.
            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 快手" + " 开屏广告 error: " + errMsg);
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                        "ad_request_failed", "kuaishou", "SPLASH", errMsg);
                //请求下一个广告
                reloadSdkAd("SPLASH");
            }

            // Adds a success entry, reports the whole chain, and then removes it. That order is
            // needed because removing the chain first would send an empty log.
            @Override
            public void requestSuccess() {
                //请求成功,上报日志,并且删除当前广告请求日志在map中的记录
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                        "ad_request_success", "kuaishou",
                        "SPLASH", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adBean, 0L,
                        "ad_request_success",
                        getAdRequestLogJson());
                //上报一次请求成功以后,移除集合中这条chain
                String reqKey = adBean.getTarget().hashCode() + "";
                removeAdRequestLogByKey(reqKey);
            }
        });
    }

    /**
     * 加载开屏广告
     */
    private void loadSttSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        // Same guard as the other loaders, with error 60000. It stops the list instead of trying
        // the next source.
        if (mActivity == null || mAdContainer == null
                || mActivity.get() == null || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError error = new XzAdError(60000,
                    "请求广告失败: [stt开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    adBean, 0L, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
            return;
        }

        //请求Stt广告
        XzSttAdProvider.get().loadSplashAd(mActivity.get(), adBean, mAdContainer.get(), mAdListener,
                new XzAdRequestCallback() {
                    // The failure entry is logged under platform "stt", matching the start entry
                    // written in loadSdkAd.
                    @Override
                    public void requestFailed(String errMsg) {
                        JkLogUtils.d("请求 Stt" + " 开屏广告 error: " + errMsg);
                        addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                                "ad_request_failed", "stt", "SPLASH", errMsg);
                        //请求下一个广告
                        reloadSdkAd("SPLASH");
                    }

                    // Also writes the collected log to debug output before adding the success
                    // entry, so that output does not yet show this success.
                    @Override
                    public void requestSuccess() {
                        JkLogUtils.d("请求 Stt" + " 开屏广告 请求成功 --> " + getAdRequestLogJson());
                        //请求成功,上报日志,并且删除当前广告请求日志在map中的记录
                        addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                                "ad_request_success", "stt",
                                "SPLASH", "请求成功: ");
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adBean, 0L,
                                "ad_request_success",
                                getAdRequestLogJson());
                        //上报一次请求成功以后,移除集合中这条chain
                        String reqKey = adBean.getTarget().hashCode() + "";
                        removeAdRequestLogByKey(reqKey);
                    }
                });
    }

    /**
     * 加载开屏广告
     */
    private void loadBdSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        // Baidu guard with error 20000. A missing Activity or container ends the request rather
        // than skipping to the next source.
        if (mActivity == null || mAdContainer == null
                || mActivity.get() == null || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError error = new XzAdError(20000,
                    "请求广告失败: [百度开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    adBean, 0L, "ad_app_error",
                    error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
            return;
        }

        //请求百度广告
        XzBdAdProvider.get().loadSplashAd(mActivity.get(), adBean, mAdContainer.get(), mAdListener,
                new XzAdRequestCallback() {
                    // Adds the failure under platform "baidu" and key target hash, then hands
                    // control to reloadSdkAd for the next source.
                    @Override
                    public void requestFailed(String errMsg) {
                        JkLogUtils.d("请求 百度" + " 开屏广告 error: " + errMsg);
                        addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                                "ad_request_failed", "baidu",
                                "SPLASH", errMsg);
                        //请求下一个广告
                        reloadSdkAd("SPLASH");
                    }

                    // Adds success, reports the chain, then removes it, so a later start on the
                    // same target begins a fresh log.
                    @Override
                    public void requestSuccess() {
                        //请求成功,上报日志,并且删除当前广告请求日志在map中的记录
                        addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                                "ad_request_success", "baidu",
                                "SPLASH", "请求成功: ");
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adBean, 0L,
                                "ad_request_success",
                                getAdRequestLogJson());
                        //上报一次请求成功以后,移除集合中这条chain
                        String reqKey = adBean.getTarget().hashCode() + "";
                        removeAdRequestLogByKey(reqKey);
                    }
                });
    }

    /**
     * 加载开屏广告
     */
    private void loadGdtSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        // Guard for the tencent (GDT) loader with error 50000. It reports ad_app_error and stops
        // the list.
        if (mActivity == null || mAdContainer == null
                || mActivity.get() == null || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError error = new XzAdError(50000,
                    "请求广告失败: [广点通开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    adBean, 0L, "ad_app_error",
                    error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
            return;
        }

        //请求广点通广告
        XzGdtAdProvider.get().loadSplashAd(mActivity.get(), adBean, mAdContainer.get(), mAdListener,
                new XzAdRequestCallback() {
                    // Logs the failure under "tencent", the same name used by the dispatch case,
                    // and then moves on to the next source.
                    @Override
                    public void requestFailed(String errMsg) {
                        JkLogUtils.d("请求 广点通" + " 开屏广告 error: " + errMsg);
                        addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                                "ad_request_failed", "tencent",
                                "SPLASH", errMsg);
                        //请求下一个广告
                        reloadSdkAd("SPLASH");
                    }

                    // Reports the whole chain with this entry as the bean, then deletes the chain
                    // by its target-hash key.
                    @Override
                    public void requestSuccess() {
                        //请求成功,上报日志,并且删除当前广告请求日志在map中的记录
                        addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                                "ad_request_success", "tencent",
                                "SPLASH", "请求成功: ");
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adBean, 0L,
                                "ad_request_success",
                                getAdRequestLogJson());
                        //上报一次请求成功以后,移除集合中这条chain
                        String reqKey = adBean.getTarget().hashCode() + "";
                        removeAdRequestLogByKey(reqKey);
                    }
                });
    }

    /**
     * 加载开屏广告
     */
    private void loadCsjSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        // Guard for the pangle (CSJ) loader with error 30000. Like the others, it calls back
        // onAdError and does not try later sources.
        if (mActivity == null || mAdContainer == null
                || mActivity.get() == null || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError error = new XzAdError(30000,
                    "请求广告失败: [穿山甲开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    adBean, 0L, "ad_app_error",
                    error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
            return;
        }

        //请求穿山甲广告
        XzCsjAdProvider.get().loadSplashAd(mActivity.get(), adBean, mAdContainer.get(), mAdListener,
                new XzAdRequestCallback() {
                    // Logs the failure under "pangle" with the provider's message and requests the
                    // next source.
                    @Override
                    public void requestFailed(String errMsg) {
                        JkLogUtils.d("请求 穿山甲" + " 开屏广告 error: " + errMsg);
                        addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                                "ad_request_failed", "pangle",
                                "SPLASH", errMsg);
                        //请求下一个广告
                        reloadSdkAd("SPLASH");
                    }

                    // Adds success, reports the chain, and clears it. As in the other loaders, the
                    // log JSON is read before the key is removed.
                    @Override
                    public void requestSuccess() {
                        //请求成功,上报日志,并且删除当前广告请求日志在map中的记录
                        addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "",
                                "ad_request_success", "pangle",
                                "SPLASH", "请求成功: ");
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adBean, 0L,
                                "ad_request_success",
                                getAdRequestLogJson());
                        //上报一次请求成功以后,移除集合中这条chain
                        String reqKey = adBean.getTarget().hashCode() + "";
                        removeAdRequestLogByKey(reqKey);
                    }
                });
    }

    /**
     * Calls release(10) on the baidu, tencent, pangle and stt providers. It does not touch the
     * Activity, container or listener held by this helper.
     */
    public void release() {
        XzBdAdProvider.get().release(10);
        XzGdtAdProvider.get().release(10);
        XzCsjAdProvider.get().release(10);
        XzSttAdProvider.get().release(10);
    }
}
