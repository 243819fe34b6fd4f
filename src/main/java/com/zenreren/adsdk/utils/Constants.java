/*
 * Holds the SDK's shared constants, currently the default ad service host.
 */
package com.zenreren.adsdk.utils;

public class Constants {
    /**
     * 默认广告服务地址：不内置，使用前通过 XzAdSdkManager.setHostUrl 设置
     */
    public static final String HOST = "";
}
