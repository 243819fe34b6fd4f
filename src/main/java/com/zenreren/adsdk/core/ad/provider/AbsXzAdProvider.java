/*
 * Base for every ad-network provider: holds the reward and full-screen preload callbacks and
 * routes ad events to reporting. The Context overload of reportEvent records shows locally, then
 * delegates to the six-argument overload with rewrite set to false. That overload hands all values
 * to the XzAdReportAdEventHelper singleton, which does the reporting.
 */
package com.zenreren.adsdk.core.ad.provider;

import android.content.Context;

import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

/**
 * 使用适配器模式，将消除各家广告的差异，使上层不用关注各家的实现
 * 广告来源提供方的的基类
 */

public abstract class AbsXzAdProvider implements IXzAdProvider {

    /**
     * 最大点击外链数为10次
     */
    public static final int MAX_CLICK_SIZE = 10;

    /**
     * 激励视频预加载广告回调
     */
    protected IXzRewardVideoAdListener mPreloadRewardVideoCallback = null;

    /**
     * 全屏视频预加载广告回调
     */
    protected IXzRewardVideoAdListener mPreloadFullScreenVideoCallback = null;

    /**
     * 写入广告展示统计数
     * @param context
     */
    private void saveAdShowToDatabse(Context context, String locationCode) {
        try {
            // Any Throwable from the database write is swallowed, so a failed show count never
            // blocks the event report that follows it.
            DatabaseUtils.saveAdRecord(context, locationCode);
        } catch (Throwable e){}
    }

    /**
     * 上传广告行为事件，展示事件会同时写入广告展示统计数
     *
     * @param posId
     * @param srcBean
     * @param reqId
     * @param event   事件场景
     * @param addInfo
     * */
    public void reportEvent(Context context, String posId, AdSourceBean.SourceInfoListBean srcBean,
                                 long reqId, String event, String addInfo){
        // event must not be null, and only the exact, case-sensitive "ad_show" writes a show
        // record; the location code comes from the source bean's target entry "locationCode".
        if (event.equals("ad_show")){
            saveAdShowToDatabse(context, String.valueOf(srcBean.getTarget().get("locationCode")));
        }
        // This path always reports with rewrite false; callers needing true must use the other
        // overload directly.
        reportEvent(posId, false, srcBean, reqId, event, addInfo);
    }

    public void reportEvent(String posId, boolean rewrite, AdSourceBean.SourceInfoListBean srcBean,
                            long reqId, String event, String addInfo) {
        XzAdReportAdEventHelper.get().startReportEvent(posId, rewrite, srcBean, reqId, event, addInfo);
    }

    protected void log(){}

}
