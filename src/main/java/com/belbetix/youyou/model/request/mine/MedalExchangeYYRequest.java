/*
 * Medal claim or exchange request: the common fields plus the medal's name, which identifies the
 * medal.
 */
package com.belbetix.youyou.model.request.mine;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 领取 / 兑换勋章（按勋章名称）
 */
public class MedalExchangeYYRequest extends CommonYYRequest {
    private String medalname;

    public String getMedalname() {
        return medalname;
    }

    public void setMedalname(String medalname) {
        this.medalname = medalname;
    }
}
