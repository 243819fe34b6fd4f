/*
 * Each adapter keeps one finished flag: notifyError and notifyDismiss set it, notifyLoaded clears
 * it, and the other notify methods only log. The default show overloads refuse by returning false;
 * each subclass overrides the ones its ad type supports.
 */
package com.zenreren.sdk.aip.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.aip.core.request.AdRequest;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;

/**
 * 各广告平台Adapter的基类：loadAd按请求加载，结果通过请求里的监听回调调用方；
 * notify*记下广告的状态（供com.zenreren.sdk.api的广告类判断能否展示）并记日志。
 */
public abstract class BaseAdapter implements AdInterface {

    private boolean finished;

    public abstract boolean loadAd(AdRequest request);

    public boolean show() {
        return false;
    }

    public boolean show(Activity activity) {
        return false;
    }

    public boolean show(ViewGroup container) {
        return false;
    }

    public abstract String getTag();

    /**
     * 广告已关闭或出错，不能再展示
     */
    public boolean isFinished() {
        return finished;
    }

    protected void notifyLoaded(AdInterface ad) {
        // Clearing the flag lets an adapter that failed earlier become showable again after a
        // later successful load.
        finished = false;
        Logger.log(getTag(), "notifyLoaded");
    }

    protected void notifyError(ErrorInfo error) {
        finished = true;
        // The error is logged through ErrorInfo.toString, so code 111 appears as "111,msg="
        // followed by its message.
        Logger.log(getTag(), "notifyError %s", error);
    }

    protected void notifyExposure() {
        Logger.log(getTag(), "notifyExposure");
    }

    protected void notifyClick() {
        Logger.log(getTag(), "notifyClick");
    }

    protected void notifyVideoComplete() {
        Logger.log(getTag(), "notifyVideoComplete");
    }

    protected void notifyDismiss() {
        finished = true;
        Logger.log(getTag(), "notifyDismiss");
    }
}
