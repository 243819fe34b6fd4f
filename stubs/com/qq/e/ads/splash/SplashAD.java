// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;

/**
 * A placeholder splash: put in the container, it reports loaded, presented and exposed, and is
 * dismissed GdtStandIn.SPLASH_MS later; a click on it is an ad click.
 */
public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        AdError error = GdtStandIn.checkPosId(posId);
        GdtStandIn.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            // Valid for half an hour, on the clock the real SDK uses.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            View view = GdtStandIn.placeholder(container.getContext());
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADPresent();
            listener.onADExposure();
            GdtStandIn.postDelayed(listener::onADDismissed, GdtStandIn.SPLASH_MS);
        });
    }
}
