/*
 * Every ad listener that extends this interface must also handle onAdControlError.
 */
package com.zenreren.adsdk.callback.base;

/**
 * 所有广告监听的父接口：广告位被控制策略拒绝或基础信息获取失败时回调
 */
public interface IXzAdListener {
    void onAdControlError(String msg);
}
