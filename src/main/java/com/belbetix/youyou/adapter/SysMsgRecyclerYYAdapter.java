/*
 * Binds each system message's title, content and time as given into three text views of the row
 * layout, with no formatting.
 */
package com.belbetix.youyou.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbetix.youyou.R;
import com.belbetix.youyou.model.response.mine.SysMsgYYResponse;

import java.util.List;

/**
 * 系统消息适配器
 */
public class SysMsgRecyclerYYAdapter extends BaseQuickAdapter<SysMsgYYResponse.MessagearrBean, BaseViewHolder> {

    /**
     * The layout passed here must contain tv_title, tv_msg and tv_time, since convert looks each
     * of them up by id.
     */
    public SysMsgRecyclerYYAdapter(int layoutResId, @Nullable List<SysMsgYYResponse.MessagearrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysMsgYYResponse.MessagearrBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_msg, item.getContent());
        helper.setText(R.id.tv_time, item.getTime());
    }
}
