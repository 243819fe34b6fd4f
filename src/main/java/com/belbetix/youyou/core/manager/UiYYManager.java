/*
 * Central helper for toasts and screen navigation. The three static toast methods all go through
 * show, which builds the toast with the application context and moves to the main thread when
 * called from another one. The instance methods start screens from a given Activity. Most use
 * start with a plain intent; the home screen clears the task; web pages pass the "url" extra;
 * outside links use ACTION_VIEW; the reward dialog goes through CoinAwardYYDialog.
 */
package com.belbetix.youyou.core.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.activity.CustomCenterAskYYActivity;
import com.belbetix.youyou.activity.MainYYActivity;
import com.belbetix.youyou.activity.MedalMyYYActivity;
import com.belbetix.youyou.activity.MedalShYYActivity;
import com.belbetix.youyou.activity.MedalYYActivity;
import com.belbetix.youyou.activity.MineInfoYYActivity;
import com.belbetix.youyou.activity.MobileLoginYYActivity;
import com.belbetix.youyou.activity.SettingYYActivity;
import com.belbetix.youyou.activity.SystemMsgYYActivity;
import com.belbetix.youyou.activity.WebViewYYActivity;
import com.belbetix.youyou.activity.WxLoginYYActivity;
import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.dialog.CoinAwardYYDialog;
import com.belbetix.youyou.model.response.reward.RewardYYResponse;

/**
 * @Description: 界面管理器（提示、页面跳转）
 */
public class UiYYManager {

    /**
     * Created eagerly; the class holds no state, so getInstance always returns this one object.
     */
    private static final UiYYManager instance = new UiYYManager();

    private UiYYManager() {
    }

    /**
     * 单例
     */
    public static UiYYManager getInstance() {
        return instance;
    }

    /**
     * 短提示
     */
    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * 长提示
     */
    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    /**
     * 居中提示
     */
    public static void showCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    // Toasts are shown on the main thread, whichever thread asks.
    private static void show(String msg, int duration, boolean center) {
        Runnable r = () -> {
            // Uses the application context, so a caller needs no Activity, and a toast asked for
            // from a background thread still shows.
            Toast toast = Toast.makeText(MyYYApplication.getAppContext(), msg, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        // On the main thread the toast is made at once. Elsewhere a new Handler on the main looper
        // posts it, because Toast must be created on a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * 首页：清掉当前任务栈重新打开，登录状态随之重新读取
     */
    public void toMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainYYActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task before
        // MainYYActivity starts, so back cannot return to the calling screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public void toWxLoginActivity(Activity activity) {
        start(activity, WxLoginYYActivity.class);
    }

    public void toMobileLoginActivity(Activity activity) {
        start(activity, MobileLoginYYActivity.class);
    }

    public void toMedalMyActivity(Activity activity) {
        start(activity, MedalMyYYActivity.class);
    }

    public void toMedalActivity(Activity activity) {
        start(activity, MedalYYActivity.class);
    }

    public void toMedalShActivity(Activity activity) {
        start(activity, MedalShYYActivity.class);
    }

    public void toSystemMsgActivity(Activity activity) {
        start(activity, SystemMsgYYActivity.class);
    }

    public void toSettingActivity(Activity activity) {
        start(activity, SettingYYActivity.class);
    }

    public void toCustomCenterAskActivity(Activity activity) {
        start(activity, CustomCenterAskYYActivity.class);
    }

    public void toMineInfoActivity(Activity activity) {
        start(activity, MineInfoYYActivity.class);
    }

    /**
     * 应用内网页
     */
    public void toWebViewActivity(Activity activity, String url) {
        // The URL is passed unchecked; WebViewYYActivity decides whether to load it and whether to
        // attach its bridge.
        activity.startActivity(new Intent(activity, WebViewYYActivity.class).putExtra(WebViewYYActivity.EXTRA_URL, url));
    }

    /**
     * 系统浏览器打开
     */
    public void toOpenBrowserActivity(Activity activity, String url) {
        // A null or empty URL does nothing and shows no toast.
        if (StringToolsUtils.isEmpty(url)) {
            return;
        }
        try {
            // startActivity throws when no app handles the view intent; the catch turns that into
            // a toast instead of a crash.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            showShortToast("未找到可用的浏览器");
        }
    }

    /**
     * 奖励弹窗：标题和奖励说明，底部为 adCode 的信息流广告
     */
    public void showRewardDialog(Activity activity, String adCode, String tips, String title) {
        // Skips a null or finishing activity, so the dialog is never attached to a closing window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RewardYYResponse response = new RewardYYResponse();
        // Title and tips are joined with no separator: title "Done " and tips "+10" give "Done
        // +10", and a null title adds the text "null".
        response.setTips(title + tips);
        new CoinAwardYYDialog(activity, adCode, response).show();
    }

    /**
     * Shared by the plain navigation methods: a new intent with no extras and no flags.
     */
    private static void start(Activity activity, Class<? extends Activity> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
