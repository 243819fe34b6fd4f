// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A placeholder content view: requestData() reports the content and the ad seen on the main
 * thread (loadDataError for an empty ad place id); a click on it is an ad click.
 */
public class CpuAdView extends FrameLayout {
    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionInfo);

        void onContentClick();

        void onContentImpression(String impressionInfo);
    }

    private final String adPlaceId;
    private final CpuAdViewInternalStatusListener listener;

    /** height: the least height the view takes. */
    public CpuAdView(Context context, String adPlaceId, int height, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        setMinimumHeight(height);
        addView(BdStandIn.placeholder(context), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnClickListener(v -> listener.onAdClick());
    }

    public void requestData() {
        String error = BdStandIn.checkId(adPlaceId);
        BdStandIn.post(() -> {
            if (error != null) {
                listener.loadDataError(error);
                return;
            }
            listener.onContentImpression("");
            listener.onAdImpression("");
        });
    }
}
