/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api.dl;

/**
 * 应用下载前的确认；DEFAULT 不询问
 */
public interface AppDownloadConfirmListener {
    AppDownloadConfirmListener DEFAULT = new AppDownloadConfirmListener() {
    };
}
