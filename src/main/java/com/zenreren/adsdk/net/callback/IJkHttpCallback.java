/*
 * Raw outcome of one HTTP request: response text or failure message.
 */
package com.zenreren.adsdk.net.callback;

public interface IJkHttpCallback {
    void onReqSuccess(String result);

    void onReqFailed(String msg);
}
