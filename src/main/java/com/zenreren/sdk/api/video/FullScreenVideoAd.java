/*
 * Loads a full-screen video ad by handing a FullScreenVideoAdRequest with the listener and video
 * config to BaseAd's load with a new FullScreenVideoAdapter. load(Context) uses code 0. A video
 * loaded under another code is played with show(Activity, code), which checks canShow(code) first.
 */
package com.zenreren.sdk.api.video;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.request.FullScreenVideoAdRequest;
import com.zenreren.sdk.aip.video.FullScreenVideoAdapter;
import com.zenreren.sdk.api.VideoConfig;

/**
 * 全屏视频广告：load由FullScreenVideoAdapter加载，onAdLoaded之后show播放。
 * 以load(Context, code)预加载的，show(Activity, code)要带同一个code。
 */
public class FullScreenVideoAd extends BaseAd {

    private final FullScreenVideoAdListener listener;
    private final VideoConfig videoConfig;

    public FullScreenVideoAd(String codeId, FullScreenVideoAdListener listener, VideoConfig videoConfig) {
        super(codeId);
        this.listener = listener;
        this.videoConfig = videoConfig;
    }

    public void load(Context context) {
        load(context, 0);
    }

    public void load(Context context, int code) {
        load(new FullScreenVideoAdapter(), new FullScreenVideoAdRequest(context, codeId, listener, videoConfig), code);
    }

    /**
     * 在加载时的Activity上播放
     */
    public boolean show() {
        // Short-circuits: when canShow() fails, the adapter isn't asked and false is returned.
        return canShow() && adapter.show();
    }

    public boolean show(Activity activity, int code) {
        return canShow(code) && adapter.show(activity);
    }
}
