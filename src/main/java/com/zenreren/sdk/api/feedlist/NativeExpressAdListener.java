/*
 * Per-ad callbacks after render: error, render success or failure, exposure, click and close.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.ErrorInfo;

/**
 * 信息流模板广告渲染和展示回调
 */
public interface NativeExpressAdListener {
    void onAdError(ErrorInfo errorInfo);

    void onADRenderSuccess();

    void onADRenderFail();

    void onADExposed();

    void onADClicked();

    void onADClosed();
}
