/*
 * Loads an interstitial ad by handing an InterstitialAdInfo with the listener, video config and
 * size to BaseAd's load with a new InterstitialAdapter. load(Context) uses code 0. An ad loaded
 * under another code is shown with show(Activity, code), which checks canShow(code) before the
 * adapter shows it on the given Activity.
 */
package com.zenreren.sdk.api.interstitial;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.request.InterstitialAdInfo;
import com.zenreren.sdk.aip.interstitial.InterstitialAdapter;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.AdSize;

/**
 * 插屏广告：load由InterstitialAdapter加载，onAdLoaded之后show展示。
 * 以load(Context, code)预加载的，show(Activity, code)要带同一个code。
 */
public class InterstitialAd extends BaseAd {

    private final InterstitialAdListener listener;
    private final VideoConfig videoConfig;
    private final AdSize adSize;

    public InterstitialAd(String codeId, InterstitialAdListener listener, VideoConfig videoConfig, AdSize adSize) {
        super(codeId);
        this.listener = listener;
        this.videoConfig = videoConfig;
        this.adSize = adSize;
    }

    public void load(Context context) {
        load(context, 0);
    }

    public void load(Context context, int code) {
        load(new InterstitialAdapter(), new InterstitialAdInfo(context, codeId, listener, videoConfig, adSize), code);
    }

    /**
     * 在加载时的Activity上展示
     */
    public boolean show() {
        // Short-circuits: when canShow() fails, the adapter is never asked and false is returned.
        return canShow() && adapter.show();
    }

    public boolean show(Activity activity, int code) {
        return canShow(code) && adapter.show(activity);
    }
}
