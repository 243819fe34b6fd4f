/*
 * Immutable record of one enabled ad platform row, holding its type, app id and app name, built by
 * DatabaseUtils.getAdPlatformsEnableMap.
 */
package com.zenreren.adsdk.db;

/**
 * 广告平台（platformType 为 pangle、baidu、tencent、kuaishou 等）
 */
public class AdPlatform {
    /**
     * Also used as the key of the map that holds these objects.
     */
    private final String platformType;
    private final String appId;
    private final String appName;

    public AdPlatform(String platformType, String appId, String appName) {
        this.platformType = platformType;
        this.appId = appId;
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        return "AdPlatform{platformType='" + platformType + "', appId='" + appId + "', appName='" + appName + "'}";
    }
}
