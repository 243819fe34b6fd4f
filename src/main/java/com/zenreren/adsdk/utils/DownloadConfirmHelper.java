/*
 * Provides a single shared DownloadConfirmListener instance that callers can reuse.
 */
package com.zenreren.adsdk.utils;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public class DownloadConfirmHelper {
    /**
     * 广点通下载类广告开始下载前的确认
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
    };
}
