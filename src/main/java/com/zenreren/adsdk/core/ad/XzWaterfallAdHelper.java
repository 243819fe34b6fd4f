/*
 * Shared waterfall for the interstitial, feed and content helpers. startChain checks the union SDK
 * and asks the server for the source list. loadSdkAd then walks that list on the main thread from
 * loadAdIndex, skipping platforms without a provider. It hands each source to the subclass's
 * loadSource with a callback: a failure continues through reloadSdkAd, and a success reports and
 * calls chainSucceeded. An exhausted list, a failed list request, a missing union SDK or appError
 * all end in chainFailed.
 */
package com.zenreren.adsdk.core.ad;

import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.util.List;

/**
 * 插屏、信息流和百度内容联盟分配器的共同流程：先向服务端取广告源列表，再在主线程从 loadAdIndex 依次请求，
 * 平台未初始化或请求失败就请求下一个，全部失败时回调错误。请求日志和上报与开屏、激励视频分配器相同。
 */
abstract class XzWaterfallAdHelper extends XzAbsAdHelper {
    /**
     * mAdSourceType is passed to requestAdInfo and used in log text; mPosId names the slot in
     * every report.
     */
    private final String mAdSourceType;
    private final String mPosId;

    XzWaterfallAdHelper(String adSourceType, String posId) {
        mAdSourceType = adSourceType;
        mPosId = posId;
    }

    /**
     * 平台SDK已初始化时返回其提供方，否则为 null（stt 不检查初始化）
     */
    static IXzAdProvider getProvider(String platformType) {
        // platformType must not be null, because a switch on a null String throws
        // NullPointerException.
        XzAdSdkManager manager = XzAdSdkManager.get();
        switch (platformType) {
            case "baidu":
                return manager.hasInitBdSdk() ? XzBdAdProvider.get() : null;
            case "tencent":
                return manager.hasInitGdtSdk() ? XzGdtAdProvider.get() : null;
            case "pangle":
                return manager.hasInitCsjSdk() ? XzCsjAdProvider.get() : null;
            case "kuaishou":
                return manager.hasInitKsSdk() ? XzKsAdProvider.get() : null;
            case "stt":
                return XzSttAdProvider.get();
            default:
                return null;
        }
    }

    /**
     * 开始一条请求链，从第一个广告源开始
     */
    void startChain(XzBaseAdSettingModel model) {
        // The index is reset first, so a new chain always starts at the first source, even if an
        // earlier chain on the same singleton stopped midway.
        loadAdIndex = 0;
        final boolean preload = model.isPreloadAd();
        if (!XzAdSdkManager.get().hasInitUnionSdk()) {
            XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
            XzAdReportAdEventHelper.get().startReportEvent(mPosId, preload, null, 0L, "union_sdk_init_error", error.toString());
            chainFailed(preload, error.toString());
            return;
        }
        // Only failure is handled here: a failed list request ends the chain without trying any
        // source.
        requestAdInfo(mAdSourceType, model, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                XzAdReportAdEventHelper.get().startReportEvent(mPosId, preload, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errMsg);
                chainFailed(preload, errMsg);
            }
        });
    }

    @Override
    void loadSdkAd(final String adSourceType, final boolean isPreloadAd) {
        // Posted to the main looper so platform loads run on the main thread, whatever thread
        // delivered the source list.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<AdSourceBean.SourceInfoListBean> list = mAdConfig == null ? null : mAdConfig.getAdLists();
            // The list is used up when loadAdIndex reaches its size; with 3 sources, index 3 ends
            // the chain.
            if (list == null || list.size() <= loadAdIndex) {
                XzAdError error = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到" + adSourceType + "广告]");
                JkLogUtils.d(error.toString());
                // With no sources, the report has no bean. Otherwise the first source's bean and
                // the request log go into the report, and the log is removed afterwards.
                if (list == null || list.isEmpty()) {
                    XzAdReportAdEventHelper.get().startReportEvent(mPosId, isPreloadAd, null, 0L, "ad_request_location_failed", error.toString());
                } else {
                    AdSourceBean.SourceInfoListBean first = list.get(0);
                    // A target whose hash is 0 is replaced by the config's target before the key
                    // is built.
                    if (first.getTarget().hashCode() == 0) {
                        first.setTarget(mAdConfig.getTarget());
                    }
                    String key = first.getTarget().hashCode() + "";
                    addReportLogToMap(key, first.getCodeId(), "ad_request_location_failed", "", adSourceType, "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent(mPosId, isPreloadAd, first, 0L, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
                chainFailed(isPreloadAd, error.toString());
                return;
            }
            final AdSourceBean.SourceInfoListBean bean = list.get(loadAdIndex);
            if (bean == null) {
                return;
            }
            // Every source in a chain gets the config's target, so all attempts share one log key.
            // Entries from failed attempts stay under that key until the success or end-of-list
            // report.
            bean.setTarget(mAdConfig.getTarget());
            IXzAdProvider provider = getProvider(bean.getPlatformType());
            // No provider means the platform is unknown or its SDK is not initialized. That one
            // source is skipped instead of ending the chain.
            if (provider == null) {
                JkLogUtils.d(bean.getPlatformType() + "未初始化或不支持" + adSourceType + "广告,开始请求下一个广告");
                reloadSdkAd(adSourceType, isPreloadAd);
                return;
            }
            final String key = bean.getTarget().hashCode() + "";
            addReportLogToMap(key, bean.getCodeId(), "ad_request_start", bean.getPlatformType(), adSourceType, "开始请求: ");
            loadSource(provider, bean, isPreloadAd, new IXzAdRequestCallback() {
                @Override
                public void requestSuccess() {
                    // On success, the chain's log is recorded, reported and cleared, and then the
                    // subclass can store preload results.
                    addReportLogToMap(key, bean.getCodeId(), "ad_request_success", bean.getPlatformType(), adSourceType, "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent(mPosId, isPreloadAd, bean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    chainSucceeded(isPreloadAd, bean);
                }

                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 " + bean.getPlatformType() + " " + adSourceType + " --> error: " + errMsg);
                    // The failure entry stays in the log so the final report includes it, and the
                    // chain continues through reloadSdkAd.
                    addReportLogToMap(key, bean.getCodeId(), "ad_request_failed", bean.getPlatformType(), adSourceType, errMsg);
                    reloadSdkAd(adSourceType, isPreloadAd);
                }
            });
        });
    }

    /**
     * 页面已不可用时上报并结束请求链（不再请求后面的广告源）
     */
    void appError(boolean preload, AdSourceBean.SourceInfoListBean bean, String what) {
        // Used when the page or context is gone. Every later source would need it too, so the
        // chain ends here instead of moving on.
        XzAdError error = new XzAdError(10000, "请求广告失败: [" + what + "]");
        XzAdReportAdEventHelper.get().startReportEvent(mPosId, preload, bean, 0L, "ad_app_error", error.toString());
        chainFailed(preload, error.toString());
    }

    /**
     * 用该平台请求一个广告源，结果回调给 callback；不能请求时调用 appError
     */
    abstract void loadSource(IXzAdProvider provider, AdSourceBean.SourceInfoListBean bean, boolean preload, IXzAdRequestCallback callback);

    abstract void chainFailed(boolean preload, String errMsg);

    /**
     * Does nothing by default, because direct loads deliver results through the listener the
     * subclass passed to the provider.
     */
    void chainSucceeded(boolean preload, AdSourceBean.SourceInfoListBean bean) {
    }
}
