/*
 * Event record for ad reporting, built only through its nested Builder: the builder collects an
 * action, fixed common fields, adjustable extension parameters and a target map, and build() hands
 * those four references to a new model.
 */
package com.zenreren.adsdk.model.report;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class XzAdReportAdEventModel implements Serializable {

    private String action;

    /**
     * 广告固定字段
     */
    private Map<String,Object> commonInfo;

    /**
     * 分销可增减数据
     */
    private Map<String,String> extendParam;

    /**
     * 统计对象
     */
    private Map<String,Object> target;

    /**
     * The maps are assigned by reference, not copied, so changing a map after build() also changes
     * what this model holds.
     */
    private XzAdReportAdEventModel(Builder builder) {
        action = builder.action;
        commonInfo = builder.commonInfo;
        extendParam = builder.extendParam;
        target = builder.target;
    }

    public static class Builder implements Serializable {
        /**
         * Defaults are an empty action and empty HashMaps, so a field left unset is never null;
         * passing null to a setter overrides that.
         */
        private String action = "";
        private Map<String,Object> commonInfo = new HashMap<>();
        private Map<String,String> extendParam = new HashMap<>();
        private Map<String,Object> target = new HashMap<>();

        public Builder() {
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setCommonInfo(Map<String, Object> commonInfo) {
            this.commonInfo = commonInfo;
            return this;
        }

        public Builder setExtendParam(Map<String, String> extendParam) {
            this.extendParam = extendParam;
            return this;
        }

        public Builder setTarget(Map<String, Object> target) {
            this.target = target;
            return this;
        }

        public XzAdReportAdEventModel build(){
            return new XzAdReportAdEventModel(this);
        }
    }
}
