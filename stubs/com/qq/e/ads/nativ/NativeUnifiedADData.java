// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.GdtStandIn;

import java.util.List;

/**
 * One self-rendered image ad with the title "AD" and no pictures or app. Bound to views, it is
 * exposed on the main thread, and a click on a bound view is an ad click.
 */
public class NativeUnifiedADData {
    private NativeADEventListener listener;

    NativeUnifiedADData() {
    }

    /** 1: an image ad with text (2 would be video). */
    public int getAdPatternType() {
        return 1;
    }

    public String getImgUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "";
    }

    /** Null: not a download ad. */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        bindCTAViews(clickViews);
        bindCTAViews(creativeViews);
        GdtStandIn.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void bindCTAViews(List<View> views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
    }

    /** Null: no call-to-action text. */
    public String getCTAText() {
        return null;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Image ads have no video to bind. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
    }

    /** No more callbacks. */
    public void destroy() {
        listener = null;
    }
}
