/*
 * Acts as the single entry point of the ad layer. It caches app identity in fields and shared
 * preferences, fetches per-platform app ids and per-location limits from the server, initialises
 * the third-party ad SDKs, and gates each request before handing it to a type-specific helper.
 * Each public load method wraps its arguments in a Brige and calls init. When the stored update
 * date is not today, init refetches base info and the request resumes through handler message 256;
 * otherwise the control check runs at once. Limits come from the static location map, else from
 * database rows, and a main-looper handler drives retries and background refreshes.
 */
package com.zenreren.adsdk.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.ads.cfg.GDTAD;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTADManager;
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
import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.XzInitBaseInfoEngine;
import com.zenreren.adsdk.core.XzSdkCore;
import com.zenreren.adsdk.core.ad.XzBannerAdHelper;
import com.zenreren.adsdk.core.ad.XzContentPageAdHelper;
import com.zenreren.adsdk.core.ad.XzFeedDrawAdHelper;
import com.zenreren.adsdk.core.ad.XzFeedNativeAdHelper;
import com.zenreren.adsdk.core.ad.XzFeedNativeMixAdHelper;
import com.zenreren.adsdk.core.ad.XzFullScreenVideoAdHelper;
import com.zenreren.adsdk.core.ad.XzInteractionAdHelper;
import com.zenreren.adsdk.core.ad.XzNativeCpuAdHelper;
import com.zenreren.adsdk.core.ad.XzRewardVideoAdHelper;
import com.zenreren.adsdk.core.ad.XzSplashAdHelper;
import com.zenreren.adsdk.core.appinfo.XzUnionSdkInfo;
import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.db.AdInfo;
import com.zenreren.adsdk.db.AdPlatform;
import com.zenreren.adsdk.db.AdRecord;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.net.XUtilsHttpProcessor;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.utils.ActionMessage;
import com.zenreren.adsdk.utils.BackgroundAppManager;
import com.zenreren.adsdk.utils.Brige;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.Constants;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAppUtils;
import com.zenreren.adsdk.utils.XzSharedPreUtils;
import com.zenreren.sdk.api.ADSDK;
import com.zenreren.sdk.api.SdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.x;

/**
 * 所有广告入口
 */
public final class XzSdkCoreImpl implements XzSdkCore {
    /*状态标识*/
    private boolean initUnionSdkResult = false;
    /**
     * Guards that stop each ad SDK from being initialised twice; init() and message 258 reset them
     * when the stored base-info date is missing or from an earlier day.
     */
    private boolean hasInitKsSdk = false;
    private boolean hasInitBdSdk = false;
    private boolean hasInitCsjSdk = false;
    private boolean hasInitGdtSdk = false;

    /*是否是测试环境*/
    private boolean isDebugEnv = false;
    /*是否打开log*/
    private boolean isOpenLog = false;

    /**
     * Identity caches filled by initSdk. Each getter below refills an empty value lazily from
     * shared preferences, so destroy clearing them to empty strings does not lose the identity.
     */
    private String mAppCode;
    /**
     * Starts empty, so initSdk throws unless setHostUrl, or an earlier getHostUrl call, has put a
     * value here first.
     */
    private String mHostUrl = "";
    private String mChannel;
    private String mUserId;

    /**
     * Null until initSdk runs and again after destroy; getApplication then falls back to
     * XzAppUtils.getApplication().
     */
    private Application mApplication;
    /**
     * Request identity used by getReqCommonInfo and sent to the base-info engine. It is set by
     * initSdk or, if still null when initBaseInfo runs, rebuilt from values cached in shared
     * preferences.
     */
    private XzBaseInfo xzBaseInfo;

    /**
     * Static, so every instance shares one view of the server's ad locations, keyed by ad location
     * code. initBaseInfo clears and refills it on each successful fetch. While it is empty,
     * isShouldShowAd reads database rows instead, and handleBrige goes to the database for any
     * code missing here.
     */
    private static volatile ConcurrentHashMap<String, BaseInfoResponse.LocationInfoListBean> locationInfoListBeanMap = new ConcurrentHashMap<>();

    @Deprecated
    public boolean getIsDebugEnv() {
        return isDebugEnv;
    }

    /**
     * Builds the common parameter map attached to every request model in handleBrige, so
     * xzBaseInfo must already be set by initSdk or initBaseInfo. A zero register time in
     * xzBaseInfo is replaced by the value initSdk stored, or by the current time if none was
     * stored.
     */
    public Map<String, Object> getReqCommonInfo() {
        Map<String, Object> params = new HashMap<>();
        if (xzBaseInfo.getRegisterTime() == 0) {
            params.put("registerTime", XzSharedPreUtils.getPreferenceLong("sp_device_register_time_key", System.currentTimeMillis()));
        } else {
            params.put("registerTime", xzBaseInfo.getRegisterTime());
        }
        // The remaining identity fields are copied as they stand from xzBaseInfo, whether the
        // caller passed it to initSdk or initBaseInfo rebuilt it from preferences.
        params.put("channel", xzBaseInfo.getChannel());
        params.put("deVersion", xzBaseInfo.getDeVersion());
        params.put("lv", xzBaseInfo.getLv());
        params.put("appCode", xzBaseInfo.getAppCode());
        params.put("userId", xzBaseInfo.getUserId());
        params.put("vc", xzBaseInfo.getVc());
        params.put("adSdk", xzBaseInfo.getAdSdk());
        params.put("vn", xzBaseInfo.getVn());
        params.put("model", xzBaseInfo.getModel());
        params.put("brand", xzBaseInfo.getBrand());
        params.put("androidId", xzBaseInfo.getAndroidId());
        params.put("oaid", xzBaseInfo.getOaid());

        // One timestamp feeds both requestTime and the secret, so both carry the same instant;
        // reading the clock twice could split them across a millisecond.
        long now = System.currentTimeMillis();
        params.put("requestTime", now);
        // The secret is derived by CommonUtils.getSecret from the register time, user id and app
        // code held in xzBaseInfo, together with the same now value.
        params.put("secret", CommonUtils.getSecret(xzBaseInfo.getRegisterTime(), xzBaseInfo.getUserId(),
                xzBaseInfo.getAppCode(), now));
        // The request id is whatever the last successful base-info fetch stored; before any fetch
        // the empty default is sent.
        params.put("requestId", XzSharedPreUtils.getPreferenceString("sp_request_id_key", ""));

        return params;
    }

    /**
     * Prefers the Application passed to initSdk; before initSdk or after destroy it asks
     * XzAppUtils for one.
     */
    public Application getApplication() {
        return mApplication == null ? XzAppUtils.getApplication() : mApplication;
    }

    /**
     * Resolves lazily in three steps: the field, then the value initSdk stored in shared
     * preferences, then the XZ_APP_CODE manifest meta-data. The first non-empty result is kept in
     * the field, so later calls skip the lookups.
     */
    public String getAppCode() {
        if (CommonUtils.isEmpty(mAppCode)) {
            mAppCode = getSpAppCode();
            if (CommonUtils.isEmpty(mAppCode)) {
                mAppCode = CommonUtils.getAppMetaData(getApplication(), "XZ_APP_CODE");
            }
        }
        return mAppCode;
    }

    private String getSpAppCode() {
        return XzSharedPreUtils.getPreferenceString("sp_app_sys_name_key", "");
    }

    /**
     * Same three-step lookup as getAppCode, ending at the XZ_CHANNEL meta-data entry.
     */
    public String getChannel() {
        if (CommonUtils.isEmpty(mChannel)) {
            mChannel = getSpChannel();
            if (CommonUtils.isEmpty(mChannel)) {
                mChannel = CommonUtils.getAppMetaData(getApplication(), "XZ_CHANNEL");
            }
        }
        return mChannel;
    }

