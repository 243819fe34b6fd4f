/*
 * Account cancellation request: the common fields plus the phone number and its SMS code. Both
 * start null and are filled in by the caller.
 */
package com.belbetix.youyou.model.request.mine;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 注销账号
 */
public class LogOffDataYYRequest extends CommonYYRequest {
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
