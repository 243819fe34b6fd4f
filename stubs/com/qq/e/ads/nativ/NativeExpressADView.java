// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.GdtStandIn;

/** A placeholder template ad: render() reports it rendered and exposed; a click on it is an ad click. */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(GdtStandIn.placeholder(context));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    /** An image ad (pattern type 1): no video. */
    public AdData getBoundData() {
        return () -> 1;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        GdtStandIn.post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    /** No more clicks. */
    public void destroy() {
        setOnClickListener(null);
    }
}
