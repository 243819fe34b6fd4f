/*
 * Event carrying only the request code of a finished permission request; the value cannot be
 * changed.
 */
package com.belbetix.youyou.model.event;

/**
 * @Description: 权限申请结果
 */
public class PermissionYYEvent {
    private int requestCode;

    public PermissionYYEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
