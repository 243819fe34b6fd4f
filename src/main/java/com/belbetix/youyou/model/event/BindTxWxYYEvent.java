/*
 * Event carrying whether WeChat binding for withdrawal succeeded, plus a message. Both values are
 * set only by the constructor.
 */
package com.belbetix.youyou.model.event;

/**
 * @Description: 提现微信绑定结果
 */
public class BindTxWxYYEvent {
    private boolean flagStatus;
    private String msg;

    public BindTxWxYYEvent(boolean flagStatus, String msg) {
        this.flagStatus = flagStatus;
        this.msg = msg;
    }

    public boolean isFlagStatus() {
        return flagStatus;
    }

    public String getMsg() {
        return msg;
    }
}
