/*
 * Video ad events from load and caching through show, click, skip, completion, the reward and
 * close. Cache failures carry both a code and a message.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * 激励视频和全屏视频共用的监听
 */
public interface IXzRewardVideoAdListener extends IXzAdListener {
    void onVideoCacheFailed(int errorCode, String errorMsg);

    void onAdError(String errMsg);

    void onAdShow(XzAdCallbackModel model);

    void onAdLoaded();

    void onAdClick(XzAdCallbackModel model);

    void onAdClose();

    void onAdSkip();

    void onVideoComplete();

    void onVideoCached();

    void onAdReward();
}
