// Stand-in for the Kuaishou ad SDK: no real ads, no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * A placeholder splash: its view starts showing on the main thread once handed out and ends
 * KsStandIn.SPLASH_MS later; a click on it is an ad click.
 */
public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    /** 2: opens a page (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = KsStandIn.placeholder(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        KsStandIn.post(() -> {
            listener.onAdShowStart();
            KsStandIn.postDelayed(listener::onAdShowEnd, KsStandIn.SPLASH_MS);
        });
        return view;
    }
}
