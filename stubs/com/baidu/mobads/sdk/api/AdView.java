// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * A placeholder banner that loads as soon as it is made: on the main thread it is ready, then
 * shown (onAdFailed for an empty ad place id). A click on it is an ad click.
 */
public class AdView extends FrameLayout {
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        addView(BdStandIn.placeholder(context));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(new JSONObject());
            }
        });
        String error = BdStandIn.checkId(adPlaceId);
        BdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }

    public void setAppSid(String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /** No more callbacks. */
    public void destroy() {
        listener = null;
    }
}
