// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Loads a page of content-feed items on the main thread, or fails for an empty ad place id. */
public class NativeCPUManager {
    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onDisLikeAdClick(int position, String reason);
    }

    private final String adPlaceId;
    private final CPUAdListener listener;
    private int pageSize = 10;

    public NativeCPUManager(Context context, String adPlaceId, CPUAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void loadAd(int page, int channelId, boolean showAd) {
        String error = BdStandIn.checkId(adPlaceId);
        BdStandIn.post(() -> {
            if (error != null) {
                listener.onAdError(error, BdStandIn.BAD_ID);
                return;
            }
            List<IBasicCPUData> items = new ArrayList<>();
            for (int i = 0; i < pageSize; i++) {
                items.add(new IBasicCPUData() {
                });
            }
            listener.onAdLoaded(items);
        });
    }
}
