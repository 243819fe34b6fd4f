package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 信息流广告（原生、模板、混合）请求参数
 */
public class XzFeedAdSettingModel extends XzBaseAdSettingModel {
}
