/*
 * Carries an app id and an app name for each of four ad platforms labelled BD, TT, GDT and KS. The
 * values are filled through the nested Builder and only read afterwards. Every getter maps an
 * unset (null) value to an empty string, so a caller can test for a missing platform with
 * isEmpty() instead of a null check. The setters return the builder so calls chain, and build()
 * copies the eight strings into a new instance. The builder can be reused, and a later setter call
 * does not change instances already built.
 */
package com.zenreren.adsdk.core.appinfo;

public class XzUnionSdkInfo {

    private String mBDSdkAppId;
    private String mBDSdkAppName;
    private String mTTSdkAppId;
    private String mTTSdkAppName;
    private String mGDTSdkAppId;
    private String mGDTSdkAppName;
    private String mKSSdkAppId;
    private String mKSSdkAppName;

    private XzUnionSdkInfo() {

    }

    /**
     * Copies all eight values at once; a value left unset on the builder stays null here and reads
     * as "" through its getter.
     */
    private XzUnionSdkInfo(Builder builder) {
        this.mBDSdkAppId = builder.bdSdkAppId;
        this.mBDSdkAppName = builder.bdSdkAppName;
        this.mTTSdkAppId = builder.ttSdkAppId;
        this.mTTSdkAppName = builder.ttSdkAppName;
        this.mGDTSdkAppId = builder.gdtSdkAppId;
        this.mGDTSdkAppName = builder.gdtSdkAppName;
        this.mKSSdkAppId = builder.ksSdkAppId;
        this.mKSSdkAppName = builder.ksSdkAppName;
    }

    public String getBDSdkAppId() {
        return mBDSdkAppId == null ? "" : mBDSdkAppId;
    }

    public String getBDSdkAppName(){
        return mBDSdkAppName == null?"":mBDSdkAppName;
    }

    public String getTTSdkAppId(){
        return mTTSdkAppId == null?"":mTTSdkAppId;
    }

    public String getTTSdkAppName(){
        return mTTSdkAppName == null?"":mTTSdkAppName;
    }

    public String getGDTSdkAppId(){
        return mGDTSdkAppId == null?"":mGDTSdkAppId;
    }

    public String getGDTSdkAppName(){
        return mGDTSdkAppName == null?"":mGDTSdkAppName;
    }

    public String getKSSdkAppId(){
        return mKSSdkAppId == null?"":mKSSdkAppId;
    }

    public String getKSSdkAppName(){
        return mKSSdkAppName == null?"":mKSSdkAppName;
    }

    /**
     * Every setter accepts null, which has the same effect as never calling it.
     */
    public static class Builder {
        private String bdSdkAppId;
        private String bdSdkAppName;
        private String ttSdkAppId;
        private String ttSdkAppName;
        private String gdtSdkAppId;
        private String gdtSdkAppName;
        private String ksSdkAppId;
        private String ksSdkAppName;

        public Builder setBDSdkAppId(String appId) {
            bdSdkAppId = appId;
            return this;
        }

        public Builder setBDSdkAppName(String appName){
            bdSdkAppName = appName;
            return this;
        }

        public Builder setTTSdkAppId(String appId){
            ttSdkAppId = appId;
            return this;
        }

        public Builder setTTSdkAppName(String appName){
            ttSdkAppName = appName;
            return this;
        }

        public Builder setGDTSdkAppId(String appId){
            gdtSdkAppId = appId;
            return this;
        }

        public Builder setGDTSdkAppName(String appName){
            gdtSdkAppName = appName;
            return this;
        }

        public Builder setKSSdkAppId(String appId){
            ksSdkAppId = appId;
            return this;
        }

        public Builder setKSSdkAppName(String appName){
            ksSdkAppName = appName;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values.
         */
        public XzUnionSdkInfo build() {
            return new XzUnionSdkInfo(this);
        }
    }
}
