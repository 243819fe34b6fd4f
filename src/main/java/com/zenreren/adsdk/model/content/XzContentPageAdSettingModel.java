package com.zenreren.adsdk.model.content;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 沉浸页面（内容）广告请求参数
 */
public class XzContentPageAdSettingModel extends XzBaseAdSettingModel {
}
