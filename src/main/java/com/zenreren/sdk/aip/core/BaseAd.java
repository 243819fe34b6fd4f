/*
 * Tracks which adapter an ad object loaded through and whether it can still be shown. load must
 * come before any show check: it binds the adapter and the load code and clears the recycled flag.
 * canShow then needs a bound adapter, no recycling, no finished state reported by the adapter, and
 * a matching code. recycle drops the adapter, so the ad needs a new load before it can be shown
 * again.
 */
package com.zenreren.sdk.aip.core;

import com.zenreren.sdk.aip.core.request.AdRequest;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;

/**
 * com.zenreren.sdk.api各广告类的共同部分：代码位、加载它的Adapter、回收状态。
 * 代码位即交给Adapter加载的平台代码位（slotId）。
 */
public abstract class BaseAd {

    protected final String codeId;
    protected BaseAdapter adapter;
    private int loadCode;
    private boolean recycled;
    private AppDownloadConfirmListener downloadConfirmListener = AppDownloadConfirmListener.DEFAULT;

    protected BaseAd(String codeId) {
        this.codeId = codeId;
    }

    public void setDownloadConfirmListener(AppDownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    /**
     * 交给新的Adapter加载，替换之前加载的广告。loadCode是load(Context, int)带的码，show(Activity, int)须带同一个。
     */
    protected void load(BaseAdapter adapter, AdRequest request, int loadCode) {
        this.adapter = adapter;
        this.loadCode = loadCode;
        this.recycled = false;
        adapter.loadAd(request);
    }

    /**
     * 已经加载过、未回收，且（展示时带码的）码与加载时一致
     */
    protected boolean canShow(int code) {
        // Example: after loading with code 3, canShow(3) is true until the ad is recycled or
        // finished, and canShow(4) is false.
        return adapter != null && !isRecycled() && code == loadCode;
    }

    protected boolean canShow() {
        return canShow(loadCode);
    }

    /**
     * recycle()之后，或Adapter报告广告已关闭或出错之后，广告不能再展示
     */
    public boolean isRecycled() {
        return recycled || (adapter != null && adapter.isFinished());
    }

    public void recycle() {
        recycled = true;
        adapter = null;
    }
}
