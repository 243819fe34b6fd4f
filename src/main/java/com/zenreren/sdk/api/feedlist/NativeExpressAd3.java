/*
 * Keeps the ad count, AdSize, listener and video config, and load hands a FeedListAdRequest with
 * them to BaseAd's load with a new NativeExpressAdapter; results arrive through
 * NativeExpressLoadListener.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;

import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.request.FeedListAdRequest;
import com.zenreren.sdk.aip.feedlist.NativeExpressAdapter;
import com.zenreren.sdk.api.VideoConfig;

/**
 * 信息流模板广告：load由NativeExpressAdapter加载，onAdLoaded交出的每条NativeExpressAdData在render后取得View
 */
public class NativeExpressAd3 extends BaseAd {

    private final int adCount;
    private final AdSize adSize;
    private final NativeExpressLoadListener listener;
    private final VideoConfig videoConfig;

    public NativeExpressAd3(String codeId, int adCount, AdSize adSize, NativeExpressLoadListener listener, boolean volumeOn, VideoConfig videoConfig) {
        super(codeId);
        this.adCount = adCount;
        this.adSize = adSize;
        this.listener = listener;
        this.videoConfig = videoConfig;
    }

    public void load(Context context) {
        // Same request type as NativeAd, but the last slot carries the requested AdSize instead of
        // null; code 0 is the default.
        load(new NativeExpressAdapter(), new FeedListAdRequest(context, codeId, listener, videoConfig, adCount, adSize), 0);
    }
}
