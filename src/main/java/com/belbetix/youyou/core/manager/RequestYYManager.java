/*
 * Wraps xUtils HTTP calls behind a lazily created singleton and a two-method ResponseListener.
 * post and get return the xUtils Cancelable and pass success bodies and error messages on to the
 * listener. postEventLog builds an event record, serializes it to JSON with fastjson, and posts it
 * to the host that SharePreYYManager selects.
 */
package com.belbetix.youyou.core.manager;

import com.alibaba.fastjson.JSON;
import com.belbetix.youyou.model.request.EventLogYYRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description: 网络请求
 */
public class RequestYYManager {

    /**
     * 单例
     */
    private static volatile RequestYYManager instance = null;

    /**
     * Double-checked locking: the volatile field makes a thread that sees a non-null instance also
     * see it fully built, and the lock stops two threads from each creating one.
     */
    public static RequestYYManager getInstance() {
        if (instance == null) {
            synchronized (RequestYYManager.class) {
                if (instance == null) {
                    instance = new RequestYYManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求成功或失败回调接口
     */
    public interface ResponseListener {
        /**
         * 成功
         *
         * @param result
         */
        void onSuccess(String result);

        /**
         * 失败
         *
         * @param errorInfo
         */
        void onError(String errorInfo);
    }

    /**
     * post请求
     *
     * @param params
     * @param listener
     * @return
     */
    public Callback.Cancelable post(RequestParams params, final ResponseListener listener) {
        // listener may be null here, and results are then dropped. A cancelled request reaches
        // neither listener method, since onCancelled is empty.
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    // ex.getMessage() can be null, so onError may receive null.
                    listener.onError(ex.getMessage());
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

    /**
     * get请求
     *
     * @param params
     * @param listener
     * @return
     */
    public Callback.Cancelable get(RequestParams params, final ResponseListener listener) {
        // Unlike post, this needs a non-null listener; a null one throws NullPointerException
        // inside the xUtils callback.
        return x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Static pool of five threads shared across the process; any task beyond five waits in the
     * pool's unbounded queue.
     */
    public static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(5);

    /**
     * 上传事件
     *
     * @param page
     * @param event
     */
    public void postEventLog(String page, String event) {
        EventLogYYRequest eventLogRequest = new EventLogYYRequest();
        eventLogRequest.setPostion("in");
        eventLogRequest.setLogtype("mobile");
        eventLogRequest.setPage(page);
        eventLogRequest.setEvent(event);

        String requestJson = JSON.toJSONString(eventLogRequest);
        //发送消息给服务器
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/event/log");
        params.addHeader("sppid", eventLogRequest.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestJson);
        // A null listener makes this fire-and-forget: success and failure are both ignored, and
        // nothing is retried.
        post(params, null);
    }
}
