package com.belbetix.youyou.model.request.mine;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 勋章列表
 */
public class MedalYYRequest extends CommonYYRequest {
}
