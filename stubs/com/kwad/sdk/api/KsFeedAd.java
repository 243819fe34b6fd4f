// Stand-in for the Kuaishou ad SDK: no real ads, no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A template ad: its view is a placeholder, shown once handed out; a click on it is an ad click. */
public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        View view = KsStandIn.placeholder(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        KsStandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        return view;
    }
}
