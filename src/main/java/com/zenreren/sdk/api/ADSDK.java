/*
 * Stores the application context and the config; until init runs, isOpenLog returns false, so
 * nothing is logged.
 */
package com.zenreren.sdk.api;

import android.content.Context;

import com.zenreren.sdk.aip.core.AppContext;

/**
 * SDK入口：保存应用上下文和配置，广告位通过各广告类（SplashAd、RewardVideoAd等）加载。
 */
public final class ADSDK {

    private static SdkConfig sConfig;

    private ADSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        // init can run again; the newest context and config replace the earlier ones.
        AppContext.init(context);
        sConfig = config;
    }

    /**
     * 是否输出SDK日志（未初始化时不输出）
     */
    public static boolean isOpenLog() {
        return sConfig != null && sConfig.isOpenLog();
    }
}
