/*
 * Loads and shows a KsAdSDK reward video ad through the BaseAdapter interface. loadAd runs
 * loadVideo on the main thread and catches any exception as error -1. The load callback keeps one
 * ad and reports either a load or error 111. showVideo plays the kept ad only while it is enabled.
 * It attaches an interaction listener that sends clicks, dismissal, exposure, completion and
 * errors to both the base class and the RewardVideoAdListener, and reward verification to the
 * listener alone. A load must come before show, because show reads the request stored during
 * loading.
 */
package com.zenreren.sdk.aip.video;

import android.app.Activity;
import android.content.res.Configuration;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.aip.core.BaseAdapter;
import com.zenreren.sdk.aip.core.MainThreadHelper;
import com.zenreren.sdk.aip.core.request.AdRequest;
import com.zenreren.sdk.aip.core.request.RewardVideoAdRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.video.RewardVideoAdListener;

import java.util.List;

public class RewardVideoAdapter extends BaseAdapter {
    static final String TAG = "LLKSRVHIML";
    /**
     * rewardVideoAd stays null until a load succeeds; request supplies the listener, context and
     * activity when the ad is shown.
     */
    private KsRewardVideoAd rewardVideoAd;
    private RewardVideoAdRequest request;

    /**
     * Always returns true. An exception from loadVideo is printed and reported to the listener as
     * an error, when the listener is a RewardVideoAdListener.
     */
    @Override
    public boolean loadAd(final AdRequest adRequest) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadVideo(adRequest);
                }catch (Exception e){
                    e.printStackTrace();
                    ErrorInfo error = new ErrorInfo(-1, e.toString());
                    notifyError(error);
                    if (adRequest.getAdListener() instanceof RewardVideoAdListener) {
                        ((RewardVideoAdListener) adRequest.getAdListener()).onAdError(error);
                    }
                }
            }
        });
        return true;
    }

    private void loadVideo(final AdRequest adRequest) {
        // The request is stored before the slot id is parsed. A non-numeric id is reported by
        // loadAd as error -1, but this request stays stored.
        request = (RewardVideoAdRequest) adRequest;
        // A wrong request or listener type makes these casts throw ClassCastException, which
        // loadAd also reports as error -1.
        final RewardVideoAdListener listener = (RewardVideoAdListener) adRequest.getAdListener();
        long slotId = Long.parseLong(adRequest.getSlotId());
        KsScene scene = new KsScene.Builder(slotId).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onError(int code, String msg) {
                // SDK load errors keep their own code and message.
                ErrorInfo error = new ErrorInfo(code, msg);
                notifyError(error);
                listener.onAdError(error);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                Logger.log(TAG,"onRewardVideoAdLoad");
                if (list != null && list.size() > 0) {
                    // The first enabled ad is kept, with the first ad as fallback. With [A
                    // disabled, B disabled, C enabled], C is kept. With none enabled, A is kept
                    // and showVideo later returns false.
                    rewardVideoAd = list.get(0);
                    for (KsRewardVideoAd ad : list) {
                        if (ad.isAdEnable()) {
                            rewardVideoAd = ad;
                            break;
                        }
                    }
                    // The base class is notified first, then the listener.
                    notifyLoaded(RewardVideoAdapter.this);
                    listener.onAdLoaded(RewardVideoAdapter.this);
                } else {
                    // A null or empty list is reported as error 111, as in the full-screen adapter.
                    ErrorInfo error = new ErrorInfo(111, "数据为空!");
                    notifyError(error);
                    listener.onAdError(error);
                }
            }

        });

    }

    private boolean showVideo(Activity activity) {
        // A missing ad, or one that is no longer enabled, makes show return false without playing
        // anything.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            final RewardVideoAdListener listener = (RewardVideoAdListener) request.getAdListener();
            //设置激励视频播放中的相关交互回调
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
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
                    // The start of playback counts as both a show and an exposure.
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
                    // The extra code is not kept, and the message is fixed.
                    ErrorInfo error = new ErrorInfo(code, "播放失败");
                    notifyError(error);
                    listener.onAdError(error);
                }

                /**
                 * 激励验证回调激励
                 */
                @Override
                public void onRewardVerify() {
                    Logger.log(TAG,"onRewardVerify");
                    // The reward goes only to the listener; the base class is not notified of it.
                    listener.onReward();

                }
            });
            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
            // Landscape is chosen from the request context's configuration at the moment of
            // showing; any other orientation uses the builder default.
            Configuration configuration = request.getContext().getResources().getConfiguration(); //获取设置的配置信息
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                builder.showLandscape(true);
            }
            rewardVideoAd.showRewardVideoAd(activity, builder.build());
            return true;
        }
        return false;

    }

    @Override
    public boolean show() {
        Logger.log(TAG,"show#1");
        // This uses the stored request's activity, so a load must have run first.
        return showVideo(request.getActivity());
    }

    @Override
    public boolean show(Activity activity) {
        Logger.log(TAG,"show#2");
        return showVideo(activity);
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
