/*
 * Contract for one self-rendered feed ad: the caller places getVideoView's view, when not null, in
 * its own layout and registers its clickable views with bindAdToView to get onADClicked.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一条信息流自渲染广告的数据，由调用方的View渲染
 */
public interface NativeAdData {

    /**
     * 广告被点击
     */
    interface AdInteractionListener {
        void onADClicked();
    }

    /**
     * 视频素材的View；不是视频广告时为null
     */
    View getVideoView(Context context);

    /**
     * 注册container里的点击View，点击时回调listener
     */
    void bindAdToView(ViewGroup container, List<View> clickViews, AdInteractionListener listener);
}
