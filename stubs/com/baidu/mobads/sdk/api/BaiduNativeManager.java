// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Loads one self-rendered ad on the main thread, or fails for an empty ad place id. */
public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNoAd(int code, String msg);

        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    /** requestParameters: the request details; the stand-in needs none. */
    public void loadFeedAd(Object requestParameters, FeedAdListener listener) {
        String error = BdStandIn.checkId(adPlaceId);
        BdStandIn.post(() -> {
            if (error != null) {
                listener.onNativeFail(BdStandIn.BAD_ID, error);
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new NativeResponse());
            listener.onNativeLoad(ads);
        });
    }
}
