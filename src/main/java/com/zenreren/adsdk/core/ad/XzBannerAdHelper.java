/*
 * Loads a banner ad into a caller's container by trying a server-supplied list of ad sources in
 * order. startLoadBannerAd stores the activity and container as weak references and keeps the
 * listener. It then resets loadAdIndex and asks the base class for the source list under type
 * BANNER. When the list arrives, loadSdkAd runs on the main thread, takes the entry at loadAdIndex
 * and hands it to the provider for its platform type: baidu, tencent or pangle. A skipped platform
 * or a provider failure calls reloadSdkAd to try the next entry. Failures are reported through
 * XzAdReportAdEventHelper and passed to the listener's onAdError. All state lives in one shared
 * instance, so a new call replaces the previous call's activity, container, listener and index.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * Banner型广告请求分配器
 */
public final class XzBannerAdHelper extends XzAbsAdHelper {
    /**
     * 广告容器
     */
    private WeakReference<ViewGroup> mAdContainer = null;
    /**
     * 广告事件监听器
     */
    private IXzBannerAdListener mAdListener = null;


    /**
     * Private so that the holder below creates the only instance.
     */
    private XzBannerAdHelper() {
    }

    /**
     * Returns the single shared helper; the holder class is initialised on the first call, and JVM
     * class initialisation makes that creation happen once even if several threads call get.
     */
    public static XzBannerAdHelper get() {
        return XzBannerAdHelperHolder.HOLDER;
    }


    private static class XzBannerAdHelperHolder {
        private static final XzBannerAdHelper HOLDER = new XzBannerAdHelper();
    }


    /*-------------------------------------API----------------------------------------*/


