/*
 * Turns raw response text into a typed object with Gson before handing it to the subclass.
 */
package com.zenreren.adsdk.net.callback;

import com.zenreren.adsdk.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把响应文本按子类声明的泛型类型解析成对象
 */
public abstract class XzHttpCallback<T> implements IJkHttpCallback {

    public abstract void onReqSuc(T result);

    public abstract void onReqFail(String msg);

    @Override
    public void onReqSuccess(String result) {
        T parsed;
        try {
            // Works only for a direct subclass naming a concrete type, such as an anonymous
            // XzHttpCallback<AdSourceResponse>; otherwise this throws and the failure path is
            // taken.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            parsed = GsonUtils.get().fromJson(result, type);
        } catch (Throwable e) {
            onReqFail("数据解析异常:" + e.getMessage());
            return;
        }
        // Called outside the try, so an exception thrown by the subclass is not reported as a
        // parse failure.
        onReqSuc(parsed);
    }

    @Override
    public void onReqFailed(String msg) {
        onReqFail(msg);
    }
}
