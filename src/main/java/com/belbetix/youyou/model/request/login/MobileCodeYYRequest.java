/*
 * SMS code request: the common fields plus the target phone number and a codetype selecting the
 * kind of code.
 */
package com.belbetix.youyou.model.request.login;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 获取短信验证码
 */
public class MobileCodeYYRequest extends CommonYYRequest {
    private String mobile;
    /**
     * Defaults to 0 when never set, so callers pass the type they need explicitly.
     */
    private int codetype;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCodetype() {
        return codetype;
    }

    public void setCodetype(int codetype) {
        this.codetype = codetype;
    }
}
