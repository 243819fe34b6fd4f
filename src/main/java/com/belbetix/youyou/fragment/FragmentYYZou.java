/*
 * Shows a walking page with step stats, up to four floating reward bubbles and a step-exchange
 * button, and pays a reward after the user watches a rewarded video. requestData posts the local
 * step total to the walk-info endpoint, and its success path calls initData, which fills the
 * stats, places new bubbles into free slots and stores each slot's state in shared preferences. A
 * tap goes through checkRedBagClick to showVideoDialog, and a finished video calls
 * requestRewardRandom, which clears the slot, requests walk info again and opens the award dialog.
 * A handler polls every 30 seconds while the fragment is visible, and the isLoadFeedAd flag stops
 * the feed ad from reloading during a reward flow. Step events from EventBus refresh stepSum and
 * the progress ring.
 */
package com.belbetix.youyou.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.belbetix.lib.common.utils.AESUtils;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.RSAUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYFragment;
import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.dialog.CoinAwardYYDialog;
import com.belbetix.youyou.dialog.RedPackageYYDialog;
import com.belbetix.youyou.dialog.ZouGuideYYDialog;
import com.belbetix.youyou.model.event.StepSetYYEvent;
import com.belbetix.youyou.model.event.StepUpdateYYEvent;
import com.belbetix.youyou.model.request.zou.WalkInfoYYRequest;
import com.belbetix.youyou.model.request.zou.WalkRewardYYRequest;
import com.belbetix.youyou.model.response.zou.WalkInfoYYResponse;
import com.belbetix.youyou.model.response.zou.WalkRewardYYResponse;
import com.belbetix.youyou.plugin.RewardVideoYYUtils;
import com.belbetix.youyou.process.CircleProgress;
import com.belbetix.youyou.utils.ScreenYYUtils;
import com.belbetix.youyou.widget.YYRedPackage;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class FragmentYYZou extends BaseYYFragment implements View.OnClickListener {

    /**
     * Holds the latest reward-video prompt so its failure and cancel callbacks can dismiss it;
     * each showVideoDialog call that takes the prompt path replaces it.
     */
    RedPackageYYDialog redPackageDialog;

    private YYRedPackage tv_floatLeftTop;
    /**
     * Top offsets read in initView straight after inflation; setAnim uses each one as the start
     * and end point of that bubble's vertical bob.
     */
    private int topY_tv_floatLeftTop;
    private YYRedPackage tv_floatLeftBottom;
    private int topY_tv_floatLeftBottom;
    private YYRedPackage tv_floatRightTop;
    private int topY_tv_floatRightTop;
    private YYRedPackage tv_floatRightBottom;
    private int topY_tv_floatRightBottom;

    /**
     * Per-slot bubble state copied from shared preferences: 1 while a bubble shows in that slot, 0
     * when it does not. saveRedBagState updates the field and the preference together.
     */
    private int sp_lefttop;
    private int sp_leftbottom;
    private int sp_righttop;
    private int sp_rightbottom;

    private LinearLayout ll_awardWay;
    private WalkInfoYYResponse walkInfoResponse;

    private LinearLayout ll_root;
    private ScrollView scrollView;
    private TextView tv_walkDistance;
    private TextView tv_walkTime;
    private TextView tv_walkCalorie;
    private TextView tv_stepChangeCoin;
    /**
     * Step total read from preferences by refreshWalkStep. It is sent with each walk-info request
     * and placed in the reward payload, and it stays 0 until a step event arrives.
     */
    private long stepSum = 0;
    private boolean isSetOffstep = false;
    /**
     * Number of bubbles the server says are due. The poll handler stops calling requestData once
     * this reaches 4.
     */
    private int red_packet_count = 0;
    /**
     * Key from the last walk-info response, placed inside the encrypted reward payload.
     */
    private String redkey;

    /**
     * Gate checked by loadFeedAd. It starts true so the first load runs.
     */
    private boolean isLoadFeedAd = true;
    private FrameLayout flAdContainer;
    private CoinAwardYYDialog coinAwardDialog;
    private CircleProgress circle_progress_bar;
    /**
     * Time of the last hide. On reshow, onHiddenChanged reloads the feed ad only if more than
     * delayTime has passed since then.
     */
    private long hideTime;

    //轮询请求间隔时间ms
    private final int delayTime = 30 * 1000;
    /**
     * Set from every successful walk-info response. When true, showVideoDialog plays the video
     * directly and skips the prompt dialog.
     */
    private boolean skipRewardVideo = false;
    /**
     * Whether the guide flow has finished. It is read from preferences here, set true after any
     * successful video, and gates the top-left bubble in initData.
     */
    private boolean isShowedGuide;

    private SwipeRefreshLayout swipeRefreshLayout;

    public FragmentYYZou() {
        // Read once in the constructor; later changes reach this field only through the video
        // callbacks, which set it together with the preference.
        isShowedGuide = SharePreYYManager.getZouIsShowGuide();
    }

    /**
     * Message 200 is the poll tick sent by runnable. It refreshes walk info only while fewer than
     * four bubbles are due, so the loop keeps ticking but makes no requests once all four slots
     * can be filled.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (red_packet_count < 4) {
                        requestData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private final Runnable runnable = new Runnable() {
        public void run() {
            // The tick goes through a message so that the red_packet_count check in handleMessage
            // decides whether a request is made.
            pollHandler.sendEmptyMessage(200);
            // The runnable reschedules itself every delayTime. onHiddenChanged removes it while
            // the fragment is hidden and posts it again when shown; onDestroyView removes it.
            pollHandler.postDelayed(this, delayTime);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zou_yy, container, false);

        // initView must run before requestData, because the response handler and initData use the
        // views and the refresh layout found there.
        initView(view);
        requestData();

        loadFeedAd();

        // Starts polling. The first tick runs at once, so walk info is requested both by the
        // direct call above and by this tick.
        pollHandler.postDelayed(runnable, 0);

        // The guide dialog appears only until the guide flag is stored. Both branches preload the
        // same rewarded-video placement.
        if (!SharePreYYManager.getZouIsShowGuide()) {
            //是否显示过悬浮轮播块动画提示
            showGuide();

            //提前预加载激励广告
            RewardVideoYYUtils.getInstance().preLoadVideoAd(getActivity(), "testproject_rewardvideo");
        } else {
            //提前预加载激励广告
            RewardVideoYYUtils.getInstance().preLoadVideoAd(getActivity(), "testproject_rewardvideo");
        }

        return view;
    }

    private void initView(View view) {
        ll_root = view.findViewById(R.id.ll_root);
        scrollView = view.findViewById(R.id.scrollView);
        tv_walkDistance = view.findViewById(R.id.tv_walkDistance);
        tv_walkTime = view.findViewById(R.id.tv_walkTime);
        tv_walkCalorie = view.findViewById(R.id.tv_walkCalorie);
        tv_floatLeftTop = view.findViewById(R.id.tv_floatLeftTop);
        tv_floatLeftBottom = view.findViewById(R.id.tv_floatLeftBottom);
        tv_floatRightTop = view.findViewById(R.id.tv_floatRightTop);
        tv_floatRightBottom = view.findViewById(R.id.tv_floatRightBottom);

        // Offsets are read here, right after inflation, and setAnim later uses them as the base of
        // each bubble's translationY.
        topY_tv_floatLeftTop = tv_floatLeftTop.getTop();
        topY_tv_floatLeftBottom = tv_floatLeftBottom.getTop();
        topY_tv_floatRightTop = tv_floatRightTop.getTop();
        topY_tv_floatRightBottom = tv_floatRightBottom.getTop();

        tv_stepChangeCoin = view.findViewById(R.id.tv_stepChangeCoin);
        ll_awardWay = view.findViewById(R.id.ll_awardWay);

        tv_floatLeftTop.setOnClickListener(this);
        tv_floatLeftBottom.setOnClickListener(this);
        tv_floatRightTop.setOnClickListener(this);
        tv_floatRightBottom.setOnClickListener(this);

        tv_stepChangeCoin.setOnClickListener(this);
        ll_awardWay.setOnClickListener(this);
        flAdContainer = view.findViewById(R.id.fl_ad_container);
        circle_progress_bar = view.findViewById(R.id.circle_progress_bar);
        // Hidden from the start. A tap on it opens the help URL from the last walk-info response,
        // if one is set.
        ll_awardWay.setVisibility(View.GONE);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh reloads the feed ad, still subject to loadFeedAd's gates, and walk info.
        // requestData's callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFeedAd();
                requestData();
            }
        });
    }

    /**
     * 悬浮动画提示
     */
    private void showGuide() {
        // The top-left bubble is hidden before the guide is shown, even when the activity is
        // finishing. initData keeps it hidden while isShowedGuide is false.
        tv_floatLeftTop.setVisibility(View.GONE);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ZouGuideYYDialog zouGuideDialog = new ZouGuideYYDialog(getActivity(), new ZouGuideYYDialog.OnGuideClickListener() {
            @Override
            public void guideClick() {
                // A logged-in user goes straight into the video flow with type "guide"; anyone
                // else is sent to the login screen, and the guide is not offered again from here.
                if (isLogin()) {
                    showVideoDialog("guide");
                } else {
                    if (!getActivity().isFinishing()) {
                        UiYYManager.getInstance().toWxLoginActivity(getActivity());
                    }
                }
            }
        });
        zouGuideDialog.show();
    }

    private void requestData() {
        WalkInfoYYRequest request = new WalkInfoYYRequest();
        // Sends the local step total; the server's own count comes back through getWalk.
        request.setWork(stepSum);
        String requestData = JSON.toJSONString(request);
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/walk/walkInfo");
        // The sppid header value is supplied by the request object.
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestData);

        LogUtil.e(TAG, "request " + requestData);
        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Stops the spinner as soon as any success body arrives, before parsing, so a body
                // that fails to parse does not leave it spinning.
                swipeRefreshLayout.setRefreshing(false);
                if (!StringToolsUtils.isEmpty(result)) {
                    try {
                        walkInfoResponse = JSON.parseObject(result, WalkInfoYYResponse.class);
                        if (walkInfoResponse != null) {
                            // Only ret_code 1 counts as success. Any other code falls through to
                            // the toast with the server's message.
                            if (walkInfoResponse.getRet_code() == 1) {

                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }

                                if (walkInfoResponse.getRet_code() == 1) {
                                    // When the server is ahead, a sticky StepSetYYEvent carries
                                    // the value, cast to int, so a subscriber that registers later
                                    // still gets it. Example: local 1200 and server 1500 posts
                                    // 1500; server 900 posts nothing.
                                    if (walkInfoResponse.getWalk() > stepSum) {
                                        EventBus.getDefault().postSticky(new StepSetYYEvent((int) walkInfoResponse.getWalk()));
                                    }
                                    // Refreshed on every successful poll, so the server can switch
                                    // the prompt dialog on or off between taps.
                                    skipRewardVideo = walkInfoResponse.getSkip_reward_video() == 1;
                                    initData();
                                }

                                // Returning here skips the toast below, which handles failure
                                // codes.
                                return;
                            }
                        }
                        UiYYManager.showShortToast(walkInfoResponse.getMsg_desc());
                    } catch (Exception e) {
                        // Parse and UI exceptions are only logged, so the stats and bubbles keep
                        // their earlier values.
                        Log.e(TAG, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(TAG, "网络请求失败");
                }
            }

            @Override
            public void onError(String error) {
                // The network error path also stops the pull-to-refresh spinner, or it would keep
                // spinning.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Example: after 45 s hidden, which is over 30 s, the feed ad reloads on return. After
            // 10 s the current ad is kept.
            if (System.currentTimeMillis() - hideTime > delayTime) {
                loadFeedAd();
            }
            // Restarts polling with an immediate tick. The hide branch removes the pending
            // runnable, so the loop does not reschedule while hidden.
            pollHandler.postDelayed(runnable, 0);


        } else {
            hideTime = System.currentTimeMillis();

            pollHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The null token removes both the pending runnable and any queued tick message.
        // onCreateView starts the loop again if the view is rebuilt.
        super.onDestroyView();
        // 视图销毁后停止轮询
        pollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 出现红包UI
     */
    private void initData() {
        // Runs after each successful walk-info response. Slot states are stored in preferences, so
        // bubbles persist across launches, and only the gap between the server count and the slots
        // already showing is filled with new bubbles.
        if (walkInfoResponse != null) {
            tv_walkTime.setText(walkInfoResponse.getWorkduration());
            tv_walkCalorie.setText(walkInfoResponse.getCalorie());
            tv_walkDistance.setText(walkInfoResponse.getWorkmile());

            red_packet_count = walkInfoResponse.getRed_packet_count();

            redkey = walkInfoResponse.getRedkey();
            sp_lefttop = SharePreYYManager.getPreferenceInt("SP_ZOU_LEFTTOP", 0); //红包状态 0 未出现 1 出现
            sp_leftbottom = SharePreYYManager.getPreferenceInt("SP_ZOU_LEFTBOTTOM", 0);
            sp_righttop = SharePreYYManager.getPreferenceInt("SP_ZOU_RIGHTTOP", 0);
            sp_rightbottom = SharePreYYManager.getPreferenceInt("SP_ZOU_RIGHTBOTTOM", 0);

            // spSum counts the slots already showing, since each state is 0 or 1.
            int spSum = sp_lefttop + sp_leftbottom + sp_righttop + sp_rightbottom;
            List<String> freeSlots = new ArrayList<>();
            int randomCount = 0;
            // Example: server count 2 with only lefttop showing gives spSum 1 and randomCount 1,
            // and freeSlots holds the other three slots. When the count is not above spSum,
            // freeSlots stays empty and nothing is added; bubbles already showing are not removed
            // here.
            if (red_packet_count > spSum) {
                randomCount = red_packet_count - spSum;
                if (sp_lefttop == 0) {
                    freeSlots.add("lefttop");
                }
                if (sp_leftbottom == 0) {
                    freeSlots.add("leftbottom");
                }
                if (sp_righttop == 0) {
                    freeSlots.add("righttop");
                }
                if (sp_rightbottom == 0) {
                    freeSlots.add("rightbottom");
                }
            }
            //初始化随机红包
            for (int i = 0; i < randomCount; i++) {

                // Each pick removes its slot from freeSlots, so no slot is drawn twice. Example:
                // red_packet_count 3 and one slot already showing gives randomCount 2; two of the
                // three free slots are chosen at random.
                int index = new Random().nextInt(freeSlots.size());
                String slot = freeSlots.get(index);
                freeSlots.remove(index);

                // Stores 1 and updates the matching sp_ field, so the display code below sees the
                // new bubble in the same pass.
                saveRedBagState(slot, 1);
            }
            //显示红包
            if (sp_lefttop == 1) {
                // Sets this slot's label text before the visibility checks.
                tv_floatLeftTop.setTipContent("运动积分");
                // Top-left is the only slot gated by the guide and appears only once isShowedGuide
                // is true. When it is already visible, setAnim restarts its animation on every
                // poll, while the other slots animate only when first revealed.
                if (tv_floatLeftTop.getVisibility() == View.GONE) {
                    if (isShowedGuide) {//是否显示过动画提示
                        tv_floatLeftTop.setVisibility(View.VISIBLE);
                        setAnim(tv_floatLeftTop, topY_tv_floatLeftTop);
                    } else {
                        tv_floatLeftTop.setVisibility(View.GONE);
                    }

                } else {
                    setAnim(tv_floatLeftTop, topY_tv_floatLeftTop);
                }
            } else {
                tv_floatLeftTop.setVisibility(View.GONE);
            }

            //左下-成就积分 leftbottom
            if (sp_leftbottom == 1) {
                tv_floatLeftBottom.setTipContent("成就积分");
                if (tv_floatLeftBottom.getVisibility() == View.GONE) {
                    tv_floatLeftBottom.setVisibility(View.VISIBLE);
                    setAnim(tv_floatLeftBottom, topY_tv_floatLeftBottom);
                }
            } else {
                tv_floatLeftBottom.setVisibility(View.GONE);
            }

            //右上-时段积分 righttop
            if (sp_righttop == 1) {
                tv_floatRightTop.setTipContent("时段积分");
                if (tv_floatRightTop.getVisibility() == View.GONE) {
                    tv_floatRightTop.setVisibility(View.VISIBLE);
                    setAnim(tv_floatRightTop, topY_tv_floatRightTop);

                }
            } else {
                tv_floatRightTop.setVisibility(View.GONE);
            }
            //右下-随机积分 rightbottom
            if (sp_rightbottom == 1) {
                tv_floatRightBottom.setTipContent("随机积分");
                if (tv_floatRightBottom.getVisibility() == View.GONE) {
                    tv_floatRightBottom.setVisibility(View.VISIBLE);
                    setAnim(tv_floatRightBottom, topY_tv_floatRightBottom);
                }
            } else {
                tv_floatRightBottom.setVisibility(View.GONE);
            }

            // isWalkStep 1 means steps can be exchanged. Both branches use the same background and
            // change only the label; checkRedBagClick reads the same flag before it plays a video.
            if (walkInfoResponse.getIsWalkStep() == 1) {
                tv_stepChangeCoin.setText("步数换积分");
                tv_stepChangeCoin.setBackgroundResource(R.drawable.yy_zou_btn_change);
            } else {
                tv_stepChangeCoin.setText("继续努力");
                tv_stepChangeCoin.setBackgroundResource(R.drawable.yy_zou_btn_change);
            }
        }
    }

    /**
     * 获取最新的步数
     */
    private void refreshWalkStep() {
        // The total is read from preferences rather than from the event, so the event only signals
        // that the stored value changed.
        stepSum = SharePreYYManager.getZouStepSum();
        // The null check covers a step event that arrives before initView has run.
        if (circle_progress_bar != null) {
            circle_progress_bar.setValue(stepSum);
        }
    }

    @Override
    public void onClick(View view) {
        // Each bubble and the exchange button pass a slot key to checkRedBagClick. The same key
        // later names the stored slot and the reward type.
        switch (view.getId()) {

            //规则说明
            case R.id.ll_awardWay:
                if (walkInfoResponse != null) {
                    if (!TextUtils.isEmpty(walkInfoResponse.getHelpurl())) {
                        UiYYManager.getInstance().toWebViewActivity(getActivity(), walkInfoResponse.getHelpurl());
                    }
                }
                break;

            //左上-lefttop
            case R.id.tv_floatLeftTop:
                checkRedBagClick("lefttop");
                break;
            //左下-leftbottom
            case R.id.tv_floatLeftBottom:
                checkRedBagClick("leftbottom");
                break;
            //右上-righttop
            case R.id.tv_floatRightTop:
                checkRedBagClick("righttop");
                break;
            //右下-rightbottom
            case R.id.tv_floatRightBottom:
                checkRedBagClick("rightbottom");
                break;
            //步数换积分
            case R.id.tv_stepChangeCoin:
                checkRedBagClick("step");
                break;
            default:
                break;
        }
    }

    /**
     * 红包icon点击事件
     */
    private void checkRedBagClick(String type) {
        // All five reward controls are disabled first so a second tap cannot start a parallel
        // flow. Every branch that does not open a video enables them again, and the video
        // callbacks enable them when the flow ends.
        setRedPacketClickAble(false);
        if (isLogin()) {
            // A tap on a slot whose local state is 0 does nothing but re-enable the controls.
            if ("lefttop".equals(type)) {
                //左上
                if (sp_lefttop == 1) {
                    showVideoDialog("lefttop");
                } else {
                    setRedPacketClickAble(true);
                }
            } else if ("leftbottom".equals(type)) {
                //左下
                if (sp_leftbottom == 1) {
                    showVideoDialog("leftbottom");
                } else {
                    setRedPacketClickAble(true);
                }
            } else if ("righttop".equals(type)) {
                //右上-时段积分
                if (sp_righttop == 1) {
                    showVideoDialog("righttop");
                } else {
                    setRedPacketClickAble(true);
                }
            } else if ("rightbottom".equals(type)) {
                //右下
                if (sp_rightbottom == 1) {
                    showVideoDialog("rightbottom");
                } else {
                    setRedPacketClickAble(true);
                }
            } else if ("step".equals(type)) {
                //步数换积分
                if (walkInfoResponse != null) {
                    if (walkInfoResponse.getIsWalkStep() == 1) {
                        showVideoDialog("step");
                    } else {
                        setRedPacketClickAble(true);
                    }
                } else {
                    setRedPacketClickAble(true);
                }
            } else {
                setRedPacketClickAble(true);
            }
        } else {
            // Controls are enabled again before the app leaves for the login screen.
            setRedPacketClickAble(true);
            UiYYManager.getInstance().toWxLoginActivity(getActivity());
        }
    }

    /**
     * SharePreference更新
     */
    private void saveRedBagState(String position, int state) {
        // Position keys match those used in initData and onClick. Other keys such as "step" or
        // "guide" change nothing, which lets the reward handler call this for every type.
        if ("lefttop".equals(position)) {
            this.sp_lefttop = state;
            SharePreYYManager.setPreferenceInt("SP_ZOU_LEFTTOP", state);
        } else if ("leftbottom".equals(position)) {
            this.sp_leftbottom = state;
            SharePreYYManager.setPreferenceInt("SP_ZOU_LEFTBOTTOM", state);
        } else if ("righttop".equals(position)) {
            this.sp_righttop = state;
            SharePreYYManager.setPreferenceInt("SP_ZOU_RIGHTTOP", state);
        } else if ("rightbottom".equals(position)) {
            this.sp_rightbottom = state;
            SharePreYYManager.setPreferenceInt("SP_ZOU_RIGHTBOTTOM", state);
        }
    }

    /**
     * 步数计步事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepUpdateEvent(StepUpdateYYEvent event) {
        // Delivered on the main thread, so the progress ring can be updated directly.
        refreshWalkStep();
    }

    //广告
    private void showADAwardDialog(WalkRewardYYResponse rewardResponse, String type) {
        // Skipped when the activity is finishing. The award dialog shows the reward using the feed
        // placement.
        if (!getActivity().isFinishing()) {
            coinAwardDialog = new CoinAwardYYDialog(getActivity(), "testproject_feed", rewardResponse);
            coinAwardDialog.show();
            // Feed loading is allowed again, but loadFeedAd still returns early while this dialog
            // is showing.
            isLoadFeedAd = true;
        }
    }

    /**
     * 积分领取后，更新UI
     */
    private void showRewardUi(WalkRewardYYResponse rewardResponse, String type) {

        // A null response shows nothing.
        if (rewardResponse != null) {
            showADAwardDialog(rewardResponse, type);
        }
    }

    /**
     * 设置是否可点红包按钮，领取奖励期间防止连点
     *
     * @param clickable
     */
    private void setRedPacketClickAble(boolean clickable) {
        // Covers all five reward controls; the rules link is not included.
        tv_floatLeftTop.setClickable(clickable);
        tv_floatLeftBottom.setClickable(clickable);
        tv_floatRightTop.setClickable(clickable);
        tv_floatRightBottom.setClickable(clickable);
        tv_stepChangeCoin.setClickable(clickable);
    }

    /**
     * 弹出激励广告弹窗
     *
     * @param type
     */
    private void showVideoDialog(final String type) {

        // The feed ad stays frozen during the reward flow. It is enabled again when the award
        // dialog opens, when the video fails or is given up, or when the reward request fails.
        isLoadFeedAd = false;
        boolean isToastTip = true;
        if ("step".equals(type)) {
            isToastTip = false;
        }

        if ("guide".equals(type)) {
            isToastTip = true;
        }

        // Takes the prompt dialog path unless the server asked to skip it or isAnalyze() is true;
        // otherwise it opens the video straight away.
        if (!skipRewardVideo && !isAnalyze()) {
            //显示Dialog

            redPackageDialog = new RedPackageYYDialog(getActivity(), "testproject_rewardvideo", isShowedGuide, new RedPackageYYDialog.OnRedVideoEventListener() {
                @Override
                public void videoAdSuccess() {
                    // The guide flag is stored unless the activity is finishing, but the reward is
                    // requested either way.
                    if (!getActivity().isFinishing()) {

                        isShowedGuide = true;
                        SharePreYYManager.setPreferenceBoolean("SP_ZOU_ISSHOW_GUIDE", true);

                    }
                    // The reward is requested after the video completes, and the controls are
                    // enabled again at once without waiting for the server.
                    requestRewardRandom(type);
                    setRedPacketClickAble(true);
                }

                @Override
                public void videoAdFail() {
                    isLoadFeedAd = true;
                    setRedPacketClickAble(true);
                    // On failure the prompt is dismissed if it is still open.
                    if (redPackageDialog != null && redPackageDialog.isShowing()) {
                        redPackageDialog.cancel();
                    }
                }

                @Override
                public void videoCancel() {
                    // Given up: the feed ad may load again.
                    isLoadFeedAd = true;
                    setRedPacketClickAble(true);
                    if (redPackageDialog != null && redPackageDialog.isShowing()) {
                        redPackageDialog.cancel();
                    }
                }
            });
            redPackageDialog.show();
        } else {
            // The direct path uses the same placement through the video helper. There is no prompt
            // to dismiss, so its failure callbacks only restore the flags.
            RewardVideoYYUtils.getInstance().openRewardVideo(getActivity(), "testproject_rewardvideo", new RewardVideoYYUtils.OnVideoEventListener() {
                @Override
                public void videoAdSuccess() {
                    if (!getActivity().isFinishing()) {

                        isShowedGuide = true;
                        SharePreYYManager.setPreferenceBoolean("SP_ZOU_ISSHOW_GUIDE", true);

                    }
                    requestRewardRandom(type);
                    setRedPacketClickAble(true);
                }

                @Override
                public void videoAdFail() {
                    isLoadFeedAd = true;
                    setRedPacketClickAble(true);

                }

                @Override
                public void videoCancel() {
                    isLoadFeedAd = true;
                    setRedPacketClickAble(true);
                }
            });
        }
    }

    /**
     * @param type
     */
    private void requestRewardRandom(String type) {
        // Builds a '#'-joined payload of category, type, stepSum, redkey and a timestamp in
        // seconds, then RSA-encrypts it with a key got by AES-decrypting a stored preference
        // value. The category is "step", "guide" or "red" for bubble slots. Example: type
        // "righttop" with 3000 steps gives "red#righttop#3000#" followed by the redkey and the
        // seconds.
        WalkRewardYYRequest request = new WalkRewardYYRequest();
        try {
            if ("step".equals(type)) {
                request.setData(RSAUtil.encode(AESUtils.decodeData(SharePreYYManager.getUrlUserPic(), "YOUR_AES_KEY"), "step" + "#" + type + "#" + stepSum + "#" + redkey + "#" + (System.currentTimeMillis() / 1000)));
            } else if ("guide".equals(type)) {
                request.setData(RSAUtil.encode(AESUtils.decodeData(SharePreYYManager.getUrlUserPic(), "YOUR_AES_KEY"), "guide" + "#" + type + "#" + stepSum + "#" + redkey + "#" + (System.currentTimeMillis() / 1000)));
            } else {
                request.setData(RSAUtil.encode(AESUtils.decodeData(SharePreYYManager.getUrlUserPic(), "YOUR_AES_KEY"), "red" + "#" + type + "#" + stepSum + "#" + redkey + "#" + (System.currentTimeMillis() / 1000)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The plain fields are sent empty or zero; their values travel only inside the encrypted
        // data.
        request.setType("");
        request.setPosition("");
        request.setWork(0);
        request.setRedkey("");
        // Adds the device orientation values held by the application object, and their sum in
        // xyzOrientation.
        request.setxOrientation(MyYYApplication.orientation.getX());
        request.setyOrientation(MyYYApplication.orientation.getY());
        request.setzOrientation(MyYYApplication.orientation.getZ());
        request.setXyzOrientation(MyYYApplication.orientation.getX() + MyYYApplication.orientation.getY() + MyYYApplication.orientation.getZ());
        String requestData = JSON.toJSONString(request);
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/walk/walkReward");
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestData);

        LogUtil.e(TAG, "request " + requestData);
        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                if (!StringToolsUtils.isEmpty(result)) {
                    try {
                        WalkRewardYYResponse rewardResponse = JSON.parseObject(result, WalkRewardYYResponse.class);
                        if (rewardResponse == null || rewardResponse.getRet_code() != 1) {
                            isLoadFeedAd = true;
                            UiYYManager.showShortToast(rewardResponse.getMsg_desc());
                            return;

                        }
                        // The slot is cleared locally and in preferences before requestData runs,
                        // so the following initData treats it as free and may place a new bubble
                        // there.
                        saveRedBagState(type, 0);
                        requestData();
                        // The award dialog then opens, and opening it allows feed loading again.
                        showRewardUi(rewardResponse, type);
                    } catch (Exception e) {
                        Log.e(TAG, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    isLoadFeedAd = true;
                    Log.e(TAG, "网络请求失败");
                }
            }

            @Override
            public void onError(String error) {
                isLoadFeedAd = true;
                // Stops the pull-to-refresh spinner here as well, in case the reward call ended
                // while a refresh was showing.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    //开启动画
    private void setAnim(View view, int startY) {
        // Plays a single pulse and then an endless bob. The scale goes 1 to 1.1 to 1 once, then
        // translationY moves from startY down by 20dp and back, repeating. All three share one
        // random duration of 4000 to 6999 ms, so bubbles drift out of phase; nextInt returning
        // 1500 gives 5500 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        //X轴放大缩小
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
        //Y轴放大缩小
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
        //循环播放时间
        long duration = 4000 + new Random().nextInt(3000);
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);
        //上下移动
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", startY, startY + ScreenYYUtils.dip2px(getActivity(), 20), startY);
        translationY.setDuration(duration);
        scaleX.setRepeatCount(0);
        scaleY.setRepeatCount(0);
        translationY.setRepeatCount(ValueAnimator.INFINITE);
        // before() makes the bob start only after the pulse ends.
        animatorSet.play(scaleX).with(scaleY).before(translationY);
        // 同一个红包只保留一组动画，先停掉上一组
        if (view.getTag() instanceof Animator) {
            ((Animator) view.getTag()).cancel();
        }
        // The set is kept in the view's tag so the next call can cancel it. This relies on nothing
        // else using that tag.
        view.setTag(animatorSet);
        animatorSet.start();
    }

    private void loadFeedAd() {
        // Loading stops in analysis mode, during a reward flow, and while the award dialog is
        // showing.
        if (isAnalyze()) {
            return;
        }
        if (!isLoadFeedAd) {
            return;
        }

        if (coinAwardDialog != null && coinAwardDialog.isShowing()) {
            return;
        }
        // The container is cleared before each load so only one ad sits in it.
        flAdContainer.removeAllViews();

        XzFeedAdSettingModel infoFlowAdSetModel = new XzFeedAdSettingModel();
        infoFlowAdSetModel.setAdLocationCode("testproject_feed");
        XzAdSdkManager.get().loadFeedNativeAdMix(getActivity(), infoFlowAdSetModel, flAdContainer, new IXzFeedExpressAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLoaded(XzNativeCpuModel xzNativeCpuModel) {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onAdError(String adError) {

            }

            @Override
            public void onAdControlError(String errorMessage) {

            }

            @Override
            public void onAdShow(XzAdCallbackModel callbackModel) {

            }

            @Override
            public void onAdClick(XzAdCallbackModel callbackModel) {

            }

            @Override
            public void onAdClose() {
                // Closing removes the ad. The Throwable catch keeps a failure during removal from
                // propagating.
                try {
                    flAdContainer.removeAllViews();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 预加载激励视频广告
     *
     * @param code
     */
    private void preLoadVideoAd(String code) {

    }

}
