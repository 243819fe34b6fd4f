package com.zenreren.sdk.api.feedlist;

import android.content.Context;

import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.MainThreadHelper;
import com.zenreren.sdk.api.VideoConfig;

/**
 * 信息流自渲染广告。aip中没有信息流的Adapter，加载总是以onAdError结束。
 */
public class NativeAd extends BaseAd {

    private final FeedListNativeAdListener listener;

    public NativeAd(String codeId, int adCount, FeedListNativeAdListener listener, boolean volumeOn, VideoConfig videoConfig) {
        super(codeId);
        this.listener = listener;
    }

    public void load(Context context) {
        MainThreadHelper.getHandler().post(() -> listener.onAdError(noAdapterError("信息流自渲染")));
    }
}
