/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.ErrorInfo;

public interface NativeExpressAdListener {
    void onADRenderSuccess();

    void onADRenderFail();

    void onADClosed();

    void onADExposed();

    void onADClicked();

    void onAdError(ErrorInfo errorInfo);
}
