/*
 * Keeps the ad count, listener and video config, and load hands a FeedListAdRequest built from
 * them to BaseAd's load with a new NativeAdapter.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;

import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.request.FeedListAdRequest;
import com.zenreren.sdk.aip.feedlist.NativeAdapter;
import com.zenreren.sdk.api.VideoConfig;

/**
 * 信息流自渲染广告：load由NativeAdapter加载，onAdLoaded交出的每条NativeAdData由调用方渲染
 */
public class NativeAd extends BaseAd {

    private final int adCount;
    private final FeedListNativeAdListener listener;
    private final VideoConfig videoConfig;

    public NativeAd(String codeId, int adCount, FeedListNativeAdListener listener, boolean volumeOn, VideoConfig videoConfig) {
        super(codeId);
        this.adCount = adCount;
        this.listener = listener;
        this.videoConfig = videoConfig;
    }

    public void load(Context context) {
        // The size slot is null here, unlike NativeExpressAd3, and 0 is the default code that the
        // other ad types' load(Context) also uses.
        load(new NativeAdapter(), new FeedListAdRequest(context, codeId, listener, videoConfig, adCount, null), 0);
    }
}
