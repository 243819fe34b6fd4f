/*
 * Stand-in for the Pangle (穿山甲, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: only what the
 * ad SDK calls. Init succeeds; loads answer on the main thread with the ad object(s), whose views are a solid-colour
 * placeholder with the word "AD"; showing an ad fires its show, completion and close callbacks. No network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * The splash view is shown when attached; it times out 3 s later. A click on it fires onAdClicked.
 */
public final class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = AdPlaceholder.create(context, new AdPlaceholder.Events() {
            @Override
            public void onShown(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 1);
                    TTAdNative.MAIN.postDelayed(listener::onAdTimeOver, 3000);
                }
            }

            @Override
            public void onClicked(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 1);
                }
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onAdTimeOver();
    }
}
