package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 插屏广告请求参数
 */
public class XzInteractionAdSettingModel extends XzBaseAdSettingModel {
}
