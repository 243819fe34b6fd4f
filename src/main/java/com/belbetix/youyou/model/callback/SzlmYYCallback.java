/*
 * Result callback for a dataid lookup: success passes the id, failure a message.
 */
package com.belbetix.youyou.model.callback;

/**
 * @Description: 数据灵魔获取dataid的结果回调
 */
public interface SzlmYYCallback {

    void szlmSuc(String id);

    void szlmFail(String msg);
}
