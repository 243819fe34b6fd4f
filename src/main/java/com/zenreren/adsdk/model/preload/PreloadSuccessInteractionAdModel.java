/*
 * Pairs the ad type whose preload succeeded with the ad source entry it came from, so a cached
 * interaction ad can later be matched to its source.
 */
package com.zenreren.adsdk.model.preload;

import com.zenreren.adsdk.net.response.AdSourceBean;

import java.io.Serializable;

/**
 * description： 交互广告预加载广告返回缓存实体类
 */
public class PreloadSuccessInteractionAdModel implements Serializable {


    /**
     * 预加载成功的广告类
     */
    private String mPreloadSuccessAdType;
    /**
     * The source entry is stored and returned as given, so it can be null and callers must check
     * before using it.
     */
    private AdSourceBean.SourceInfoListBean mAdBean;

    public PreloadSuccessInteractionAdModel(String mPreloadSuccessAdType, AdSourceBean.SourceInfoListBean mAdBean) {
        this.mPreloadSuccessAdType = mPreloadSuccessAdType;
        this.mAdBean = mAdBean;
    }

    public String getPreloadSuccessAdType() {
        return mPreloadSuccessAdType==null?"":mPreloadSuccessAdType;
    }

    public void setPreloadSuccessAdType(String mPreloadSuccessAdType) {
        this.mPreloadSuccessAdType = mPreloadSuccessAdType;
    }

    public AdSourceBean.SourceInfoListBean getAdBean() {
        return mAdBean;
    }

    public void setAdBean(AdSourceBean.SourceInfoListBean mAdBean) {
        this.mAdBean = mAdBean;
    }
}
