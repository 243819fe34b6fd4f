/*
 * Base for the response types shown. It holds a status code as an int, which is 0 until set, and a
 * message string, which is null until set.
 */
package com.belbetix.youyou.model.response;

/**
 * @Description: 公共返回，ret_code为1表示成功
 */
public class CommonYYResponse {
    private int ret_code;
    private String msg_desc;

    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }
}
