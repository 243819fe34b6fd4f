/*
 * Response that adds a single tips string to the inherited status code and message;
 * WalkRewardYYResponse extends it without adding anything.
 */
package com.belbetix.youyou.model.response.reward;

import com.belbetix.youyou.model.response.CommonYYResponse;

/**
 * @Description: 奖励结果，tips为奖励提示
 */
public class RewardYYResponse extends CommonYYResponse {
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