    private String getSpChannel() {
        return XzSharedPreUtils.getPreferenceString("sp_app_channel_key", "");
    }

    /**
     * Unlike app code and channel there is no manifest fallback, so a user id that was never
     * stored yields the preference default, an empty string.
     */
    public String getUserId() {
        if (CommonUtils.isEmpty(mUserId)) {
            mUserId = getSpUserId();
        }
        return mUserId;
    }

    private String getSpUserId() {
        return XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", "");
    }

    /**
     * Falls back from the field to the stored host and finally to Constants.HOST, and caches
     * whichever one it finds in the field.
     */
    public String getHostUrl() {
        if (CommonUtils.isEmpty(mHostUrl)) {
            mHostUrl = getSpHostUrl();
            if (CommonUtils.isEmpty(mHostUrl)) {
                mHostUrl = Constants.HOST;
            }
        }
        return mHostUrl;
    }

    private String getSpHostUrl() {
        return XzSharedPreUtils.getPreferenceString("sp_sdk_host_url_key", "");
    }

    /**
     * Writes both the field and the preference, so a fresh instance still finds the host through
     * getHostUrl after a restart.
     */
    @Override
    public void setHostUrl(String hostUrl) {
        mHostUrl = hostUrl;
        XzSharedPreUtils.setPreferenceString("sp_sdk_host_url_key", hostUrl);
    }

    /**
     * Always 230, parsed from the literal; initBaseInfo reads it through XzAdSdkManager as the
     * adSdk value of a rebuilt XzBaseInfo.
     */
    @Override
    public int getXzAdSdkVersionCode() {
        return Integer.parseInt("230");
    }

    /**
     * Must run before any load call. It stores the caller's identity, installs xUtils as the HTTP
     * layer, mirrors identity into shared preferences for the lazy getters, may refresh base info,
     * and starts background tracking. Third-party ad SDKs are not set up here; that happens when
     * base info arrives or on the first load.
     */
    @Override
    public void initSdk(Application application, XzBaseInfo xzBaseInfo) {
        this.mApplication = application;
        this.mAppCode = xzBaseInfo.getAppCode();
        this.mChannel = xzBaseInfo.getChannel();
        this.mUserId = xzBaseInfo.getUserId();
        this.xzBaseInfo = xzBaseInfo;

        // 初始化xUtils
        x.Ext.init(application);
        x.Ext.setDebug(false);

        // Installed here, ahead of the base-info fetch that may start further down.
        XzHttpProcessor.get().setHttpProcessor(new XUtilsHttpProcessor(application));

        // 缓存一些常用的信息到SP中
        if (!CommonUtils.isEmpty(mUserId)) {
            // An empty user id leaves any earlier stored id in place instead of overwriting it.
            XzSharedPreUtils.setPreferenceString("sp_app_user_id_key", mUserId);
        }

        // App code and channel are written unconditionally, so a caller passing empty values
        // replaces what was stored before.
        XzSharedPreUtils.setPreferenceString("sp_app_sys_name_key", mAppCode);
        XzSharedPreUtils.setPreferenceString("sp_app_channel_key", mChannel);

        XzSharedPreUtils.setPreferenceInteger("sp_app_vc_key", xzBaseInfo.getVc());
        XzSharedPreUtils.setPreferenceString("sp_app_vn_key", xzBaseInfo.getVn());

        // A zero register time is not stored; getReqCommonInfo and initBaseInfo then use any
        // earlier stored value or the current time.
        if (xzBaseInfo.getRegisterTime() != 0) {
            XzSharedPreUtils.setPreferenceLong("sp_device_register_time_key", xzBaseInfo.getRegisterTime());
        }

        // Only non-empty ids overwrite the stored ones, which initBaseInfo reads when it has to
        // rebuild xzBaseInfo.
        if (!CommonUtils.isEmpty(xzBaseInfo.getAndroidId())) {
            XzSharedPreUtils.setPreferenceString("sp_app_aid_key", xzBaseInfo.getAndroidId());
        }

        if (!CommonUtils.isEmpty(xzBaseInfo.getOaid())) {
            XzSharedPreUtils.setPreferenceString("sp_app_oaid_key", xzBaseInfo.getOaid());
        }

        // This reads the field, not getHostUrl, so it throws unless setHostUrl ran earlier or
        // getHostUrl already cached a value. By this point the identity preferences above have
        // already been written.
        if (CommonUtils.isEmpty(mHostUrl)) {
            throw new IllegalArgumentException("请先设置Host");
        }

        //判断是否过期
        if (CommonUtils.isBaseInfoExpiredByMinute(XzSharedPreUtils.getPreferenceLong("sp_sdk_last_update_time", System.currentTimeMillis())
                , XzSharedPreUtils.getPreferenceInteger("sp_sdk_cache_time", 0))) {
            // A missing last-update time defaults to now and a missing cache time to 0;
            // CommonUtils.isBaseInfoExpiredByMinute makes the expiry decision. The fetch gets no
            // Brige, so on success it only stores data and sets up the union SDKs.
            initBaseInfo(null);
        }

        // 初始化后台管理器
        initBackgroundAppManager();
    }

    /**
     * True only after initUnionSdk has gone through every platform without throwing. init and
     * message 258 clear it when the stored base-info date is not today.
     */
    @Override
    public boolean hasInitUnionSdk() {
        return initUnionSdkResult;
    }

    /**
     * Each platform getter reports its guard flag. For Pangle the flag is true from the moment its
     * init call returns until its fail callback fires.
     */
    @Override
    public boolean hasInitKsSdk() {
        return hasInitKsSdk;
    }

    @Override
    public boolean hasInitBdSdk() {
        return hasInitBdSdk;
    }

    @Override
    public boolean hasInitCsjSdk() {
        return hasInitCsjSdk;
    }

    @Override
    public boolean hasInitGdtSdk() {
        return hasInitGdtSdk;
    }

