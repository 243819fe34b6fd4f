/*
 * Contract for the pluggable transport that performs GET and POST requests and reports back
 * through IJkHttpCallback.
 */
package com.zenreren.adsdk.net.processor;

import com.zenreren.adsdk.net.callback.IJkHttpCallback;

import java.util.WeakHashMap;

/**
 * 网络请求的实现方；参数里空key的值作为原始请求体
 */
public interface IHttpProcessor {
    void get(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, IJkHttpCallback callback);

    /**
     * XzHttpProcessor passes a null params map when its body is null.
     */
    void post(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, IJkHttpCallback callback);
}
