/*
 * Outer list of medal groups. Each row sets its medaltype title and builds a three-column grid in
 * its nested RecyclerView, backed by a new MedalItemYYAdapter over the group's list. The activity
 * and the GetMedalCallBack are handed to each inner adapter for its detail dialogs and claims.
 */
package com.belbetix.youyou.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbetix.youyou.R;
import com.belbetix.youyou.activity.MedalYYActivity;
import com.belbetix.youyou.model.response.mine.MedalYYResponse;

import java.util.List;

public class MedalYYAdapter extends BaseQuickAdapter<MedalYYResponse.MedalListBean, BaseViewHolder> {
    private final Activity activity;
    private final MedalYYActivity.GetMedalCallBack getMedalCallBack;
    /**
     * Overwritten on each bind, so it refers only to the inner adapter of the row bound most
     * recently.
     */
    private MedalItemYYAdapter mRecyclerAdapter;

    public MedalYYAdapter(int layoutResId, @Nullable List<MedalYYResponse.MedalListBean> data,
                          Activity activity, MedalYYActivity.GetMedalCallBack getMedalCallBack) {
        super(layoutResId, data);
        this.activity = activity;
        this.getMedalCallBack = getMedalCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalYYResponse.MedalListBean item) {
        helper.setText(R.id.tv_typeName, item.getMedaltype());
        RecyclerView rv_shenhe_medal = helper.getView(R.id.rv_shenhe_medal);

        //三列网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_shenhe_medal.setLayoutManager(gridLayoutManager);
        // Built fresh on every bind, so a recycled row never shows the previous group's medals.
        rv_shenhe_medal.setAdapter(mRecyclerAdapter = new MedalItemYYAdapter(R.layout.item_medal_yy, item.getList(), activity, getMedalCallBack));
        // With nested scrolling off, the grid does not take part in nested scroll handling and the
        // outer list handles the scrolling.
        rv_shenhe_medal.setNestedScrollingEnabled(false);
    }

}
