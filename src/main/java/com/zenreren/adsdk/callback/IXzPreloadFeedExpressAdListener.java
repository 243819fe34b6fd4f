/*
 * Events while a preloaded feed template ad is shown. It does not extend IXzAdListener, so it has
 * no control-error callback.
 */
package com.zenreren.adsdk.callback;

import android.view.View;

import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * 展示预加载的信息流模板广告：onAdLoaded 交出渲染好的广告View，由调用方放入容器
 */
public interface IXzPreloadFeedExpressAdListener {
    void onAdLoaded(View adView);

    void onAdShow(XzAdCallbackModel model);

    void onAdClick(XzAdCallbackModel model);

    void onAdClose();

    void onAdError(String errMsg);
}
