/*
 * Shows the user's profile screen as a list whose scrolling header holds the avatar, name, code,
 * two point counts and an exchange entry, with feature rows below and a feed ad in a separate
 * container. Each refresh goes through initData: it starts the ad load and posts a JSON profile
 * request, and a response with ret_code 1 reaches updateData on the UI thread. updateData fills
 * the header, rebuilds the shared links list handed to the adapter and saves user fields to
 * preferences. The row click handler later reads each entry's linktype from links to choose a
 * screen, sending logged-out users to the WeChat login screen for every row but settings.
 */
package com.belbetix.youyou.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.adapter.MineRecyclerYYAdapter;
import com.belbetix.youyou.core.base.BaseYYFragment;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.request.mine.MineInfoYYRequest;
import com.belbetix.youyou.model.response.mine.MineInfoYYResponse;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Refreshes on creation, pull to refresh, resume and being shown again, so one visit can send
 * several profile requests.
 */
public class FragmentYYMine extends BaseYYFragment implements View.OnClickListener {
    private String TAG;
    private RecyclerView recyclerView;
    private MineRecyclerYYAdapter mineRecyclerAdapter;
    private MineInfoYYResponse mineInfoResponse;
    private View headerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView tv_userName, tv_userCode, tv_coinCount, tv_moneyCount, tv_coinCountDes, tv_moneyCountDes, tv_tx;
    private LinearLayout ll_coin, ll_money, ll_accountLayout, ll_tx;
    private ImageView iv_userHeader;

    /**
     * Rows are maps with keys linkname, linkpic (a drawable resource id) and linktype; the adapter
     * is given this same list, so clearing it also empties the adapter's data.
     */
    private List<Map> links = new ArrayList<>();
    private FrameLayout flAdContainer;


