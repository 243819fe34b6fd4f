/*
 * Request body wrapper holding a single data string for the ad service.
 */
package com.zenreren.adsdk.net.request;

/**
 * 广告服务请求体 {"data": 加密后的业务数据}
 */
public class AdHttpRequest {
    private String data;

    public AdHttpRequest(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
