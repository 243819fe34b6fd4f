/*
 * Immutable init config made through Builder. Fields that are not set keep Java defaults, so
 * logging stays off unless setOpenLog(true) is called. Of the two fields, only openLog has a
 * getter.
 */
package com.zenreren.sdk.api;

/**
 * SDK初始化配置
 */
public class SdkConfig {

    private final String appName;
    private final boolean openLog;

    private SdkConfig(Builder builder) {
        this.appName = builder.appName;
        this.openLog = builder.openLog;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public static class Builder {
        private String appName;
        private boolean openLog;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setOpenLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
