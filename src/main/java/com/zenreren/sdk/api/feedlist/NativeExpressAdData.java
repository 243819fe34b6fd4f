/*
 * One loaded template ad: render, optionally into a container, reports its outcome to
 * NativeExpressAdListener, after which getView gives the ad view.
 */
package com.zenreren.sdk.api.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一条信息流模板广告：渲染成功后由getView取得广告View
 */
public interface NativeExpressAdData {

    void render(Activity activity, NativeExpressAdListener listener);

    void render(Activity activity, NativeExpressAdListener listener, ViewGroup container);

    View getView();
}
