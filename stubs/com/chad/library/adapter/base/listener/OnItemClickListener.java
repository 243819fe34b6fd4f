package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A small replacement for BaseRecyclerViewAdapterHelper 3.x's item click listener, written for this project:
 * position is the index into the adapter's data, headers not counted.
 */
public interface OnItemClickListener {
    @SuppressWarnings("rawtypes")
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
