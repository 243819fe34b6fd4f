/*
 * Mirrors the JSON body of a base-info reply so Gson can map it onto objects. It holds a request
 * id, two timing integers, an app-info object with a plugin string, a list of ad-location settings
 * and a list of platform app ids and names. Each @SerializedName ties a JSON key to its field, so
 * renaming a Java field leaves the wire format unchanged, but editing the annotation string
 * changes it. Gson fills fields by reflection, so parsing does not need the setters. Keys missing
 * from the JSON leave object and list fields null and primitive int fields at 0.
 */
package com.zenreren.adsdk.core.baseinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseInfoResponse {

    @SerializedName("requestId")
    private String requestId;
    @SerializedName("cacheTime")
    private int cacheTime;
    @SerializedName("healthIntervalTime")
    private int healthIntervalTime;
    @SerializedName("appInfo")
    private AppInfo appInfo;
    /**
     * May be null when the key is absent, so check it before iterating; an empty JSON array gives
     * an empty list.
     */
    @SerializedName("locationInfoList")
    private List<LocationInfoListBean> locationInfoList;
    @SerializedName("platformList")
    private List<PlatformListBean> platformList;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getHealthIntervalTime() {
        return healthIntervalTime;
    }

    public void setHealthIntervalTime(int healthIntervalTime) {
        this.healthIntervalTime = healthIntervalTime;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public List<LocationInfoListBean> getLocationInfoList() {
        return locationInfoList;
    }

    public void setLocationInfoList(List<LocationInfoListBean> locationInfoList) {
        this.locationInfoList = locationInfoList;
    }

    public List<PlatformListBean> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<PlatformListBean> platformList) {
        this.platformList = platformList;
    }

    /**
     * Wraps the single "plugin" string of the appInfo object; the whole AppInfo reference is null
     * when appInfo is missing from the JSON.
     */
    public static class AppInfo {

        @SerializedName("plugin")
        private String plugin;

        public String getPlugin() {
            return plugin;
        }

        public void setPlugin(String plugin) {
            this.plugin = plugin;
        }

    }

    /**
     * One entry per ad location. Unlike the outer ints, the numeric settings here are boxed
     * Integer values, so a missing key shows up as null instead of 0 and a caller can tell that a
     * value was not sent.
     */
    public static class LocationInfoListBean {

        @SerializedName("appCode")
        private String appCode;
        @SerializedName("adLocationCode")
        private String adLocationCode;
        @SerializedName("adLocationName")
        private String adLocationName;
        @SerializedName("subStyleList")
        private List<String> subStyleList;
        @SerializedName("intervalTime")
        private Integer intervalTime;
        @SerializedName("rate")
        private Integer rate;
        @SerializedName("showUpperHourLimit")
        private Integer showUpperHourLimit;
        @SerializedName("showUpperDayLimit")
        private Integer showUpperDayLimit;

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public void setAdLocationCode(String adLocationCode) {
            this.adLocationCode = adLocationCode;
        }

        public String getAdLocationName() {
            return adLocationName;
        }

        public void setAdLocationName(String adLocationName) {
            this.adLocationName = adLocationName;
        }

        public List<String> getSubStyleList() {
            return subStyleList;
        }

        public void setSubStyleList(List<String> subStyleList) {
            this.subStyleList = subStyleList;
        }

        /**
         * Unboxing this or any other Integer getter into an int throws NullPointerException when
         * the key was absent, so compare with null first.
         */
        public Integer getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(Integer intervalTime) {
            this.intervalTime = intervalTime;
        }

        public Integer getRate() {
            return rate;
        }

        public void setRate(Integer rate) {
            this.rate = rate;
        }

        public Integer getShowUpperHourLimit() {
            return showUpperHourLimit;
        }

        public void setShowUpperHourLimit(Integer showUpperHourLimit) {
            this.showUpperHourLimit = showUpperHourLimit;
        }

        public Integer getShowUpperDayLimit() {
            return showUpperDayLimit;
        }

        public void setShowUpperDayLimit(Integer showUpperDayLimit) {
            this.showUpperDayLimit = showUpperDayLimit;
        }

        /**
         * Lists every field for logging. String fields are wrapped in single quotes (appCode='x'),
         * null fields print as null, and subStyleList prints through the list's own toString, for
         * example [a, b].
         */
        @Override
        public String toString() {
            return "LocationInfoListBean{" +
                    "appCode='" + appCode + '\'' +
                    ", adLocationCode='" + adLocationCode + '\'' +
                    ", adLocationName='" + adLocationName + '\'' +
                    ", subStyleList=" + subStyleList +
                    ", intervalTime=" + intervalTime +
                    ", rate=" + rate +
                    ", showUpperHourLimit=" + showUpperHourLimit +
                    ", showUpperDayLimit=" + showUpperDayLimit +
                    '}';
        }
    }

    /**
     * One platform entry. platformType is a plain string, not an enum, so whatever value the JSON
     * holds is kept exactly as sent.
     */
    public static class PlatformListBean {

        @SerializedName("platformType")
        private String platformType;
        @SerializedName("appId")
        private String appId;
        @SerializedName("appName")
        private String appName;

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }
}
