/*
 * Response model for one ad location: an ordered list of ad sources and a map of extra values,
 * with each source carrying platform, app and code ids and its own value map.
 */
package com.zenreren.adsdk.net.response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位的广告源列表（按顺序依次请求）和统计对象
 */
public class AdSourceBean {
    private List<SourceInfoListBean> sourceInfoList;
    /**
     * Nullable, and unlike the per-source map it is returned as stored.
     */
    private Map<String, Object> target;

    public AdSourceBean(List<SourceInfoListBean> sourceInfoList, Map<String, Object> target) {
        this.sourceInfoList = sourceInfoList;
        this.target = target;
    }

    public List<SourceInfoListBean> getSourceInfoList() {
        return sourceInfoList;
    }

    public Map<String, Object> getTarget() {
        return target;
    }

    public static class SourceInfoListBean {
        private String id;
        private String platformType;
        private String appId;
        private String codeId;
        private String adLocationCode;
        private Map<String, Object> target;

        /**
         * target is not set here; getTarget creates it on first access.
         */
        public SourceInfoListBean(String id, String platformType, String appId, String codeId, String adLocationCode) {
            this.id = id;
            this.platformType = platformType;
            this.appId = appId;
            this.codeId = codeId;
            this.adLocationCode = adLocationCode;
        }

        public String getId() {
            return id;
        }

        public String getPlatformType() {
            return platformType;
        }

        public String getAppId() {
            return appId;
        }

        public String getCodeId() {
            return codeId;
        }

        public String getAdLocationCode() {
            return adLocationCode;
        }

        /**
         * 未设置时给一个空表并保留，合并进来的透传数据不会丢
         */
        public Map<String, Object> getTarget() {
            // Lazy creation lets callers put entries into the returned map directly, and later
            // calls return that same map; setTarget(null) puts it back into this state.
            if (target == null) {
                target = new HashMap<>();
            }
            return target;
        }

        public void setTarget(Map<String, Object> target) {
            this.target = target;
        }
    }
}
