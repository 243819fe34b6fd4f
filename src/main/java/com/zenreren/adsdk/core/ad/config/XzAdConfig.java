/*
 * Holds the per-request ad source list, the target map and the location code. The target and
 * location-code getters hand back an empty HashMap or "" instead of null, so callers can read them
 * without null checks.
 */
package com.zenreren.adsdk.core.ad.config;

import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告的代码位和目标参数配置类
 */
public class XzAdConfig {

    private List<AdSourceBean.SourceInfoListBean> adLists = null;
    private Map<String, Object> target = null;
    private String adLocationCode;

    public XzAdConfig(){}

    public XzAdConfig(List<AdSourceBean.SourceInfoListBean> adLists, Map<String, Object> target, String adLocationCode) {
        this.adLists = adLists;
        this.target = target;
        this.adLocationCode = adLocationCode;
    }

    public List<AdSourceBean.SourceInfoListBean> getAdLists() {
        return adLists;
    }

    public void setAdLists(List<AdSourceBean.SourceInfoListBean> adLists) {
        this.adLists = adLists;
    }

    public Map<String, Object> getTarget() {
        // With no target set, each call builds a new HashMap, so entries put into the returned map
        // are not kept; call setTarget to store them.
        return target == null ? new HashMap<String, Object>() : target;
    }

    public void setTarget(Map<String, Object> target) {
        this.target = target;
    }

    public String getAdLocationCode() {
        // Whatever CommonUtils.isEmpty accepts, null included, comes back as "".
        if (CommonUtils.isEmpty(adLocationCode)){
            return "";
        }
        return adLocationCode;
    }

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }
}
