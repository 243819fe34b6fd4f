package com.belbetix.youyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbetix.youyou.R;
import com.belbetix.youyou.YYTestBase;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each screen that UiYYManager opens, started through the call the app makes.
 */
public class UiYYManagerScreensTest extends YYTestBase {
    private final UiYYManager ui = UiYYManager.getInstance();
    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(WxLoginYYActivity.class).setup().get();
    }

    @Test
    public void eachScreenOpensFromItsCall() {
        assertEquals("微信登录", title(open(() -> ui.toWxLoginActivity(host), WxLoginYYActivity.class)));
        assertEquals("手机号登录", title(open(() -> ui.toMobileLoginActivity(host), MobileLoginYYActivity.class)));
        assertEquals("积分兑换", title(open(() -> ui.toMedalShActivity(host), MedalShYYActivity.class)));
        assertEquals("消息中心", title(open(() -> ui.toSystemMsgActivity(host), SystemMsgYYActivity.class)));
        assertEquals("客服", title(open(() -> ui.toCustomCenterAskActivity(host), CustomCenterAskYYActivity.class)));
        open(() -> ui.toMedalMyActivity(host), MedalMyYYActivity.class);
        assertEquals("勋章墙", title(Robolectric.buildActivity(MedalYYActivity.class).setup().get()));

        Activity web = open(() -> ui.toWebViewActivity(host, "http://localhost/page/privacy"), WebViewYYActivity.class);
        assertEquals("http://localhost/page/privacy", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        SharePreYYManager.setPreferenceString("SP_USER_NAME", "走路达人");
        Activity info = open(() -> ui.toMineInfoActivity(host), MineInfoYYActivity.class);
        assertEquals("昵称：走路达人", ((TextView) info.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("手机号：未绑定", ((TextView) info.findViewById(R.id.tv_mobile)).getText().toString());

        // Settings are the way to account cancellation.
        Activity setting = open(() -> ui.toSettingActivity(host), SettingYYActivity.class);
        setting.findViewById(R.id.tv_logoff).performClick();
        Intent logOff = shadowOf(setting).getNextStartedActivity();
        assertEquals(LogOffYYActivity.class.getName(), logOff.getComponent().getClassName());
        assertEquals("账户注销", title(Robolectric.buildActivity(LogOffYYActivity.class, logOff).setup().get()));

        ui.toOpenBrowserActivity(host, "http://localhost/download/app.apk");
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://localhost/download/app.apk"), browser.getData());

        // After a login the main screen starts afresh, so it reads the login state again.
        ui.toMainActivity(host);
        Intent main = shadowOf(host).getNextStartedActivity();
        assertEquals(MainYYActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void rewardDialogShowsTheTitleAndTipsInPoints() {
        ui.showRewardDialog(host, "", "10金币", "恭喜获得");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("恭喜获得10积分", ((TextView) dialog.findViewById(R.id.tv_awardDes)).getText().toString());
    }

    private Activity open(Runnable call, Class<? extends Activity> screen) {
        call.run();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString();
    }
}
