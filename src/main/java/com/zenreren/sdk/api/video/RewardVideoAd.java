/*
 * Loads a reward video with a new RewardVideoAdapter and plays it on a given Activity; show
 * returns false without asking the adapter when canShow() fails. Its VideoConfig is built here
 * from volumeOn rather than passed in.
 */
package com.zenreren.sdk.api.video;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.request.RewardVideoAdRequest;
import com.zenreren.sdk.aip.video.RewardVideoAdapter;
import com.zenreren.sdk.api.VideoConfig;

/**
 * 激励视频广告：load由RewardVideoAdapter加载，onAdLoaded之后show(Activity)播放
 */
public class RewardVideoAd extends BaseAd {

    private final RewardVideoAdListener listener;
    private final VideoConfig videoConfig;

    /**
     * @param volumeOn 播放时是否有声音
     */
    public RewardVideoAd(String codeId, boolean volumeOn, RewardVideoAdListener listener) {
        super(codeId);
        this.listener = listener;
        // Inverts volumeOn: true gives setAutoPlayMuted(false), and false mutes autoplay.
        this.videoConfig = new VideoConfig.Builder().setAutoPlayMuted(!volumeOn).build();
    }

    public void load(Context context) {
        load(new RewardVideoAdapter(), new RewardVideoAdRequest(context, codeId, listener, videoConfig), 0);
    }

    public boolean show(Activity activity) {
        return canShow() && adapter.show(activity);
    }
}
