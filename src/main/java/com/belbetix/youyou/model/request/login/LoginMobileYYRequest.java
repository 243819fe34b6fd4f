/*
 * Mobile login request: the common fields plus a phone number and the SMS code received for it.
 * Both are null until set.
 */
package com.belbetix.youyou.model.request.login;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 手机号验证码登录
 */
public class LoginMobileYYRequest extends CommonYYRequest {
    private String mobile;
    private String smscode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
