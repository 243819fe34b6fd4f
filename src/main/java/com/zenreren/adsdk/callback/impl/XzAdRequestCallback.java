/*
 * Lets a subclass implement only requestFailed, because requestSuccess does nothing;
 * XzWaterfallAdHelper uses it this way for its source-list request.
 */
package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;

/**
 * 请求结果回调，成功默认不处理
 */
public abstract class XzAdRequestCallback implements IXzAdRequestCallback {
    @Override
    public void requestSuccess() {
    }
}
