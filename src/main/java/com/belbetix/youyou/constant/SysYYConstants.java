/*
 * Holds fixed app identity values: name, package, ad SDK code, WeChat app id and a version tag.
 * The ACTION_ strings are short labels for app actions such as toast, login and restart.
 */
package com.belbetix.youyou.constant;

public class SysYYConstants {
    public static final String SYS_APP_NAME = "youyou";
    public static final String SYS_APP_PACKAGE = "com.belbetix.youyou";
    public static final String SYS_ADV_SDK = "223";
    public static final String SYS_WX_APPID = "YOUR_WX_APP_ID";
    public static final String SYS_LV_VERSION = "V3";
    public static final String ACTION_TOAST = "toast";
    public static final String ACTION_QUICK = "quick";
    public static final String ACTION_FENGHAO = "fenghao";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_RESTART = "restart";
}
