package com.tencent.mm.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small replacement for the WeChat OpenSDK's WechatSp (the served SDK lacks it), written for this project: stores
 * values in its own SharedPreferences file.
 */
public final class WechatSp {

    private final SharedPreferences sp;

    private WechatSp(SharedPreferences sp) {
        this.sp = sp;
    }

    public static WechatSp with(Context context) {
        return new WechatSp(context.getApplicationContext().getSharedPreferences("wechat_sp", Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