    /**
     * 加载Banner广告，先调用接口，在SDK各厂商请求广告
     *
     * @param activity    当前Activity引用
     * @param settingInfo 开发者请求事件参数实体类
     * @param container   广告容器
     * @param listener    广告监听事件
     */
    public void startLoadBannerAd(Activity activity, XzBannerAdSettingModel settingInfo, ViewGroup container, IXzBannerAdListener listener) {
        // Weak references stop this long-lived helper from keeping the activity and container
        // alive; the load methods check them again before use.
        this.mActivity = new WeakReference<>(activity);
        this.mAdContainer = new WeakReference<>(container);
        this.mAdListener = listener;
        // Restarts at the first source, because requestAdInfo does not reset the index.
        this.loadAdIndex = 0;
        // The union SDK must be initialised before the server is asked for sources; otherwise
        // nothing is requested.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("BANNER", settingInfo, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    // mAdSourceListEmptyTarget is non-null here only when the server answered with
                    // an empty source list, so the report carries that target; other failures
                    // report null.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", errMsg);
                    if (listener != null) {
                        listener.onAdError(errMsg);
                    }
                }
            });
        } else {
            // Both the report and the error sit inside the listener check, so with a null listener
            // this failure is neither reported nor passed on.
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false, null, 0, "union_sdk_init_error", error.toString());
                listener.onAdError(error.toString());
            }
        }
    }


    /*-------------------------------------interface----------------------------------------*/


    /**
     * 请求SDK广告
     */
    void loadSdkAd(String adSourceType, boolean isPreloadAd) {
        try {
            // Posting to the main looper makes source selection and the provider calls run on the
            // main thread; only the post itself is inside the try.
            new Handler(Looper.getMainLooper()).post(() -> {
                // 如果未请求到广告，或者广告请求完毕，没有发现Banner类型广告
                if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
                    XzAdError adError = new XzAdError(80000, "组合请求失败: [广告数组请求完成,没有请求到Banner广告]");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false, null, 0, "ad_request_location_failed", adError.toString());
                    JkLogUtils.d(adError.toString());
                    if (mAdListener != null) {
                        mAdListener.onAdError(adError.toString());
                    }
                    return;
                }
                AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
                // A null entry ends the search here, with no listener call and no move to the next
                // source.
                if (sourceInfoListBean != null) {
                    // The entry is given the config's target before it reaches a provider.
                    sourceInfoListBean.setTarget(mAdConfig.getTarget());
                    switch (sourceInfoListBean.getPlatformType()) {
                        case "baidu":
                            // A listed platform whose SDK is not initialised is skipped in favour
                            // of the next source, the same as an unknown platform type.
                            if (XzAdSdkManager.get().hasInitBdSdk()) {
                                loadBdSdkBanner(sourceInfoListBean);
                            } else {
                                JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持Banner广告,开始请求下一个广告");
                                reloadSdkAd("BANNER");
                            }
                            break;
                        case "tencent":
                            if (XzAdSdkManager.get().hasInitGdtSdk()) {
                                loadGdtSdkBanner(sourceInfoListBean);
                            } else {
                                JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持Banner广告,开始请求下一个广告");
                                reloadSdkAd("BANNER");
                            }
                            break;
                        case "pangle":
                            if (XzAdSdkManager.get().hasInitCsjSdk()) {
                                loadCsjSdkBanner(sourceInfoListBean);
                            } else {
                                JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持Banner广告,开始请求下一个广告");
                                reloadSdkAd("BANNER");
                            }
                            break;
                        default:
                            JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持Banner广告,开始请求下一个广告");
                            reloadSdkAd("BANNER");
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * sdk 请求 SDK - 百度广告
     *
     * @param adSourceInfoBean 后台广告配置信息
     */
    private void loadBdSdkBanner(AdSourceBean.SourceInfoListBean adSourceInfoBean) {
        // A missing or finishing activity, or a missing container, ends the whole search with
        // onAdError rather than trying the next source.
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError error = new XzAdError(20000, "请求百度Banner广告失败: [Activity为空或者Container为空]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false, null, 0, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
            return;
        }
        // The provider gets the listener directly for its own events; only its failure callback
        // comes back here, where it moves on to the next source.
        XzBdAdProvider.get().loadBannerAd(mActivity.get(), adSourceInfoBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("开始请求 百度 Banner广告 --> error: " + errMsg);
                reloadSdkAd("BANNER");
            }
        });
    }


    /**
     * sdk 请求 SDK - GDT广告
     *
     * @param adSourceInfoBean 后台广告配置信息
     */
    private void loadGdtSdkBanner(AdSourceBean.SourceInfoListBean adSourceInfoBean) {
        // The same precondition as the baidu path, with its own error code and message.
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError error = new XzAdError(50000, "请求广点通Banner广告失败: [Activity为空或者Container为空]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false, null, 0, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
            return;
        }
        // As with baidu, a failure from this provider moves on to the next source.
        XzGdtAdProvider.get().loadBannerAd(mActivity.get(), adSourceInfoBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("开始请求 广点通 Banner广告 --> error: " + errMsg);
                reloadSdkAd("BANNER");
            }
        });
    }

    /**
     * sdk 请求 SDK - 穿山甲广告
     *
     * @param adSourceInfoBean 后台广告配置信息
     */
    private void loadCsjSdkBanner(AdSourceBean.SourceInfoListBean adSourceInfoBean) {
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError error = new XzAdError(30000, "请求穿山甲Banner广告失败: [Activity为空或者Container为空]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false, null, 0, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
            return;
        }
        // A failure here also moves on to the next source; other events go straight to
        // mAdListener.
        XzCsjAdProvider.get().loadBannerAd(mActivity.get(), adSourceInfoBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("开始请求 穿山甲 Banner广告 --> error: " + errMsg);
                reloadSdkAd("BANNER");
            }
        });
    }


    /*-------------------------------------release----------------------------------------*/


    /**
     * 释放Banner广告资源
     */
    public void release() {
        // release all sdk cache value.
        XzBdAdProvider.get().release(20);
        // Release touches only the providers; the helper's stored activity, container, listener
        // and loadAdIndex are kept until the next startLoadBannerAd.
        XzGdtAdProvider.get().release(20);
        XzCsjAdProvider.get().release(20);
        // The Stt provider is released too, although loadSdkAd never dispatches to it.
        XzSttAdProvider.get().release(20);
    }
}
