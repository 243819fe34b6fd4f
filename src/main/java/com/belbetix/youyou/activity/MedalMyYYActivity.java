/*
 * Shows the user's medals in a three-column grid. They are fetched by a JSON POST to
 * /medal/myMedalList on creation and again on every pull-to-refresh. A non-empty result replaces
 * the adapter's data and shows the bottom bar, which opens the medal screen; an empty result shows
 * a placeholder and hides the bar. Every success or error callback turns the refresh spinner off.
 */
package com.belbetix.youyou.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.adapter.MedalMyYYAdapter;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.request.mine.MedalYYRequest;
import com.belbetix.youyou.model.response.mine.MedalMyYYResponse;
import com.belbetix.youyou.model.response.mine.MedalYYResponse;

import org.xutils.http.RequestParams;

/**
 * 我的勋章
 */
public class MedalMyYYActivity extends BaseYYActivity {

    private ImageView iv_back;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MedalMyYYAdapter mRecyclerAdapter;
    private ImageView iv_placeHolder;
    private RelativeLayout rl_bottomLayout;
    private String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_my_yy);
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        iv_placeHolder = findViewById(R.id.iv_placeHolder);
        rl_bottomLayout = findViewById(R.id.rl_bottomLayout);
        rl_bottomLayout.setOnClickListener(this);

        // Three medals per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        // Starts with no data; setNewData fills it once a successful response arrives.
        mRecyclerAdapter = new MedalMyYYAdapter(R.layout.item_medal_yy, null, this);
        recyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * Shared by onCreate and the refresh listener; each call builds a new request and sends its
     * own POST.
     */
    private void initData() {
        MedalYYRequest medalRequest = new MedalYYRequest();
        String requestString = JSON.toJSONString(medalRequest);
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/medal/myMedalList");
        params.addHeader("sppid", medalRequest.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestString);
        LogUtil.e(TAG, "request " + requestString);

        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String successString) {
                if (!StringToolsUtils.isEmpty(successString)) {
                    try {
                        MedalMyYYResponse medalResponse = JSON.parseObject(successString, MedalMyYYResponse.class);
                        // Only ret_code 1 is handled as success. Any other code is just logged,
                        // and the visible views stay as they were.
                        if (medalResponse != null && medalResponse.getRet_code() == 1) {
                            //我的 勋章正常处理
                            if (medalResponse.getData() != null && medalResponse.getData().size() > 0) {
                                iv_placeHolder.setVisibility(View.GONE);
                                rl_bottomLayout.setVisibility(View.VISIBLE);
                                mRecyclerAdapter.setNewData(medalResponse.getData());
                            } else {
                                iv_placeHolder.setVisibility(View.VISIBLE);
                                rl_bottomLayout.setVisibility(View.GONE);
                            }
                        } else {
                            Log.e(TAG, "我的勋章onSuccess: " + medalResponse.getRet_code() + medalResponse.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "MedalResponse解析失败");
                    }
                } else {
                    Log.e(TAG, "网络请求失败");
                }
                // Reached on every success-callback path, including empty bodies and parse
                // failures, so the spinner always stops.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String error) {
                // The error path also stops the spinner; otherwise a failed refresh would leave it
                // spinning.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this activity then handles the back icon and the
        // bottom bar.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bottomLayout:
                // The bottom bar, shown only when the user has medals, opens the medal activity.
                UiYYManager.getInstance().toMedalActivity(this);
                break;
        }
    }

    //获取勋章回调通知
    public interface GetMedalCallBack {

        /**
         * Receives one medal entry of type MedalYYResponse.MedalListBean.ListBean.
         */
        void callBack(MedalYYResponse.MedalListBean.ListBean listBean);
    }

}
