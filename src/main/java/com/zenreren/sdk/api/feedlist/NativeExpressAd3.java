package com.zenreren.sdk.api.feedlist;

import android.content.Context;

import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.MainThreadHelper;
import com.zenreren.sdk.api.VideoConfig;

/**
 * 信息流模板广告。aip中没有信息流的Adapter，加载总是以onAdError结束。
 */
public class NativeExpressAd3 extends BaseAd {

    private final NativeExpressLoadListener listener;

    public NativeExpressAd3(String codeId, int adCount, AdSize adSize, NativeExpressLoadListener listener, boolean volumeOn, VideoConfig videoConfig) {
        super(codeId);
        this.listener = listener;
    }

    public void load(Context context) {
        MainThreadHelper.getHandler().post(() -> listener.onAdError(noAdapterError("信息流模板")));
    }
}
