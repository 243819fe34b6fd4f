/*
 * Holds the host app's code, channel, user id and a free-form map of common values, set once
 * through the nested Builder and only read afterwards. The getters turn a null value into an empty
 * string or an empty map, so callers need no null checks.
 */
package com.zenreren.adsdk.core.appinfo;

import java.util.HashMap;
import java.util.Map;

public class XzSdkInfo {

    private final String mAppCode;
    private final String mChannel;
    private final String mUserId;
    /**
     * The builder's map is assigned by reference and not copied, so later changes to the map the
     * caller passed in stay visible here.
     */
    private final Map<String, Object> mCommonInfo;

    private XzSdkInfo(Builder builder) {
        mAppCode = builder.mAppCode;
        mChannel = builder.mChannel;
        mUserId = builder.mUserId;
        mCommonInfo = builder.mCommonInfo;
    }

    public String getAppCode() {
        return mAppCode == null ? "" : mAppCode;
    }

    public String getChannel() {
        return mChannel == null ? "" : mChannel;
    }

    public Map<String, Object> getCommonInfo() {
        // When the field is null, each call returns a new empty map, so anything written into that
        // map is not kept.
        return mCommonInfo == null ? new HashMap<>() : mCommonInfo;
    }

    public String getUserId() {
        return mUserId == null ? "" : mUserId;
    }

    public static class Builder {
        private String mAppCode;
        private String mChannel;
        private String mUserId;
        /**
         * Starts as an empty map; calling setCommonInfo(null) replaces it with null, which
         * getCommonInfo then covers.
         */
        private Map<String, Object> mCommonInfo = new HashMap<>();

        public Builder setAppCode(String appCode) {
            this.mAppCode = appCode;
            return this;
        }

        public Builder setChannel(String channel) {
            this.mChannel = channel;
            return this;
        }

        public Builder setUserId(String userId) {
            this.mUserId = userId;
            return this;
        }

        public Builder setCommonInfo(Map<String, Object> commonInfo) {
            this.mCommonInfo = commonInfo;
            return this;
        }

        public XzSdkInfo build() {
            return new XzSdkInfo(this);
        }
    }
}
