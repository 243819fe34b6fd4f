/*
 * Hosts the main tab screen. Four bottom buttons switch among fragments held in a map keyed 1, 2
 * and 4, and every eighth accepted tab change may load an interaction ad. The activity also binds
 * the step-counting service and polls it on a main-thread handler every 3 seconds; it keeps the
 * highest count, stores it and broadcasts it as a StepUpdateYYEvent. Once onResume registers with
 * EventBus, sticky StepSetYYEvent and MainFragmeYYEvent events push a step offset into the service
 * (or defer it until the service connects) and switch tabs from other screens. On each creation it
 * re-reports device identifiers unless the stored re-report flag is already set.
 */
package com.belbetix.youyou.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.lib.common.utils.TimeToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.fragment.FragmentYYMine;
import com.belbetix.youyou.fragment.FragmentYYTask;
import com.belbetix.youyou.fragment.FragmentYYZou;
import com.belbetix.youyou.model.event.MainFragmeYYEvent;
import com.belbetix.youyou.model.event.StepSetYYEvent;
import com.belbetix.youyou.model.event.StepUpdateYYEvent;
import com.belbetix.youyou.model.request.user.EquipmentYYRequest;
import com.belbetix.youyou.model.response.CommonYYResponse;
import com.belbetix.youyou.plugin.RewardVideoYYUtils;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class MainYYActivity extends BaseYYActivity {
    private FrameLayout fl_main;
    private RelativeLayout rl_zou;
    private TextView tv_zou;
    private ImageView iv_zou;
    private RelativeLayout rl_task;
    private TextView tv_task;
    private ImageView iv_task;
    private RelativeLayout rl_video;
    private TextView tv_video;
    private ImageView iv_video;
    private RelativeLayout rl_mine;
    private TextView tv_mine;
    private ImageView iv_mine;

    /**
     * Keys must match the tab indexes used by chooseTab: 1 steps, 2 tasks, 4 mine. Index 3 has no
     * entry, so chooseTab's containsKey guard stops it before showFragment could look it up.
     */
    private Map<Integer, Fragment> fragmentMap = new ConcurrentHashMap<>();
    /**
     * Used for every tab transaction, including removal of fragments restored after recreation.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * 0 means no tab is shown yet; showFragment skips the hide step in that case.
     */
    private int currentPosition = 0;

    /**
     * Read when the activity is created and again in onResume, with the "我的" label. The task-tab
     * login gate uses this value.
     */
    private int isLogin = SharePreYYManager.getIsLogin();

    private ISportStepInterface iSportStepInterface;  //计步aidl
    private ServiceConnection stepServiceConnection;
    /**
     * Together with stepnum, holds a step value from a StepSetYYEvent that arrived before the
     * service was connected. onServiceConnected applies it and then clears the flag.
     */
    private boolean needSetOffSetStep = false;
    private int stepnum;

    /**
     * During polling this only grows, while onServiceConnected overwrites it with the service's
     * reading. Whatever it holds is what updateStepCount saves and broadcasts.
     */
    private long stepSum = 0;
    /**
     * Counts tab changes that chooseTab accepted, including the initial selection of tab 1; it is
     * reset to 0 on reaching 8.
     */
    private int pageChangeTimes = 0;
    /**
     * Time of the last back press that showed the exit toast; starts at 0.
     */
    private long firstBackTime;

    private final static int MSG_STEP_REFRESH = 10001;      // 刷新步数
    private final static int MSG_STEP_UPDATE = 10002;
    /**
     * Bound to the main looper, so the polling loop, offset updates and the UI calls they trigger
     * all run in order on the UI thread.
     */
    private Handler stepHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_STEP_REFRESH:
                    //获取并显示步数
                    int stepCount = 0;
                    // If the service is not connected yet, no reading is taken, but the poll is
                    // still rescheduled below.
                    if (iSportStepInterface != null) {
                        try {
                            stepCount = iSportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Example: stepSum 1200 and a reading of 1250 set stepSum to 1250 and
                        // broadcast it. A reading of 1200 does nothing. A reading of 1150 keeps
                        // 1200 but broadcasts it again.
                        if (stepSum != stepCount) {
                            if (stepSum < stepCount) {
                                stepSum = stepCount;
                            }
                            updateStepCount();
                        }
                    }
                    // Rescheduling from inside the handler makes a self-repeating 3-second loop.
                    // onServiceConnected starts it, and onDestroy removes the pending message.
                    stepHandler.sendEmptyMessageDelayed(MSG_STEP_REFRESH, 3000);
                    break;
                case MSG_STEP_UPDATE:
                    // The sender stores the offset as a boxed Integer: the positive gap between
                    // the wanted step count and the service's current count.
                    int offsetStep = (Integer) msg.obj;
                    try {
                        // Both senders post this message only after iSportStepInterface has been
                        // assigned.
                        iSportStepInterface.updateOffSetStep(offsetStep);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the first-open preference reads 1, it is overwritten with 0 under SP_FIRSTOPEN, so
        // later launches are no longer treated as the first.
        if (SharePreYYManager.getFirstopen() == 1) {
            SharePreYYManager.setPreferenceInt("SP_FIRSTOPEN", 0); // 不是第一次打开了
        }
        setContentView(R.layout.activity_main_yy);
        if (savedInstanceState != null) {
            // 重建时系统恢复的旧 tab fragment 先移除，initView 再添加新的
            FragmentTransaction restored = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment.getId() == R.id.fl_main) restored.remove(fragment);
            }
            // commitNow finishes the removals synchronously, before initView's transactions add
            // the new tab fragments into the same container.
            restored.commitNow();
        }

        initView();
        if (!isAnalyze()) {
            initKs();
        }
        // Binding is asynchronous; the step count and polling only begin in onServiceConnected.
        initStepService();

        // reReport writes 1 under SP_REREPORT only after a server success, so the report is
        // attempted on every creation until then.
        if (SharePreYYManager.getReReport() == 0) {
            reReport();
        }
    }

    private void initView() {
        FragmentYYZou zou = new FragmentYYZou();
        FragmentYYTask task = new FragmentYYTask();
        FragmentYYMine mine = new FragmentYYMine();
        // Fresh instances are created on every creation; onCreate removed any restored copies
        // beforehand.
        fragmentMap.put(1, zou);
        fragmentMap.put(2, task);
        fragmentMap.put(4, mine);

        fl_main = findViewById(R.id.fl_main);
        rl_zou = findViewById(R.id.rl_zou);
        tv_zou = findViewById(R.id.tv_zou);
        iv_zou = findViewById(R.id.iv_zou);
        rl_zou.setOnClickListener(this);
        rl_task = findViewById(R.id.rl_task);
        tv_task = findViewById(R.id.tv_task);
        iv_task = findViewById(R.id.iv_task);
        rl_task.setOnClickListener(this);
        rl_video = findViewById(R.id.rl_video);
        tv_video = findViewById(R.id.tv_video);
        iv_video = findViewById(R.id.iv_video);
        rl_video.setOnClickListener(this);
        if (isAnalyze()) {
            rl_video.setVisibility(View.GONE);
        } else {
            rl_video.setVisibility(View.GONE);
        }
        rl_mine = findViewById(R.id.rl_mine);
        tv_mine = findViewById(R.id.tv_mine);
        iv_mine = findViewById(R.id.iv_mine);
        rl_mine.setOnClickListener(this);

        // The label is set here and again in onResume, so it follows login changes made on other
        // screens.
        if (SharePreYYManager.getIsLogin() == 1) {
            tv_mine.setText("我的");
        } else {
            tv_mine.setText("未登录");
        }

        // currentPosition is still 0, so this passes chooseTab's guard, shows the steps tab and
        // counts as change 1 toward the ad counter.
        chooseTab(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so after returning from the login screen the task-tab gate
        // sees the new state.
        isLogin = SharePreYYManager.getIsLogin();
        if (SharePreYYManager.getIsLogin() == 1) {
            tv_mine.setText("我的");
        } else {
            tv_mine.setText("未登录");
        }

        // onResume runs many times, and the guard avoids registering twice. Registering is also
        // the point where pending sticky events get delivered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //设置底部按钮
    private void chooseTab(int index) {
        // Reselecting the current tab, or a tab without a fragment (3), changes nothing and does not
        // count toward the ad counter.
        if (index == currentPosition || !fragmentMap.containsKey(index)) return;
        // Every tab is reset to its unselected color and icon first; the switch then highlights
        // only the chosen one.
        pageChangeTimes = pageChangeTimes + 1;
        tv_zou.setTextColor(getResources().getColor(R.color.words_no));
        iv_zou.setImageResource(R.drawable.yy_tab_zou_no);
        tv_task.setTextColor(getResources().getColor(R.color.words_no));
        iv_task.setImageResource(R.drawable.yy_tab_task_no);
        tv_video.setTextColor(getResources().getColor(R.color.words_no));
        iv_video.setImageResource(R.drawable.yy_tab_video_no);
        tv_mine.setTextColor(getResources().getColor(R.color.words_no));
        iv_mine.setImageResource(R.drawable.yy_tab_mine_no);

        switch (index) {
            case 1:
                tv_zou.setTextColor(getResources().getColor(R.color.words_yes));
                iv_zou.setImageResource(R.drawable.yy_tab_zou_yes);
                showFragment(1);
                break;
            case 2:
                tv_task.setTextColor(getResources().getColor(R.color.words_yes));
                iv_task.setImageResource(R.drawable.yy_tab_task_yes);
                showFragment(2);
                break;
            case 3:
                tv_video.setTextColor(getResources().getColor(R.color.words_yes));
                iv_video.setImageResource(R.drawable.yy_tab_video_yes);
                showFragment(3);
                break;
            case 4:
                tv_mine.setTextColor(getResources().getColor(R.color.words_yes));
                iv_mine.setImageResource(R.drawable.yy_tab_mine_yes);
                showFragment(4);
                break;

            default:
                break;
        }

        // Example: launch counts as 1, and seven more accepted tab changes reach 8. The counter
        // then returns to 0 and an ad loads, unless isAnalyze() is true.
        if (pageChangeTimes == 8) {
            pageChangeTimes = 0;
            if (!isAnalyze()) {
                RewardVideoYYUtils.getInstance().loadInteractionAd(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zou:             //步数
                chooseTab(1);
                break;

            case R.id.rl_task:            //任务
                // Without login (isLogin != 1) the task tab opens the login screen instead, and
                // the current tab stays as it was.
                if (isLogin == 1) {
                    chooseTab(2);
                } else {
                    UiYYManager.getInstance().toWxLoginActivity(this);
                }
                break;

            case R.id.rl_video:           //视频
                chooseTab(3);
                break;

            case R.id.rl_mine:           //我的
                chooseTab(4);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending poll stops the 3-second loop, so it does not keep calling the
        // service after unbinding.
        if (stepHandler != null) {
            stepHandler.removeMessages(MSG_STEP_REFRESH);
        }

        // Non-null once initStepService has run in onCreate.
        if (stepServiceConnection != null) {
            unbindService(stepServiceConnection);
        }
    }

    private void showFragment(int position) {
        if (currentPosition != position) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // With nothing shown yet (0) there is no previous fragment to hide.
            if (currentPosition != 0)
                transaction.hide(fragmentMap.get(currentPosition));
            // A fragment is added to fl_main on its first visit only. Later visits just show it,
            // so each tab keeps its state across switches. commit() applies the change
            // asynchronously.
            if (!fragmentMap.get(position).isAdded()) {
                transaction.add(R.id.fl_main, fragmentMap.get(position)).show(fragmentMap.get(position)).commit();
            } else {
                transaction.show(fragmentMap.get(position)).commit();
            }
            currentPosition = position;
        }
    }

    private void reReport() {
        try {
            //上报信息
            EquipmentYYRequest reportRequest = new EquipmentYYRequest();
            reportRequest.setSmid(SharePreYYManager.getSMID());
            reportRequest.setOaid(SharePreYYManager.getOAID());
            reportRequest.setDeviationx(MyYYApplication.orientation.getX());
            reportRequest.setDeviationy(MyYYApplication.orientation.getY());
            reportRequest.setDeviationz(MyYYApplication.orientation.getZ());

            // If any of the three identifiers is empty, it returns without sending, and the flag
            // stays unset for the next creation.
            if (StringToolsUtils.isEmpty(reportRequest.getEquipmentid()) || StringToolsUtils.isEmpty(reportRequest.getSmid()) || StringToolsUtils.isEmpty(reportRequest.getOaid())) {
                return;
            }
            String requestString = JSON.toJSONString(reportRequest);
            RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/userinfo/reequipment");
            params.addHeader("sppid", reportRequest.decodeSppid());
            params.setBodyContentType("application/json");
            params.setBodyContent(requestString);
            LogUtil.e(TAG, "request " + requestString);
            RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    if (!StringToolsUtils.isEmpty(response)) {
                        try {
                            CommonYYResponse resp = JSON.parseObject(response, CommonYYResponse.class);
                            // Only ret_code 1 counts as success. Storing the flag is what stops
                            // onCreate from calling reReport again.
                            if (resp != null && resp.getRet_code() == 1) {
                                //1表示成功，其他数字都是错误
                                //返回成功说明补报成功
                                SharePreYYManager.setPreferenceInt("SP_REREPORT", 1);
                            } else {
                                // Any other code shows the server's message as a toast.
                                UiYYManager.showShortToast(resp.getMsg_desc());
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "reReportCommonResponse解析失败");
                        }
                    } else {
                        Log.e(TAG, "reReportCommonResponse响应失败");
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e(TAG, "reReportCommonResponse请求失败");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "reReportCommonResponse补报失败");
        }
    }

    private void initStepService() {
        stepServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                iSportStepInterface = ISportStepInterface.Stub.asInterface(iBinder);
                try {
                    // Applies an offset that a StepSetYYEvent deferred while the service was not
                    // yet bound.
                    if (needSetOffSetStep) {
                        // For this brand the service receives only the positive gap, sent through
                        // the handler. Example: stepnum 3000 and service 2600 gives 400; if the
                        // service already has 3000 or more, nothing is sent. Other brands receive
                        // stepnum itself.
                        if ("VIVO".equalsIgnoreCase(Build.BRAND)) { //VIVO手机特殊处理
                            int currentStep = iSportStepInterface.getCurrentTimeSportStep();
                            if (currentStep < stepnum) {
                                int offsetStep = stepnum - currentStep;

                                Message message = new Message();
                                message.what = MSG_STEP_UPDATE;
                                message.obj = offsetStep;
                                stepHandler.sendMessage(message);
                            }
                        } else {
                            iSportStepInterface.updateOffSetStep(stepnum);
                        }
                        needSetOffSetStep = false;
                    }
                    // Seeds stepSum with the service's reading and broadcasts it before polling
                    // begins.
                    stepSum = iSportStepInterface.getCurrentTimeSportStep();
                    updateStepCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "onServiceConnected: =============================计步服务");
                // Starts the polling loop that handleMessage keeps rescheduling.
                stepHandler.sendEmptyMessageDelayed(MSG_STEP_REFRESH, 3000);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        Intent intent = new Intent(this, TodayStepService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, stepServiceConnection, Context.BIND_AUTO_CREATE);
    }

    //更新步数UI数据
    private void updateStepCount() {
        // Persists the count under SP_ZOU_STEP_SUM and notifies subscribers, so the saved value
        // and the UI stay in step.
        SharePreYYManager.setPreferenceLong("SP_ZOU_STEP_SUM", stepSum);
        EventBus.getDefault().post(new StepUpdateYYEvent(stepSum));
    }

    /**
     * Sticky, so an event posted before onResume registers this activity is still delivered once
     * it does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStepSetEvent(StepSetYYEvent event) {
        if (iSportStepInterface != null) {
            try {
                if ("VIVO".equalsIgnoreCase(Build.BRAND)) { //VIVO手机特殊处理
                    int currentStep = iSportStepInterface.getCurrentTimeSportStep();
                    if (currentStep < event.getStep()) {
                        int offsetStep = event.getStep() - currentStep;

                        Message message = new Message();
                        message.what = MSG_STEP_UPDATE;
                        message.obj = offsetStep;
                        stepHandler.sendMessage(message);
                    }
                } else {
                    iSportStepInterface.updateOffSetStep(event.getStep());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Stores the value for onServiceConnected to apply. A later event before connection
            // replaces the earlier one.
            needSetOffSetStep = true;
            stepnum = event.getStep();
        }

        // Removing the sticky event keeps it from being applied again when the activity registers
        // anew.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainFragmeEvent(MainFragmeYYEvent event) {
        switch (event.getPosition()) {
            case 1: //步数
                chooseTab(1);
                break;
            case 2: //任务
                // Tabs 2 and 3 require login, the same as the bottom buttons do for the task tab;
                // otherwise the login screen opens.
                if (isLogin == 1) {
                    chooseTab(2);
                } else {
                    UiYYManager.getInstance().toWxLoginActivity(this);
                }
                break;
            case 3: //视频
                if (isLogin == 1) {
                    chooseTab(3);
                } else {
                    UiYYManager.getInstance().toWxLoginActivity(this);
                }
                break;
            case 4: //我的
                chooseTab(4);
                break;
        }
        // Cleared so the tab request is not replayed on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onBackPressed() {
        long curTime = TimeToolsUtils.getCurrentTime();
        // Example: a press at 10,000 ms shows the toast. A second press at 11,500 ms is 1,500 ≤
        // 2,000 and finishes the activity. A press at 12,500 ms instead shows the toast again and
        // restarts the window.
        if (curTime - firstBackTime > 2 * 1000) {
            UiYYManager.showShortToast("再按一次退出程序");
            firstBackTime = curTime;
        } else {
            finish();
        }
    }

    /**
     * 视频
     */
    Fragment ksFragment;

    private void initKs() {

    }

}
