package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 激励视频、全屏视频广告请求参数
 */
public class XzRewardVideoAdSettingModel extends XzBaseAdSettingModel {
}
