/*
 * Fetches an ad-source list from the server and hands it to a subclass, which tries the sources
 * one at a time. requestAdInfo turns the settings model into JSON and AES-encrypts it into an
 * AdHttpRequest. It posts this with an app code header to the host's getAdSource path, then
 * decrypts and parses the reply into an XzAdConfig. On a non-empty list it calls the subclass's
 * loadSdkAd; reloadSdkAd raises loadAdIndex and calls it again, so a failed source gives way to
 * the next. Each failure before that point reaches the callback as an XzAdError string, and a
 * synchronized per-location log of request results is kept for reporting as JSON.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.model.report.XzAdRequestFailedModel;
import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.request.AdHttpRequest;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.GsonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.crypt.XzCryptAES;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The banner and content-page subclasses each exist as a single instance, so mAdConfig,
 * loadAdIndex, mActivity and the retry counter are shared by every load on the same helper, and a
 * new load overwrites what an earlier one set.
 */
public abstract class XzAbsAdHelper {

    /**
     * AES key for the ad source request and response
     */
    private static final String REQUEST_AES_KEY = "YOUR_REQUEST_AES_KEY";

    /**
     * ad request log map
     */
    private Map<String, List<XzAdRequestFailedModel>> mAdRequestLogRecordMap = new HashMap<>();
    /**
     * net request retry count
     */
    private final AtomicInteger netReqRetryCount = new AtomicInteger(0);

    /**
     * adConfig
     */
    protected XzAdConfig mAdConfig = new XzAdConfig();
    /**
     * ad get target info
     */
    protected Map<String, Object> mAdSourceListEmptyTarget = null;

    /**
     * Reference to current activity
     */
    protected WeakReference<Activity> mActivity;

    /**
     * Current load ad index.
     */
    protected int loadAdIndex = 0;

