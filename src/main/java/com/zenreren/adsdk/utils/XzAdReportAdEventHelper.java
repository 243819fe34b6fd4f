/*
 * Sends ad events to the ad service, and no failure ever reaches the caller. A report gathers the
 * position, preload flag, request id, message and, when an ad source is given, its platform, app
 * and code ids into extend params. It adds the optional target and the SDK's common request info,
 * serializes the model to JSON and encrypts it with XzCryptAES. The ciphertext is then wrapped in
 * AdHttpRequest and posted through XzHttpProcessor. The single instance holds no state, so any
 * part of the ad flow can call it.
 */
package com.zenreren.adsdk.utils;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.report.XzAdReportAdEventModel;
import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.request.AdHttpRequest;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.crypt.XzCryptAES;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 广告事件上报：POST {host}acs/app/{appCode}/reportEvent，请求体与 baseInfo 相同（AdHttpRequest 包装、同一密钥加密的
 * XzAdReportAdEventModel）。上报失败只记日志，不影响广告流程。
 */
public class XzAdReportAdEventHelper {
    private static final String REPORT_AES_KEY = "YOUR_AES_KEY_16B";

    private XzAdReportAdEventHelper() {
    }

    /**
     * Holder idiom: the instance is built on the first get(), and JVM class initialization runs
     * that only once, even under concurrent calls.
     */
    private static class XzAdReportAdEventHelperHolder {
        private static final XzAdReportAdEventHelper HOLDER = new XzAdReportAdEventHelper();
    }

    public static XzAdReportAdEventHelper get() {
        return XzAdReportAdEventHelperHolder.HOLDER;
    }

    public void startReportEvent(String posId, boolean isPreload, AdSourceBean.SourceInfoListBean adBean,
                                 long reqId, String event, String msg) {
        // Takes the target from the ad source itself; with a null adBean, both the source fields
        // and the target are left out.
        startReportEvent(posId, isPreload, adBean, adBean == null ? null : adBean.getTarget(), reqId, event, msg);
    }

    /**
     * target 为统计对象（广告源列表为空时由分配器传入服务端返回的 target），可为 null
     */
    public void startReportEvent(String posId, boolean isPreload, AdSourceBean.SourceInfoListBean adBean,
                                 Map<String, Object> target, long reqId, String event, String msg) {
        try {
            Map<String, String> extendParam = new HashMap<>();
            extendParam.put("posId", posId);
            extendParam.put("isPreload", String.valueOf(isPreload));
            extendParam.put("reqId", String.valueOf(reqId));
            extendParam.put("msg", msg);
            // Without an ad source, platformType, appId and codeId are absent from the params
            // rather than present as null.
            if (adBean != null) {
                extendParam.put("platformType", adBean.getPlatformType());
                extendParam.put("appId", adBean.getAppId());
                extendParam.put("codeId", adBean.getCodeId());
            }
            XzAdReportAdEventModel.Builder builder = new XzAdReportAdEventModel.Builder()
                    .setAction(event)
                    .setExtendParam(extendParam);
            if (target != null) {
                builder.setTarget(target);
            }
            // If the manager throws for any reason, the report still goes out, only without common
            // info.
            try {
                builder.setCommonInfo(XzAdSdkManager.get().getReqCommonInfo());
            } catch (Throwable ignored) {
                // initSdk 之前没有公共参数
            }
            // encodeData returns an empty string when encryption fails, so the request is still
            // sent with empty data rather than aborted.
            String data = XzCryptAES.encodeData(GsonUtils.get().toJson(builder.build()), REPORT_AES_KEY);
            WeakHashMap<String, Object> body = new WeakHashMap<>();
            body.put("", GsonUtils.get().toJson(new AdHttpRequest(data)));
            WeakHashMap<String, String> headers = new WeakHashMap<>();
            headers.put("appCode", XzAdSdkManager.get().getAppCode());
            // The app code is used twice, as a header and as a path segment; the host URL is
            // joined with no separator added.
            String url = XzAdSdkManager.get().getHostUrl() + "acs/app/" + XzAdSdkManager.get().getAppCode() + "/reportEvent";
            XzHttpProcessor.get().post(url, headers, body, new XzHttpCallback<AdSourceResponse>() {
                @Override
                public void onReqSuc(AdSourceResponse result) {
                    // A null result or any non-zero resCode counts as a failure, but it is only
                    // logged and never retried.
                    if (result == null || result.getResCode() != 0) {
                        JkLogUtils.d("上报失败: " + event + (result == null ? "" : " " + result.getMsg()));
                    }
                }

                @Override
                public void onReqFail(String errMsg) {
                    JkLogUtils.d("上报失败: " + event + " " + errMsg);
                }
            });
        } catch (Throwable e) {
            // Catches anything thrown while building the payload or calling post(), for example a
            // JSON or manager error; failures reported later arrive through the callback above
            // instead.
            JkLogUtils.d("上报异常: " + e.getMessage());
        }
    }
}
