/*
 * Result callback for an oaid lookup: success passes the id, failure a message.
 */
package com.belbetix.youyou.model.callback;

/**
 * @Description: MSA获取oaid的结果回调
 */
public interface MdidYYCallback {

    void mdidSuc(String oaid);

    void mdidFail(String msg);
}
