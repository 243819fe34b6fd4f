package com.zenreren.adsdk.entity;

import android.app.Activity;
import android.view.View;

import com.zenreren.adsdk.callback.IXzNativeAdInteractionListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.widget.XzMediaAdView;

import java.util.List;

/**
 * Self-rendered feed ad: the caller supplies the container, the media view and the click views,
 * and renderAdView returns the View to show.
 */
@SuppressWarnings("unused")
public interface IXzFeedNativeAd extends IXzFeedAd {

    /**
     * 渲染信息流广告
     *
     * @param activity                              上下文
     * @param container                             渲染信息流的容器
     * @param xzMediaAdView                         展示 多源视频 的区域
     * @param clickViewList                         自渲染的注册点击View列表
     * @param creativeView                          自渲染的响应展现点击的View
     * @param iXzNativeAdInteractionListener        自渲染的交互点击监听器
     * @return 渲染后的广告View
     */
    View renderAdView(Activity activity, View container, XzMediaAdView xzMediaAdView, List<View> clickViewList, View creativeView, IXzNativeAdInteractionListener iXzNativeAdInteractionListener);


    /**
     * 恢复调用
     */
    void resume();

    /**
     * 暂停调用
     */
    void pause();
}
