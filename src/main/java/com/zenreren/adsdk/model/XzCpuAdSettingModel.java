package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 百度内容联盟广告请求参数
 */
public class XzCpuAdSettingModel extends XzBaseAdSettingModel {
}
