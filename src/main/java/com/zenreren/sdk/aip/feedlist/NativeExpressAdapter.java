/*
 * Loads template feed ads through KsAdSDK and exposes each one as a NativeExpressAdData whose view
 * is made when it is rendered. loadAd schedules the load on the main thread and returns true;
 * results reach the request's NativeExpressLoadListener. The width comes from the request's AdSize
 * or else the screen. Each ExpressItem later routes clicks, exposure and dislike both to this
 * adapter's notify methods and to the caller's render listener.
 */
package com.zenreren.sdk.aip.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zenreren.sdk.aip.core.AdUtils;
import com.zenreren.sdk.aip.core.BaseAdapter;
import com.zenreren.sdk.aip.core.MainThreadHelper;
import com.zenreren.sdk.aip.core.request.AdRequest;
import com.zenreren.sdk.aip.core.request.FeedListAdRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.feedlist.NativeExpressAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流模板Adapter：快手的每条模板广告在render时生成View
 */
public class NativeExpressAdapter extends BaseAdapter {
    static final String TAG = "LLKSEXPRESSHIML";

    @Override
    public boolean loadAd(final AdRequest request) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadExpress((FeedListAdRequest) request);
            }
        });
        // true only means the load was scheduled.
        return true;
    }

    private void loadExpress(FeedListAdRequest request) {
        final NativeExpressLoadListener listener = (NativeExpressLoadListener) request.getAdListener();
        // 宽度<=0取屏幕宽度，高度由快手的模板决定
        int width = request.getAdSize() == null ? 0 : request.getAdSize().getAdWidth();
        if (width <= 0) {
            width = AdUtils.getScreenWidth(request.getContext());
        }
        // Long.parseLong needs a numeric slot id; the ad count goes to the platform unchanged.
        KsScene scene = new KsScene.Builder(Long.parseLong(request.getSlotId()))
                .width(width).adNum(request.getAdCount()).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                ErrorInfo error = new ErrorInfo(i, s);
                // The adapter is marked finished before the listener is called, so isFinished is
                // already true inside onAdError.
                notifyError(error);
                listener.onAdError(error);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (list != null && list.size() > 0) {
                    List<NativeExpressAdData> ads = new ArrayList<>();
                    for (KsFeedAd ad : list) {
                        ads.add(new ExpressItem(ad));
                    }
                    notifyLoaded(NativeExpressAdapter.this);
                    listener.onAdLoaded(ads);
                } else {
                    // An empty or null list becomes error 111 and is never passed to onAdLoaded.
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

    /**
     * Wraps one KsFeedAd; view holds the result of the latest render, null before any render and
     * after a failed one.
     */
    private class ExpressItem implements NativeExpressAdData {
        private final KsFeedAd ad;
        private View view;

        ExpressItem(KsFeedAd ad) {
            this.ad = ad;
        }

        @Override
        public void render(Activity activity, NativeExpressAdListener listener) {
            // Renders with no container; the caller then places the view from getView() itself.
            render(activity, listener, null);
        }

        /**
         * 渲染出的View在container不为null时放进container
         */
        @Override
        public void render(Activity activity, final NativeExpressAdListener listener, ViewGroup container) {
            ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyClick();
                    listener.onADClicked();
                }

                @Override
                public void onAdShow() {
                    notifyExposure();
                    listener.onADExposed();
                }

                @Override
                public void onDislikeClicked() {
                    // Dislike is treated as a close: notifyDismiss marks the adapter finished
                    // before the caller gets onADClosed.
                    notifyDismiss();
                    listener.onADClosed();
                }
            });
            view = ad.getFeedView(activity);
            if (view == null) {
                // A null feed view is reported as a render failure, and nothing is added to the
                // container.
                listener.onADRenderFail();
                return;
            }
            if (container != null) {
                // The container is cleared first so that it holds only this ad's view.
                container.removeAllViews();
                container.addView(view);
            }
            // When a container is given, success is reported only after the view has been added to
            // it.
            listener.onADRenderSuccess();
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
