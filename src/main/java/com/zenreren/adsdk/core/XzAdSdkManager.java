/*
 * Serves as the SDK's single public entry point: one process-wide instance that owns an
 * XzSdkCoreImpl created in its constructor and hands every call except onDestroy to it. Callers
 * set things up with initSdk and setHostUrl, then use the load, preload and show methods. Those
 * methods pass their activity or context, setting model, container and listener straight to the
 * core, so ad selection, caching and callback timing all come from the core. Its own logic is
 * small: it adds a trailing slash to the host URL when read, and it logs on a lifecycle destroy
 * event. Other classes, such as XzInitBaseInfoEngine, read shared configuration like the host and
 * appCode through get().
 */
package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.core.impl.XzSdkCoreImpl;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.List;
import java.util.Map;

public class XzAdSdkManager implements XzSdkCore, LifecycleObserver {
    /**
     * Assigned once in the private constructor and never reassigned in this class, so every method
     * reads the same core for the life of the singleton.
     */
    private XzSdkCoreImpl xzAdCore = null;

    /**
     * Private, so instances come only from the holder, and the core exists before any method can
     * run.
     */
    private XzAdSdkManager() {
        xzAdCore = new XzSdkCoreImpl();
    }

    /**
     * The first call triggers class initialization of XzAdSdkManagerHolder, which builds the
     * manager lazily. The JVM's class-initialization locking yields a single instance across
     * threads without explicit synchronization.
     */
    public static XzAdSdkManager get() {
        return XzAdSdkManagerHolder.HOLDER;
    }

    /**
     * 静态内部类 实现懒加载
     */
    private static class XzAdSdkManagerHolder {
        /**
         * Evaluated exactly once, while the holder class is initialized.
         */
        public static XzAdSdkManager HOLDER = new XzAdSdkManager();
    }

    public boolean getIsDebugEnv() {
        return xzAdCore.getIsDebugEnv();
    }

    public Application getApplication() {
        return xzAdCore.getApplication();
    }

    public String getAppCode() {
        return xzAdCore.getAppCode();
    }

    public String getChannel() {
        return xzAdCore.getChannel();
    }

    public String getUserId() {
        return xzAdCore.getUserId();
    }

    public String getHostUrl() {
        // Guarantees a trailing slash so callers can append relative paths directly, as
        // XzInitBaseInfoEngine does with acs/app/. For example, a stored host of abc is returned
        // as abc/, while abc/ is returned unchanged. The core getter is called up to three times,
        // and a null host throws NullPointerException at endsWith.
        return xzAdCore.getHostUrl().endsWith("/")
                ? xzAdCore.getHostUrl()
                : xzAdCore.getHostUrl() + "/";
    }


