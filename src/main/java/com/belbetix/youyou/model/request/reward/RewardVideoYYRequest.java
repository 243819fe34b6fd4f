/*
 * Rewarded-video request: the common fields plus the ctype, transmit_param and data strings, all
 * null until set.
 */
package com.belbetix.youyou.model.request.reward;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 激励视频奖励
 */
public class RewardVideoYYRequest extends CommonYYRequest {
    private String ctype;
    /**
     * The underscore name is kept in the getter and setter, so the serialized key is
     * transmit_param.
     */
    private String transmit_param;
    private String data;

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getTransmit_param() {
        return transmit_param;
    }

    public void setTransmit_param(String transmit_param) {
        this.transmit_param = transmit_param;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
