/*
 * Adds the ad count and the wanted size to a load request; adapters pass the count to the platform
 * scene, and the template adapter also takes its width from the size.
 */
package com.zenreren.sdk.aip.core.request;

import android.content.Context;

import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.AdSize;

/**
 * 信息流广告的加载请求：另带条数和期望的广告尺寸（自渲染为null）
 */
public class FeedListAdRequest extends AdRequest {

    private final int adCount;
    private final AdSize adSize;

    public FeedListAdRequest(Context context, String slotId, Object listener, VideoConfig videoConfig, int adCount, AdSize adSize) {
        super(context, slotId, listener, videoConfig);
        this.adCount = adCount;
        this.adSize = adSize;
    }

    public int getAdCount() {
        return adCount;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
