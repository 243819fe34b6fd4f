// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder splash. load(): loaded on the main thread (onAdFailed for an empty ad place id).
 * show(container): put in the container, presented, and dismissed BdStandIn.SPLASH_MS later
 * unless destroyed first. A click on it is an ad click.
 */
public class SplashAd {
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        String error = BdStandIn.checkId(adPlaceId);
        handler.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onADLoaded();
            }
        });
    }

    public void show(ViewGroup container) {
        view = BdStandIn.placeholder(container.getContext());
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(listener::onAdPresent);
        handler.postDelayed(listener::onAdDismissed, BdStandIn.SPLASH_MS);
    }

    /** Drops what is still to come, and the view. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
