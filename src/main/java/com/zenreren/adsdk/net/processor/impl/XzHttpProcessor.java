/*
 * Process-wide entry point that forwards POST requests to the transport set through
 * setHttpProcessor, reporting a failure when none is set.
 */
package com.zenreren.adsdk.net.processor.impl;

import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.IHttpProcessor;

import java.util.WeakHashMap;

/**
 * 网络请求入口，真正的请求交给 initSdk 时设置的 IHttpProcessor
 */
public class XzHttpProcessor {
    /**
     * Null until setHttpProcessor is called; a later call replaces it.
     */
    private IHttpProcessor mHttpProcessor;

    private XzHttpProcessor() {
    }

    private static class XzHttpProcessorHolder {
        private static final XzHttpProcessor HOLDER = new XzHttpProcessor();
    }

    public static XzHttpProcessor get() {
        return XzHttpProcessorHolder.HOLDER;
    }

    public void setHttpProcessor(IHttpProcessor httpProcessor) {
        mHttpProcessor = httpProcessor;
    }

    /**
     * 请求体的值可为任意类型（调用方有 String 和 Object 两种），统一转成 Object 交给处理器
     */
    public <T> void post(String url, WeakHashMap<String, String> headers, WeakHashMap<String, ?> body, XzHttpCallback<T> callback) {
        if (mHttpProcessor == null) {
            callback.onReqFail("未设置网络请求处理器");
            return;
        }
        // The body is copied into a new map typed for the processor; the callback is passed
        // straight through, so parsing happens in XzHttpCallback.onReqSuccess.
        mHttpProcessor.post(url, headers, body == null ? null : new WeakHashMap<String, Object>(body), callback);
    }
}