    public FragmentYYMine() {
        TAG = getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_yy, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // Starts with no rows; rows appear only after the first successful response reaches
        // updateData.
        mineRecyclerAdapter = new MineRecyclerYYAdapter(R.layout.item_mine_normal_yy, null);
        recyclerView.setAdapter(mineRecyclerAdapter);
        mineRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemClick: ===========" + links.get(position).get("linktype"));
                // String.valueOf turns a missing linktype into "null", which matches no case, so
                // such a row does nothing; updateData builds only appmedal, appmessage, appsetting
                // and appcomplaint rows.
                switch (String.valueOf(links.get(position).get("linktype"))) {
                    case "inweb":
                        if (isLogin()) {
                            UiYYManager.getInstance().toWebViewActivity(getActivity(), "");
                        } else {
                            UiYYManager.getInstance().toWxLoginActivity(getActivity());
                        }
                        break;
                    case "appmessage":
                        if (isLogin()) {
                            UiYYManager.getInstance().toSystemMsgActivity(getActivity());
                        } else {
                            UiYYManager.getInstance().toWxLoginActivity(getActivity());
                        }
                        break;
                    // The only row that opens without a login check.
                    case "appsetting":
                        UiYYManager.getInstance().toSettingActivity(getActivity());
                        break;
                    case "appcomplaint":
                        if (isLogin()) {
                            UiYYManager.getInstance().toCustomCenterAskActivity(getActivity());
                        } else {
                            UiYYManager.getInstance().toWxLoginActivity(getActivity());
                        }
                        break;
                    case "appmedal":
                        if (isLogin()) {
                            UiYYManager.getInstance().toMedalMyActivity(getActivity());
                        } else {
                            UiYYManager.getInstance().toWxLoginActivity(getActivity());
                        }
                        break;
                }
            }
        });

        // Inflated with no parent and added as the adapter header, so the profile block scrolls
        // with the rows and has views separate from the fragment layout.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_mine_header_yy, null, false);
        tv_userName = headerView.findViewById(R.id.tv_userName);
        tv_userCode = headerView.findViewById(R.id.tv_userCode);
        tv_coinCount = headerView.findViewById(R.id.tv_coinCount);
        tv_moneyCount = headerView.findViewById(R.id.tv_moneyCount);
        tv_coinCountDes = headerView.findViewById(R.id.tv_coinCountDes);
        tv_moneyCountDes = headerView.findViewById(R.id.tv_moneyCountDes);
        ll_coin = headerView.findViewById(R.id.ll_coin);
        ll_money = headerView.findViewById(R.id.ll_money);
        ll_accountLayout = headerView.findViewById(R.id.ll_accountLayout);
        iv_userHeader = headerView.findViewById(R.id.iv_userHeader);
        ll_tx = headerView.findViewById(R.id.ll_tx);
        tv_tx = headerView.findViewById(R.id.tv_tx);
        // The label is fixed here once; updateData only changes this entry's visibility.
        tv_tx.setText("积分兑换");
        iv_userHeader.setOnClickListener(this);
        tv_userName.setOnClickListener(this);
        ll_tx.setOnClickListener(this);
        mineRecyclerAdapter.addHeaderView(headerView);

        flAdContainer = view.findViewById(R.id.fl_ad_container);
    }

    /**
     * Starts an ad load on every call as well as the request, so each resume or pull to refresh
     * also asks for a new ad.
     */
    private void initData() {
        loadFeedAd();
        MineInfoYYRequest mineInfoRequest = new MineInfoYYRequest();
        String requestString = JSON.toJSONString(mineInfoRequest);
        // The endpoint is the stored API host plus the profile path; the body is the request
        // object serialized by fastjson, with its sppid value sent separately as a header.
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/personalCenter/info");
        params.addHeader("sppid", mineInfoRequest.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestString);
        LogUtil.e(TAG, "request " + requestString);
        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String jsonResult) {
                // Stops the spinner first, so even an empty body or a bad parse leaves the list
                // idle.
                swipeRefreshLayout.setRefreshing(false);
                if (!StringToolsUtils.isEmpty(jsonResult)) {
                    try {
                        mineInfoResponse = JSON.parseObject(jsonResult, MineInfoYYResponse.class);
                        if (mineInfoResponse != null) {
                            // Only ret_code 1 updates the screen; any other code keeps the
                            // previous header and rows, though mineInfoResponse is already
                            // replaced.
                            if (mineInfoResponse.getRet_code() == 1) {
                                // updateData touches views and the adapter, so it is posted to the
                                // UI thread whatever thread delivers this callback.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateData();
                                    }
                                });
                            }
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(TAG, "网络请求失败");
                }
            }

            @Override
            public void onError(String errorResult) {
                Log.e(TAG, "网络请求失败");
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Reads only the response stored by the last successful parse and must run on the UI thread.
     */
    private void updateData() {
        Glide.with(this).load(mineInfoResponse.getUserpic())
                .placeholder(R.drawable.yy_mine_header_icon_holder).circleCrop().into(iv_userHeader);
        tv_userName.setText(mineInfoResponse.getUsername() + "");
        // Logged-out users see a fixed slogan instead of a user code.
        if (isLogin()) {
            tv_userCode.setText(mineInfoResponse.getUsercode() + "");
        } else {
            tv_userCode.setText("让运动更有价值");
        }
        tv_coinCount.setText(mineInfoResponse.getBalance());
        tv_coinCountDes.setText("当前积分");
        tv_moneyCount.setText(mineInfoResponse.getAmount());
        tv_moneyCountDes.setText("累计积分");
        // The exchange entry is shown only to logged-in users; its click handler still checks
        // login as well.
        if (isLogin()) {
            ll_tx.setVisibility(View.VISIBLE);
        } else {
            ll_tx.setVisibility(View.GONE);
        }
        // Achievements and settings rows are always added, messages and support only when their
        // flag is 1; with hasMessage 1 and hasKefu 0 the rows are achievements, messages,
        // settings.
        Map link;
        links.clear();
        link = new HashMap();
        link.put("linkname", "我的成就");
        link.put("linkpic", R.drawable.yy_mine_medal);
        link.put("linktype", "appmedal");
        links.add(link);
        if (mineInfoResponse.getHasMessage() == 1) {
            link = new HashMap();
            link.put("linkname", "我的消息");
            link.put("linkpic", R.drawable.yy_mine_msg);
            link.put("linktype", "appmessage");
            links.add(link);
        }

        link = new HashMap();
        link.put("linkname", "设置");
        link.put("linkpic", R.drawable.yy_mine_setup);
        link.put("linktype", "appsetting");
        links.add(link);
        if (mineInfoResponse.getHasKefu() == 1) {
            link = new HashMap();
            link.put("linkname", "客服");
            link.put("linkpic", R.drawable.yy_mine_kefu);
            link.put("linktype", "appcomplaint");
            links.add(link);
        }
        // Passes the same list object it just rebuilt, so the adapter and the click handler read
        // the same entries.
        mineRecyclerAdapter.setNewData(links);

        // Every successful refresh overwrites these saved profile values, so other screens reading
        // them see the latest server data.
        SharePreYYManager.setPreferenceString("SP_USER_CODE", mineInfoResponse.getUsercode());
        SharePreYYManager.setPreferenceString("SP_USER_PIC", mineInfoResponse.getUserpic());
        SharePreYYManager.setPreferenceString("SP_USER_NAME", mineInfoResponse.getUsername());
        SharePreYYManager.setPreferenceString("SP_USER_BIND_MOBILE", mineInfoResponse.getMobile());
        SharePreYYManager.setPreferenceInt("SP_USER_BIND_WX", mineInfoResponse.getBindWx());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a reload; hiding does nothing.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Avatar and name share one action: profile details when logged in, otherwise login.
            case R.id.iv_userHeader:
            case R.id.tv_userName:
                if (isLogin()) {
                    UiYYManager.getInstance().toMineInfoActivity(getActivity());
                } else {
                    UiYYManager.getInstance().toWxLoginActivity(getActivity());
                }
                break;
            case R.id.ll_tx:
                if (isLogin()) {
                    UiYYManager.getInstance().toMedalShActivity(getActivity());
                } else {
                    UiYYManager.getInstance().toWxLoginActivity(getActivity());
                }
                break;
        }
    }




    /*广告*/
    private void loadFeedAd() {
        // When isAnalyze is true no ad is requested and the container keeps whatever it already
        // holds.
        if (isAnalyze()) {
            return;
        }
        XzFeedAdSettingModel adSetting = new XzFeedAdSettingModel();
        adSetting.setAdLocationCode("testproject_feed");
        // The SDK renders into flAdContainer; of the callbacks below only close does anything.
        XzAdSdkManager.get().loadFeedNativeAdMix(getActivity(), adSetting, flAdContainer, new IXzFeedExpressAdListener() {

            @Override
            public void onAdShow(XzAdCallbackModel adCallbackModel) {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onAdClick(XzAdCallbackModel adCallbackModel) {

            }

            @Override
            public void onAdClose() {
                // Closing the ad empties its container; any Throwable is printed rather than
                // allowed to crash the screen.
                try {
                    flAdContainer.removeAllViews();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onAdLoaded(XzNativeCpuModel xzNativeCpuModel) {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdError(String adError) {

            }

            @Override
            public void onAdControlError(String adError) {

            }
        });
    }

}
