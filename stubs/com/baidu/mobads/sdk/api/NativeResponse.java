// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.view.View;

/** One self-rendered image ad with the text "AD", no pictures and no app. */
public class NativeResponse {
    NativeResponse() {
    }

    /** "normal": an image ad ("video" would be a video). */
    public String getAdMaterialType() {
        return "normal";
    }

    public String getImageUrl() {
        return null;
    }

    public String getDesc() {
        return "AD";
    }

    public String getAdLogoUrl() {
        return null;
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public String getBrandName() {
        return null;
    }

    /** Would open the landing page; the stand-in has none. */
    public void handleClick(View view, boolean useDownloadFrame) {
    }

    /** Would open the ad union's page; the stand-in has none. */
    public void unionLogoClick() {
    }

    public String getAppVersion() {
        return null;
    }

    public String getPublisher() {
        return null;
    }

    public String getAppPrivacyLink() {
        return null;
    }

    public String getAppPermissionLink() {
        return null;
    }
}
