/*
 * Holds the preference key strings the app stores values under. They cover first-run and install
 * flags, agreement URLs, login state and user profile, device identifiers, server host choices,
 * the permission flag, and walking guide and step data. Each constant is a key, not a stored
 * value, so changing a value loses access to anything already saved under the old key.
 */
package com.belbetix.youyou.constant;

public class SpYYConstants {
    /**
     * SP_FIRSTINIT and SP_FIRSTOPEN are separate keys, so their two first-run flags are stored and
     * read independently.
     */
    public static final String SP_FIRSTINIT = "SP_FIRSTINIT";
    public static final String SP_APPINSTALLTIME = "SP_APPINSTALLTIME";
    public static final String SP_APPUPDATETIME = "SP_APPUPDATETIME";
    public static final String SP_OAID = "SP_OAID";
    public static final String SP_SMID = "SP_SMID";
    public static final String SP_HOST_ACS = "SP_HOST_ACS";

    //第一次打开
    public static final String SP_FIRSTOPEN = "SP_FIRSTOPEN";

    //是否开启埋点
    public static final String SP_IS_ANALYZE = "SP_IS_ANALYZE";

    //协议 url start
    public static final String SP_URL_PROTOCOL = "SP_URL_PROTOCOL";
    public static final String SP_URL_SERVICEAGREEMENT = "SP_URL_SERVICEAGREEMENT";


    //用户信息 start
    public static final String SP_USER_ISLOGIN = "SP_USER_ISLOGIN";
    public static final String SP_USER_TOKEN = "SP_USER_TOKEN";
    public static final String SP_USER_BIND_MOBILE = "SP_USER_BIND_MOBILE";
    public static final String SP_USER_BIND_WX = "SP_USER_BIND_WX";
    public static final String SP_USER_ID = "SP_USER_ID";
    public static final String SP_USER_NAME = "SP_USER_NAME";
    public static final String SP_USER_PIC = "SP_USER_PIC";
    public static final String SP_USER_CODE = "SP_USER_CODE";
    //用户信息 end

    //sp设备信息 start
    public static final String SP_EQUIPMENTID = "SP_EQUIPMENTID";
    public static final String SP_ANDROIDID = "SP_ANDROIDID";
    public static final String SP_DOMAIN_BUS = "SP_DOMAIN_BUS";

    //业务是否需要重报
    public static final String SP_REREPORT = "SP_REREPORT";
    //注册时间
    public static final String SP_REGISTERTIME = "SP_REGISTERTIME";

    /**
     * The value reverses the word order of the constant name. Data already saved can only be found
     * under "SP_API_HOST_FLAG".
     */
    public static final String SP_HOST_API_FLAG = "SP_API_HOST_FLAG";
    public static final String SP_HOST_BUS = "SP_HOST_BUS";

    //用户协议
    public static final String SP_URL_AGREEMENT = "SP_URL_AGREEMENT";

    public static final String SP_URL_OFFPROTOCOL = "SP_URL_OFFPROTOCOL";

    //用户头像
    public static final String SP_URL_USERPIC = "SP_URL_USERPIC";

    public static final String SP_ISPERMISSION = "SP_ISPERMISSION";

    public static final String SP_ZOU_ISSHOW_GUIDE = "SP_ZOU_ISSHOW_GUIDE";
    public static final String SP_ZOU_LEFTTOP = "SP_ZOU_LEFTTOP";
    public static final String SP_ZOU_RIGHTTOP = "SP_ZOU_RIGHTTOP";
    public static final String SP_ZOU_LEFTBOTTOM = "SP_ZOU_LEFTBOTTOM";
    public static final String SP_ZOU_RIGHTBOTTOM = "SP_ZOU_RIGHTBOTTOM";

    //走路 步数
    public static final String SP_ZOU_STEP_SUM = "SP_ZOU_STEP_SUM";
}
