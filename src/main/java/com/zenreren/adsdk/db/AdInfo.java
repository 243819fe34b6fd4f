/*
 * Carries one ad location's display settings as read back from the local ad_info table: an enable
 * flag, a rate, daily and hourly show ceilings, an interval and a list of sub styles.
 * DatabaseUtils fills it through the setters, so any Integer setting may be null when the stored
 * column is NULL.
 */
package com.zenreren.adsdk.db;

import java.util.List;

/**
 * 广告位及其展示控制
 */
public class AdInfo {
    private String adLocationCode;
    /**
     * Set to true for every instance read from the table, since only enabled rows are queried.
     */
    private boolean ad_enable;
    private Integer rate;
    private Integer showUpperDayLimit;
    private Integer showUpperHourLimit;
    private Integer intervalTime;
    /**
     * Parsed from the JSON text stored in the sub_style_list column.
     */
    private List<String> subStyleList;

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }

    public void setAd_enable(boolean ad_enable) {
        this.ad_enable = ad_enable;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Integer getShowUpperDayLimit() {
        return showUpperDayLimit;
    }

    public void setShowUpperDayLimit(Integer showUpperDayLimit) {
        this.showUpperDayLimit = showUpperDayLimit;
    }

    public Integer getShowUpperHourLimit() {
        return showUpperHourLimit;
    }

    public void setShowUpperHourLimit(Integer showUpperHourLimit) {
        this.showUpperHourLimit = showUpperHourLimit;
    }

    public Integer getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
    }

    public List<String> getSubStyleList() {
        return subStyleList;
    }

    public void setSubStyleList(List<String> subStyleList) {
        this.subStyleList = subStyleList;
    }
}
