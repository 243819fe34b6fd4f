/*
 * Loads a splash ad from an Activity through a new SplashAdapter, passing the listener in a
 * SplashAdRequest, and show puts it into the caller's container.
 */
package com.zenreren.sdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.request.SplashAdRequest;
import com.zenreren.sdk.aip.splash.SplashAdapter;

/**
 * 开屏广告：load由SplashAdapter加载，onAdLoaded之后show(ViewGroup)展示到调用方的容器里
 */
public class SplashAd extends BaseAd {

    private final SplashAdExtListener listener;

    public SplashAd(String codeId, SplashAdExtListener listener) {
        super(codeId);
        this.listener = listener;
    }

    public void load(Activity activity) {
        load(new SplashAdapter(), new SplashAdRequest(activity, codeId, listener), 0);
    }

    public boolean show(ViewGroup container) {
        // Returns false without calling the adapter when canShow() fails.
        return canShow() && adapter.show(container);
    }
}
