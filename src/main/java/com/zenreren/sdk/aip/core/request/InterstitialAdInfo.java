/*
 * A load request for interstitial ads that fixes the listener type to InterstitialAdListener and
 * carries the wanted size, stored as given and possibly null.
 */
package com.zenreren.sdk.aip.core.request;

import android.content.Context;

import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.AdSize;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;

public class InterstitialAdInfo extends AdRequest {

    private final AdSize adParams;

    public InterstitialAdInfo(Context context, String slotId, InterstitialAdListener listener, VideoConfig videoConfig, AdSize adSize) {
        super(context, slotId, listener, videoConfig);
        this.adParams = adSize;
    }

    /**
     * 期望的广告宽高
     */
    public AdSize getAdParams() {
        return adParams;
    }
}
