package com.zenreren.sdk.api.feedlist;

/**
 * 一条信息流自渲染广告的数据
 */
public interface NativeAdData {
}
