/*
 * Wraps the KsAdSDK interstitial ad behind the BaseAdapter interface. loadAd moves to the main
 * thread, builds a scene from the numeric slot id and asks the KsAdSDK load manager for
 * interstitial ads. When ads arrive, the first one is kept along with a play config and an
 * interaction listener. That listener forwards clicks, exposure, dismissal and playback errors to
 * the base class notify methods and to the request's InterstitialAdListener. Loading must finish
 * before show is called, since show uses the ad, the play config and the request stored during
 * loading.
 */
package com.zenreren.sdk.aip.interstitial;

import android.app.Activity;
import android.content.res.Configuration;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.aip.core.AdUtils;
import com.zenreren.sdk.aip.core.AppContext;
import com.zenreren.sdk.aip.core.BaseAdapter;
import com.zenreren.sdk.aip.core.MainThreadHelper;
import com.zenreren.sdk.aip.core.request.AdRequest;
import com.zenreren.sdk.aip.core.request.InterstitialAdInfo;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;

import java.util.List;

/**
 * 插屏Adapter
 */
public class InterstitialAdapter extends BaseAdapter {
    static final String TAG = "LLKSDIHIMPLTAG";
    /**
     * These three fields are set while loading and read by show; adInfo also supplies the activity
     * that show() uses.
     */
    private KsInterstitialAd interstitialAd;
    private InterstitialAdInfo adInfo;
    private KsVideoPlayConfig videoPlayConfig;

    @Override
    public boolean loadAd(final AdRequest request) {
        // Loading runs on the main thread. The true result only means the work was scheduled; the
        // outcome arrives later through the listener.
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadInterstitial(request);
            }
        });
        return true;
    }
    /**
     * Only a landscape orientation counts as landscape; any other value gives portrait playback.
     */
    private boolean isLandscape() {
        if (AdUtils.getOrientation(AppContext.getContext()) == Configuration.ORIENTATION_LANDSCAPE){//横屏
            return true;

        }
        return false;
    }

    public void loadInterstitial(AdRequest request) {

        // The request must be an InterstitialAdInfo carrying an InterstitialAdListener, or these
        // casts throw ClassCastException.
        adInfo = (InterstitialAdInfo) request;
        final InterstitialAdListener listener = (InterstitialAdListener) request.getAdListener();
        final VideoConfig videoConfig = request.getVideoConfig();
        int adWidth = adInfo.getAdParams().getAdWidth();
        int adHeight = adInfo.getAdParams().getAdHeight();
        // A negative height is clamped to 0, and a width of 0 or less falls back to the screen
        // width. A request with width 0 and height -1 is therefore logged with the screen width
        // and 0.
        if (adHeight < 0){
            adHeight = 0;
        }
        if (adWidth <= 0){
            adWidth = AdUtils.getScreenWidth(adInfo.getContext());
        }
        Logger.log(TAG,"hle-sp1 p1 = %s , p2 = %s",adWidth, adHeight);
        // Long.valueOf needs a numeric slot id; a non-numeric one throws NumberFormatException
        // here, before any load request is made.
        KsScene scene = new KsScene.Builder(Long.valueOf(adInfo.getSlotId())).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onError(int code, String msg) {
                // Load errors reach the request listener first and the base class second.
                ErrorInfo error = new ErrorInfo(code,msg);
                listener.onAdError(error);
                notifyError(error);
            }
            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // Only the first returned ad is kept. A null or empty list leaves interstitialAd
                // unchanged and is reported as error 111.
                if (list != null && list.size()>0){
                    interstitialAd = list.get(0);
                    // Sound follows the caller's VideoConfig: it is on when there is no config,
                    // and otherwise on unless auto-play muted is set. Orientation is read now, at
                    // load time, not when the ad is shown.
                    videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(videoConfig == null ? true : !videoConfig.isAutoPlayMuted())
                            .showLandscape(isLandscape())
                            .build();
                    // The interaction listener is attached before onAdLoaded, so its callbacks are
                    // in place by the time the caller can show the ad.
                    interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            notifyClick();
                            listener.onAdClicked();
                        }
                        @Override
                        public void onAdShow() {
                            // Each display is reported to the listener as both a show and an
                            // exposure.
                            notifyExposure();
                            listener.onAdShow();
                            listener.onAdExposure();
                        }

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onPageDismiss() {
                            // Dismissal is reported on page dismiss, while onAdClosed reports
                            // nothing.
                            notifyDismiss();
                            listener.onAdDismissed();
                        }

                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            Logger.log(TAG,"onVideoPlayError s = %s ,i = %d",code,extra);
                            // The extra code becomes the message text, so code 3 with extra 5
                            // gives ErrorInfo(3, "5").
                            ErrorInfo error = new ErrorInfo(code,String.valueOf(extra));
                            listener.onAdError(error);
                            notifyError(error);
                        }

                        @Override
                        public void onSkippedAd() {

                        }
                    });
                    listener.onAdLoaded(InterstitialAdapter.this);
                } else {
                    ErrorInfo error = new ErrorInfo(111, "数据为空!");
                    listener.onAdError(error);
                    notifyError(error);
                }
            }
        });
        Logger.log(TAG, "hle-sp1");

    }

    @Override
    public boolean show(Activity activity) {
        // Returns false when nothing has loaded; the call then does nothing.
        if (interstitialAd != null){
            interstitialAd.showInterstitialAd(activity,videoPlayConfig);
            return true;
        }
        return false;
    }

    @Override
    public boolean show() {
        // This uses the activity stored with the request, so adInfo must already have been set by
        // a load.
        return show(adInfo.getActivity());
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
