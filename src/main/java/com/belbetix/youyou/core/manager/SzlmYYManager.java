/*
 * Starts the third-party SDK through Main and queries its device id, handing the result to a
 * SzlmYYCallback. initSZLM passes a fixed key to Main.init, and getSZLMDataId asks for the id and
 * receives it later through a Listener.
 */
package com.belbetix.youyou.core.manager;

import android.app.Application;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.model.callback.SzlmYYCallback;

/**
 * @Description: 数据灵魔sdk
 */
public class SzlmYYManager {

    public static String TAG = "SzlmManager_";
    /**
     *        初始化数据灵魔
     */
    public static void initSZLM(Application application, String mac, String imei) {
        try {
            // Exceptions are logged and swallowed, so callers are never told that initialization
            // failed.
            Main.init(application.getApplicationContext(), "YOUR_SZLM_API_KEY");
        } catch (Exception e) {
            LogUtil.e(TAG, "initSZLM " + e.getMessage());
        }
    }

    /**
     * 获取数据灵魔的dataid
     *
     * @param application
     * @param mac
     * @param imei
     */
    public static void getSZLMDataId(Application application, String mac, String imei, SzlmYYCallback szlmCallback) {
        try {
            // Appending "" turns a null mac or imei into the string "null" instead of passing null
            // to the SDK.
            Main.getQueryID(application.getApplicationContext(), mac + "", imei + "", 1, new Listener() {
                @Override
                public void handler(String id) {
                    LogUtil.i(TAG, "DUD  = " + id);
                    // A null or empty id goes to szlmFail with that same value; only a non-empty
                    // id reaches szlmSuc.
                    if (!StringToolsUtils.isEmpty(id)) {
                        if (szlmCallback != null) {
                            szlmCallback.szlmSuc(id);
                        }
                    } else {
                        if (szlmCallback != null) {
                            szlmCallback.szlmFail(id);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the query reports failure with "" instead of the
            // id.
            if (szlmCallback != null) {
                szlmCallback.szlmFail("");
            }
            LogUtil.e(TAG, "getSZLMDataId " + e.getMessage());
        }
    }
}
