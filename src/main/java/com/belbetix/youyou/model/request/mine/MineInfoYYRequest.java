package com.belbetix.youyou.model.request.mine;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 个人中心信息
 */
public class MineInfoYYRequest extends CommonYYRequest {
}
