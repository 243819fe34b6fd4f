/*
 * Plain holder for one ad request's inputs; all fields are public and mutable with no checks, so
 * callers set them directly before handing the object on.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 一次广告请求：类型、上下文、参数、容器和监听，初始化完成后交给对应的分配器
 */
public class Brige {
    public int adType;
    public Context context;
    public XzBaseAdSettingModel adSettingModel;
    public ViewGroup container;
    public IXzAdListener iXzAdListener;
    public String adLocationCode;
}
