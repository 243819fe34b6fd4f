/*
 * Carries the identifiers of one native content ad: type, ID, app ID, code ID and a target map;
 * the constructor takes them in that order and every getter replaces null with an empty value.
 */
package com.zenreren.adsdk.model.cpu;

import java.util.HashMap;
import java.util.Map;

/**
 * description： 广告逻辑实体类
 */
public class XzNativeCpuModel {
    private String mAdType;
    private String mAdId;
    private String mAdAppId;
    private String mAdCodeId;
    private Map<String,Object> mTarget;

    public XzNativeCpuModel() {
    }

    public XzNativeCpuModel(String mAdType, String mAdId,String mAdAppId,String mAdCodeId,Map<String,Object> mTarget) {
        this.mAdType = mAdType;
        this.mAdId = mAdId;
        this.mAdAppId = mAdAppId;
        this.mAdCodeId = mAdCodeId;
        this.mTarget = mTarget;
    }

    public String getAdId() {
        return mAdId==null?"":mAdId;
    }

    public void setAdId(String mAdId) {
        this.mAdId = mAdId;
    }

    public String getAdType() {
        return mAdType==null?"":mAdType;
    }

    public void setAdType(String mAdType) {
        this.mAdType = mAdType;
    }

    public String getAdAppId() {
        return mAdAppId==null?"":mAdAppId;
    }

    public void setAdAppId(String mAdAppId) {
        this.mAdAppId = mAdAppId;
    }

    public String getAdCodeId() {
        return mAdCodeId==null?"":mAdCodeId;
    }

    public void setAdCodeId(String mAdCodeId) {
        this.mAdCodeId = mAdCodeId;
    }

    /**
     * When no target is set, a new empty HashMap is returned on every call, so entries put into
     * that result are not kept; call setTarget to attach a map that persists.
     */
    public Map<String, Object> getTarget() {
        return mTarget==null?new HashMap<>():mTarget;
    }

    public void setTarget(Map<String, Object> mTarget) {
        this.mTarget = mTarget;
    }
}