    /**
     * Runs only if this object has been added as an observer to some Lifecycle. It only logs and
     * does not call destroy(), so the core keeps its state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        JkLogUtils.e("销毁了..sdk");
    }

    @Override
    public int getXzAdSdkVersionCode() {
        return xzAdCore.getXzAdSdkVersionCode();
    }

    @Override
    public void initSdk(Application application, XzBaseInfo baseInfo) {
        // Hands the Application and base info to the core unchanged; the hasInit checks and the
        // getters above then report whatever the core holds.
        xzAdCore.initSdk(application, baseInfo);
    }

    @Override
    public boolean hasInitUnionSdk() {
        // Each hasInit method answers for one ad network from state kept in the core. Nothing is
        // cached here, so the result reflects the core at the moment of the call.
        return xzAdCore.hasInitUnionSdk();
    }

    @Override
    public boolean hasInitKsSdk() {
        return xzAdCore.hasInitKsSdk();
    }

    @Override
    public boolean hasInitBdSdk() {
        return xzAdCore.hasInitBdSdk();
    }

    @Override
    public boolean hasInitCsjSdk() {
        return xzAdCore.hasInitCsjSdk();
    }

    @Override
    public boolean hasInitGdtSdk() {
        return xzAdCore.hasInitGdtSdk();
    }


    public boolean isShouldShowAd(String locationCode) {
        // Asks the core whether the slot identified by locationCode may show an ad. This method is
        // not declared by XzSdkCore.
        return xzAdCore.isShouldShowAd(locationCode);
    }

    public Map<String, Object> getReqCommonInfo() {
        // The common request fields are produced by the core rather than built here.
        return xzAdCore.getReqCommonInfo();
    }

    @Override
    public void openLog(Boolean isDebug) {
        // Takes a boxed Boolean, so a null argument reaches the core as null.
        xzAdCore.openLog(isDebug);
    }

    @Override
    public void setHostUrl(String hostUrl) {
        // No slash is added when storing; getHostUrl above normalizes the value on read.
        xzAdCore.setHostUrl(hostUrl);
    }

    @Override
    public void destroy() {
        // This is the teardown that actually reaches the core, unlike onDestroy. The singleton and
        // its core field stay in place afterwards.
        xzAdCore.destroy();
    }

    /**
     * The settingModel parameter is passed through unchanged, like every other argument in this
     * class.
     */
    @Override
    public void loadSplashAd(Activity activity,
                             XzSplashAdSettingModel settingModel,
                             ViewGroup containerView,
                             IXzSplashAdListener callback) {
        xzAdCore.loadSplashAd(activity,
                settingModel,
                containerView,
                callback);
    }

    @Override
    public void loadBannerExpressAd(Activity activity,
                                    XzBannerAdSettingModel settingModel,
                                    ViewGroup containerView,
                                    IXzBannerAdListener callback) {
        xzAdCore.loadBannerExpressAd(activity, settingModel, containerView, callback);
    }

    @Override
    public void loadInteractionAd(Activity activity,
                                  XzInteractionAdSettingModel settingModel,
                                  IXzInterstitialAdListener callback) {
        xzAdCore.loadInteractionAd(activity, settingModel, callback);
    }

    @Override
    public void preloadInteractionAd(Context context,
                                     XzInteractionAdSettingModel settingModel,
                                     IXzPreloadInteractionAdResultListener callback) {
        xzAdCore.preloadInteractionAd(context, settingModel, callback);
    }

