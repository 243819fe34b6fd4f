/*
 * Outcome of a feed template preload chain: success, or failure with the chain's message.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;

public interface IXzPreloadFeedExpressAdResultListener extends IXzAdListener {
    void preloadSuccess();

    void preloadFailed(String errMsg);
}
