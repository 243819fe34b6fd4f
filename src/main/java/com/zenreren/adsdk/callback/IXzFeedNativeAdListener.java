/*
 * Delivers a loaded batch of native ads of type T, or an error message.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;

public interface IXzFeedNativeAdListener<T> extends IXzAdListener {
    void onAdLoaded(T ads);

    void onAdError(String errMsg);
}
