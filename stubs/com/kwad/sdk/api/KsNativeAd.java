// Stand-in for the Kuaishou ad SDK: no real ads, no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * One self-rendered image ad with the text "AD", no picture and no app. Once its views are
 * registered it is shown on the main thread, and a click on one of them is an ad click.
 */
public class KsNativeAd {
    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayComplete();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    KsNativeAd() {
    }

    /** 2: a single image (1 would be video). */
    public int getMaterialType() {
        return 2;
    }

    /** 2: opens a page (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    /** Image ads play no video. */
    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return KsStandIn.placeholder(context);
    }

    /** One picture, without an address: the stand-in fetches none. */
    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage());
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        KsStandIn.post(() -> listener.onAdShow(this));
    }

    public String getAdDescription() {
        return "AD";
    }

    public Bitmap getSdkLogo() {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getActionDescription() {
        return null;
    }

    public String getAdSource() {
        return null;
    }

    /** Not a download ad: nothing downloads. */
    public void setDownloadListener(KsAppDownloadListener listener) {
    }
}
