package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * Banner广告请求参数
 */
public class XzBannerAdSettingModel extends XzBaseAdSettingModel {
}
