/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api;

public class ErrorInfo {
    private final String code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this(String.valueOf(code), message);
    }

    public ErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ",msg=" + message;
    }
}
