/*
 * Wraps an adv object carrying one sdktype string. adv is null until it is set, so callers reading
 * getAdv().getSdktype() must check it first.
 */
package com.belbetix.youyou.model.entity;

/**
 * @Description: 活动广告位
 */
public class ActadvYYBean {
    private AdvBean adv;

    public AdvBean getAdv() {
        return adv;
    }

    public void setAdv(AdvBean adv) {
        this.adv = adv;
    }

    public static class AdvBean {
        private String sdktype;

        public String getSdktype() {
            return sdktype;
        }

        public void setSdktype(String sdktype) {
            this.sdktype = sdktype;
        }
    }
}
