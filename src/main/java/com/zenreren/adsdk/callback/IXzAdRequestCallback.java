/*
 * Result of one ad source request: success, or failure with a message.
 */
package com.zenreren.adsdk.callback;

/**
 * 单个广告源请求结果，分配器据此决定是否请求下一个广告源
 */
public interface IXzAdRequestCallback {
    void requestSuccess();

    void requestFailed(String errMsg);
}
