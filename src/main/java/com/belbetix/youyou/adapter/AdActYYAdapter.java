/*
 * Holds ActadvYYBean items for a list built from the layout given to the constructor, and keeps
 * the hosting Activity. convert leaves each row as it was inflated from that layout, and isLogin
 * reports true.
 */
package com.belbetix.youyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbetix.youyou.model.entity.ActadvYYBean;

import java.util.List;

/**
 * 活动页广告适配器
 */
public class AdActYYAdapter extends BaseQuickAdapter<ActadvYYBean, BaseViewHolder> {

    private final Activity activity;


    public AdActYYAdapter(int layoutResId, @Nullable List<ActadvYYBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActadvYYBean item) {
    }

    private void loadAd(ActadvYYBean item, RelativeLayout rl_item) {
        TextUtils.isEmpty(item.getAdv().getSdktype());
    }

    /**
     * Returns true no matter what state the adapter or the app is in.
     */
    public boolean isLogin() {
        return true;
    }


}