    @Override
    public void showPreloadInteractionAd(Activity activity,
                                         String pid,
                                         IXzInterstitialAdListener callback) {
        // Displays an interstitial cached earlier by preloadInteractionAd. The same pid is the key
        // used by the check and remove methods below.
        xzAdCore.showPreloadInteractionAd(activity, pid, callback);
    }

    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String pid) {
        return xzAdCore.checkHasPreloadInteractionAdByLocationCode(pid);
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String pid) {
        xzAdCore.removeHasPreloadInteractionAdByLocationCode(pid);
    }

    @Override
    public void loadFeedNativeAd(Context context,
                                 XzFeedAdSettingModel settingModel,
                                 IXzFeedNativeAdListener<List<IXzFeedAd>> callback) {
        // This overload and the next differ only in whether a ViewGroup is passed; each calls the
        // matching core overload, so the caller's choice decides whether the core receives a
        // container.
        xzAdCore.loadFeedNativeAd(context,
                settingModel,
                callback);
    }


    @Override
    public void loadFeedNativeAd(Context context,
                                 XzFeedAdSettingModel settingModel,
                                 ViewGroup containerView,
                                 IXzFeedNativeAdListener<List<IXzFeedAd>> callback) {
        xzAdCore.loadFeedNativeAd(context,
                settingModel,
                containerView,
                callback);
    }

    @Override
    public void loadFeedExpressAd(Activity activity,
                                  XzFeedAdSettingModel settingModel,
                                  ViewGroup containerView,
                                  IXzFeedExpressAdListener callback) {
        xzAdCore.loadFeedExpressAd(activity,
                settingModel,
                containerView,
                callback);
    }

    @Override
    public void preloadFeedExpressAd(Context context,
                                     XzFeedAdSettingModel settingModel,
                                     IXzPreloadFeedExpressAdResultListener callback) {
        xzAdCore.preloadFeedExpressAd(context, settingModel, callback);
    }

    @Override
    public void showPreloadFeedExpressAd(Activity activity,
                                         IXzPreloadFeedExpressAdListener callback) {
        // Takes no setting model or key, so which preloaded feed ad is shown is decided entirely
        // by the core.
        xzAdCore.showPreloadFeedExpressAd(activity, callback);
    }

    @Override
    public void loadRewardVideoAd(Activity activity,
                                  XzRewardVideoAdSettingModel settingModel,
                                  IXzRewardVideoAdListener callback) {
        xzAdCore.loadRewardVideoAd(activity, settingModel, callback);
    }

    @Override
    public void preloadRewardVideoAd(Context context,
                                     XzRewardVideoAdSettingModel settingModel,
                                     IXzPreloadRewardVideoResultListener callback) {
        xzAdCore.preloadRewardVideoAd(context, settingModel, callback);
    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity,
                                         Map<String, Object> extParams,
                                         IXzRewardVideoAdListener callback) {
        // The extParams map is passed through unchanged.
        xzAdCore.showPreloadRewardVideoAd(activity, extParams, callback);
    }


    @Override
    public void showPreloadRewardVideoAd(Activity activity,
                                         IXzRewardVideoAdListener callback) {
        // This overload calls the core's own two-argument version rather than passing a null
        // extParams.
        xzAdCore.showPreloadRewardVideoAd(activity, callback);
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity,
                                      XzRewardVideoAdSettingModel settingModel,
                                      IXzRewardVideoAdListener callback) {
        xzAdCore.loadFullScreenVideoAd(activity, settingModel, callback);
    }

    @Override
    public void preloadFullScreenVideoAd(Context context,
                                         XzRewardVideoAdSettingModel settingModel,
                                         IXzPreloadRewardVideoResultListener callback) {
        xzAdCore.preloadFullScreenVideoAd(context, settingModel, callback);
    }

    @Override
    public void showPreloadFullScreenVideoAd(Activity activity,
                                             IXzRewardVideoAdListener callback) {
        xzAdCore.showPreloadFullScreenVideoAd(activity, callback);
    }

    @Override
    public void loadBdExpressCpuAd(Activity activity,
                                   XzCpuAdSettingModel settingModel,
                                   ViewGroup containerView,
                                   IXzFeedExpressAdListener callback) {
        xzAdCore.loadBdExpressCpuAd(activity, settingModel, containerView, callback);
    }

    @Override
    public void loadBdNativeCpuAd(Context context,
                                  XzCpuAdSettingModel settingModel,
                                  IXzFeedNativeAdListener<List<IBasicCPUData>> callback) {
        // Results arrive as the network SDK's IBasicCPUData objects instead of IXzFeedAd, so
        // callers work with that type directly.
        xzAdCore.loadBdNativeCpuAd(context, settingModel, callback);
    }

    @Override
    public void loadBdExpressCpuVideoAd(Activity activity,
                                        XzCpuAdSettingModel settingModel,
                                        ViewGroup containerView,
                                        IXzFeedExpressAdListener callback) {
        xzAdCore.loadBdExpressCpuVideoAd(activity, settingModel, containerView, callback);
    }

    @Override
    public void loadVideoContentPageMix(XzContentPageAdSettingModel settingModel,
                                        IXzKsContentPageAdListener callback) {
        // Receives no Activity or Context; whatever the core needs must come from the setting
        // model or from state set up during initialization.
        xzAdCore.loadVideoContentPageMix(settingModel, callback);
    }

    @Override
    public void loadFeedNativeAdMix(Activity activity,
                                    XzFeedAdSettingModel settingModel,
                                    ViewGroup containerView,
                                    IXzFeedExpressAdListener callback) {
        xzAdCore.loadFeedNativeAdMix(activity, settingModel, containerView, callback);
    }
}
