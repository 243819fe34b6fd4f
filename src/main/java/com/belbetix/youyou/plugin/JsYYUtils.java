package com.belbetix.youyou.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.belbetix.youyou.constant.AdvYYConstants;
import com.belbetix.youyou.constant.SysYYConstants;
import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.core.manager.ActivityYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.event.MainFragmeYYEvent;
import com.belbetix.youyou.model.event.ReloadBackYYEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;

/**
 * The "mobile" object that the task-centre page calls (window.mobile.xxx). Calls come on a WebView thread; each
 * action runs on the main thread. The page answers back through its own reloadPage(), wxAuthBindSuc() and
 * wxAuthBindFai(msg).
 */
public class JsYYUtils {
    private final Context context;
    private final Activity activity;
    /**
     * True inside the main screen's task tab, where tab switches apply.
     */
    private final boolean isMainPage;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JsYYUtils(Context context, Activity activity, boolean isMainPage) {
        this.context = context;
        this.activity = activity;
        this.isMainPage = isMainPage;
    }

    @JavascriptInterface
    public void toast(final String msg) {
        handler.post(() -> UiYYManager.showShortToast(msg));
    }

    /**
     * 看视频领奖励：激励视频，然后向服务器领取 (scene, entityId 原样带回)
     */
    @JavascriptInterface
    public void openRewardVideo(final String scene, final String entityId) {
        handler.post(() -> RewardVideoYYUtils.getInstance().openRewardVideo(activity,
                AdvYYConstants.AD_LOCATION_CODE_TASKCENTER_VIDEOTASK_REWARDVIDEO,
                new RewardVideoYYUtils.OnVideoEventListener() {
                    @Override
                    public void videoAdSuccess() {
                        RewardVideoYYUtils.getInstance().requestNewVideoAward(activity, scene, entityId);
                    }

                    @Override
                    public void videoAdFail() {
                    }

                    @Override
                    public void videoCancel() {
                        EventBus.getDefault().postSticky(new ReloadBackYYEvent());
                    }
                }));
    }

    /**
     * 绑定微信 (login bind, or "tx" for the bind that withdrawals need); the reply comes back through
     * WXEntryActivity and the page's wxAuthBindSuc/wxAuthBindFai.
     */
    @JavascriptInterface
    public void bindWx(final String type) {
        handler.post(() -> {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "tx".equals(type) ? "h5bind_tx_wx" : "h5bind_login_wx";
            MyYYApplication.MY_WXAPI.sendReq(req);
        });
    }

    /**
     * 切换首页 tab: 1 走路, 2 任务, 4 我的
     */
    @JavascriptInterface
    public void switchTab(final int position) {
        if (isMainPage) {
            handler.post(() -> EventBus.getDefault().postSticky(new MainFragmeYYEvent(position)));
        }
    }

    /**
     * The SysYYConstants.ACTION_* commands: toast, quick (退出), fenghao (封号), login, restart.
     */
    @JavascriptInterface
    public void action(final String type, final String msg) {
        handler.post(() -> {
            if (SysYYConstants.ACTION_TOAST.equals(type)) {
                UiYYManager.showShortToast(msg);
            } else if (SysYYConstants.ACTION_QUICK.equals(type)) {
                ActivityYYManager.getAppInstance().AppExit(context);
            } else if (SysYYConstants.ACTION_FENGHAO.equals(type)) {
                UiYYManager.showLongToast(msg);
                ActivityYYManager.getAppInstance().AppExit(context);
            } else if (SysYYConstants.ACTION_LOGIN.equals(type)) {
                UiYYManager.getInstance().toWxLoginActivity(activity);
            } else if (SysYYConstants.ACTION_RESTART.equals(type)) {
                UiYYManager.getInstance().toMainActivity(activity);
            }
        });
    }
}
