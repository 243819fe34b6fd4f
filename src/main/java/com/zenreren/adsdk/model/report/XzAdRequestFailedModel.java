/*
 * Records one failed ad request for reporting: when it happened, the result type, the ad type,
 * source type, position code and message, all filled in through setters after the no-argument
 * constructor.
 */
package com.zenreren.adsdk.model.report;

/**
 * description： 广告打点逻辑实体类
 */
public class XzAdRequestFailedModel {

    /**
     * A time never set stays 0; the unit is whatever the caller stores, as the class does not fill
     * it itself.
     */
    private long adRequestTime;
    private String adRequestResultType;

    private String adType;
    private String adSourceType;
    private String adPosCodeId;

    private String adRequestMsg;


    public long getAdRequestTime() {
        return adRequestTime;
    }

    public void setAdRequestTime(long adRequestTime) {
        this.adRequestTime = adRequestTime;
    }


    /**
     * Each string getter in this class returns an empty string instead of null, so report code can
     * concatenate or serialize the fields without null checks.
     */
    public String getAdRequestResultType() {
        if (adRequestResultType == null) {
            return "";
        }
        return adRequestResultType;
    }

    public void setAdRequestResultType(String adRequestResultType) {
        this.adRequestResultType = adRequestResultType;
    }

    public String getAdType() {
        if (adType == null) {
           return "";
        }
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdSourceType() {
        if (adSourceType == null) {
            return "";
        }
        return adSourceType;
    }

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getAdPosCodeId() {
        if (adPosCodeId == null) {
            return "";
        }
        return adPosCodeId;
    }

    public void setAdPosCodeId(String adPosCodeId) {
        this.adPosCodeId = adPosCodeId;
    }


    public String getAdRequestMsg() {
        if (adRequestMsg == null) {
            return "";
        }
        return adRequestMsg;
    }

    public void setAdRequestMsg(String adRequestMsg) {
        this.adRequestMsg = adRequestMsg;
    }
}
