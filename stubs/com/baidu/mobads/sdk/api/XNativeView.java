// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where a video ad plays; given an ad, it shows the placeholder. */
public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeItem(NativeResponse item) {
        removeAllViews();
        addView(BdStandIn.placeholder(getContext()));
    }

    public void setUseDownloadFrame(boolean use) {
    }
}
