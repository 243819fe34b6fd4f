/*
 * WeChat bind request: the common fields plus the wxcode and a postion string for where the
 * binding started. Both are null until set.
 */
package com.belbetix.youyou.model.request.login;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 绑定微信
 */
public class WxBindYYRequest extends CommonYYRequest {
    private String postion;
    private String wxcode;

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
