/*
 * Fetches the app's base configuration from the server during initialization. It serializes
 * XzBaseInfo to JSON, encrypts it, and posts it to a URL built from the manager's host. It then
 * hands either the decrypted and parsed BaseInfoResponse or an error message to an
 * IXzInitCallback. Both the request and the response are processed by XzCryptAES with the same key
 * constant.
 */
package com.zenreren.adsdk.core;

import com.google.gson.Gson;
import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.request.AdHttpRequest;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.GsonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.crypt.XzCryptAES;

import java.util.WeakHashMap;

/**
 * 初始化状态引擎
 */
public class XzInitBaseInfoEngine {
    // AES 密钥
    private static final String AD_HTTP_DEMO_KEY = "YOUR_AES_KEY_16B";

    /**
     * Volatile so that a thread seeing a non-null reference in the unsynchronized first check also
     * sees a fully constructed object.
     */
    private volatile static XzInitBaseInfoEngine instance = null;

    private XzInitBaseInfoEngine() {

    }

    public static XzInitBaseInfoEngine getInstance() {
        // The outer check avoids locking once the instance is set. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (XzInitBaseInfoEngine.class) {
                if (instance == null) {
                    instance = new XzInitBaseInfoEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化BaseInfo
     */
    public synchronized static void initBaseInfo(XzBaseInfo baseInfo,
                                                 IXzInitCallback iXzInitCallback) {
        // The method is static synchronized on the class object, the same monitor getInstance
        // locks, so concurrent calls build and submit their requests one at a time.
        try {
            String source = GsonUtils.get().toJson(baseInfo);
            WeakHashMap<String, Object> postMap = new WeakHashMap<>();
            // JSON is applied twice: once to the plain base info, whose encrypted text goes into
            // AdHttpRequest, and again to that wrapper to form the posted value.
            postMap.put("", GsonUtils.get().toJson(new AdHttpRequest(
                    XzCryptAES.encodeData(source, AD_HTTP_DEMO_KEY))));

            WeakHashMap<String, String> headers = new WeakHashMap<>();
            // The header's appCode comes from the manager, while the URL path below uses
            // baseInfo.getAppCode(); these are two separate sources.
            headers.put("appCode", XzAdSdkManager.get().getAppCode());

            // getHostUrl already ends with a slash, so for example host h with app code A gives
            // h/acs/app/A/baseInfo.
            String baseInfoUrl = XzAdSdkManager.get().getHostUrl() + "acs/app/" + baseInfo.getAppCode() + "/baseInfo";
            XzHttpProcessor.get().post(baseInfoUrl,
                    headers, postMap, new XzHttpCallback<AdSourceResponse>() {
                        @Override
                        public void onReqSuc(AdSourceResponse response) {
                            try {
                                // initSuccess is reached only if decrypting and parsing return
                                // without throwing; any throwable here is reported through
                                // initFailed instead.
                                String jsonStr = XzCryptAES.decodeData(response.getData(), AD_HTTP_DEMO_KEY);
                                JkLogUtils.e(jsonStr);
                                BaseInfoResponse baseInfoResponse = new Gson().fromJson(jsonStr, BaseInfoResponse.class);
                                if (iXzInitCallback != null) {
                                    iXzInitCallback.initSuccess(baseInfoResponse);
                                }
                            } catch (Throwable throwable) {
                                if (iXzInitCallback != null) {
                                    // getMessage() can return null, so initFailed may receive
                                    // null.
                                    iXzInitCallback.initFailed(throwable.getMessage());
                                }
                            }

                        }

                        @Override
                        public void onReqFail(String msg) {
                            if (iXzInitCallback != null) {
                                iXzInitCallback.initFailed(msg);
                            }
                        }
                    });

        } catch (Throwable throwable) {
            // Catches failures raised while serializing, encrypting or calling post itself, before
            // any response exists.
            if (iXzInitCallback != null) {
                iXzInitCallback.initFailed(throwable.getMessage());
            }
        }
    }


    /**
     * 初始化结果回调
     */
    public interface IXzInitCallback {
        void initSuccess(BaseInfoResponse baseInfoResponse);

        /**
         * msg is either the HTTP layer's failure text or a caught throwable's message.
         */
        void initFailed(String msg);
    }
}
