/*
 * A load request for full-screen video ads; its constructor accepts only a
 * FullScreenVideoAdListener, which fixes the type of the stored listener.
 */
package com.zenreren.sdk.aip.core.request;

import android.content.Context;

import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.video.FullScreenVideoAdListener;

public class FullScreenVideoAdRequest extends AdRequest {

    public FullScreenVideoAdRequest(Context context, String slotId, FullScreenVideoAdListener listener, VideoConfig videoConfig) {
        super(context, slotId, listener, videoConfig);
    }
}
