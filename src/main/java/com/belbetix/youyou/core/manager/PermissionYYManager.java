/*
 * Asks for runtime permissions through EasyPermissions and shows a fixed rationale message.
 */
package com.belbetix.youyou.core.manager;

import android.app.Activity;

import com.belbetix.youyou.model.callback.PermissionYYCallback;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 权限管理器
 */
public class PermissionYYManager {

    public static final int PERMISSION_INIT = 10001;   //初始化权限

    private static String TAG = "permission_";


    /**
     * 获取权限
     *
     * @param activity
     * @param code
     * @param perms
     */
    public static void getPermission(Activity activity, int code, String[] perms, String title, PermissionYYCallback permissionCallback) {
        // The outcome is not returned here; EasyPermissions reports it through the activity's
        // permission-result handling, tagged with code.
        EasyPermissions.requestPermissions(activity, "为保证您的正常使用，请授予必要的权限", code, perms);
    }

}
