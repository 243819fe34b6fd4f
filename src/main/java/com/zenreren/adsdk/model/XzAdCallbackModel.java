/*
 * Holds the ad type, app ID and position ID that identify an ad for callbacks; it is Serializable
 * for Java serialization, and each getter turns an unset (null) field into an empty string so
 * callers never receive null.
 */
package com.zenreren.adsdk.model;

import java.io.Serializable;

/**
 * description： 广告逻辑实体类
 */
public class XzAdCallbackModel implements Serializable {

    private String mAdAppId;
    private String mAdPosId;
    private String mAdType;

    public XzAdCallbackModel() {
    }

    /**
     * Argument order is type, app ID, position ID, which differs from the field order above;
     * swapping them silently mislabels the ad.
     */
    public XzAdCallbackModel(String mAdType,String mAdAppId, String mAdPosId) {
        this.mAdAppId = mAdAppId;
        this.mAdPosId = mAdPosId;
        this.mAdType = mAdType;
    }

    public String getAdType() {
        if (mAdType == null) {
            return "";
        }
        return mAdType;
    }

    public void setAdType(String mAdType) {
        this.mAdType = mAdType;
    }

    public String getAdAppId() {
        if (mAdAppId == null) {
            return "";
        }
        return mAdAppId;
    }

    public void setAdAppId(String adAppId) {
        this.mAdAppId = adAppId;
    }

    public String getAdPosId() {
        if (mAdPosId == null) {
            return "";
        }
        return mAdPosId;
    }

    public void setAdPosId(String adPosId) {
        this.mAdPosId = adPosId;
    }
}
