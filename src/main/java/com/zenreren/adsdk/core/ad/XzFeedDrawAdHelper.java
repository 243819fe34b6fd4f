/*
 * Runs the shared waterfall for feed template ads in two modes on one singleton. A direct load
 * needs a live Activity and container. A preload needs only a Context and keeps the winning source
 * for a later show. The start methods store weak page references and listeners before startChain,
 * because loadSource reads them for each source it tries. A new start call overwrites the state of
 * the previous one. Render, show and click events go from the provider straight to the caller's
 * listener, while the chain only reports success or failure.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.lang.ref.WeakReference;

/**
 * 信息流模板广告请求分配器：加载后渲染进容器，或预加载、之后展示（一次预加载展示一次）
 */
public final class XzFeedDrawAdHelper extends XzWaterfallAdHelper {
    /**
     * Weak references let a page be collected while a request is pending. A cleared reference
     * makes loadSource end the chain through appError.
     */
    private WeakReference<ViewGroup> mAdContainer = null;
    private WeakReference<Context> mPreloadContext = null;
    private IXzFeedExpressAdListener mAdListener = null;
    private IXzPreloadFeedExpressAdResultListener mPreloadAdListener = null;
    /**
     * Single slot for the source that won the last preload; a newer successful preload replaces
     * it.
     */
    private AdSourceBean.SourceInfoListBean mPreloadAdData = null;

    private XzFeedDrawAdHelper() {
        super("FEED_EXPRESS", "sdk_feed_draw");
    }

    /**
     * Holder idiom: the instance is created on the first get(), and class initialization makes
     * that creation thread-safe.
     */
    private static class XzFeedDrawAdHelperHolder {
        private static final XzFeedDrawAdHelper HOLDER = new XzFeedDrawAdHelper();
    }

    public static XzFeedDrawAdHelper get() {
        return XzFeedDrawAdHelperHolder.HOLDER;
    }

    public void startLoadFeedExpressAd(Activity activity, XzFeedAdSettingModel settingModel, ViewGroup container, IXzFeedExpressAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(container);
        mAdListener = listener;
        startChain(settingModel);
    }

    public void startPreloadFeedExpressAd(Context context, XzFeedAdSettingModel settingModel, IXzPreloadFeedExpressAdResultListener listener) {
        mPreloadContext = new WeakReference<>(context);
        mPreloadAdListener = listener;
        startChain(settingModel);
    }

    public void startShowPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener listener) {
        // The slot is cleared before any check, so a preload is used at most once. If the Activity
        // is finishing, the stored ad is discarded all the same.
        AdSourceBean.SourceInfoListBean bean = mPreloadAdData;
        mPreloadAdData = null;
        // The provider is looked up again at show time. A platform whose SDK is no longer reported
        // as initialized gives null and the "no preloaded ad" message.
        IXzAdProvider provider = bean == null ? null : getProvider(bean.getPlatformType());
        if (provider == null || activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("打开预加载的信息流广告失败: " + (provider == null ? "没有预加载成功的广告" : "Activity = null"));
            }
            return;
        }
        provider.showPreloadFeedExpressAd(activity, bean, listener);
    }

    @Override
    void loadSource(IXzAdProvider provider, AdSourceBean.SourceInfoListBean bean, boolean preload, IXzAdRequestCallback callback) {
        if (preload) {
            Context context = mPreloadContext == null ? null : mPreloadContext.get();
            if (context == null) {
                appError(true, bean, "预加载信息流模板广告:context=null");
                return;
            }
            // Only the chain callback is passed. The bean is kept by chainSucceeded, and showing
            // happens later through startShowPreloadFeedExpressAd.
            provider.preloadFeedExpressAd(context, bean, callback);
        } else {
            Activity activity = mActivity == null ? null : mActivity.get();
            ViewGroup container = mAdContainer == null ? null : mAdContainer.get();
            if (activity == null || activity.isFinishing() || container == null) {
                appError(false, bean, "信息流模板广告:Activity=null || container=null");
                return;
            }
            // mAdListener goes to the provider so ad events reach the caller directly; callback
            // only drives the waterfall.
            provider.loadFeedExpressAd(activity, bean, container, mAdListener, callback);
        }
    }

    @Override
    void chainSucceeded(boolean preload, AdSourceBean.SourceInfoListBean bean) {
        // Direct loads need nothing here, because the provider has already notified mAdListener.
        if (preload) {
            mPreloadAdData = bean;
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadSuccess();
            }
        }
    }

    @Override
    void chainFailed(boolean preload, String errMsg) {
        if (preload) {
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(errMsg);
            }
        } else if (mAdListener != null) {
            mAdListener.onAdError(errMsg);
        }
    }
}
