/*
 * Runs the waterfall for interstitial ads, either loading one for immediate display on an Activity
 * or preloading with only a Context. A successful preload is stored under the location code of the
 * current ad config, together with the winning platform. Later show, check and remove calls look
 * it up by that code and hand the stored bean back to that platform's provider. Direct loads and
 * preloads share this singleton, so each start call replaces the listener for its own mode.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.preload.PreloadSuccessInteractionAdModel;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告请求分配器：加载后直接展示，或按广告位预加载、之后展示
 */
public final class XzInteractionAdHelper extends XzWaterfallAdHelper {
    private WeakReference<Context> mPreloadContext = null;
    private IXzInterstitialAdListener mAdListener = null;
    private IXzPreloadInteractionAdResultListener mPreloadAdListener = null;
    /**
     * 预加载成功的广告，按广告位保存，removeHasPreloadInteractionAdByLocationCode 时移除
     */
    private final Map<String, PreloadSuccessInteractionAdModel> mPreloadAds = new HashMap<>();

    private XzInteractionAdHelper() {
        super("INTERACTION", "sdk_interstitial");
    }

    private static class XzInteractionAdHelperHolder {
        private static final XzInteractionAdHelper HOLDER = new XzInteractionAdHelper();
    }

    public static XzInteractionAdHelper get() {
        return XzInteractionAdHelperHolder.HOLDER;
    }

    public void startLoadInteractionAd(Activity activity, XzInteractionAdSettingModel settingModel, IXzInterstitialAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdListener = listener;
        startChain(settingModel);
    }

    public void startPreloadInteractionAd(Context context, XzInteractionAdSettingModel settingModel, IXzPreloadInteractionAdResultListener listener) {
        mPreloadContext = new WeakReference<>(context);
        mPreloadAdListener = listener;
        startChain(settingModel);
    }

    /**
     * Showing does not remove the entry: the stored ad stays until
     * removeHasPreloadInteractionAdByLocationCode is called. The provider is found again from the
     * stored platform type, so a platform no longer reported as initialized counts as having no
     * preload.
     */
    public void startShowPreloadInteractionAd(Activity activity, String locationCode, IXzInterstitialAdListener listener) {
        PreloadSuccessInteractionAdModel model = mPreloadAds.get(locationCode);
        IXzAdProvider provider = model == null ? null : getProvider(model.getPreloadSuccessAdType());
        if (provider == null) {
            if (listener != null) {
                listener.onAdError("打开预加载的插屏广告失败: 没有预加载成功的广告: " + locationCode);
            }
            return;
        }
        provider.showPreloadInteractionAd(activity, locationCode, model.getAdBean(), listener);
    }

    /**
     * Returns true only when an entry exists, its platform's provider is available, and that
     * provider confirms it still holds the ad for this code.
     */
    public boolean startHasCheckPreloadInteractionAd(String locationCode) {
        PreloadSuccessInteractionAdModel model = mPreloadAds.get(locationCode);
        IXzAdProvider provider = model == null ? null : getProvider(model.getPreloadSuccessAdType());
        return provider != null && provider.checkHasPreloadInteractionAdByLocationCode(locationCode, model.getAdBean());
    }

    public void removeHasPreloadInteractionAdByLocationCode(String locationCode) {
        // The entry is dropped from the map before the provider is told. A code with no entry does
        // nothing.
        PreloadSuccessInteractionAdModel model = mPreloadAds.remove(locationCode);
        IXzAdProvider provider = model == null ? null : getProvider(model.getPreloadSuccessAdType());
        if (provider != null) {
            provider.removeHasPreloadInteractionAdByLocationCode(locationCode, model.getAdBean());
        }
    }

    @Override
    void loadSource(IXzAdProvider provider, AdSourceBean.SourceInfoListBean bean, boolean preload, IXzAdRequestCallback callback) {
        if (preload) {
            Context context = mPreloadContext == null ? null : mPreloadContext.get();
            if (context == null) {
                appError(true, bean, "预加载插屏广告:context=null");
                return;
            }
            provider.preloadInteractionExpressAd(context, bean, callback);
        } else {
            Activity activity = mActivity == null ? null : mActivity.get();
            if (activity == null || activity.isFinishing()) {
                appError(false, bean, "插屏广告:Activity=null");
                return;
            }
            provider.loadInteractionExpressAd(activity, bean, mAdListener, callback);
        }
    }

    @Override
    void chainSucceeded(boolean preload, AdSourceBean.SourceInfoListBean bean) {
        if (preload) {
            // The key is mAdConfig's location code at completion time, and a second successful
            // preload for the same code replaces the first. For example, a preload for code X won
            // by tencent stores (tencent, bean) under X, and a later startShowPreloadInteractionAd
            // for X goes to the tencent provider.
            mPreloadAds.put(mAdConfig.getAdLocationCode(), new PreloadSuccessInteractionAdModel(bean.getPlatformType(), bean));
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
