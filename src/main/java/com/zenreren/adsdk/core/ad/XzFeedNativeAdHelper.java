package com.zenreren.adsdk.core.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 原生（自渲染）信息流广告请求分配器：有容器时平台渲染第一条广告，否则只回调广告列表
 */
public final class XzFeedNativeAdHelper extends XzWaterfallAdHelper {
    private WeakReference<Context> mContext = null;
    private WeakReference<ViewGroup> mAdContainer = null;
    private IXzFeedNativeAdListener<List<IXzFeedAd>> mAdListener = null;

    private XzFeedNativeAdHelper() {
        super("FEED_NATIVE", "sdk_feed_native");
    }

    private static class XzFeedNativeAdHelperHolder {
        private static final XzFeedNativeAdHelper HOLDER = new XzFeedNativeAdHelper();
    }

    public static XzFeedNativeAdHelper get() {
        return XzFeedNativeAdHelperHolder.HOLDER;
    }

    public void startLoadFeedNativeAd(Context context, XzFeedAdSettingModel settingModel, ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        mContext = new WeakReference<>(context);
        mAdContainer = container == null ? null : new WeakReference<>(container);
        mAdListener = listener;
        startChain(settingModel);
    }

    @Override
    void loadSource(IXzAdProvider provider, AdSourceBean.SourceInfoListBean bean, boolean preload, IXzAdRequestCallback callback) {
        Context context = mContext == null ? null : mContext.get();
        ViewGroup container = mAdContainer == null ? null : mAdContainer.get();
        if (context == null || (mAdContainer != null && container == null)) {
            appError(false, bean, "原生信息流广告:context=null || container=null");
        } else if (container == null) {
            provider.loadFeedNativeAd(context, bean, mAdListener, callback);
        } else {
            provider.loadFeedNativeAd(context, bean, container, mAdListener, callback);
        }
    }

    @Override
    void chainFailed(boolean preload, String errMsg) {
        if (mAdListener != null) {
            mAdListener.onAdError(errMsg);
        }
    }
}
