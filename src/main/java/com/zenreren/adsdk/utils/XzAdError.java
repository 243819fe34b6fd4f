package com.zenreren.adsdk.utils;

/**
 * 广告错误：10000 通用/服务/联盟初始化，20000 百度，30000 穿山甲，40000 快手，50000 广点通，60000 stt，
 * 70000 开屏全部失败，80000 Banner全部失败
 */
public class XzAdError {
    private final int code;
    private final String msg;

    public XzAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "XzAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
