/*
 * Loads self-rendered feed ads through KsAdSDK and hands each one to the caller as a NativeAdData.
 * loadAd moves to the main thread and returns true at once; the real outcome arrives through the
 * request's FeedListNativeAdListener. On success, each KsNativeAd is wrapped in a NativeItem. The
 * items read the request field for their video config and report clicks and exposure through this
 * adapter's notify methods.
 */
package com.zenreren.sdk.aip.feedlist;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zenreren.sdk.aip.core.BaseAdapter;
import com.zenreren.sdk.aip.core.MainThreadHelper;
import com.zenreren.sdk.aip.core.request.AdRequest;
import com.zenreren.sdk.aip.core.request.FeedListAdRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.FeedListNativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流自渲染Adapter：快手的每条自渲染广告交给调用方渲染
 */
public class NativeAdapter extends BaseAdapter {
    static final String TAG = "LLKSNATIVEHIML";
    /**
     * Set when a load starts and read later by every NativeItem; a second load on the same adapter
     * replaces it, so earlier items then see the newer request's video config.
     */
    private FeedListAdRequest request;

    @Override
    public boolean loadAd(final AdRequest adRequest) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadNative(adRequest);
            }
        });
        // true only means the load was scheduled, not that an ad arrived.
        return true;
    }

    private void loadNative(AdRequest adRequest) {
        // These casts need a FeedListAdRequest that carries a FeedListNativeAdListener; any other
        // type throws ClassCastException on the main thread.
        request = (FeedListAdRequest) adRequest;
        final FeedListNativeAdListener listener = (FeedListNativeAdListener) request.getAdListener();
        // The slot id must parse as a long, e.g. "123"; otherwise NumberFormatException is thrown
        // before any callback.
        KsScene scene = new KsScene.Builder(Long.parseLong(request.getSlotId())).adNum(request.getAdCount()).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                ErrorInfo error = new ErrorInfo(i, s);
                // notifyError runs before the caller's callback, so isFinished is already true
                // when the caller reacts.
                notifyError(error);
                listener.onAdError(error);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                if (list != null && list.size() > 0) {
                    List<NativeAdData> ads = new ArrayList<>();
                    for (KsNativeAd ad : list) {
                        ads.add(new NativeItem(ad));
                    }
                    notifyLoaded(NativeAdapter.this);
                    listener.onAdLoaded(ads);
                } else {
                    // An empty or null list reaches the caller as onAdError with code 111, never
                    // as an empty onAdLoaded.
                    ErrorInfo error = new ErrorInfo(111, "数据为空!");
                    notifyError(error);
                    listener.onAdError(error);
                }
            }
        });
    }

    @Override
    public String getTag() {
        return TAG;
    }

    private class NativeItem implements NativeAdData {
        private final KsNativeAd ad;

        NativeItem(KsNativeAd ad) {
            this.ad = ad;
        }

        @Override
        public View getVideoView(Context context) {
            // 素材类型1为视频
            if (ad.getMaterialType() != 1) {
                return null;
            }
            VideoConfig videoConfig = request.getVideoConfig();
            // Sound is on unless a config exists and asks for muted autoplay: a null config plays
            // sound, and isAutoPlayMuted true plays silently.
            return ad.getVideoView(context, new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(videoConfig == null || !videoConfig.isAutoPlayMuted())
                    .build());
        }

        @Override
        public void bindAdToView(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
            ad.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    // A click is logged by the adapter before the caller's listener runs; exposure
                    // is only logged and not forwarded.
                    notifyClick();
                    listener.onADClicked();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    notifyExposure();
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                    return false;
                }
            });
        }
    }
}
