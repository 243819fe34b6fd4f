/*
 * Adds no behavior of its own; its two constructors let it be created in code or inflated from
 * layout XML.
 */
package com.zenreren.adsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自渲染广告的视频区域，渲染时放入各平台的视频View
 */
public class XzMediaAdView extends FrameLayout {
    public XzMediaAdView(Context context) {
        super(context);
    }

    public XzMediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
