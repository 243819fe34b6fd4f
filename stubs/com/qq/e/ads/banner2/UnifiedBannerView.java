// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;

/** A placeholder banner: a click on it is an ad click. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        addView(GdtStandIn.placeholder(activity));
        setOnClickListener(v -> listener.onADClicked());
    }

    /** On the main thread: received, then exposed; onNoAD for an empty posId. */
    public void loadAD() {
        AdError error = GdtStandIn.checkPosId(posId);
        GdtStandIn.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /** No more clicks. */
    public void destroy() {
        setOnClickListener(null);
    }
}
