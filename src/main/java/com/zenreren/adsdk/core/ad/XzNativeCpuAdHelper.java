/*
 * Runs the waterfall for Baidu content-union ads in two modes, chosen by which listener is set.
 * Express mode renders into a container on a given channel. Native mode returns content data
 * through a list listener. Each start method clears the other mode's listener (and, for native
 * mode, the container) before startChain. Sources from other platforms fail one by one, so the
 * chain moves on instead of ending.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 百度内容联盟广告请求分配器：模板（推荐频道或视频频道，渲染进容器）和自渲染（回调内容列表）。只有百度提供，
 * 其它平台的广告源直接跳过
 */
public final class XzNativeCpuAdHelper extends XzWaterfallAdHelper {
    /**
     * 内容联盟频道：推荐、视频
     */
    static final int CPU_CHANNEL_RECOMMEND = 1022;
    private static final int CPU_CHANNEL_VIDEO = 1085;

    private WeakReference<Context> mContext = null;
    private WeakReference<ViewGroup> mAdContainer = null;
    private IXzFeedExpressAdListener mExpressAdListener = null;
    private IXzFeedNativeAdListener<List<IBasicCPUData>> mNativeAdListener = null;
    /**
     * Channel passed to loadDrawCpuAd in express mode. Only startExpress sets it, and native mode
     * does not read it.
     */
    private int mChannel;

    private XzNativeCpuAdHelper() {
        super("BD_CPU", "sdk_bd_native_cpu");
    }

    private static class XzNativeCpuAdHelperHolder {
        private static final XzNativeCpuAdHelper HOLDER = new XzNativeCpuAdHelper();
    }

    public static XzNativeCpuAdHelper get() {
        return XzNativeCpuAdHelperHolder.HOLDER;
    }

    public void startLoadExpressCpuAd(Activity activity, XzCpuAdSettingModel settingModel, ViewGroup container, IXzFeedExpressAdListener listener) {
        startExpress(activity, settingModel, container, listener, CPU_CHANNEL_RECOMMEND);
    }

    public void startLoadExpressCpuVideoAd(Activity activity, XzCpuAdSettingModel settingModel, ViewGroup container, IXzFeedExpressAdListener listener) {
        startExpress(activity, settingModel, container, listener, CPU_CHANNEL_VIDEO);
    }

    /**
     * The two express entry points differ only in the channel they pass.
     */
    private void startExpress(Activity activity, XzCpuAdSettingModel settingModel, ViewGroup container, IXzFeedExpressAdListener listener, int channel) {
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(container);
        mExpressAdListener = listener;
        mNativeAdListener = null;
        mChannel = channel;
        startChain(settingModel);
    }

    public void startLoadNativeCpuAd(Context context, XzCpuAdSettingModel settingModel, IXzFeedNativeAdListener<List<IBasicCPUData>> listener) {
        mContext = new WeakReference<>(context);
        mAdContainer = null;
        mExpressAdListener = null;
        mNativeAdListener = listener;
        startChain(settingModel);
    }

    @Override
    void loadSource(IXzAdProvider provider, AdSourceBean.SourceInfoListBean bean, boolean preload, IXzAdRequestCallback callback) {
        // This is reported as a failed source rather than through appError, so the next source is
        // tried.
        if (!"baidu".equals(bean.getPlatformType())) {
            callback.requestFailed(bean.getPlatformType() + "不支持百度内容联盟广告");
            return;
        }
        // getProvider has already confirmed that the Baidu SDK is initialized, which is why
        // XzBdAdProvider is used directly instead of provider.
        Context context = mContext == null ? null : mContext.get();
        Activity activity = mActivity == null ? null : mActivity.get();
        ViewGroup container = mAdContainer == null ? null : mAdContainer.get();
        // Native mode with a live Context loads content data. Native mode without one, or express
        // mode without a usable Activity or container, ends the chain. The other mode's start
        // method does not clear mContext or mActivity, so the listener, not the reference, decides
        // the mode.
        if (mNativeAdListener != null && context != null) {
            XzBdAdProvider.get().loadCpuDetail(context, bean, mNativeAdListener, callback);
        } else if (mNativeAdListener != null || activity == null || activity.isFinishing() || container == null) {
            appError(false, bean, "百度内容联盟广告:context=null || Activity=null || container=null");
        } else {
            XzBdAdProvider.get().loadDrawCpuAd(activity, bean, container, mExpressAdListener, callback, mChannel);
        }
    }

    @Override
    void chainFailed(boolean preload, String errMsg) {
        // The native listener is checked first, matching the mode check in loadSource.
        if (mNativeAdListener != null) {
            mNativeAdListener.onAdError(errMsg);
        } else if (mExpressAdListener != null) {
            mExpressAdListener.onAdError(errMsg);
        }
    }
}
