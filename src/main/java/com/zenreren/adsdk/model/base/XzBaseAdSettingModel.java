/*
 * Abstract base for ad display settings: it stores the ad location code, user and channel, a flag
 * for an earlier show decision, a preload flag, a common-info map and a sub-style, which
 * subclasses and callers read and set through the accessors.
 */
package com.zenreren.adsdk.model.base;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.utils.CommonUtils;

import java.util.Map;

/**
 * description： 显示广告设置实体素类
 */
public abstract class XzBaseAdSettingModel {
    //广告位code
    protected String adLocationCode;

    //用户ID
    protected String userId;
    //设备渠道
    protected String channel;

    /**
     *  之前的展示判断
     */
    protected boolean alreadyJudgeShow;

    private boolean isPreloadAd;

    private Map<String,Object> commonInfo;

    private String subStyle;


    /**
     * User ID and channel are copied from the XzAdSdkManager singleton once, at construction, so a
     * later change there does not reach settings objects already created; the preload flag starts
     * false.
     */
    public XzBaseAdSettingModel() {
        userId = XzAdSdkManager.get().getUserId();
        channel = XzAdSdkManager.get().getChannel();
        isPreloadAd = false;
    }

    public boolean isAlreadyJudgeShow() {
        return alreadyJudgeShow;
    }

    public void setAlreadyJudgeShow(boolean alreadyJudgeShow) {
        this.alreadyJudgeShow = alreadyJudgeShow;
    }

    public boolean isPreloadAd() {
        return isPreloadAd;
    }

    public void setPreloadAd(boolean preloadAd) {
        isPreloadAd = preloadAd;
    }

    public String getAdLocationCode() {
        if (CommonUtils.isEmpty(adLocationCode)){
            return "";
        }
        return adLocationCode;
    }

    /**
     * The code is trimmed on store, so " A1 " becomes "A1"; the argument must not be null, since
     * trim() on null throws NullPointerException.
     */
    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode.trim();
    }

    public Map<String, Object> getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }


    public String getSubStyle() {
        return subStyle;
    }

    public void setSubStyle(String subStyle) {
        this.subStyle = subStyle;
    }
}
