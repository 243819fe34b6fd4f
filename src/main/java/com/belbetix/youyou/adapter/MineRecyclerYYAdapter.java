/*
 * Binds rows of the mine page from raw maps: the linkpic entry is loaded into the left icon with
 * Glide, and linkname becomes the label.
 */
package com.belbetix.youyou.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbetix.youyou.R;

import java.util.List;
import java.util.Map;

/**
 * 我的页面列表适配器
 */
public class MineRecyclerYYAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    public MineRecyclerYYAdapter(int layoutResId, @Nullable List<Map> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        Glide.with(getContext()).load(item.get("linkpic")).into((ImageView) helper.getView(R.id.iv_mineItemLeft));
        // String.valueOf turns a missing linkname into the text "null" instead of throwing.
        helper.setText(R.id.tv_mineItem, String.valueOf(item.get("linkname")));
    }
}
