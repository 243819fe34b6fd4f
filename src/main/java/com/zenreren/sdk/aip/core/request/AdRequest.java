/*
 * Immutable bundle of what an adapter needs to load one ad. The listener is stored untyped, and
 * each adapter casts it to the listener type of its ad kind, so a listener of the wrong type
 * throws ClassCastException when the adapter loads.
 */
package com.zenreren.sdk.aip.core.request;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.api.VideoConfig;

/**
 * 一次广告加载请求：平台代码位、调用方的监听（Adapter按广告类型转换后直接回调）、上下文和视频配置
 */
public class AdRequest {

    private final Context context;
    private final String slotId;
    private final Object adListener;
    private final VideoConfig videoConfig;

    public AdRequest(Context context, String slotId, Object adListener, VideoConfig videoConfig) {
        this.context = context;
        this.slotId = slotId;
        this.adListener = adListener;
        this.videoConfig = videoConfig;
    }

    public Object getAdListener() {
        return adListener;
    }

    /**
     * 广告平台的代码位（快手为数字）
     */
    public String getSlotId() {
        return slotId;
    }

    /**
     * 调用方传入的代码位，即slotId
     */
    public String getAdId() {
        // Returns the same field as getSlotId.
        return slotId;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 以Activity加载时为它，以其它Context加载（预加载）时为null
     */
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }
}
