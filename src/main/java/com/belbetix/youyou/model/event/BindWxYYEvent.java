/*
 * Event carrying whether WeChat binding from the task page succeeded, plus a message. Both values
 * are fixed when the event is built.
 */
package com.belbetix.youyou.model.event;

/**
 * @Description: 微信绑定结果（任务页）
 */
public class BindWxYYEvent {
    private boolean flagStatus;
    private String msg;

    public BindWxYYEvent(boolean flagStatus, String msg) {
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
