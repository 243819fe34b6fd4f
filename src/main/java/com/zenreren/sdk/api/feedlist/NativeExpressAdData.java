/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api.feedlist;

import android.app.Activity;
import android.view.View;

/**
 * 加载到的模板广告（没有广告源时不会产生）
 */
public class NativeExpressAdData {
    private NativeExpressAdData() {
    }

    public void render(Activity activity, NativeExpressAdListener listener, Object renderConfig) {
        render(activity, listener);
    }

    public void render(Activity activity, NativeExpressAdListener listener) {
        listener.onADRenderFail();
    }

    public View getView() {
        return null;
    }
}
