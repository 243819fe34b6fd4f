/*
 * Stores and reads app settings and user state in one private SharedPreferences file. Typed static
 * setters write with commit and typed getters read with a default. Named getters wrap these with
 * fixed keys and defaults, so every caller uses the same key and fallback for a value. The Context
 * is taken from the application when the class loads, so that context must exist before any method
 * here runs.
 */
package com.belbetix.youyou.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbetix.lib.common.utils.TimeToolsUtils;
import com.belbetix.youyou.constant.UrlYYConstant;
import com.belbetix.youyou.core.base.MyYYApplication;

/**
 * @Description: sp缓存存储
 */
public class SharePreYYManager {

    /**
     * Every method opens this same file, so all keys share one namespace. A key written as one
     * type and read as another makes SharedPreferences throw ClassCastException.
     */
    private static final String fileName = "youyou_sp";
    /**
     * Read once at class initialization; if it is null at that moment, every method here throws
     * NullPointerException.
     */
    private static Context context = MyYYApplication.getAppContext();

    /**
     * 存入String类型数据
     *
     * @param key
     * @param value
     */
    public static void setPreferenceString(String key, String value) {
        // commit writes to disk synchronously on the calling thread, and its boolean success
        // result is ignored; the same holds for each setter below.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    /**
     * 获取String类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getPreferenceString(String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // defaultValue is returned only when the key has never been written to this file.
        return sp.getString(key, defaultValue);
    }

    /**
     * 存入Boolean类型的数据
     *
     * @param key
     * @param value
     */
    public static void setPreferenceBoolean(String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .commit();
    }

    /**
     * 获取Boolean类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getPreferenceBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 存入long类型的数据
     *
     * @param key
     * @param value
     */
    public static void setPreferenceLong(String key, long value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .commit();
    }

    /**
     * 获取long类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getPreferenceLong(String key, long defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    /**
     * 存入int类型的数据
     *
     * @param key
     * @param value
     */
    public static void setPreferenceInt(String key, int value) {
        // Stored as int; reading this key later through getPreferenceLong or getPreferenceString
        // throws ClassCastException.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .commit();

    }

    /**
     * 获取int类型的数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getPreferenceInt(String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }


    /**
     * 存入Float类型的数据
     *
     * @param key
     * @param value
     */
    public static void setPreferenceFloat(String key, float value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit()
                .putFloat(key, value)
                .commit();

    }

    /**
     * 获取float类型的数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static float getPreferenceFloat(String key, float defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    /**
     * 获取请求域名
     *
     * @return
     */
    public static String getHostApi() {

        // Flag 0 selects release, 1 test and 2 grey. Any other value gives the stored SP_API_HOST
        // (e.g. a local server stand-in), "" when none is stored.
        switch (getHostApiFlag()) {
            case 0:
                return UrlYYConstant.HOST_API_RELEASE;
            case 1:
                return UrlYYConstant.HOST_API_TEST;
            case 2:
                return UrlYYConstant.HOST_API_GREY;
            default:
                return getPreferenceString("SP_API_HOST", "");
        }
    }

    /**
     * 获取请求域名标识
     *
     * @return
     */
    public static int getHostApiFlag() {
        // A missing flag gives 0, so an install that never stored one uses HOST_API_RELEASE.
        return SharePreYYManager.getPreferenceInt("SP_API_HOST_FLAG", 0);
    }

    /**
     * S获取设备id
     */
    public static String getEquipmentId() {
        return SharePreYYManager.getPreferenceString("SP_EQUIPMENTID", "");
    }

    /**
     * 获取设备唯一id
     */
    public static String getSMID() {
        return SharePreYYManager.getPreferenceString("SP_SMID", "");
    }

    /**
     * 获取OAID
     */
    public static String getOAID() {
        return SharePreYYManager.getPreferenceString("SP_OAID", "");
    }

    /**
     * 获取AndroidID
     */
    public static String getAndroidID() {
        return SharePreYYManager.getPreferenceString("SP_ANDROIDID", "");
    }

    /**
     * 获取app安装时间
     */
    public static long getAppInstallTime() {
        // With no stored value the current time is returned, so the result changes on every call
        // until a time is saved under this key.
        return SharePreYYManager.getPreferenceLong("SP_APPINSTALLTIME", TimeToolsUtils.getCurrentTime());
    }

    /**
     * 获取app更新时间
     */
    public static long getAppUpdateTime() {
        // Same fallback as the install time: without a stored value each call returns the current
        // time.
        return SharePreYYManager.getPreferenceLong("SP_APPUPDATETIME", TimeToolsUtils.getCurrentTime());
    }

    /**
     * 获取app隐私政策
     */
    public static String getUrlProtocol() {
        return SharePreYYManager.getPreferenceString("SP_URL_PROTOCOL", "");
    }

    /**
     * 获取app用户协议
     */
    public static String getUrlAgreement() {
        return SharePreYYManager.getPreferenceString("SP_URL_AGREEMENT", "");
    }

    /**
     * 获取app用户线下服务协议
     */
    public static String getUrlOffprotocol() {
        return SharePreYYManager.getPreferenceString("SP_URL_OFFPROTOCOL", "");
    }

    /**
     * 获取app是否首次打开
     */
    public static int getFirstopen() {
        // The default of 1 means a flag that was never stored reads as a first open.
        return SharePreYYManager.getPreferenceInt("SP_FIRSTOPEN", 1);
    }

    /**
     * 获取token
     */
    public static String getToken() {
        return SharePreYYManager.getPreferenceString("SP_USER_TOKEN", "");
    }

    /**
     * 获取userpic
     */
    public static String getUrlUserPic() {
        return SharePreYYManager.getPreferenceString("SP_URL_USERPIC", "");
    }

    /**
     * 获取是否登录
     */
    public static int getIsLogin() {
        // Defaults to 0; AppInfoYYManager.isLogin treats only 1 as logged in, so any other stored
        // value also means logged out.
        return SharePreYYManager.getPreferenceInt("SP_USER_ISLOGIN", 0);
    }

    /**
     * 获取userid
     */
    public static String getUserId() {
        return SharePreYYManager.getPreferenceString("SP_USER_ID", "");
    }

    /**
     * 获取注册时间
     */
    public static long getRegisterTime() {
        // Falls back to the current time when no registration time is stored, like the install and
        // update times.
        return SharePreYYManager.getPreferenceLong("SP_REGISTERTIME", TimeToolsUtils.getCurrentTime());
    }

    /**
     * 获取用户名字
     */
    public static String getUserName() {
        return SharePreYYManager.getPreferenceString("SP_USER_NAME", "");
    }

    /**
     * 获取用户头像
     */
    public static String getUserPic() {
        return SharePreYYManager.getPreferenceString("SP_USER_PIC", "");
    }

    /**
     * 获取用户码
     */
    public static String getUserCode() {
        return SharePreYYManager.getPreferenceString("SP_USER_CODE", "");
    }

    /**
     * 获取是否绑定微信
     */
    public static int getBindWx() {
        // Defaults to 0 when the binding state has never been stored.
        return SharePreYYManager.getPreferenceInt("SP_USER_BIND_WX", 0);
    }

    /**
     * 获取绑定手机号
     */
    public static String getBindMobile() {
        return SharePreYYManager.getPreferenceString("SP_USER_BIND_MOBILE", "");
    }

    /**
     * 获取acs
     */
    public static String getHostAcs() {
        return SharePreYYManager.getPreferenceString("SP_HOST_ACS", "");
    }

    /**
     * 获取bus
     */
    public static String getHostBus() {
        return SharePreYYManager.getPreferenceString("SP_HOST_BUS", "");
    }

    /**
     * 获取bus的host
     */
    public static String getDomainBus() {
        return SharePreYYManager.getPreferenceString("SP_DOMAIN_BUS", "");
    }

    /**
     * 获取重复上报
     */
    public static int getReReport() {
        // Defaults to 0 when nothing has been stored under this key.
        return SharePreYYManager.getPreferenceInt("SP_REREPORT", 0);
    }

    /**
     * 获取是否进行行为采集
     */
    public static int getIsAnalyze() {
        // Defaults to 0 until a value is stored.
        return SharePreYYManager.getPreferenceInt("SP_IS_ANALYZE", 0);
    }

    /**
     * 获取总步数
     */
    public static long getZouStepSum() {
        // Read as a long with 0 as default; the key must have been written with setPreferenceLong.
        return SharePreYYManager.getPreferenceLong("SP_ZOU_STEP_SUM", 0);
    }

    /**
     * 获取是否显示引导
     */
    public static boolean getZouIsShowGuide() {
        // Defaults to false, so the guide flag reads as off until it is set.
        return SharePreYYManager.getPreferenceBoolean("SP_ZOU_ISSHOW_GUIDE", false);
    }

    /**
     * 获取第一次申请的权限
     */
    public static boolean getIsPermission() {
        // Defaults to false when no value has been stored.
        return SharePreYYManager.getPreferenceBoolean("SP_ISPERMISSION", false);
    }

    /**
     * 是否第一次初始化
     *
     * @return
     */
    public static int getFirstInit() {
        // The default of 1 means an install that never stored this flag reads as not yet
        // initialized.
        return SharePreYYManager.getPreferenceInt("SP_FIRSTINIT", 1);
    }
}
