// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;

/**
 * An interstitial or full-screen ad with nothing to show: once shown it reports itself opened,
 * exposed and (full-screen: video complete, then) closed, all on the main thread.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    /** Received, then rendered; onNoAD for an empty posId, onRenderFail for posId "render-fail". */
    private void load() {
        AdError error = GdtStandIn.checkPosId(posId);
        GdtStandIn.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = !"render-fail".equals(posId);
            listener.onADReceive();
            if (loaded) {
                listener.onRenderSuccess();
            } else {
                listener.onRenderFail();
            }
        });
    }

    /** Loaded and not yet shown. */
    public boolean isValid() {
        return loaded && !shown;
    }

    public void show() {
        play(false);
    }

    public void showFullScreenAD(Activity activity) {
        play(true);
    }

    private void play(boolean video) {
        if (!isValid()) {
            return;
        }
        shown = true;
        GdtStandIn.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (video && mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
    }

    /** The stand-in closes itself once shown. */
    public void close() {
    }

    /** The stand-in holds nothing to free. */
    public void destroy() {
    }
}
