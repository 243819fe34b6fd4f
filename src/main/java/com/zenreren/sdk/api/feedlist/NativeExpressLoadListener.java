/*
 * Load result for NativeExpressAd3: the loaded template ads as a list, or an error.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.ErrorInfo;

import java.util.List;

/**
 * 信息流模板广告加载回调
 */
public interface NativeExpressLoadListener {
    void onAdError(ErrorInfo errorInfo);

    void onAdLoaded(List<NativeExpressAdData> list);
}
