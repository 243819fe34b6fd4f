/*
 * For each platform load result, NativeAdapter calls one of these: onAdLoaded with a non-empty
 * list, or onAdError.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.ErrorInfo;

import java.util.List;

/**
 * 信息流自渲染广告加载回调
 */
public interface FeedListNativeAdListener {
    void onAdError(ErrorInfo errorInfo);

    void onAdLoaded(List<NativeAdData> list);
}
