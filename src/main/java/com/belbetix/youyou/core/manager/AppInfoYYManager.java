/*
 * Reads application state: the login flag from SharePreYYManager, and string values from the
 * manifest's application meta-data, such as the channel.
 */
package com.belbetix.youyou.core.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.belbetix.youyou.core.base.MyYYApplication;

/**
 * @Description: 应用信息管理器
 */
public class AppInfoYYManager {

    /**
     * Captured once when the class loads; if the application context is not set by then it stays
     * null, and getAppMetaData returns "".
     */
    private static Context context = MyYYApplication.getAppContext();

    /**
     * 判断是否登录
     *
     * @return
     */
    public static boolean isLogin() {
        // Only a stored flag of exactly 1 counts; the default 0 means not logged in.
        return SharePreYYManager.getIsLogin() == 1;
    }

    public static String getChannel() {
        return getAppMetaData("UMENG_CHANNEL");
    }

    public static String getAppMetaData(String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String resultData = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    // Bundle.getString returns null when the key is absent or not a string, so the
                    // result can be null as well as "".
                    resultData = applicationInfo.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("INFO", "渠道号:" + resultData);
        return resultData;
    }
}
