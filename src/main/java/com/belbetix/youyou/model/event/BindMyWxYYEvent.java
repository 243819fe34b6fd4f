/*
 * Event carrying whether WeChat binding from the mine screen succeeded, plus a message. Both
 * values are fixed at construction and have no setters.
 */
package com.belbetix.youyou.model.event;

/**
 * @Description: 微信绑定结果（我的）
 */
public class BindMyWxYYEvent {
    private boolean flagStatus;
    private String msg;

    public BindMyWxYYEvent(boolean flagStatus, String msg) {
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
