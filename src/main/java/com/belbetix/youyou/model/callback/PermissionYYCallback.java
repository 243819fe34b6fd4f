package com.belbetix.youyou.model.callback;

/**
 * @Description: 权限申请回调（结果经EasyPermissions回到Activity，这里不带方法）
 */
public interface PermissionYYCallback {
}