    /**
     * Call server port, obtain advertising information
     */
    protected void requestAdInfo(String adSourceType, XzBaseAdSettingModel settingReqModel, IXzAdRequestCallback callback) {
        // Cleared first so that a requestFailed callback reading this field sees only a target
        // sent with an empty source list from this request, never one left from an earlier call.
        mAdSourceListEmptyTarget = null;
        String dataJson = GsonUtils.get().toJson(settingReqModel);
        // req body
        WeakHashMap<String, String> body = new WeakHashMap<>();
        // The body holds one entry: the settings JSON, AES-encrypted with REQUEST_AES_KEY and
        // wrapped in an AdHttpRequest, which is itself serialised to JSON.
        body.put("", GsonUtils.get()
                .toJson(new AdHttpRequest(XzCryptAES.encodeData(dataJson, REQUEST_AES_KEY))));
        // req header
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        // The app code is sent both in this header and in the request path below.
        headers.put("appCode", XzAdSdkManager.get().getAppCode());

        String hostUrl = XzAdSdkManager.get().getHostUrl();
        // Without a host no request is sent; the error goes to the callback and the retry counter
        // is left as it is.
        if (TextUtils.isEmpty(hostUrl)) {
            if (callback != null) {
                XzAdError error = new XzAdError(10000, "请求Host异常:[未设置请求host地址]");
                callback.requestFailed(error.toString());
            }
            return;
        }
        XzHttpProcessor.get().post(
                hostUrl + "acs/app/" + XzAdSdkManager.get().getAppCode() + "/getAdSource",
                headers,
                body,
                new XzHttpCallback<AdSourceResponse>() {
                    @Override
                    public void onReqSuc(AdSourceResponse resp) {
                        // A null reply, a non-zero resCode, empty decrypted data, unparseable JSON
                        // and an empty source list each end in requestFailed with code 10000 and
                        // its own message, and each is silently skipped when the callback is null.
                        if (resp != null) {
                            if (resp.getResCode() == 0) {
                                // The data field is decrypted with the same key that encrypted the
                                // request; an empty result is treated as a decryption failure.
                                String decodeResponse = XzCryptAES.decodeData(resp.getData(), REQUEST_AES_KEY);
                                if (TextUtils.isEmpty(decodeResponse)) {
                                    if (callback != null) {
                                        XzAdError error = new XzAdError(10000, "后台接口请求成功:[解密数据异常]");
                                        callback.requestFailed(error.toString());
                                    }
                                    return;
                                }
                                AdSourceBean bean = GsonUtils.get().fromJson(decodeResponse, AdSourceBean.class);
                                if (bean != null) {
                                    if (bean.getSourceInfoList() != null && bean.getSourceInfoList().size() > 0) {
                                        // The whole config is replaced with the new list, target
                                        // and location code; loadAdIndex is not reset here, so
                                        // callers set it to 0 before requestAdInfo to start at the
                                        // first source.
                                        mAdConfig = new XzAdConfig(
                                                bean.getSourceInfoList(),
                                                bean.getTarget(),
                                                settingReqModel.getAdLocationCode()
                                        );
                                        loadSdkAd(adSourceType, settingReqModel.isPreloadAd());
                                        // The retry counter is cleared only on this path, after
                                        // the subclass has been given the list.
                                        netReqRetryCount.set(0);
                                    } else {
                                        if (callback != null) {
                                            // Kept so the caller's failure report can include the
                                            // target the server sent even though no source came
                                            // back; it is stored only when a callback exists.
                                            mAdSourceListEmptyTarget = bean.getTarget();
                                            XzAdError error = new XzAdError(10000, "后台接口请求成功:[但是广告源数组为空getSourceInfoList=null]");
                                            callback.requestFailed(error.toString());
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        XzAdError error = new XzAdError(10000, "后台接口请求成功:[解密数据转json异常]");
                                        callback.requestFailed(error.toString());
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    XzAdError error = new XzAdError(10000, "后台接口请求失败:[code=" + resp.getResCode() + ",msg=" + resp.getMsg() + "]");
                                    callback.requestFailed(error.toString());
                                }
                            }
                        } else {
                            if (callback != null) {
                                XzAdError error = new XzAdError(10000, "后台接口请求失败: [解析广告数据失败resp=null]");
                                callback.requestFailed(error.toString());
                            }
                        }
                    }

                    @Override
                    public void onReqFail(String errorMsg) {
                        // Worked count: the first failure sees 0, retries and sets 1; the second
                        // sees 1, retries and sets 2; the third sees 2, resets to 0 and reports.
                        // So one request plus at most two retries run before requestFailed, with
                        // the counter shared by all calls on this helper.
                        if (netReqRetryCount.get() >= 2) {
                            netReqRetryCount.set(0);
                            if (callback != null) {
                                XzAdError error = new XzAdError(10000, "后台接口请求失败: [接口请求失败" + errorMsg + "]");
                                callback.requestFailed(error.toString());
                            }
                        } else {
                            JkLogUtils.d("开始请求重试...adLocationCode: " + settingReqModel.getAdLocationCode() + " , adSourceType: " + adSourceType);
                            // The retry re-enters requestAdInfo, which clears
                            // mAdSourceListEmptyTarget and rebuilds body and headers; the counter
                            // is raised only after that call returns.
                            requestAdInfo(adSourceType, settingReqModel, callback);
                            netReqRetryCount.getAndAdd(1);
                        }
                    }
                }
        );
    }

    /**
     * Each subclass picks the entry at loadAdIndex in mAdConfig's list and starts loading it; this
     * is called once a non-empty list arrives.
     */
    abstract void loadSdkAd(String adSourceType, boolean isPreloadAd);

    void reloadSdkAd(String adSourceType) {
        reloadSdkAd(adSourceType, false);
    }

    /**
     * Moves to the next source and tries again. Example: with three sources, failures at index 0,
     * 1 and 2 lead to index 3, which is past the end, so loadSdkAd reports that the list is used
     * up.
     */
    void reloadSdkAd(String adSourceType, boolean isPreloadAd) {
        loadAdIndex += 1;
        loadSdkAd(adSourceType, isPreloadAd);
    }

    /**
     * Appends one record per call to the list for adLocationCode, creating that list on first use;
     * a null location is ignored. Each argument goes through string concatenation, so a null
     * argument is stored as the text null. Synchronized with the reader and remover below, which
     * share the map.
     */
    protected synchronized void addReportLogToMap(String adLocationCode, String adPosCodeId, String adRequestResultType, String adType, String adSourceType, String adRequestMsg) {
        if (mAdRequestLogRecordMap == null) {
            mAdRequestLogRecordMap = new HashMap<>();
        }
        if (adLocationCode != null) {
            List<XzAdRequestFailedModel> list = mAdRequestLogRecordMap.get(adLocationCode);
            if (list == null) {
                list = new ArrayList<>();
            }
            XzAdRequestFailedModel model = new XzAdRequestFailedModel();
            model.setAdRequestResultType("" + adRequestResultType);
            model.setAdType("" + adType);
            model.setAdRequestTime(System.currentTimeMillis());
            model.setAdSourceType("" + adSourceType);
            model.setAdPosCodeId("" + adPosCodeId);
            model.setAdRequestMsg("" + adRequestMsg);
            list.add(model);
            mAdRequestLogRecordMap.put(adLocationCode, list);
        }
    }

    /**
     * Serialises the whole map, keyed by location code, to JSON; if Gson returns null a fixed
     * error text is returned instead, so callers always get a string.
     */
    protected synchronized String getAdRequestLogJson() {
        String logJson = GsonUtils.get().toJson(mAdRequestLogRecordMap);
        return logJson == null ? "数据转json异常" : logJson;
    }


    /**
     * Drops the log for one location; any exception is caught and printed so the caller carries
     * on.
     */
    protected synchronized void removeAdRequestLogByKey(String adLocationCode) {
        try {
            if (mAdRequestLogRecordMap != null) {
                mAdRequestLogRecordMap.remove(adLocationCode);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
