// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

/**
 * A reward video with nothing to play: shown once, it reports shown, exposed, rewarded, complete
 * and closed, in that order, on the main thread.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Loaded, then cached; onError for an empty posId. */
    public void loadAD() {
        AdError error = GdtStandIn.checkPosId(posId);
        GdtStandIn.post(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public VideoAdValidity checkValidity() {
        return !loaded ? VideoAdValidity.NONE_CACHE : shown ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
    }

    public void showAD(Activity activity) {
        if (checkValidity() != VideoAdValidity.VALID) {
            return;
        }
        shown = true;
        GdtStandIn.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
