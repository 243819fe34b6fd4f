/*
 * Loads a KsAdSDK splash screen ad and places its view inside the request's SplashAdContainer.
 * loadAd stores the request and container, then posts the load to the main handler. A loaded ad is
 * stored and announced through the base class and, for a SplashAdExtListener, through onAdLoaded.
 * show() builds the ad view only once an ad is stored: it adds the view to the container's ad
 * slot, wires the skip view and sends every closing path through dismiss. show(ViewGroup root) can
 * first move the container into a new parent.
 */
package com.zenreren.sdk.aip.splash;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.sdk.api.R;
import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.aip.core.BaseAdapter;
import com.zenreren.sdk.aip.core.MainThreadHelper;
import com.zenreren.sdk.aip.core.SplashAdContainer;
import com.zenreren.sdk.aip.core.request.AdRequest;
import com.zenreren.sdk.aip.core.request.SplashAdRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.splash.SplashAdListener;

public class SplashAdapter extends BaseAdapter {
    static final String TAG = "LLKSSPLIMPL";
    /**
     * container and splashRequest come from loadAd and are read when the ad is shown; splashAd
     * stays null until a load succeeds.
     */
    private SplashAdContainer container;
    private SplashAdRequest splashRequest;
    private KsSplashScreenAd splashAd;
    @Override
    public boolean loadAd(AdRequest request) {
        // The request must be a SplashAdRequest whose listener is a SplashAdListener and whose
        // container is a SplashAdContainer, or these casts throw ClassCastException.
        splashRequest = (SplashAdRequest) request;
        final SplashAdListener listener = (SplashAdListener) request.getAdListener();
        container = (SplashAdContainer) splashRequest.getAdContainer();
        final String slotId = request.getSlotId();
        Logger.log(TAG,"POST TK");
        // The load is always posted to the main handler, so it runs after loadAd has already
        // returned true.
        MainThreadHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A non-numeric slot id makes Long.valueOf throw inside the posted runnable. The
                // scene asks for no mini window.
                KsScene scene = new KsScene.Builder(Long.valueOf(slotId))
                        .needShowMiniWindow(false).build();
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene,new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onRequestResult(int adNumber) {

                    }
                    @Override
                    public void onError(int code, String msg) {
                        Logger.log(TAG,"onError code = %s,msg = %s",code,msg);
                        ErrorInfo error = new ErrorInfo(code,msg);
                        // Here the base class hears the error before the listener does.
                        notifyError(error);
                        listener.onAdError(error);
                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                        Logger.log(TAG,"onSplashAdLoad");
                        // The ad is stored for any listener; only a SplashAdExtListener hears the load.
                        splashAd = ksSplashScreenAd;
                        if (listener instanceof SplashAdExtListener){
                            ((SplashAdExtListener) listener).onAdLoaded(SplashAdapter.this);
                        }
                        SplashAdapter.this.notifyLoaded(SplashAdapter.this);
                    }
                });
            }
        });
        return true;
    }

    private void showAd(AdRequest request,final KsSplashScreenAd splashAd) {
        final SplashAdListener listener = (SplashAdListener) request.getAdListener();
        // This is captured once per show. For any interaction type other than 1, a click also
        // closes the ad after a delay.
        final boolean interactionTypeOne = splashAd.getInteractionType() == 1;
        // The ad view goes into the child with this id inside the container stored by loadAd.
        ViewGroup adSlot = container.findViewById(R.id.clt_sdk_viewid_ad_container);
        adSlot.addView(splashAd.getView(request.getActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdClicked() {
                Logger.log(TAG, "onAdClicked");
                SplashAdapter.this.notifyInteraction();
                if (!interactionTypeOne) {
                    // Dismissal is scheduled 1000 ms later on the main handler, so the click
                    // reporting below runs first.
                    MainThreadHelper.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(listener);
                        }
                    }, 1000);
                }
                SplashAdapter.this.notifyClick();
                listener.onAdClicked();
            }

            @Override
            public void onAdShowError(int code, String msg) {

            }
            @Override
            public void onAdShowEnd() {
                Logger.log(TAG, "onAdTimeOver");
                // dismiss reports only the first dismissal, so a click's close is not repeated here.
                dismiss(listener);
            }

            @Override
            public void onAdShowStart() {
                Logger.log(TAG, "onAdShow");
                // The start of the show is reported as both a show and an exposure.
                SplashAdapter.this.notifyExposure();
                listener.onAdShow();
                listener.onAdExposure();
            }

            @Override
            public void onSkippedAd() {
                Logger.log(TAG, "onAdSkip");
                // Only a SplashAdExtListener is told about the skip, but every listener still gets
                // the dismissal.
                if (listener instanceof SplashAdExtListener) {
                    ((SplashAdExtListener) listener).onAdSkip();
                }
                dismiss(listener);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                // Dismissing or cancelling the download tips dialog also closes the splash.
                dismiss(listener);
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                dismiss(listener);
            }
        }));
        // When the caller supplies a skip view, tapping it reports a skip and closes the ad, just
        // like the SDK's own skip.
        View close = splashRequest.getSkipView();
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener instanceof SplashAdExtListener) {
                        ((SplashAdExtListener) listener).onAdSkip();
                    }
                   notifyInteraction();/*关闭按钮*/
                    Logger.log(TAG, "build onAdDismiss2");
                    dismiss(listener);
                }
            });
        }
    }

    /**
     * This method has no body, so the calls to it on a click and on the skip view do nothing by
     * themselves.
     */
    private void notifyInteraction(){
    }

    private void dismiss(SplashAdListener listener) {
        Logger.log(TAG, "onDismiss etr1");
        // Many paths lead here: the delayed close after a click, show end, skip, download tips
        // dismiss or cancel, and the skip view. Once the base class reports the adapter as
        // finished, none of them reports anything.
        if (isFinished()) {
            return;
        }
        // The listener hears the dismissal before the base class does.
        listener.onAdDismissed();
        notifyDismiss();
    }

    /**
     * Returns false while no ad is stored.
     */
    @Override
    public boolean show() {
        if (splashAd != null) {
            showAd(splashRequest, splashAd);
            return true;
        }
        return false;
    }

    @Override
    public boolean show(ViewGroup root) {
        // The container is detached from its current parent first, because a view that still has a
        // parent cannot be added elsewhere. It is then added to root with width MATCH_PARENT and
        // height WRAP_CONTENT. If root or the container is null, the move is skipped but show()
        // still runs.
        ViewGroup adContainer = splashRequest.getAdContainer();
        if (root != null && adContainer != null) {
            ViewGroup parent = (ViewGroup)adContainer.getParent();
            if (parent != null){
                parent.removeView(adContainer);
            }
            Logger.log(TAG, "swadd adcainer");
            root.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return show();
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
