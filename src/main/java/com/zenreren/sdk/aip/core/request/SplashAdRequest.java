/*
 * A splash load request that needs an Activity, builds its own SplashAdContainer from it and
 * passes no video config.
 */
package com.zenreren.sdk.aip.core.request;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.sdk.aip.core.SplashAdContainer;
import com.zenreren.sdk.api.splash.SplashAdListener;

public class SplashAdRequest extends AdRequest {

    private final SplashAdContainer adContainer;

    public SplashAdRequest(Activity activity, String slotId, SplashAdListener listener) {
        super(activity, slotId, listener, null);
        // A new container is built for each request, so every splash load gets a fresh view tree.
        this.adContainer = new SplashAdContainer(activity);
    }

    /**
     * 开屏广告的容器，展示时移入调用方的ViewGroup
     */
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    /**
     * 调用方自己的跳过按钮；SplashAd不提供设置，用广告平台自带的跳过
     */
    public View getSkipView() {
        return null;
    }
}
