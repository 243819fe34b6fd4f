/*
 * A FrameLayout that inflates the splash layout into itself when constructed, so the inner ad
 * container exists as soon as the object is built.
 */
package com.zenreren.sdk.aip.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sdk.api.R;

/**
 * 开屏广告的外层容器：广告View加进其中id为clt_sdk_viewid_ad_container的ViewGroup
 */
public class SplashAdContainer extends FrameLayout {

    public SplashAdContainer(Context context) {
        super(context);
        // attachToRoot set to true adds the inflated views as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.sdk_splash_ad_container, this, true);
    }
}
