package com.zenreren.adsdk.entity.base;

/**
 * 信息流广告条目（自渲染广告见 IXzFeedNativeAd）
 */
public interface IXzFeedAd {
}
