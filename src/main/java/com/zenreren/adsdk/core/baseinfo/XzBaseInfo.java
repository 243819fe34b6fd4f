/*
 * Collects device, app and user fields into one immutable object and turns it into JSON with Gson.
 * The caller supplies values through the Builder, while the constructor itself fills in the OS
 * version, device model, brand, request timestamp and secret. Because requestTime is read when
 * build() runs, every build gets a fresh timestamp and a secret derived from it. So two builds
 * from the same builder can differ in those two fields.
 */
package com.zenreren.adsdk.core.baseinfo;

import android.os.Build;

import com.google.gson.Gson;
import com.zenreren.adsdk.utils.CommonUtils;

public class XzBaseInfo {

    private final long registerTime;
    private final String channel;
    private final String deVersion;
    private final String lv;
    private final String appCode;
    private final String userId;
    private final int vc;
    private final long requestTime;
    private final int adSdk;
    private final String vn;
    private final String model;
    private final String brand;
    private final String androidId;
    private final String oaid;
    /**
     * Derived in the constructor from registerTime, userId, appCode and requestTime through
     * CommonUtils.getSecret; the builder has no setter for it.
     */
    private final String secret;

    public long getRegisterTime() {
        return registerTime;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeVersion() {
        return deVersion;
    }

    public String getLv() {
        return lv;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getSecret() {
        return secret;
    }

    public String getUserId() {
        return userId;
    }

    public int getVc() {
        return vc;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getAdSdk() {
        return adSdk;
    }

    public String getVn() {
        return vn;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * The secret line reads the final fields registerTime, userId, appCode and requestTime, and
     * Java requires each of them to be assigned first, so that line must stay after their
     * assignments.
     */
    private XzBaseInfo(Builder builder) {
        registerTime = builder.registerTime;
        channel = builder.channel;
        // No separator is added, so a release string of "11" gives "Android11".
        deVersion = "Android" + Build.VERSION.RELEASE;
        lv = builder.lv;
        appCode = builder.appCode;
        userId = builder.userId;
        vc = builder.vc;
        // Taken here instead of from the builder, so it records the moment build() ran.
        requestTime = System.currentTimeMillis();
        adSdk = builder.adSDK;
        vn = builder.vn;
        model = Build.MODEL;
        brand = Build.BRAND;
        androidId = builder.androidId;
        oaid = builder.oaid;
        secret = CommonUtils.getSecret(registerTime, userId, appCode, requestTime);
    }

    public static class Builder {

        private String channel;
        private String appCode;
        private String userId;
        /**
         * Primitive fields stay 0 when their setter is never called; that 0 is then serialized,
         * and for registerTime it is also passed into the secret.
         */
        private int adSDK;
        private long registerTime;
        private String lv;
        private int vc;
        private String vn;
        private String androidId;
        private String oaid;

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAdSDK(int adSDK) {
            this.adSDK = adSDK;
            return this;
        }

        public Builder setRegisterTime(long time) {
            this.registerTime = time;
            return this;
        }

        public Builder setLv(String lv) {
            this.lv = lv;
            return this;
        }

        public Builder setVc(int vc) {
            this.vc = vc;
            return this;
        }

        public Builder setVn(String vn) {
            this.vn = vn;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public XzBaseInfo build() {
            return new XzBaseInfo(this);
        }
    }

    public static String convertXzBaseInfoToJson(XzBaseInfo baseInfo) {
        return new Gson().toJson(baseInfo);
    }
}
