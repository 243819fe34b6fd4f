/*
 * Loads a content-page ad through the kuaishou or baidu provider, chosen from a server-supplied
 * source list. startLoadContentPageAd stores the listener and resets loadAdIndex. If the union SDK
 * is initialised, it then asks the base class for sources under type KS_CONTENT_PAGE. loadSdkAd
 * then runs on the main thread and hands the entry at loadAdIndex, with the listener, to the
 * matching provider. Unlike the banner helper, this one holds no activity or container. It also
 * passes no failure callback to the providers, so once a provider is called this helper does not
 * move on to another source.
 */
package com.zenreren.adsdk.core.ad;

import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

/**
 * 沉浸页面广告请求分配器
 */
public class XzContentPageAdHelper extends XzAbsAdHelper {

    /**
     * 广告事件监听器
     */
    private IXzKsContentPageAdListener mContentPageAdListener = null;


    private XzContentPageAdHelper() {
    }

    /**
     * Returns the one shared instance, created when the holder class is first loaded.
     */
    public static XzContentPageAdHelper get() {
        return XzContentPageAdHelperHolder.HOLDER;
    }


    private static class XzContentPageAdHelperHolder {
        private static final XzContentPageAdHelper HOLDER = new XzContentPageAdHelper();
    }


    /*-------------------------------------API----------------------------------------*/


    /**
     * 开始请求沉浸页面广告，使用快手和百度
     *
     * @param settingInfo     广告参数配置
     * @param listener        广告事件监听器，可为空
     */
    public void startLoadContentPageAd(XzContentPageAdSettingModel settingInfo, IXzKsContentPageAdListener listener) {
        // Stored in the shared instance, so a later call replaces this listener even for a load
        // still in progress.
        this.mContentPageAdListener = listener;
        // Starts from the first source, because requestAdInfo leaves the index alone.
        this.loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("KS_CONTENT_PAGE", settingInfo, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    // The target is non-null only if the server returned an empty source list for
                    // this request.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_ks_content_page", false, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", errMsg);
                    if (listener != null) {
                        listener.onLoadError(errMsg);
                    }
                }
            });
        } else {
            // With a null listener this branch neither reports nor calls back.
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_ks_content_page", false, null, 0, "union_sdk_init_error", error.toString());
                listener.onLoadError(error.toString());
            }
        }
    }


    /*-------------------------------------interface----------------------------------------*/


    @Override
    void loadSdkAd(String adSourceType, boolean isPreloadAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // As in the banner helper, a source whose platform SDK is not initialised, or whose
            // type is unknown, is skipped for the next one, and an empty or exhausted list ends in
            // onLoadError. A null entry stops here with no callback.
            if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
                AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
                if (sourceInfoListBean != null) {
                    // The config's target is attached to the entry before it reaches a provider.
                    sourceInfoListBean.setTarget(mAdConfig.getTarget());
                    switch (sourceInfoListBean.getPlatformType()) {
                        case "kuaishou":
                            if (XzAdSdkManager.get().hasInitKsSdk()) {
                                loadKsSdkContentPageAd(sourceInfoListBean);
                            } else {
                                reloadSdkAd("KS_CONTENT_PAGE");
                            }
                            break;
                        case "baidu":
                            if (XzAdSdkManager.get().hasInitBdSdk()) {
                                loadBdSdkContentPageAd(sourceInfoListBean);
                            } else {
                                reloadSdkAd("KS_CONTENT_PAGE");
                            }
                            break;
                        default:
                            reloadSdkAd("KS_CONTENT_PAGE");
                            break;
                    }
                }
            } else {
                // Reached when the config or list is missing or loadAdIndex has passed the end.
                // For example, a single kuaishou entry whose SDK is not initialised moves the
                // index to 1 and lands here.
                XzAdError adError = new XzAdError(80000, "组合请求失败: [广告数组请求完成,没有请求到沉浸页面广告]");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_ks_content_page", false, null, 0, "ad_request_location_failed", adError.toString());
                if (mContentPageAdListener != null) {
                    mContentPageAdListener.onLoadError(adError.toString());
                }
            }
        });
    }

    /**
     * sdk 请求 SDK - 快手广告
     *
     * @param adSourceInfoBean 后台广告配置信息
     */
    private void loadKsSdkContentPageAd(AdSourceBean.SourceInfoListBean adSourceInfoBean) {
        // Only the source and listener are passed, with no failure callback, so this helper is not
        // told if the load fails and will not try the next source.
        XzKsAdProvider.get().loadKsOrBdContentPageAd(adSourceInfoBean, mContentPageAdListener);
    }

    /**
     * sdk 请求 SDK - 百度广告
     *
     * @param adSourceInfoBean 后台广告配置信息
     */
    private void loadBdSdkContentPageAd(AdSourceBean.SourceInfoListBean adSourceInfoBean) {
        // The same call shape as the kuaishou path but on the baidu provider, which also gets no
        // failure callback.
        XzBdAdProvider.get().loadKsOrBdContentPageAd(adSourceInfoBean, mContentPageAdListener);
    }
}