    /**
     * Sets up the house ADSDK and then up to four third-party SDKs, in the order Baidu, Kuaishou,
     * Tencent, Pangle. A platform is skipped when its app id is empty or its flag shows it is
     * already set up, so repeat calls only add platforms that are new. ADSDK has its own catch, so
     * a failure there does not stop the platforms.
     */
    private void initUnionSdk(XzUnionSdkInfo xzUnionSdkInfo) {
        try {
            String appName = getApplication().getPackageName();
            SdkConfig adSdkConfig = new SdkConfig.Builder()
                    .setAppName(appName)
                    .setOpenLog(isOpenLog)
                    .build();
            // isOpenLog is read at this point, so openLog must be called before union init for the
            // log setting to reach ADSDK and Kuaishou.
            ADSDK.init(getApplication(), adSdkConfig);
        } catch (Throwable ignored) {
        }

        // An exception from any platform ends this block. Platforms after it are not attempted and
        // initUnionSdkResult stays false, so init tries them again on the next load.
        try {
            if (!CommonUtils.isEmpty(xzUnionSdkInfo.getBDSdkAppId()) && !hasInitBdSdk) {
                new BDAdConfig.Builder()
                        .setAppName(xzUnionSdkInfo.getBDSdkAppName())
                        .setAppsid(xzUnionSdkInfo.getBDSdkAppId())
                        .build(getApplication()).init();

                // Baidu's permission switches are set after its config is built and initialised.
                // The flag is set last, so a throw leaves Baidu to be tried again.
                MobadsPermissionSettings.setPermissionAppList(true);
                MobadsPermissionSettings.setPermissionLocation(true);
                MobadsPermissionSettings.setPermissionReadDeviceID(true);
                MobadsPermissionSettings.setPermissionStorage(true);
                hasInitBdSdk = true;
            }

            if (!CommonUtils.isEmpty(xzUnionSdkInfo.getKSSdkAppId()) && !hasInitKsSdk) {
                // The flag takes KsAdSDK.init's own boolean result, so a false return leaves
                // Kuaishou eligible for another attempt on the next call.
                hasInitKsSdk = KsAdSDK.init(
                        getApplication(),
                        new com.kwad.sdk.api.SdkConfig.Builder()
                                .appId(xzUnionSdkInfo.getKSSdkAppId())
                                .appName(xzUnionSdkInfo.getKSSdkAppName())
                                .showNotification(true) //是否开启下载通知栏
                                .debug(isOpenLog) //是否开启调试日志
                                .build()
                );
            }

            if (!CommonUtils.isEmpty(xzUnionSdkInfo.getGDTSdkAppId()) && !hasInitGdtSdk) {
                // Tencent is set up through both GDTADManager.initWith and GDTAD.initSDK with the
                // same app id. Its success callback does nothing, and the flag is set as soon as
                // these calls and the multi-process switch return.
                GDTADManager.getInstance().initWith(getApplication(), xzUnionSdkInfo.getGDTSdkAppId());
                GDTAD.initSDK(getApplication(), xzUnionSdkInfo.getGDTSdkAppId(), new GDTAD.InitListener() {
                    @Override
                    public void onSuccess() {
                    }
                });
                //允许sdk启动多进程
                MultiProcessFlag.setMultiProcess(true);
                hasInitGdtSdk = true;
            }

            if (!CommonUtils.isEmpty(xzUnionSdkInfo.getTTSdkAppId()) && !hasInitCsjSdk) {
                // Pangle config: TextureView playback, notifications allowed, multi-process
                // support, direct download limited to the listed network types, and debug always
                // off regardless of isOpenLog.
                TTAdConfig config = new TTAdConfig.Builder()
                        .appName(xzUnionSdkInfo.getTTSdkAppName())
                        .appId(xzUnionSdkInfo.getTTSdkAppId())
                        .useTextureView(true) //使用TextureView控件播放视频
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(false)
                        .directDownloadNetworkType(4, 5, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(true)//是否支持多进程
                        .needClearTaskReset()
                        .build();
                // The flag is set true right after this call returns, without waiting for the
                // callback. A later fail resets it to false, so the next initUnionSdk call tries
                // Pangle again.
                TTAdSdk.init(getApplication(), config, new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code, String msg) {
                        hasInitCsjSdk = false;
                    }
                });
                hasInitCsjSdk = true;
            }

            // Reached only when no platform threw. Once this is true, init no longer rebuilds the
            // union info from the database on later loads.
            initUnionSdkResult = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stores the flag for later union SDK setup and switches JkLogUtils logging at once; a null
     * Boolean throws when it is unboxed.
     */
    @Override
    public void openLog(Boolean isOpenLog) {
        this.isOpenLog = isOpenLog;
        JkLogUtils.init(isOpenLog);
    }

    /**
     * Clears the identity fields to empty strings and drops the Application; the lazy getters then
     * refill them from shared preferences. xzBaseInfo, the location map and the init flags are
     * left as they are.
     */
    @Override
    public void destroy() {
        mAppCode = "";
        mChannel = "";
        mUserId = "";
        mApplication = null;
    }

    /*********************
     * 初始化获取广告平台相关的AppId
     ***************************/
    private synchronized void initBaseInfo(final Brige brige) {

        // Only needed when initSdk never set xzBaseInfo. Every field then comes from values
        // initSdk stored in shared preferences or from the getters, with the current time standing
        // in for a missing register time and V3 as the fixed lv.
        if (xzBaseInfo == null) {
            XzBaseInfo.Builder builder = new XzBaseInfo.Builder();
            builder.setAppCode(getAppCode());
            builder.setAdSDK(XzAdSdkManager.get().getXzAdSdkVersionCode());
            builder.setAndroidId(XzSharedPreUtils.getPreferenceString("sp_app_aid_key", ""));
            builder.setOaid(XzSharedPreUtils.getPreferenceString("sp_app_oaid_key", ""));
            builder.setChannel(getChannel());
            builder.setLv("V3");
            builder.setRegisterTime(XzSharedPreUtils.getPreferenceLong("sp_device_register_time_key", System.currentTimeMillis()));
            builder.setVc(XzSharedPreUtils.getPreferenceInteger("sp_app_vc_key", 0));
            builder.setUserId(XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", ""));
            builder.setVn(XzSharedPreUtils.getPreferenceString("sp_app_vn_key", ""));
            xzBaseInfo = builder.build();
        }

        // Hands the identity to XzInitBaseInfoEngine and reacts in its callbacks. With a Brige,
        // success and failure both end by posting message 256, so the waiting ad request
        // continues. Without one, as in initSdk and the handler refreshes, success only refreshes
        // stored data and the SDKs, and failure does nothing.
        XzInitBaseInfoEngine.getInstance().initBaseInfo(xzBaseInfo, new XzInitBaseInfoEngine.IXzInitCallback() {
            @Override
            public void initSuccess(final BaseInfoResponse baseInfoResponse) {

                try {

                    //存一下SP
                    XzSharedPreUtils.setPreferenceInteger("sp_sdk_cache_time", baseInfoResponse.getCacheTime());
                    // The cache time and this timestamp are what the expiry checks in initSdk and
                    // message 258 compare. The request id is sent with every later
                    // getReqCommonInfo.
                    XzSharedPreUtils.setPreferenceLong("sp_sdk_last_update_time", System.currentTimeMillis());
                    XzSharedPreUtils.setPreferenceString("sp_request_id_key", baseInfoResponse.getRequestId());

                    // Filled per platform type below and built on the main thread inside the
                    // runnable that calls initUnionSdk; it is final so that runnable can capture
                    // it.
                    final XzUnionSdkInfo.Builder xzUnionBuilder = new XzUnionSdkInfo.Builder();

                    List<BaseInfoResponse.PlatformListBean> platformLists = baseInfoResponse.getPlatformList();
                    //全量更新平台信息
                    DatabaseUtils.saveOrUpdateAdPlatforms(getApplication(), platformLists);

                    // Maps server platform types to SDK slots; unknown types are ignored, and a
                    // type listed twice keeps the later entry. For example, an entry of type baidu
                    // fills the Baidu app id and name that initUnionSdk checks before setting
                    // Baidu up.
                    for (BaseInfoResponse.PlatformListBean platformListBean : platformLists) {

                        switch (platformListBean.getPlatformType()) {
                            //穿山甲
                            case "pangle":
                                xzUnionBuilder.setTTSdkAppId(platformListBean.getAppId());
                                xzUnionBuilder.setTTSdkAppName(platformListBean.getAppName());
                                break;
                            //百度
                            case "baidu":
                                xzUnionBuilder.setBDSdkAppId(platformListBean.getAppId());
                                xzUnionBuilder.setBDSdkAppName(platformListBean.getAppName());
                                break;
                            //腾讯-优量汇
                            case "tencent":
                                xzUnionBuilder.setGDTSdkAppId(platformListBean.getAppId());
                                xzUnionBuilder.setGDTSdkAppName(platformListBean.getAppName());
                                break;
                            //快手
                            case "kuaishou":
                                xzUnionBuilder.setKSSdkAppId(platformListBean.getAppId());
                                xzUnionBuilder.setKSSdkAppName(platformListBean.getAppName());
                                break;
                        }

                    }

                    // Marks today as the base-info date. init and message 258 compare it with
                    // CommonUtils.getToday to decide whether a full refetch and flag reset are
                    // needed.
                    XzSharedPreUtils.setPreferenceLong("sp_sdk_baseinfo_update_date"
                            , CommonUtils.getToday());

                    //缓存广告位信息到类成员变量上
                    locationInfoListBeanMap.clear();

                    // Clearing first drops codes the server no longer returns, so isShouldShowAd
                    // reports them as stopped while the map holds other codes. A code listed twice
                    // keeps the later entry.
                    for (BaseInfoResponse.LocationInfoListBean locationInfoListBean : baseInfoResponse.getLocationInfoList()) {
                        locationInfoListBeanMap.put(locationInfoListBean.getAdLocationCode(), locationInfoListBean);
                    }
                    //异步
                    DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                            .execute(new Runnable() {
                                // The database copy is written off the main thread. It backs
                                // isShouldShowAd while the in-memory map is empty, and handleBrige
                                // when a code is missing from the map.
                                @Override
                                public void run() {
                                    //全量更新广告信息
                                    DatabaseUtils.saveOrUpdateAdInfos(getApplication(), baseInfoResponse.getLocationInfoList());
                                }
                            });

                    mHandler.sendMessage(ActionMessage.obtain(257, baseInfoResponse.getAppInfo().getPlugin()));

                    //主线程
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().
                            execute(new Runnable() {
                                // initUnionSdk runs before message 256 is posted from the same
                                // runnable, so the request handled from 256 finds the third-party
                                // SDKs already set up with the fresh app ids.
                                @Override
                                public void run() {

                                    initUnionSdk(xzUnionBuilder.build());

                                    if (brige != null) {
                                        mHandler.sendMessage(ActionMessage.obtain(256, brige));
                                    }

                                }
                            });

                } catch (Throwable e) {
                    // A throw while storing the response passes the error to the request's
                    // listener when there is one. The finally block always queues a fresh fetch,
                    // message 259, 150 s later. No message 256 is posted on this path.
                    try {
                        if (brige.iXzAdListener != null) {
                            brige.iXzAdListener.onAdControlError(e.getMessage());
                        }
                    } catch (Exception e1) {
                    } finally {
                        mHandler.sendEmptyMessageDelayed(259, 150000L);
                    }
                }
            }

            @Override
            public void initFailed(String error) {
                // With a Brige, the request still goes ahead on cached data through message 256,
                // any pending retry is replaced by a single one 150 s out, and the listener gets
                // the error text. Without a Brige nothing is scheduled.
                try {
                    if (brige != null) {
                        mHandler.sendMessage(ActionMessage.obtain(256, brige));
                        //稍后再次尝试调用
                        mHandler.removeMessages(259);
                        mHandler.sendEmptyMessageDelayed(259, 150000L);
                        if (brige.iXzAdListener != null) {
                            brige.iXzAdListener.onAdControlError(error);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        });

    }

    /**
     * 获取广告控制结果
     *
     * @return 该广告位当前是否可以展示
     */
    private synchronized boolean isShouldShowAd(final String adLocationCode, final IXzAdListener iXzAdListener) {

        // Holds the limits for the location, taken either from the map entry, always marked
        // enabled, or from the database map. Null means the location is treated as unknown.
        AdInfo response = null;

        // The in-memory map is used once it holds any location; while it is empty the check reads
        // the enabled rows from the database instead.
        if (locationInfoListBeanMap != null && !locationInfoListBeanMap.isEmpty()) {
            try {
                // For an absent code the lookup returns null and the next call throws. The empty
                // catch swallows that, and the containsKey check below rejects the request as
                // stopped.
                BaseInfoResponse.LocationInfoListBean locationInfoListBean = locationInfoListBeanMap.get(adLocationCode);
                AdInfo adInfo = new AdInfo();
                adInfo.setAdLocationCode(locationInfoListBean.getAdLocationCode());
                adInfo.setAd_enable(true);
                adInfo.setShowUpperDayLimit(locationInfoListBean.getShowUpperDayLimit());
                adInfo.setShowUpperHourLimit(locationInfoListBean.getShowUpperHourLimit());
                adInfo.setRate(locationInfoListBean.getRate());
                adInfo.setIntervalTime(locationInfoListBean.getIntervalTime());
                response = adInfo;
            } catch (Exception e) {
            }
            if (!locationInfoListBeanMap.containsKey(adLocationCode)) {
                JkLogUtils.e(adLocationCode + " 该广告位已停用"
                        + " " + locationInfoListBeanMap.containsKey(adLocationCode) + " "
                        + locationInfoListBeanMap.size());

                if (iXzAdListener != null) {
                    iXzAdListener.onAdControlError("该广告位已停用");
                }
                return false;
            }
        } else {
            // The database map is keyed by location code; a code missing from it leaves response
            // null and is reported as not found.
            Map<String, AdInfo> adInfoMap = DatabaseUtils.getEnableAdInfoMap(getApplication());

            if (adInfoMap.containsKey(adLocationCode)) {
                response = adInfoMap.get(adLocationCode);
            }
        }

        // On the database path this means the code was missing. On the map path a present code
        // only lands here if copying its fields threw.
        if (response == null) {
            JkLogUtils.e(adLocationCode + " 该广告位未找到");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位未找到");
            }
            return false;
        }

        // CommonUtils.isHit judges the location's rate. A false result rejects the request before
        // the show record is read.
        if (!CommonUtils.isHit(response.getRate())) {
            JkLogUtils.e(adLocationCode + "该广告位暂时不可用");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位暂时不可用");
            }
            return false;
        }

        // Per-location show history. Its hour count, day count, hour of day and last show time
        // feed the three checks below.
        AdRecord adRecord = DatabaseUtils.getAdRecord(getApplication(), adLocationCode);

        JkLogUtils.e(adRecord.toString());
        //当前小时展示次数
        int hourShowCount = adRecord.getHourShowCount();
        //今日展示次数
        int dayShowCount = adRecord.getDayShowCount();

        // The counts are read before this show: with a day limit of 10, a count of 10 is
        // rejected, so exactly 10 shows pass.
        if (dayShowCount >= response.getShowUpperDayLimit()) {
            JkLogUtils.e(adLocationCode + "该广告位今日已达展示上限");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位今日已达展示上限");
            }
            return false;
        }

        // The hour limit applies only when the record's hour matches the current hour. Example:
        // hour limit 3 and a stored count of 3 at hour 14; at 14:40 the request is rejected, but
        // at 15:05 it passes because the count belongs to an earlier hour.
        int adRecordHour = adRecord.getHourOfDay();

        if (hourShowCount >= response.getShowUpperHourLimit() && adRecordHour == CommonUtils.getHourOfDay()) {
            JkLogUtils.e(adLocationCode + "该广告位本小时已达展示上限");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位本小时已达展示上限");
            }
            return false;
        }

        //间隔
        long interval = (System.currentTimeMillis() - adRecord.getLastShowTime()) / 1000;
        long allowInterval = response.getIntervalTime(); // 允许间隔时间

        if (interval < allowInterval) {
            String lastShow = CommonUtils.convertTimestampToDate(adRecord.getLastShowTime());
            String now = CommonUtils.convertTimestampToDate(System.currentTimeMillis());
            long needTime = (allowInterval - interval);
            JkLogUtils.e(adLocationCode
                    + "该广告位与前次展示时间过短 上次展示时间："
                    + lastShow
                    + " 现在时间："
                    + now
                    + " 还剩"
                    + needTime
                    + "秒");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位与前次展示时间过短 上次展示时间："
                        + CommonUtils.convertTimestampToDate(adRecord.getLastShowTime())
                        + " 现在时间："
                        + CommonUtils.convertTimestampToDate(System.currentTimeMillis())
                        + " 还剩" + needTime + "秒");
            }

            return false;
        }

        // Every check passed; the caller goes on to handleBrige.
        return true;
    }

