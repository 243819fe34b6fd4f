/*
 * Shows a pull-to-refresh list of messages fetched from the server's "/userMessage/list" endpoint.
 * onCreate sets up the bar, the refresh layout and an empty adapter, then calls initData once, and
 * each swipe calls initData again. initData posts the common request fields as JSON with an sppid
 * header. On ret_code 1 it replaces the adapter's data; on any other code it shows the server's
 * message. Both callbacks stop the refresh spinner.
 */
package com.belbetix.youyou.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.adapter.SysMsgRecyclerYYAdapter;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.request.CommonYYRequest;
import com.belbetix.youyou.model.response.mine.SysMsgYYResponse;

import org.xutils.http.RequestParams;

/**
 * 消息中心
 */
public class SystemMsgYYActivity extends BaseYYActivity {
    /**
     * Kept as a field so the response callbacks can stop the spinner after each request.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private SysMsgRecyclerYYAdapter mRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_yy);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bar_title)).setText("消息中心");
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data, so the list stays empty until the first successful response calls
        // setNewData.
        mRecyclerAdapter = new SysMsgRecyclerYYAdapter(R.layout.item_sys_msg_yy, null);
        recyclerView.setAdapter(mRecyclerAdapter);
        // The first load runs without a swipe; its callbacks still call setRefreshing(false),
        // which does nothing when no spinner is shown.
        initData();
    }

    private void initData() {
        CommonYYRequest request = new CommonYYRequest();
        String requestString = JSON.toJSONString(request);
        // The host is read from SharePreYYManager on every call, so a changed host takes effect on
        // the next refresh.
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/userMessage/list");
        // The header is built from the same request object as the body, so both carry the same
        // equipmentid and token.
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestString);
        LogUtil.e(TAG, "request " + requestString);

        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String successString) {
                // An empty body is ignored without a message, and the list keeps its previous
                // data.
                if (!StringToolsUtils.isEmpty(successString)) {
                    try {
                        SysMsgYYResponse response = JSON.parseObject(successString, SysMsgYYResponse.class);
                        // Only code 1 counts as success; any other code shows msg_desc as a toast
                        // and leaves the list unchanged.
                        if (response.getRet_code() == 1) {
                            mRecyclerAdapter.setNewData(response.getMessagearr());
                        } else {
                            UiYYManager.showShortToast(response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or reading the response is only logged, and
                        // the list stays as it was.
                        Log.e(TAG, "SysMsgResponse解析失败");
                    }
                }
                // Runs on every success path, including an empty body and a parse failure, so the
                // spinner always stops.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String e) {
                swipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title bar's back button closes the screen; the base class sees every click first.
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        }
    }
}
