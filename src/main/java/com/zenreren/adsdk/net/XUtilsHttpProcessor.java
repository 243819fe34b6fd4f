/*
 * Implements the SDK's HTTP processor on the xUtils library: the constructor initializes xUtils
 * with the application, and get() and post() each build a RequestParams from the URL, headers and
 * params, send it asynchronously and forward the outcome to the IJkHttpCallback. A params entry
 * with a non-empty key becomes a named parameter, while an entry with an empty or null key
 * supplies the raw request body. Success passes the response string through unchanged; errors
 * become a message prefixed with "error:"; cancellation and completion are not reported.
 */
package com.zenreren.adsdk.net;

import android.app.Application;
import android.text.TextUtils;

import com.zenreren.adsdk.net.callback.IJkHttpCallback;
import com.zenreren.adsdk.net.processor.IHttpProcessor;

import java.util.Map;
import java.util.WeakHashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * description： http处理
 */
public class XUtilsHttpProcessor implements IHttpProcessor {

    /**
     * With a null application the method returns before x.Ext.init, so this constructor leaves
     * xUtils uninitialized and debug logging unchanged.
     */
    public XUtilsHttpProcessor(Application application) {
        if (application == null){
            return;
        }
        x.Ext.init(application);
        x.Ext.setDebug(false); // 是否输出debug日志
    }

    @Override
    public void get(final String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, final IJkHttpCallback callback) {
        RequestParams requestParams = new RequestParams(url);
        if (headers != null && headers.size() > 0) {
            for(Map.Entry<String,String> header: headers.entrySet()){
                requestParams.addHeader(header.getKey(),header.getValue());
            }
        }
        if (params != null) {
            for(Map.Entry<String,Object> param: params.entrySet()){
                // Keyed entries go into the query string with String.valueOf, so a null value is
                // sent as the text "null"; an empty-key entry is sent as the body content.
                if (!TextUtils.isEmpty(param.getKey())) {
                    //map
                    requestParams.addQueryStringParameter(param.getKey(), String.valueOf(param.getValue()));
                } else {
                    //object
                    requestParams.setBodyContent(String.valueOf(param.getValue()));
                }
            }
        }
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onReqSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure with message "timeout" reaches the callback as "error:timeout"; a
                // throwable without a message gives "error:null".
                if (callback != null) {
                    callback.onReqFailed("error:" + ex.getMessage());
                }
            }

            // Cancelled requests do not call the callback, so a caller waiting on it gets neither
            // success nor failure.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void post(final String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, final IJkHttpCallback callback) {
        RequestParams requestParams = new RequestParams(url);
        // Connect timeout is 15 s, the xUtils default that get() keeps.
        requestParams.setConnectTimeout(15 * 1000);
        if (headers != null && headers.size() > 0) {
            for(Map.Entry<String,String> header: headers.entrySet()){
                requestParams.addHeader(header.getKey(),header.getValue());
            }
        }
        if (params != null) {
            for(Map.Entry<String,Object> param: params.entrySet()){
                // Keyed entries become body (form) parameters here; an empty-key entry instead
                // marks the body as JSON and uses its value as the whole body content.
                if (!TextUtils.isEmpty(param.getKey())) {
                    //map
                    requestParams.addBodyParameter(param.getKey(), String.valueOf(param.getValue()));
                } else {
                    //object
                    requestParams.setBodyContentType("application/json");
                    requestParams.setBodyContent(String.valueOf(param.getValue()));
                }
            }
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onReqSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onReqFailed("error:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
