/*
 * A load request for reward video ads; its constructor accepts only a RewardVideoAdListener, which
 * fixes the type of the stored listener.
 */
package com.zenreren.sdk.aip.core.request;

import android.content.Context;

import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.video.RewardVideoAdListener;

public class RewardVideoAdRequest extends AdRequest {

    public RewardVideoAdRequest(Context context, String slotId, RewardVideoAdListener listener, VideoConfig videoConfig) {
        super(context, slotId, listener, videoConfig);
    }
}
