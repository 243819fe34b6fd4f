/*
 * Shows the medal wall, with every medal grouped, and lets the user claim a medal that is ready.
 * onCreate sets up the list and loads it once, and pull-to-refresh calls the same initData. A
 * tapped medal reaches exchangeMedal through the GetMedalCallBack given to the adapter.
 * exchangeMedal posts the medal name to medal/exchangeMedal and reloads the whole list on ret_code
 * 1, so the claimed state comes from the server. Both requests are JSON posts with an sppid header
 * from their request object.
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
import com.belbetix.youyou.adapter.MedalYYAdapter;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.request.mine.MedalExchangeYYRequest;
import com.belbetix.youyou.model.request.mine.MedalYYRequest;
import com.belbetix.youyou.model.response.CommonYYResponse;
import com.belbetix.youyou.model.response.mine.MedalYYResponse;

import org.xutils.http.RequestParams;

/**
 * 勋章墙：分组列出全部勋章，可领取的勋章点击领取后刷新
 */
public class MedalYYActivity extends BaseYYActivity {
    /**
     * Stopped after every reply or network error, so a pull-to-refresh always ends even when the
     * load fails.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts with null data; its rows come only from setNewData in initData's reply.
     */
    private MedalYYAdapter mRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_yy);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bar_title)).setText("勋章墙");
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Whatever ListBean the adapter passes to callBack is claimed right away through
        // exchangeMedal.
        mRecyclerAdapter = new MedalYYAdapter(R.layout.item_medal_group_yy, null, this, new GetMedalCallBack() {
            @Override
            public void callBack(MedalYYResponse.MedalListBean.ListBean listBean) {
                exchangeMedal(listBean);
            }
        });
        recyclerView.setAdapter(mRecyclerAdapter);
    }

    private void initData() {
        MedalYYRequest request = new MedalYYRequest();
        String requestString = JSON.toJSONString(request);
        // The medalList endpoint, where the points exchange screen posts the same body to
        // aMedalList.
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/medal/medalList");
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestString);
        LogUtil.e(TAG, "request " + requestString);

        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String successString) {
                if (!StringToolsUtils.isEmpty(successString)) {
                    try {
                        MedalYYResponse response = JSON.parseObject(successString, MedalYYResponse.class);
                        if (response.getRet_code() == 1) {
                            // Each successful load hands the groups to the adapter. A non-1
                            // ret_code keeps the current rows and shows the server's msg_desc
                            // instead.
                            mRecyclerAdapter.setNewData(response.getMedalList());
                        } else {
                            UiYYManager.showShortToast(response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "MedalResponse解析失败");
                    }
                }
                // Reached after every success path, including an empty body or a caught parse
                // error, so the spinner is always cleared.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String e) {
                swipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    /**
     * 领取勋章，成功后重新加载列表
     */
    private void exchangeMedal(MedalYYResponse.MedalListBean.ListBean data) {
        MedalExchangeYYRequest request = new MedalExchangeYYRequest();
        // The claim request carries only the medal name of the tapped row.
        request.setMedalname(data.getMedalname());
        String requestString = JSON.toJSONString(request);
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/medal/exchangeMedal");
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestString);
        LogUtil.e(TAG, "request " + requestString);

        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String successString) {
                if (!StringToolsUtils.isEmpty(successString)) {
                    try {
                        CommonYYResponse response = JSON.parseObject(successString, CommonYYResponse.class);
                        // msg_desc is shown whatever the result. The list is reloaded only for
                        // ret_code 1, so a refused claim leaves the rows as they were.
                        UiYYManager.showShortToast(response.getMsg_desc());
                        if (response.getRet_code() == 1) {
                            // Reloads from medalList rather than changing the tapped row in place.
                            initData();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "ExchangeMedalResponse解析失败");
                    }
                }
            }

            @Override
            public void onError(String e) {
                // A network failure only logs: no reload and no toast.
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back bar is the only click this screen handles itself.
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        }
    }

    //获取勋章回调通知
    public interface GetMedalCallBack {

        /**
         * Receives the claimable medal the user tapped.
         */
        void callBack(MedalYYResponse.MedalListBean.ListBean listBean);
    }
}
