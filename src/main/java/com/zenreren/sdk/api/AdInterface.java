package com.zenreren.sdk.api;

/**
 * 已加载的广告，由onAdLoaded交给调用方（aip的各Adapter即是它）。
 */
public interface AdInterface {
}
