/*
 * WeChat login request: the common fields plus the wxcode and device details (imei, androidid,
 * network type, smid, sim and operator). Every string field is null until the caller sets it.
 */
package com.belbetix.youyou.model.request.login;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 微信登录
 */
public class LoginWxYYRequest extends CommonYYRequest {
    private String imei;
    private String androidid;
    private String networktype;
    private String smid;
    /**
     * An int, so when unset it is sent as 0 rather than left out like a null string.
     */
    private int sim;
    private String operator;
    private String wxcode;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getNetworktype() {
        return networktype;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public String getSmid() {
        return smid;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public int getSim() {
        return sim;
    }

    public void setSim(int sim) {
        this.sim = sim;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