    /**
     * Builds the per-type request model and starts the matching helper. The sub-style is the first
     * entry of the location's sub-style list, read from the in-memory map or, when the code is
     * absent there, from the enabled database row. Callers must have run the control check first,
     * or marked the model as already judged; a code in neither place is reported as not found.
     */
    private void handleBrige(Brige brige) {
        // A code in the map is accepted without a database query; only a code missing from the map
        // costs a database lookup here and another in its case branch.
        if (!locationInfoListBeanMap.containsKey(brige.adLocationCode)
                && DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode) == null) {
            JkLogUtils.e(brige.adLocationCode + " 该广告位未找到");
            if (brige.iXzAdListener != null) {
                brige.iXzAdListener.onAdControlError("该广告位未找到");
            }
            return;
        }
        // Type numbers come from the public load methods. 1 is splash, 2 banner, 3 interstitial, 4
        // preload interstitial, 5 native feed, 6 express feed, 7 preload express feed and 8 reward
        // video. 9 is preload reward, 10 full-screen, 11 preload full-screen, 12 CPU express, 14
        // CPU native, 16 CPU express video, 13 content page and 15 feed native mix. Any other
        // number matches no case and nothing loads.
        switch (brige.adType) {
            case 1:
                BaseInfoResponse.LocationInfoListBean splashInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                // Types 1 to 7 and 15 reuse the caller's model, so this cast relies on the load
                // method having accepted that model type. The sub-style, common info and location
                // code are then written onto it.
                XzSplashAdSettingModel model = (XzSplashAdSettingModel) brige.adSettingModel;
                if (splashInfo != null) {
                    model.setSubStyle(CommonUtils.getFirstSubStyle(splashInfo.getSubStyleList()));
                } else {
                    // Database fallback for a code missing from the in-memory map; a code that is
                    // in neither was reported as not found above.
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    model.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }

                // Common info is built per request, so each ad carries a fresh requestTime and
                // secret.
                model.setCommonInfo(getReqCommonInfo());
                model.setAdLocationCode(brige.adLocationCode);

                //初始化完成 - 开屏广告
                XzSplashAdHelper.get()
                        .startLoadSplashAd((Activity) brige.context, model, brige.container
                                , (IXzSplashAdListener) brige.iXzAdListener);
                break;
            case 2:
                BaseInfoResponse.LocationInfoListBean bannerInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzBannerAdSettingModel bannerModel = (XzBannerAdSettingModel) brige.adSettingModel;
                if (bannerInfo != null) {
                    bannerModel.setSubStyle(CommonUtils.getFirstSubStyle(bannerInfo.getSubStyleList()));
                } else {
                    AdInfo bannerAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    bannerModel.setSubStyle(CommonUtils.getFirstSubStyle(bannerAdInfo.getSubStyleList()));
                }

                bannerModel.setCommonInfo(getReqCommonInfo());
                bannerModel.setAdLocationCode(brige.adLocationCode);

                // 初始化完成展示横幅广告
                XzBannerAdHelper.get().startLoadBannerAd((Activity) brige.context,
                        bannerModel,
                        brige.container,
                        (IXzBannerAdListener) brige.iXzAdListener);
                break;
            case 3:
                BaseInfoResponse.LocationInfoListBean interactionInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzInteractionAdSettingModel interactionModel = (XzInteractionAdSettingModel) brige.adSettingModel;
                if (interactionInfo != null) {
                    interactionModel.setSubStyle(CommonUtils.getFirstSubStyle(interactionInfo.getSubStyleList()));
                } else {
                    AdInfo interactionAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    interactionModel.setSubStyle(CommonUtils.getFirstSubStyle(interactionAdInfo.getSubStyleList()));
                }

                interactionModel.setCommonInfo(getReqCommonInfo());
                interactionModel.setAdLocationCode(brige.adLocationCode);

                // 初始化完成展示插屏广告
                XzInteractionAdHelper.get().startLoadInteractionAd((Activity) brige.context,
                        interactionModel,
                        (IXzInterstitialAdListener) brige.iXzAdListener);

                break;
            case 4:
                BaseInfoResponse.LocationInfoListBean preloadInteractionInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzInteractionAdSettingModel preloadInteractionModel = (XzInteractionAdSettingModel) brige.adSettingModel;
                if (preloadInteractionInfo != null) {
                    preloadInteractionModel.setSubStyle(CommonUtils.getFirstSubStyle(preloadInteractionInfo.getSubStyleList()));
                } else {
                    AdInfo preloadInteractionAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    preloadInteractionModel.setSubStyle(CommonUtils.getFirstSubStyle(preloadInteractionAdInfo.getSubStyleList()));
                }

                preloadInteractionModel.setCommonInfo(getReqCommonInfo());
                // Preload variants (4, 7, 9 and 11) also set the preload flag on the model, and
                // their helper entries take a plain Context and no container.
                preloadInteractionModel.setPreloadAd(true);
                preloadInteractionModel.setAdLocationCode(brige.adLocationCode);

                // 初始化完成预加载插屏广告（插屏广告）
                XzInteractionAdHelper.get().startPreloadInteractionAd(brige.context,
                        preloadInteractionModel,
                        (IXzPreloadInteractionAdResultListener) brige.iXzAdListener);

                break;
            case 5:
                BaseInfoResponse.LocationInfoListBean nativeInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzFeedAdSettingModel nativeModel = (XzFeedAdSettingModel) brige.adSettingModel;
                if (nativeInfo != null) {
                    nativeModel.setSubStyle(CommonUtils.getFirstSubStyle(nativeInfo.getSubStyleList()));
                } else {
                    AdInfo nativeAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    nativeModel.setSubStyle(CommonUtils.getFirstSubStyle(nativeAdInfo.getSubStyleList()));
                }

                nativeModel.setCommonInfo(getReqCommonInfo());
                nativeModel.setAdLocationCode(brige.adLocationCode);

                // 初始化完成展示原生（并列）广告
                XzFeedNativeAdHelper.get().startLoadFeedNativeAd(brige.context,
                        nativeModel,
                        brige.container,
                        (IXzFeedNativeAdListener) brige.iXzAdListener);
                break;
            case 6:
                BaseInfoResponse.LocationInfoListBean feedInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzFeedAdSettingModel feedModel = (XzFeedAdSettingModel) brige.adSettingModel;
                if (feedInfo != null) {
                    feedModel.setSubStyle(CommonUtils.getFirstSubStyle(feedInfo.getSubStyleList()));
                } else {
                    AdInfo feedAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    feedModel.setSubStyle(CommonUtils.getFirstSubStyle(feedAdInfo.getSubStyleList()));
                }

                feedModel.setCommonInfo(getReqCommonInfo());
                feedModel.setAdLocationCode(brige.adLocationCode);

                // 初始化完成展示信息流广告
                XzFeedDrawAdHelper.get().startLoadFeedExpressAd((Activity) brige.context,
                        feedModel,
                        brige.container,
                        (IXzFeedExpressAdListener) brige.iXzAdListener);
                break;
            case 7:
                BaseInfoResponse.LocationInfoListBean preloadFeedInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzFeedAdSettingModel preloadFeedModel = (XzFeedAdSettingModel) brige.adSettingModel;
                if (preloadFeedInfo != null) {
                    preloadFeedModel.setSubStyle(CommonUtils.getFirstSubStyle(preloadFeedInfo.getSubStyleList()));
                } else {
                    AdInfo preloadFeedAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    preloadFeedModel.setSubStyle(CommonUtils.getFirstSubStyle(preloadFeedAdInfo.getSubStyleList()));
                }

                preloadFeedModel.setCommonInfo(getReqCommonInfo());
                preloadFeedModel.setPreloadAd(true);
                preloadFeedModel.setAdLocationCode(brige.adLocationCode);

                // 初始化完成预加载信息流广告
                XzFeedDrawAdHelper.get().startPreloadFeedExpressAd(brige.context,
                        preloadFeedModel,
                        (IXzPreloadFeedExpressAdResultListener) brige.iXzAdListener);
                break;
            case 8:
                BaseInfoResponse.LocationInfoListBean rewardInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                // For types 8 to 14 and 16 a new model is created, so the caller's model
                // contributes only its location code, read in loadAds. Any other settings on it do
                // not reach the helper.
                XzRewardVideoAdSettingModel rewardModel = new XzRewardVideoAdSettingModel();
                if (rewardInfo != null) {
                    rewardModel.setSubStyle(CommonUtils.getFirstSubStyle(rewardInfo.getSubStyleList()));
                } else {
                    AdInfo rewardAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    rewardModel.setSubStyle(CommonUtils.getFirstSubStyle(rewardAdInfo.getSubStyleList()));
                }

                rewardModel.setCommonInfo(getReqCommonInfo());
                rewardModel.setAdLocationCode(brige.adLocationCode);
                // 初始化完成展现激励视频广告
                XzRewardVideoAdHelper.get().startLoadRewardVideoAd((Activity) brige.context,
                        rewardModel,
                        (IXzRewardVideoAdListener) brige.iXzAdListener);
                break;
            case 9:
                BaseInfoResponse.LocationInfoListBean preloadRewardInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzRewardVideoAdSettingModel preloadRewardModel = new XzRewardVideoAdSettingModel();
                if (preloadRewardInfo != null) {
                    preloadRewardModel.setSubStyle(CommonUtils.getFirstSubStyle(preloadRewardInfo.getSubStyleList()));
                } else {
                    AdInfo preloadRewardAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    preloadRewardModel.setSubStyle(CommonUtils.getFirstSubStyle(preloadRewardAdInfo.getSubStyleList()));
                }

                preloadRewardModel.setCommonInfo(getReqCommonInfo());
                preloadRewardModel.setAdLocationCode(brige.adLocationCode);
                preloadRewardModel.setPreloadAd(true);
                // 初始化完成预加载激励视频广告
                XzRewardVideoAdHelper.get().startPreloadRewardVideoAd(brige.context,
                        preloadRewardModel,
                        (IXzPreloadRewardVideoResultListener) brige.iXzAdListener);
                break;
            case 10:
                BaseInfoResponse.LocationInfoListBean fullScreenInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                // Full-screen video reuses the reward-video model and listener types but goes to
                // its own helper.
                XzRewardVideoAdSettingModel fullScreenModel = new XzRewardVideoAdSettingModel();
                if (fullScreenInfo != null) {
                    fullScreenModel.setSubStyle(CommonUtils.getFirstSubStyle(fullScreenInfo.getSubStyleList()));
                } else {
                    AdInfo fullScreenAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    fullScreenModel.setSubStyle(CommonUtils.getFirstSubStyle(fullScreenAdInfo.getSubStyleList()));
                }

                fullScreenModel.setCommonInfo(getReqCommonInfo());
                fullScreenModel.setAdLocationCode(brige.adLocationCode);
                // 初始化完成展现全屏视频广告
                XzFullScreenVideoAdHelper.get().startLoadFullScreenVideoAd((Activity) brige.context,
                        fullScreenModel,
                        (IXzRewardVideoAdListener) brige.iXzAdListener);
                break;
            case 11:
                BaseInfoResponse.LocationInfoListBean preloadFullScreenInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzRewardVideoAdSettingModel preloadFullScreenModel = new XzRewardVideoAdSettingModel();
                if (preloadFullScreenInfo != null) {
                    preloadFullScreenModel.setSubStyle(CommonUtils.getFirstSubStyle(preloadFullScreenInfo.getSubStyleList()));
                } else {
                    AdInfo preloadFullScreenAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    preloadFullScreenModel.setSubStyle(CommonUtils.getFirstSubStyle(preloadFullScreenAdInfo.getSubStyleList()));
                }

                preloadFullScreenModel.setCommonInfo(getReqCommonInfo());
                preloadFullScreenModel.setAdLocationCode(brige.adLocationCode);
                preloadFullScreenModel.setPreloadAd(true);

                // 初始化完成预加载全屏视频广告
                XzFullScreenVideoAdHelper.get().startPreloadFullScreenVideoAd(brige.context,
                        preloadFullScreenModel,
                        (IXzPreloadRewardVideoResultListener) brige.iXzAdListener);
                break;
            case 12:
                BaseInfoResponse.LocationInfoListBean bdExpressInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                // CPU types 12, 14 and 16 all build an XzCpuAdSettingModel and differ only in the
                // helper entry they call; 14 takes a Context and no container.
                XzCpuAdSettingModel bdExpressModel = new XzCpuAdSettingModel();
                if (bdExpressInfo != null) {
                    bdExpressModel.setSubStyle(CommonUtils.getFirstSubStyle(bdExpressInfo.getSubStyleList()));
                } else {
                    AdInfo bdExpressAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    bdExpressModel.setSubStyle(CommonUtils.getFirstSubStyle(bdExpressAdInfo.getSubStyleList()));
                }

                bdExpressModel.setCommonInfo(getReqCommonInfo());
                bdExpressModel.setAdLocationCode(brige.adLocationCode);

                // 初始化完成展现百度CPU模板化广告
                XzNativeCpuAdHelper.get().startLoadExpressCpuAd((Activity) brige.context,
                        bdExpressModel,
                        brige.container,
                        (IXzFeedExpressAdListener) brige.iXzAdListener);
                break;
            case 16:
                BaseInfoResponse.LocationInfoListBean bdExpressVideoInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzCpuAdSettingModel bdExpressVideoModel = new XzCpuAdSettingModel();
                if (bdExpressVideoInfo != null) {
                    bdExpressVideoModel.setSubStyle(CommonUtils.getFirstSubStyle(bdExpressVideoInfo.getSubStyleList()));
                } else {
                    AdInfo bdExpressVideoAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    bdExpressVideoModel.setSubStyle(CommonUtils.getFirstSubStyle(bdExpressVideoAdInfo.getSubStyleList()));
                }

                bdExpressVideoModel.setCommonInfo(getReqCommonInfo());
                bdExpressVideoModel.setAdLocationCode(brige.adLocationCode);

                XzNativeCpuAdHelper.get().startLoadExpressCpuVideoAd((Activity) brige.context,
                        bdExpressVideoModel,
                        brige.container,
                        (IXzFeedExpressAdListener) brige.iXzAdListener);
                break;
            case 14:
                BaseInfoResponse.LocationInfoListBean bdNativeInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                XzCpuAdSettingModel bdNativeModel = new XzCpuAdSettingModel();
                if (bdNativeInfo != null) {
                    bdNativeModel.setSubStyle(CommonUtils.getFirstSubStyle(bdNativeInfo.getSubStyleList()));
                } else {
                    AdInfo bdNativeAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    bdNativeModel.setSubStyle(CommonUtils.getFirstSubStyle(bdNativeAdInfo.getSubStyleList()));
                }

                bdNativeModel.setCommonInfo(getReqCommonInfo());
                bdNativeModel.setAdLocationCode(brige.adLocationCode);

                XzNativeCpuAdHelper.get().startLoadNativeCpuAd(brige.context,
                        bdNativeModel,
                        (IXzFeedNativeAdListener) brige.iXzAdListener);

                break;
            case 13:
                BaseInfoResponse.LocationInfoListBean ksContentPageMixInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                // Type 13 arrives with a null context from loadVideoContentPageMix; the
                // content-page helper receives only the model and the listener.
                XzContentPageAdSettingModel ksContentPageMixModel = new XzContentPageAdSettingModel();
                if (ksContentPageMixInfo != null) {
                    ksContentPageMixModel.setSubStyle(CommonUtils.getFirstSubStyle(ksContentPageMixInfo.getSubStyleList()));
                } else {
                    AdInfo ksContentPageMixAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    ksContentPageMixModel.setSubStyle(CommonUtils.getFirstSubStyle(ksContentPageMixAdInfo.getSubStyleList()));
                }

                ksContentPageMixModel.setCommonInfo(getReqCommonInfo());
                ksContentPageMixModel.setAdLocationCode(brige.adLocationCode);

                XzContentPageAdHelper.get().startLoadContentPageAd(ksContentPageMixModel,
                        (IXzKsContentPageAdListener) brige.iXzAdListener);
                break;
            case 15:
                BaseInfoResponse.LocationInfoListBean feedNativeMixInfo = locationInfoListBeanMap.get(brige.adLocationCode);
                // Type 15 reuses the caller's feed model, like 5 to 7, but goes to the mix helper
                // with an express-feed listener.
                XzFeedAdSettingModel feedNativeMixModel = (XzFeedAdSettingModel) brige.adSettingModel;
                if (feedNativeMixInfo != null) {
                    feedNativeMixModel.setSubStyle(CommonUtils.getFirstSubStyle(feedNativeMixInfo.getSubStyleList()));
                } else {
                    AdInfo feedNativeMixAdInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), brige.adLocationCode);
                    feedNativeMixModel.setSubStyle(CommonUtils.getFirstSubStyle(feedNativeMixAdInfo.getSubStyleList()));
                }

                feedNativeMixModel.setCommonInfo(getReqCommonInfo());
                feedNativeMixModel.setAdLocationCode(brige.adLocationCode);

                // 初始化完成展示信息流混合广告
                XzFeedNativeMixAdHelper.get().startLoadFeedNativeMixAd((Activity) brige.context,
                        feedNativeMixModel,
                        brige.container,
                        (IXzFeedExpressAdListener) brige.iXzAdListener);

                break;
        }
    }

    /**
     * Public control check without a listener: rejection reasons are only logged, and no ad is
     * loaded.
     */
    public boolean isShouldShowAd(String locationCode) {
        return isShouldShowAd(locationCode, null);
    }

    /*** sdk初始化完成以后走这个 */
    private void init(final Brige brige) {

        // 先进行SDK对应的基础信息获取
        if (XzSharedPreUtils.getPreferenceLong("sp_sdk_baseinfo_update_date"
                , 0L) != CommonUtils.getToday()) {
            //重新取值
            initUnionSdkResult = false;
            // Runs when the stored update date is missing or from an earlier day. All init flags
            // are cleared so initUnionSdk re-runs with the newly fetched app ids.
            hasInitKsSdk = false;
            hasInitBdSdk = false;
            hasInitCsjSdk = false;
            hasInitGdtSdk = false;
            // The request goes on asynchronously. initBaseInfo posts message 256 with this Brige
            // after the SDKs are set up, or at once if the fetch fails.
            initBaseInfo(brige);
            return;
        }

        try {

            // Same day as the last fetch. If union setup has not completed in this process, the
            // union info is rebuilt from the platform rows stored by the last fetch. An empty
            // table or an exception skips this, and the request still goes on.
            Map<String, AdPlatform> map = DatabaseUtils.getAdPlatformsEnableMap(getApplication());
            if (map.size() != 0 && !this.initUnionSdkResult) {
                XzUnionSdkInfo.Builder xzUnionBuilder = new XzUnionSdkInfo.Builder();
                // The platform type key picks the slot, as in the success path of initBaseInfo;
                // keys other than the four known ones are ignored.
                for (String key : map.keySet()) {
                    AdPlatform adPlatform = map.get(key);
                    JkLogUtils.e(adPlatform.toString());
                    switch (key) {
                        case "pangle":
                            xzUnionBuilder.setTTSdkAppId(adPlatform.getAppId());
                            xzUnionBuilder.setTTSdkAppName(adPlatform.getAppName());
                            break;
                        case "baidu":
                            xzUnionBuilder.setBDSdkAppId(adPlatform.getAppId());
                            xzUnionBuilder.setBDSdkAppName(adPlatform.getAppName());
                            break;
                        case "tencent":
                            xzUnionBuilder.setGDTSdkAppId(adPlatform.getAppId());
                            xzUnionBuilder.setGDTSdkAppName(adPlatform.getAppName());
                            break;
                        case "kuaishou":
                            xzUnionBuilder.setKSSdkAppId(adPlatform.getAppId());
                            xzUnionBuilder.setKSSdkAppName(adPlatform.getAppName());
                            break;
                    }
                }
                // Runs on the thread that called the load method, unlike the fetch path, which
                // sets the SDKs up on the main thread.
                initUnionSdk(xzUnionBuilder.build());
            }

        } catch (Exception ignored) {
        }

        // A model marked as already judged skips the limit checks and loads at once; otherwise
        // isShouldShowAd must pass. Handler message 256 repeats the same split.
        if (brige.adSettingModel.isAlreadyJudgeShow()) {
            handleBrige(brige);
            return;
        }

        if (isShouldShowAd(brige.adLocationCode, brige.iXzAdListener)) {
            handleBrige(brige);
        }

    }

    /**
     * Packs one request into a Brige, which carries it through init, the base-info callbacks and
     * message 256 to handleBrige. The location code is read from the model here, so a null model
     * throws before any work starts.
     */
    private void loadAds(int adType, Context context, XzBaseAdSettingModel adSettingModel, ViewGroup container, IXzAdListener iXzAdListener) {
        final Brige brige = new Brige();
        brige.adType = adType;
        brige.context = context;
        brige.adSettingModel = adSettingModel;
        brige.container = container;
        brige.iXzAdListener = iXzAdListener;
        brige.adLocationCode = adSettingModel.getAdLocationCode();
        init(brige);
    }

    @Override
    public void loadSplashAd(Activity activity, XzSplashAdSettingModel model, ViewGroup container, IXzSplashAdListener iXzAdListener) {
        // Each public load method only picks the type number handleBrige switches on, and passes a
        // null container where it has none.
        loadAds(1, activity, model, container, iXzAdListener);
    }

    @Override
    public void loadBannerExpressAd(Activity activity, XzBannerAdSettingModel model, ViewGroup container, IXzBannerAdListener iXzAdListener) {
        loadAds(2, activity, model, container, iXzAdListener);
    }

    @Override
    public void loadInteractionAd(Activity activity, XzInteractionAdSettingModel model, IXzInterstitialAdListener iXzAdListener) {
        loadAds(3, activity, model, null, iXzAdListener);
    }

    @Override
    public void preloadInteractionAd(Context context, XzInteractionAdSettingModel model, IXzPreloadInteractionAdResultListener iXzAdListener) {
        loadAds(4, context, model, null, iXzAdListener);
    }

    /**
     * The show and check methods for preloaded ads go straight to the helpers, with no base-info
     * refresh and no control check.
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String locationCode, IXzInterstitialAdListener iXzAdListener) {
        XzInteractionAdHelper.get().startShowPreloadInteractionAd(activity, locationCode, iXzAdListener);
    }

    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode) {
        return XzInteractionAdHelper.get().startHasCheckPreloadInteractionAd(locationCode);
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode) {
        XzInteractionAdHelper.get().removeHasPreloadInteractionAdByLocationCode(locationCode);
    }

    @Override
    public void loadFeedNativeAd(Context context, XzFeedAdSettingModel model, IXzFeedNativeAdListener<List<IXzFeedAd>> iXzAdListener) {
        // Without a container the helper receives null; the overload below passes one. Both use
        // type 5.
        loadAds(5, context, model, null, iXzAdListener);
    }

    @Override
    public void loadFeedNativeAd(Context context, XzFeedAdSettingModel model, ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> iXzAdListener) {
        loadAds(5, context, model, container, iXzAdListener);
    }

    @Override
    public void loadFeedExpressAd(Activity activity, XzFeedAdSettingModel model, ViewGroup container, IXzFeedExpressAdListener iXzAdListener) {
        loadAds(6, activity, model, container, iXzAdListener);
    }

    @Override
    public void preloadFeedExpressAd(Context context, XzFeedAdSettingModel model, IXzPreloadFeedExpressAdResultListener iXzAdListener) {
        loadAds(7, context, model, null, iXzAdListener);
    }

    @Override
    public void showPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener iXzAdListener) {
        XzFeedDrawAdHelper.get().startShowPreloadFeedExpressAd(activity, iXzAdListener);
    }

    @Override
    public void loadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel model, IXzRewardVideoAdListener iXzAdListener) {
        loadAds(8, activity, model, null, iXzAdListener);
    }

    @Override
    public void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel model, IXzPreloadRewardVideoResultListener iXzAdListener) {
        loadAds(9, context, model, null, iXzAdListener);
    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener iXzAdListener) {
        XzRewardVideoAdHelper.get().startShowPreloadRewardVideoAd(activity, iXzAdListener);
    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, Map<String, Object> params, IXzRewardVideoAdListener iXzAdListener) {
        // Same as the overload above, but hands the extra params through to the helper.
        XzRewardVideoAdHelper.get().startShowPreloadRewardVideoAd(activity, params, iXzAdListener);
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel model, IXzRewardVideoAdListener iXzAdListener) {
        loadAds(10, activity, model, null, iXzAdListener);
    }

    @Override
    public void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel model, IXzPreloadRewardVideoResultListener iXzAdListener) {
        loadAds(11, context, model, null, iXzAdListener);
    }

    @Override
    public void showPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener iXzAdListener) {
        XzFullScreenVideoAdHelper.get().startShowPreloadFullScreenVideoAd(activity, iXzAdListener);
    }

    @Override
    public void loadBdExpressCpuAd(Activity activity, XzCpuAdSettingModel model, ViewGroup container, IXzFeedExpressAdListener iXzAdListener) {
        loadAds(12, activity, model, container, iXzAdListener);
    }

    @Override
    public void loadBdNativeCpuAd(Context context, XzCpuAdSettingModel model, IXzFeedNativeAdListener<List<IBasicCPUData>> iXzAdListener) {
        loadAds(14, context, model, null, iXzAdListener);
    }

    @Override
    public void loadBdExpressCpuVideoAd(Activity activity, XzCpuAdSettingModel model, ViewGroup container, IXzFeedExpressAdListener iXzAdListener) {
        loadAds(16, activity, model, container, iXzAdListener);
    }

    @Override
    public void loadVideoContentPageMix(XzContentPageAdSettingModel model, IXzKsContentPageAdListener iXzAdListener) {
        // Content pages need no context or container, so both go as null; case 13 of handleBrige
        // never reads them.
        loadAds(13, null, model, null, iXzAdListener);
    }

    @Override
    public void loadFeedNativeAdMix(Activity activity, XzFeedAdSettingModel model, ViewGroup container, IXzFeedExpressAdListener iXzAdListener) {
        loadAds(15, activity, model, container, iXzAdListener);
    }

    /**
     * 初始化后台管理器
     */
    private void initBackgroundAppManager() {
        // Going to the background queues message 258 150 s later, and coming back removes it, so
        // refreshes run only while the app stays in the background. Any exception here is
        // swallowed, and then no background refresh is set up.
        try {
            BackgroundAppManager backgroundAppManager = BackgroundAppManager.init(getApplication());
            backgroundAppManager.addListener(new BackgroundAppManager.Listener() {
                @Override
                public void onBecameForeground() {
                    //从后向前台运行
                    mHandler.removeMessages(258);
                }

                @Override
                public void onBecameBackground() {
                    //从前向后台运行
                    //每次切换后台检测是否过期
                    mHandler.sendEmptyMessageDelayed(258, 150000L);
                }
            });
            // registerActivityLifecycleCallbacks exists from API 14, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getApplication().registerActivityLifecycleCallbacks(backgroundAppManager);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Bound to the main looper, so every case, including the flag resets in 258, runs on the main
     * thread. 256 resumes a waiting ad request, 258 is the background refresh, and 259 is the
     * retry after a failed or broken fetch.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 256:
                    // Same gate as the end of init: models already judged go straight to
                    // handleBrige, and others must pass isShouldShowAd first.
                    Brige brige = (Brige) msg.obj;
                    if (brige.adSettingModel.isAlreadyJudgeShow()) {
                        handleBrige(brige);
                    } else {
                        if (isShouldShowAd(brige.adLocationCode, brige.iXzAdListener)) {
                            handleBrige(brige);
                        }
                    }
                    break;
                // Background refresh: a missing stored date or one from another day triggers a
                // full reset and refetch, otherwise only an expired cache triggers a refetch. Then
                // it reposts itself every 150 s until the foreground callback removes it.
                case 258:
                    if (XzSharedPreUtils.getPreferenceLong("sp_sdk_baseinfo_update_date"
                            , 0L) != CommonUtils.getToday()) {
                        //重新取值
                        initUnionSdkResult = false;
                        hasInitKsSdk = false;
                        hasInitBdSdk = false;
                        hasInitCsjSdk = false;
                        hasInitGdtSdk = false;
                        // Same reset as in init, but with no Brige, so no ad request is resumed
                        // when the fetch completes.
                        initBaseInfo(null);
                    } else {
                        //判断是否过期
                        if (CommonUtils.isBaseInfoExpiredByMinute(XzSharedPreUtils.getPreferenceLong("sp_sdk_last_update_time"
                                        , System.currentTimeMillis())
                                , XzSharedPreUtils.getPreferenceInteger("sp_sdk_cache_time", 0))) {
                            // Same-day path: refetch only once the cached data has expired, going
                            // by the cache time stored at the last success.
                            initBaseInfo(null);
                        }
                    }

                    //redo
                    sendEmptyMessageDelayed(258, 150000L);
                    break;
                case 259:
                    //redo
                    initBaseInfo(null);
                    // Fetches again without a Brige and queues the next retry 150 s later, so it
                    // keeps repeating. initFailed with a Brige replaces the pending retry instead
                    // of adding a second one.
                    sendEmptyMessageDelayed(259, 150000L);
                    break;
            }
        }
    };
}
