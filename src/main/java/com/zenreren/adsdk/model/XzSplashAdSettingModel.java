package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 开屏广告请求参数
 */
public class XzSplashAdSettingModel extends XzBaseAdSettingModel {
}
