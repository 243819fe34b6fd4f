/*
 * Adapts a self-rendered feed ad from one of four platform SDKs to a single renderAdView call. The
 * constructor keeps only the platform object, and renderAdView picks a branch by its runtime type.
 * The chosen branch may place a video view in the supplied media view, attaches the caller's views
 * through that platform's binding API, and forwards clicks to the listener. An object of any other
 * type gets no binding, and the container is returned as it was.
 */
package com.zenreren.adsdk.entity.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zenreren.adsdk.callback.IXzNativeAdInteractionListener;
import com.zenreren.adsdk.entity.IXzFeedNativeAd;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.widget.XzMediaAdView;
import com.zenreren.sdk.api.feedlist.NativeAdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 各平台的自渲染广告（百度 NativeResponse、广点通 NativeUnifiedADData、快手 KsNativeAd、Stt NativeAdData），由调用方的View渲染
 */
public class XzFeedNativeAdImpl implements IXzFeedNativeAd {
    /**
     * Platform ad object; its class alone selects the rendering branch.
     */
    private final Object mAd;

    /**
     * adType 和 adBean 为广告的平台和广告源；渲染只需要平台的广告对象 ad
     */
    public XzFeedNativeAdImpl(String adType, AdSourceBean.SourceInfoListBean adBean, Object ad) {
        mAd = ad;
    }

    /**
     * 视频素材放进 xzMediaAdView，点击View交给平台处理；广告被点击时回调 listener
     */
    @Override
    public View renderAdView(Activity activity, View container, XzMediaAdView xzMediaAdView, List<View> clickViewList,
                             View creativeView, final IXzNativeAdInteractionListener listener) {
        // Null arguments become empty lists so the platform calls and the loop below never receive
        // null.
        List<View> clickViews = clickViewList == null ? new ArrayList<>() : clickViewList;
        List<View> creativeViews = creativeView == null ? new ArrayList<>() : Collections.singletonList(creativeView);
        if (mAd instanceof NativeResponse) {
            final NativeResponse ad = (NativeResponse) mAd;
            // Video is shown only when a media view is supplied; otherwise the current content of
            // xzMediaAdView is left alone.
            if ("video".equals(ad.getAdMaterialType()) && xzMediaAdView != null) {
                XNativeView videoView = new XNativeView(activity);
                videoView.setNativeItem(ad);
                xzMediaAdView.removeAllViews();
                xzMediaAdView.addView(videoView);
            }
            // Click and creative views are treated alike here, and every one of them gets the same
            // click handling.
            List<View> all = new ArrayList<>(clickViews);
            all.addAll(creativeViews);
            for (View view : all) {
                // Replaces any click listener already set on these views.
                view.setOnClickListener(v -> {
                    // The platform handles the click before the listener is told about it.
                    ad.handleClick(v, false);
                    if (listener != null) {
                        listener.onAdClick();
                    }
                });
            }
        } else if (mAd instanceof NativeUnifiedADData) {
            NativeUnifiedADData ad = (NativeUnifiedADData) mAd;
            // Only the click event is forwarded; exposure, status and error events are ignored.
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                }

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onADStatusChanged() {
                }

                @Override
                public void onADError(AdError adError) {
                }
            });
            // Binding needs the platform's own container type; any other container leaves the ad
            // unbound, though the event listener is already set.
            if (container instanceof NativeAdContainer) {
                ad.bindAdToView(activity, (NativeAdContainer) container, null, clickViews, creativeViews);
            }
            // Pattern type 2 gets a fresh MediaView that replaces the media view's children before
            // binding.
            if (ad.getAdPatternType() == 2 && xzMediaAdView != null) {
                MediaView mediaView = new MediaView(activity);
                xzMediaAdView.removeAllViews();
                xzMediaAdView.addView(mediaView);
                ad.bindMediaView(mediaView, null, null);
            }
        } else if (mAd instanceof KsNativeAd) {
            KsNativeAd ad = (KsNativeAd) mAd;
            // Material type 1 gets the platform's video view, built with a default play config.
            if (ad.getMaterialType() == 1 && xzMediaAdView != null) {
                xzMediaAdView.removeAllViews();
                xzMediaAdView.addView(ad.getVideoView(activity, new KsAdVideoPlayConfig.Builder().build()));
            }
            // Interaction is registered only on a ViewGroup container and only for clickViews;
            // creativeViews are not passed.
            if (container instanceof ViewGroup) {
                ad.registerViewForInteraction((ViewGroup) container, clickViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                        return false;
                    }
                });
            }
        } else if (mAd instanceof NativeAdData) {
            NativeAdData ad = (NativeAdData) mAd;
            // getVideoView is asked only when a media view exists, and a null result leaves it
            // untouched.
            View videoView = xzMediaAdView == null ? null : ad.getVideoView(activity);
            if (videoView != null) {
                xzMediaAdView.removeAllViews();
                xzMediaAdView.addView(videoView);
            }
            if (container instanceof ViewGroup) {
                ad.bindAdToView((ViewGroup) container, clickViews, () -> {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                });
            }
        }
        // The same container is returned, not a new view.
        return container;
    }

    /**
     * 自渲染素材没有需要恢复或暂停的播放
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
