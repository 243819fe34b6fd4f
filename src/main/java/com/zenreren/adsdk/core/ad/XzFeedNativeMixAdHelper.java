/*
 * Runs the waterfall for one mixed feed slot. It picks a different ad form per platform but always
 * renders into the same container with the same IXzFeedExpressAdListener. It shares its report
 * position id with XzFeedNativeAdHelper, so both show up under the same slot in reports. The start
 * method must set the Activity, container and listener before startChain, because loadSource reads
 * them for every source.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.lang.ref.WeakReference;

/**
 * 信息流混合广告请求分配器：广点通、快手渲染自渲染广告，百度渲染内容联盟，其它平台渲染模板广告，都放进同一个容器
 */
public final class XzFeedNativeMixAdHelper extends XzWaterfallAdHelper {
    private WeakReference<ViewGroup> mAdContainer = null;
    private IXzFeedExpressAdListener mAdListener = null;

    private XzFeedNativeMixAdHelper() {
        super("FEED_NATIVE_MIX", "sdk_feed_native");
    }

    private static class XzFeedNativeMixAdHelperHolder {
        private static final XzFeedNativeMixAdHelper HOLDER = new XzFeedNativeMixAdHelper();
    }

    public static XzFeedNativeMixAdHelper get() {
        return XzFeedNativeMixAdHelperHolder.HOLDER;
    }

    public void startLoadFeedNativeMixAd(Activity activity, XzFeedAdSettingModel settingModel, ViewGroup container, IXzFeedExpressAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(container);
        mAdListener = listener;
        startChain(settingModel);
    }

    @Override
    void loadSource(IXzAdProvider provider, AdSourceBean.SourceInfoListBean bean, boolean preload, IXzAdRequestCallback callback) {
        Activity activity = mActivity == null ? null : mActivity.get();
        ViewGroup container = mAdContainer == null ? null : mAdContainer.get();
        // A missing page ends the whole chain instead of skipping one source, because every form
        // below needs both the Activity and the container.
        if (activity == null || activity.isFinishing() || container == null) {
            appError(false, bean, "信息流混合广告:Activity=null || container=null");
            return;
        }
        // loadSdkAd reaches this point only after getProvider returned non-null, so the tencent,
        // kuaishou and baidu SDKs called directly here are already initialized. For example, a
        // kuaishou source becomes a self-rendered ad, while a pangle source falls to the default
        // template load through provider.
        switch (bean.getPlatformType()) {
            case "tencent":
                XzGdtAdProvider.get().loadFeedNativeAd(activity, bean, container, mAdListener, callback);
                break;
            case "kuaishou":
                XzKsAdProvider.get().loadFeedNativeAd(activity, bean, container, mAdListener, callback);
                break;
            case "baidu":
                XzBdAdProvider.get().loadDrawCpuAd(activity, bean, container, mAdListener, callback, XzNativeCpuAdHelper.CPU_CHANNEL_RECOMMEND);
                break;
            default:
                provider.loadFeedExpressAd(activity, bean, container, mAdListener, callback);
                break;
        }
    }

    @Override
    void chainFailed(boolean preload, String errMsg) {
        if (mAdListener != null) {
            mAdListener.onAdError(errMsg);
        }
    }
}
