/*
 * Outer list of exchangeable medal groups. Each row shows its medaltype title and hosts a
 * three-column nested RecyclerView whose MedalShItemYYAdapter renders that group's medals. The
 * activity and the GetMedalShCallBack given here are passed down to every inner adapter.
 */
package com.belbetix.youyou.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbetix.youyou.R;
import com.belbetix.youyou.activity.MedalShYYActivity;
import com.belbetix.youyou.model.response.mine.MedalShYYResponse;

import java.util.List;

public class MedalShYYAdapter extends BaseQuickAdapter<MedalShYYResponse.MedalListBean, BaseViewHolder> {

    private final Activity activity;
    private final MedalShYYActivity.GetMedalShCallBack getMedalShCallBack;
    /**
     * Overwritten on each bind, so it refers only to the inner adapter of the row bound most
     * recently.
     */
    private MedalShItemYYAdapter mRecyclerAdapter;

    public MedalShYYAdapter(int layoutResId, @Nullable List<MedalShYYResponse.MedalListBean> data,
                            Activity activity, MedalShYYActivity.GetMedalShCallBack getMedalShCallBack) {
        super(layoutResId, data);
        this.activity = activity;
        this.getMedalShCallBack = getMedalShCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalShYYResponse.MedalListBean item) {
        helper.setText(R.id.tv_typeName, item.getMedaltype());
        RecyclerView rv_shenhe_medal = helper.getView(R.id.rv_shenhe_medal);

        //三列网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        // A new grid manager and inner adapter are built on every bind, recycled rows included, so
        // the nested grid always shows the group now bound.
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_shenhe_medal.setLayoutManager(gridLayoutManager);
        rv_shenhe_medal.setAdapter(mRecyclerAdapter = new MedalShItemYYAdapter(R.layout.item_medal_sh_yy,
                item.getList(), activity, getMedalShCallBack));
        // With nested scrolling off, the inner grid does not take part in nested scroll handling
        // and the outer list handles the scrolling.
        rv_shenhe_medal.setNestedScrollingEnabled(false);
        rv_shenhe_medal.setFocusableInTouchMode(false);
        rv_shenhe_medal.requestFocus();

    }

}
