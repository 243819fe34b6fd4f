/*
 * Base for providers built on the bytedance openadsdk: keeps current and preloaded express,
 * reward-video and full-screen objects plus a feed preload listener. release(adType) only clears
 * fields and never calls an SDK method on the ad objects. The preload fields and the listener are
 * never cleared by any release path here, so they outlive every release call.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

/**
 * 使用适配器模式，将消除各家广告的差异，使上层不用关注各家的实现
 * 头条广告来源提供方的基类
 */
public abstract class AbsXzCsjAdProvider extends AbsXzAdProvider {


    /**
     * 原生2.0模版广告
     */
    protected TTNativeExpressAd mTTNativeExpressAD = null;

    /**
     * 激励视频广告
     */
    protected TTRewardVideoAd mTTRewardVideoAD = null;
    /**
     * Preloaded reward video; no release path in this class clears it.
     */
    protected TTRewardVideoAd mTTPreloadRewardVideoAD = null;

    /**
     * 全屏视频广告
     */
    protected TTFullScreenVideoAd mTTFullScreenVideoAD = null;
    /**
     * Preloaded full-screen video; kept through every release call.
     */
    protected TTFullScreenVideoAd mTTPreloadFullScreenVideoAD = null;

    /**
     * Listener for feed preloads; release never clears it.
     */
    protected IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;

    protected TTNativeExpressAd mPreloadTTFeedExpressAd = null;

    protected void init() {}

    /**
     * 按广告类型释放对应广告，未知类型释放全部
     */
    @Override
    public void release(int adType) {
        // Only 40 (express feed) and 60 (reward video) clear anything; 10, 20, 30, 50 and 70 do
        // nothing. An unlisted code goes to releaseAll, the only path that clears the full-screen
        // field.
        switch (adType) {
            case 10:
                break;

            case 20:
                break;
            case 30:
                break;
            case 60:
                releaseRewardVideoAD();
                break;
            case 70:
                break;
            case 50:
                break;
            case 40:
                releaseFeedAD();
                break;
            default:
                releaseAll();
                break;
        }
    }

    /**
     * Clears the three current-ad fields; the null checks in each helper make calling it on a
     * fresh provider a no-op.
     */
    private void releaseAll() {
        releaseFeedAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }

    private void releaseFeedAD() {
        if (mTTNativeExpressAD != null) {
            mTTNativeExpressAD = null;
        }
    }

    private void releaseRewardVideoAD() {
        if (mTTRewardVideoAD != null) {
            mTTRewardVideoAD = null;
        }
    }

    private void releaseFullScreenVideoAD() {
        if (mTTFullScreenVideoAD != null) {
            mTTFullScreenVideoAD = null;
        }
    }
}
