package com.belbetix.youyou.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbetix.youyou.YYTestBase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list adapter the Mine menu rests on: a header row on top, clicks by data index, refills redrawn. */
public class QuickAdapterYYTest extends YYTestBase {

    @Test
    public void headerTakesFirstRowClicksGiveDataIndexAndRefillsShow() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(android.R.id.text1, item);
                    }
                };
        list.setAdapter(adapter);
        int[] clicked = {-1};
        adapter.setOnItemClickListener((a, view, position) -> clicked[0] = position);
        adapter.addHeaderView(new TextView(context));
        List<String> data = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.setNewData(data);
        layOut(list);

        assertEquals("b", text(list, 2));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, clicked[0]);

        // FragmentYYMine refills the same list and hands it in again.
        data.clear();
        data.addAll(Arrays.asList("c", "d", "e"));
        adapter.setNewData(data);
        layOut(list);
        assertEquals(4, adapter.getItemCount());
        assertEquals("e", text(list, 3));
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    private static String text(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }
}
