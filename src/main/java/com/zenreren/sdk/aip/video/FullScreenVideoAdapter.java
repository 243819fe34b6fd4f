/*
 * Loads and shows a KsAdSDK full-screen video ad behind the BaseAdapter interface. loadAd runs
 * loadVideo on the main thread and turns any thrown exception into error -1. The load callback
 * keeps one ad from the returned list and reports either a load or error 111. Showing needs that
 * ad to be present and still enabled. showVideo then attaches the interaction listener, picks
 * landscape from the request context's current configuration and starts playback. Playback events
 * go to both the base class and the request's FullScreenVideoAdListener.
 */
package com.zenreren.sdk.aip.video;

import android.app.Activity;
import android.content.res.Configuration;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.aip.core.BaseAdapter;
import com.zenreren.sdk.aip.core.MainThreadHelper;
import com.zenreren.sdk.aip.core.request.AdRequest;
import com.zenreren.sdk.aip.core.request.FullScreenVideoAdRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.video.FullScreenVideoAdListener;

import java.util.List;

public class FullScreenVideoAdapter extends BaseAdapter {
    static final String TAG = "LLKSRVFULSCRHIML";
    /**
     * videoAd stays null until a load succeeds. videoRequest is set during loadVideo and supplies
     * the listener, context and activity at show time.
     */
    private KsFullScreenVideoAd videoAd;
    private FullScreenVideoAdRequest videoRequest;


    /**
     * Always returns true. Any exception in loadVideo, such as a non-numeric slot id or a wrong
     * request type, is printed and reported to the listener as an error, when the listener is a
     * FullScreenVideoAdListener.
     */
    @Override
    public boolean loadAd(final AdRequest request) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadVideo(request);
                }catch (Exception e){
                    e.printStackTrace();
                    ErrorInfo error = new ErrorInfo(-1, e.toString());
                    notifyError(error);
                    if (request.getAdListener() instanceof FullScreenVideoAdListener) {
                        ((FullScreenVideoAdListener) request.getAdListener()).onAdError(error);
                    }
                }
            }
        });
        return true;
    }

    private void loadVideo(final AdRequest request) {
        // The slot id is parsed first, so a non-numeric id throws before any field changes, and
        // loadAd reports it as error -1.
        long slotId = Long.parseLong(request.getSlotId());
        KsScene scene = new KsScene.Builder(slotId).build();
        final FullScreenVideoAdListener listener = (FullScreenVideoAdListener) request.getAdListener();
        // The request is stored only after both casts succeed.
        videoRequest = (FullScreenVideoAdRequest) request;
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onRequestResult(int adNumber) {

            }
            @Override
            public void onError(int code, String msg) {
                ErrorInfo error = new ErrorInfo(code,msg);
                notifyError(error);
                listener.onAdError(error);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                if (list != null && list.size() > 0) {
                    // The first ad is the fallback, and the loop replaces it with the first
                    // enabled one. For [A disabled, B enabled], B is kept. If none is enabled, A
                    // stays, and showVideo will then return false.
                    videoAd = list.get(0);
                    for (KsFullScreenVideoAd ad : list) {
                        if (ad.isAdEnable()) {
                            videoAd = ad;
                            break;
                        }
                    }
                    // The base class hears about the load before the listener does.
                    notifyLoaded(FullScreenVideoAdapter.this);

                    listener.onAdLoaded(FullScreenVideoAdapter.this);
                } else {
                    ErrorInfo error = new ErrorInfo(111,"数据为空!");
                    notifyError(error);
                    listener.onAdError(error);
                }
            }

        });
    }

    private boolean showVideo(Activity activity) {
        // Returns false when nothing has loaded or when the kept ad is no longer enabled.
        if (videoAd != null && videoAd.isAdEnable()) {
            final FullScreenVideoAdListener listener = (FullScreenVideoAdListener) videoRequest.getAdListener();
            // The interaction listener is set on every show, replacing any listener set by an
            // earlier call.
            videoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyClick();
                    listener.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    notifyDismiss();
                    listener.onAdDismissed();
                }

                @Override
                public void onVideoPlayStart() {
                    notifyExposure();
                    listener.onAdShow();
                    listener.onAdExposure();
                }

                @Override
                public void onVideoPlayEnd() {
                    notifyVideoComplete();
                    listener.onAdVideoCompleted();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // The extra code is dropped, so every playback error carries the same fixed
                    // message.
                    ErrorInfo error = new ErrorInfo(code,"播放失败");
                    notifyError(error);
                    listener.onAdError(error);
                }

                @Override
                public void onSkippedVideo() {
                    // A skip is only logged; neither the listener nor the base class is told.
                    Logger.log(getTag(),"onSkippedVideo");
                }

            });
            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
            Configuration configuration = videoRequest.getContext().getResources().getConfiguration(); //获取设置的配置信息
            // Orientation is read from the request context at show time; any value other than
            // landscape leaves the builder's default.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                builder.showLandscape(true);
            }
            videoAd.showFullScreenVideoAd(activity,builder.build());
            return true;
        }
        return false;
    }


    @Override
    public boolean show() {
        // This uses the activity from the stored request, which exists only after loadVideo has
        // run.
        return showVideo(videoRequest.getActivity());
    }

    @Override
    public boolean show(Activity activity) {
        return showVideo(activity);
    }

    @Override
    public String getTag() {
        return TAG;
    }


}
