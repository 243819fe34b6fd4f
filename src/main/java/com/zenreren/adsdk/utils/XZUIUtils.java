/*
 * Sets the text of a native ad's action button, using whether the ad carries app MIIT info as the
 * test for a download ad.
 */
package com.zenreren.adsdk.utils;

import android.widget.Button;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class XZUIUtils {
    /**
     * 广告按钮文字：应用下载类广告为“下载”，其它为“浏览”
     */
    public static void updateAdAction(Button button, NativeUnifiedADData adData) {
        button.setText(adData.getAppMiitInfo() == null ? "浏览" : "下载");
    }
}
