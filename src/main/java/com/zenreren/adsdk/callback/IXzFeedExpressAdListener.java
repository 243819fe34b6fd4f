/*
 * Listener type that the feed, mixed-feed and content helpers hand to providers. It reports the
 * render outcome, load, show, click, close and errors. A second onAdLoaded overload carries an
 * XzNativeCpuModel.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

public interface IXzFeedExpressAdListener extends IXzAdListener {
    void onRenderSuccess();

    void onRenderFail();

    void onAdLoaded();

    void onAdLoaded(XzNativeCpuModel model);

    void onAdShow(XzAdCallbackModel model);

    void onAdClick(XzAdCallbackModel model);

    void onAdError(String errMsg);

    void onAdClose();
}
