package com.belbetix.youyou.model.response.zou;

import com.belbetix.youyou.model.response.reward.RewardYYResponse;

/**
 * @Description: 走路红包奖励
 */
public class WalkRewardYYResponse extends RewardYYResponse {
}
