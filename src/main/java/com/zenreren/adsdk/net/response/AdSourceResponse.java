/*
 * Response envelope from the ad service: a result code, a message and a data string still to be
 * decoded.
 */
package com.zenreren.adsdk.net.response;

/**
 * 广告服务响应 {"resCode": 0 成功, "msg": 说明, "data": 加密后的业务数据}
 */
public class AdSourceResponse {
    private int resCode;
    private String msg;
    private String data;

    public AdSourceResponse(int resCode, String msg, String data) {
        this.resCode = resCode;
        this.msg = msg;
        this.data = data;
    }

    public int getResCode() {
        return resCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
