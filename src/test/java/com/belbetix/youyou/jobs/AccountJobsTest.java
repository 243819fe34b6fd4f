/*
 * Drives the app under Robolectric from its launcher against the StubServer that YYAppFlowBase
 * starts for each test. The tests cover the reward video from the task centre, WeChat and mobile
 * login, account cancellation, the task centre's JavaScript bridge, event logging, device
 * re-report and app update, then the failure paths behind them. PagesWebView records what each
 * WebView loads, so tests can read the task page's URL and the javascript: calls sent to it. sms
 * and serverLog capture System.out while an action runs, to read what the server printed. Later
 * steps in a test build on the login state that earlier steps stored.
 */
package com.belbetix.youyou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbetix.youyou.R;
import com.belbetix.youyou.StartTest;
import com.belbetix.youyou.YYAppFlowBase;
import com.belbetix.youyou.activity.LogOffVerifyYYActivity;
import com.belbetix.youyou.activity.LogOffYYActivity;
import com.belbetix.youyou.activity.MainYYActivity;
import com.belbetix.youyou.activity.MobileLoginYYActivity;
import com.belbetix.youyou.activity.SettingYYActivity;
import com.belbetix.youyou.activity.SplashYYActivity;
import com.belbetix.youyou.activity.WebViewYYActivity;
import com.belbetix.youyou.activity.WxLoginYYActivity;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.dialog.CoinAwardYYDialog;
import com.belbetix.youyou.dialog.LogOffYYDialog;
import com.belbetix.youyou.dialog.LoginErrYYDialog;
import com.belbetix.youyou.dialog.RedPackageLoadingYYDialog;
import com.belbetix.youyou.dialog.UpdateYYDialog;
import com.belbetix.youyou.fragment.FragmentYYMine;
import com.belbetix.youyou.fragment.FragmentYYTask;
import com.belbetix.youyou.model.request.CommonYYRequest;
import com.belbetix.youyou.plugin.JsYYUtils;
import com.belbetix.youyou.plugin.RewardVideoYYUtils;
import com.belbetix.youyou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Issue 12, jobs 4 (reward video), 6 (WeChat login), 7 (mobile login, settings, cancellation), 8 (task centre) and
 * 12 (device re-report, event log, update), each from the launcher against the server stand-in; then the rules and
 * error paths they rest on.
 */
@Config(shadows = AccountJobsTest.PagesWebView.class)
public class AccountJobsTest extends YYAppFlowBase {

    /** The base's WebView, also keeping what it was asked to load. */
    @Implements(WebView.class)
    public static class PagesWebView extends StartTest.LoadingWebView {
        /**
         * URLs passed to loadUrl(String, Map), in order; firstPage reads element 0, and tests
         * search the list for the javascript: calls the app sends to the page.
         */
        final List<String> loaded = new ArrayList<>();
        /**
         * Headers of the first recorded load only, so job8 can check what the task page's first
         * request carried.
         */
        Map<String, String> firstHeaders;

        /**
         * Keeps the parent's handling and records the call; a null headers map on a first load
         * leaves firstHeaders null, so a later call can still set it.
         */
        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            if (firstHeaders == null) {
                firstHeaders = headers;
            }
            loaded.add(url);
        }
    }

    /**
     * The reward video preloaded by the walk tab is played through the task page's bridge, the
     * server grants 50 points, and the page then shows them.
     */
    @Test
    public void job4_rewardVideoFromTheTaskCentreEndsInTheRewardDialog() throws Exception {
        startApp();
        // The walk tab preloaded the reward video; a minute on it is still fresh, so the task tab does not preload again.
        waitFor("preload", () -> RewardVideoYYUtils.videoIsPre);
        // The compound assignment moves the preload time back 60 000 ms and stores the result in
        // preloaded, the value that stays then expects to stay unchanged.
        long preloaded = RewardVideoYYUtils.videoPreTime -= 60_000;
        MainYYActivity main = loginWx("wx-video");
        main.findViewById(R.id.rl_task).performClick();
        WebView web = taskWebView(main);
        // For one second of looper runs videoPreTime must keep that value; a new preload on the
        // task tab would overwrite it.
        stays("no second preload", () -> RewardVideoYYUtils.videoPreTime == preloaded);

        // The page's "去观看" button.
        ((JsYYUtils) shadowOf(web).getJavascriptInterface("mobile")).openRewardVideo("videotask", "v1");
        // The reward dialog's text carries the 50 points granted.
        waitFor("reward dialog", () -> ShadowDialog.getLatestDialog() instanceof CoinAwardYYDialog);
        assertEquals("恭喜获得50积分", text(ShadowDialog.getLatestDialog(), R.id.tv_awardDes));
        // Waits until every loading dialog has closed, then checks that exactly one was ever shown
        // for this play.
        waitFor("video shown", () -> dialogs(RedPackageLoadingYYDialog.class).stream().noneMatch(Dialog::isShowing));
        assertEquals(1, dialogs(RedPackageLoadingYYDialog.class).size());
        // Refetching the page with the app's sppid shows the new balance and the video task
        // counted as 1 of 5.
        String page = fetch(firstPage(web), new CommonYYRequest().decodeSppid());
        assertTrue(page, page.contains("当前积分 50") && page.contains("看视频领积分 +50积分 (1/5)"));
    }

    /**
     * From the task tab's login gate, each missing precondition is refused with a toast, and then
     * WeChat's reply logs the user in.
     */
    @Test
    public void job6_weChatLoginFromTheTaskTab() {
        MainYYActivity main = startApp();
        main.findViewById(R.id.rl_task).performClick();
        WxLoginYYActivity login = next(main, WxLoginYYActivity.class);
        login.findViewById(R.id.ll_wxLogin).performClick();
        // Without the agreement checkbox ticked, the button only toasts.
        assertEquals("请先同意《用户协议》和《隐私条款》", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.ll_wxLogin).performClick();
        // Ticked, but with no com.tencent.mm package installed, it toasts that WeChat is missing.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Registering a package named com.tencent.mm with any signature makes the next click
        // report that WeChat is starting.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        login.findViewById(R.id.ll_wxLogin).performClick();
        assertEquals("正在启动微信...", ShadowToast.getTextOfLatestToast());

        // WeChat answers with a code standing for its user.
        MainYYActivity loggedIn = loginWx("wx-login");
        // The mine tab's label reads 我的 once logged in; job7 shows 未登录 after logout.
        assertEquals("我的", text(loggedIn, R.id.tv_mine));
        assertTrue(SharePreYYManager.getUserName().startsWith("微信用户"));
        assertFalse(SharePreYYManager.getToken().isEmpty());
        // The task tab now opens the task page itself, not the login screen.
        loggedIn.findViewById(R.id.rl_task).performClick();
        assertTrue(fetch(firstPage(taskWebView(loggedIn)), new CommonYYRequest().decodeSppid()).contains("看视频领积分"));
    }

    /**
     * Logs in by SMS, walks through 我的, 设置 and 账户注销, sees a wrong code refused, then cancels with
     * the right code and checks that the app closes logged out.
     */
    @Test
    public void job7_mobileLoginThenCancellationInSettingsEndsLoggedOut() throws Exception {
        // Registered before anything runs, so the app's closing after cancellation shows up as
        // this task being finished and removed.
        ActivityManager.AppTask task = appTask();
        MainYYActivity main = loginMobile(startApp(), "13900001111");

        // 我的 -> 设置 -> 账户注销
        main.findViewById(R.id.rl_mine).performClick();
        // Waits for the mine tab to store the bound mobile before its menu rows are used.
        waitFor("mine tab", () -> "13900001111".equals(SharePreYYManager.getBindMobile()));
        menuRow(main, "设置").performClick();
        SettingYYActivity setting = next(main, SettingYYActivity.class);
        setting.findViewById(R.id.tv_logoff).performClick();
        LogOffYYActivity logoff = next(setting, LogOffYYActivity.class);
        logoff.findViewById(R.id.rl_logoff).performClick();
        // Without the cancellation agreement ticked, the button only toasts.
        assertEquals("请您先阅读并同意《注销协议》", ShadowToast.getTextOfLatestToast());
        logoff.findViewById(R.id.iv_check).performClick();

        // A wrong code closes the verify screen with the server's message; the account stays.
        sms("13900001111", () -> logoff.findViewById(R.id.rl_logoff).performClick());
        // The verify screen can start after the SMS request returns, so nextWhenStarted waits for
        // it.
        LogOffVerifyYYActivity verify = nextWhenStarted(logoff, LogOffVerifyYYActivity.class);
        // The number is masked to its first three and last four digits.
        assertEquals("验证码已发送至手机139****1111", text(verify, R.id.tv_logoff_verify_context));
        ((EditText) verify.findViewById(R.id.et_code)).setText("wrong");
        verify.findViewById(R.id.rl_logoff).performClick();
        waitFor("refused", verify::isFinishing);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SharePreYYManager.getIsLogin());

        // The code for the second request is read again from the server's output.
        String code = sms("13900001111", () -> logoff.findViewById(R.id.rl_logoff).performClick());
        LogOffVerifyYYActivity again = nextWhenStarted(logoff, LogOffVerifyYYActivity.class);
        ((EditText) again.findViewById(R.id.et_code)).setText(code);
        again.findViewById(R.id.rl_logoff).performClick();
        // Waits for the success toast; the next 3 s of looper time let the delayed close run.
        waitFor("cancelled", () -> "账户注销成功，3s后将关闭App".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Cancellation clears the login flag and the token, and finishes the app task.
        assertEquals(0, SharePreYYManager.getIsLogin());
        assertEquals("", SharePreYYManager.getToken());
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        // A fresh start then shows 未登录 on the mine tab.
        assertEquals("未登录", text(startApp(), R.id.tv_mine));
    }

    /**
     * The task page loads for the user with the sppid header and cookie, and each bridge call
     * reaches its result: both WeChat binds, tab switches, links away, restart and a later WeChat
     * sign-in.
     */
    @Test
    public void job8_taskCentreLoadsTheUsersPageAndEachActionReachesItsResult() throws Exception {
        MainYYActivity main = loginMobile(startApp(), "13900002222");
        main.findViewById(R.id.rl_task).performClick();
        WebView web = taskWebView(main);
        PagesWebView pages = Shadow.extract(web);
        // The page URL carries sysname=youyou and the token; its first load sends only the sppid
        // header, and the same sppid is set as a cookie for that URL.
        String url = firstPage(web), sppid = new CommonYYRequest().decodeSppid();
        assertTrue(url, url.startsWith(server.url() + "/task/taskCenter?sysname=youyou&token=" + SharePreYYManager.getToken()));
        assertEquals(Collections.singletonMap("sppid", sppid), pages.firstHeaders);
        assertEquals("sppid=" + sppid, CookieManager.getInstance().getCookie(url));
        // The server's page, fetched as the WebView would fetch it, offers the WeChat bind button
        // wired to mobile.bindWx('login').
        String html = fetch(url, sppid);
        assertTrue(html, html.contains("绑定微信</span><button onclick=\"mobile.bindWx('login')\">去绑定"));
        JsYYUtils js = (JsYYUtils) shadowOf(web).getJavascriptInterface("mobile");

        // Binding WeChat, for the account and for withdrawals: WeChat's reply comes back to the page.
        js.bindWx("login");
        // The reply's state h5bind_login_wx answers bindWx('login'); success is passed to the page
        // as javascript:wxAuthBindSuc().
        wxReply("h5bind_login_wx", "wx-task-2");
        waitFor("bound", () -> pages.loaded.contains("javascript:wxAuthBindSuc()"));
        assertTrue(fetch(url, sppid).contains("已绑定"));
        // bindWx('tx') expects the state h5bind_tx_wx, and a second wxAuthBindSuc() call must
        // follow.
        js.bindWx("tx");
        wxReply("h5bind_tx_wx", "wx-task-tx");
        waitFor("bound for withdrawals", () -> Collections.frequency(pages.loaded, "javascript:wxAuthBindSuc()") == 2);

        // Tab switch, and back on the task tab the page is loaded again (with its cookie).
        js.switchTab(4);
        // After switchTab(4) and a looper run, the mine fragment is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main, FragmentYYMine.class).isVisible());
        js.switchTab(3); // the video tab has no screen: nothing changes
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main, FragmentYYMine.class).isVisible());
        // The mine tab's label takes the words_yes colour, as a selected tab.
        assertEquals(main.getResources().getColor(R.color.words_yes), ((TextView) main.findViewById(R.id.tv_mine)).getCurrentTextColor());
        // Back on the task tab, the same URL is the last load and appears exactly twice in the
        // record.
        main.findViewById(R.id.rl_task).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, pages.loaded.get(pages.loaded.size() - 1));
        assertEquals(2, Collections.frequency(pages.loaded, url));

        // A link away from the task centre opens in the app's web screen; only the app's own pages get the bridge.
        for (String away : new String[]{server.url() + "/page/rules", "http://other.example/?next=/task/taskCenter"}) {
            // The client claims each link by returning true and starts WebViewYYActivity with it.
            assertTrue(away, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, away));
            WebView page = next(main, WebViewYYActivity.class).findViewById(R.id.webView);
            // The bridge named mobile is present only when the link starts with the server URL;
            // the second link has the task path only in its query, so it gets no bridge.
            assertEquals(away, away.startsWith(server.url()), shadowOf(page).getJavascriptInterface("mobile") != null);
        }

        // Restarted from the page, the new task tab is not told of the earlier bind again.
        js.action("restart", "");
        // action("restart", "") starts a new MainYYActivity once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        MainYYActivity restarted = next(main, MainYYActivity.class);
        restarted.findViewById(R.id.rl_task).performClick();
        PagesWebView fresh = Shadow.extract(taskWebView(restarted));
        // The new task tab's WebView never receives wxAuthBindSuc(), so the earlier bind isn't
        // reported again.
        assertFalse(fresh.loaded.contains("javascript:wxAuthBindSuc()"));

        // The withdrawal WeChat left the account's own WeChat in place: it still signs in as this user.
        String token = SharePreYYManager.getToken(), userId = SharePreYYManager.getUserId();
        wxReply("login_wx", "wx-task-2");
        // A changed token shows that a fresh sign-in happened, and the unchanged user id shows
        // which account it reached.
        waitFor("signed in with WeChat", () -> !token.equals(SharePreYYManager.getToken()));
        assertEquals(userId, SharePreYYManager.getUserId());
    }

    /**
     * Covers the device re-report on start, the two login-screen events the server logs, and an
     * in-app update download.
     */
    @Test
    public void job12_deviceReReportedLoginScreenLoggedAndUpdateDownloaded() throws Exception {
        MainYYActivity main = startApp();
        // The re-report made on this open must be accepted, which sets the stored flag to 1.
        waitFor("re-report accepted", () -> SharePreYYManager.getReReport() == 1);

        String eq = SharePreYYManager.getEquipmentId();
        // The two events go out on separate requests, so either may reach the server first.
        String log = serverLog(() -> {
            main.findViewById(R.id.rl_task).performClick();
            WxLoginYYActivity login = next(main, WxLoginYYActivity.class);
            login.findViewById(R.id.iv_check).performClick();
            login.findViewById(R.id.ll_wxLogin).performClick();
        }, "[event] wxlogin show", "[event] wxlogin click");
        // Each event line is followed by the stored equipment id, so both events carried it.
        assertTrue(log, log.contains("[event] wxlogin show " + eq) && log.contains("[event] wxlogin click " + eq));

        // A later open finds a newer version listed, and downloads it from the stand-in.
        newerVersionListed();
        // With storage permission granted, accepting the update downloads it in the app; without
        // it the browser opens, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashYYActivity splash = Robolectric.buildActivity(SplashYYActivity.class).setup().get();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateYYDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_yes).performClick();
        // The started install intent marks the end of the download.
        waitFor("download", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent install = shadowOf(splash).getNextStartedActivity();
        // The APK is saved in the external files dir as youyou-update.apk, offered through the
        // app's FileProvider URI, and holds the bytes the server served.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "youyou-update.apk");
        assertEquals("content://com.belbetix.youyou.fileprovider/external_files/" + apk.getName(), install.getData().toString());
        assertEquals("update 1.0.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertFalse(dialogs(ProgressDialog.class).get(0).isShowing());
    }

    // ---- the rules and error paths the jobs rest on

    @Test
    public void launcherGoesOnWithWhatIsStoredAfterANetworkError() {
        // With the server stopped, every request the launcher makes fails.
        server.stop();
        // SP_FIRSTOPEN 0 is a return open, so no privacy dialog blocks the launcher.
        SharePreYYManager.setPreferenceInt("SP_FIRSTOPEN", 0);
        SplashYYActivity splash = Robolectric.buildActivity(SplashYYActivity.class).setup().get();
        waitFor("finish", splash::isFinishing);
        // The ad SDK answers a failed set-up twice; the main screen opens once.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling again lets a second failure callback run; the main screen must be the only
        // started activity, so the second poll is null.
        assertEquals(MainYYActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * A WeChat-only account cancels through the confirm dialog; logging in again with that WeChat
     * is refused, and dismissing the refusal closes the app.
     */
    @Test
    public void weChatUserCancelsThroughTheConfirmDialogAndThatWeChatIsThenRefused() {
        startApp();
        loginWx("wx-gone");
        // No mobile bound: the cancellation is confirmed in a dialog instead of by SMS.
        LogOffYYActivity logoff = Robolectric.buildActivity(LogOffYYActivity.class).setup().get();
        logoff.findViewById(R.id.iv_check).performClick();
        logoff.findViewById(R.id.rl_logoff).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof LogOffYYDialog);
        confirm.findViewById(R.id.logoff_sure).performClick();
        waitFor("cancelled", () -> "账户注销成功，3s后将关闭App".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, SharePreYYManager.getIsLogin());

        // Registered only after the cancellation, so only the refusal's close can finish this
        // task.
        ActivityManager.AppTask task = appTask();
        WXEntryActivity entry = wxReply("login_wx", "wx-gone");
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() instanceof LoginErrYYDialog);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("该账号已注销，无法再次注册", text(refused, R.id.tv_loginerr_title));
        // The refusal keeps the user logged out and leaves the app open until its button is
        // pressed.
        assertEquals(0, SharePreYYManager.getIsLogin());
        assertFalse(shadowOf(task).isFinishedAndRemoved());
        refused.findViewById(R.id.tv_loginerr_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Its button finishes WXEntryActivity and the app task.
        assertTrue(entry.isFinishing());
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }

    /**
     * The first open's re-report is refused with 设备未注册 and keeps the flag at 0; the next open
     * sends it again, and this time it is accepted.
     */
    @Test
    public void reReportIsRetriedAtEachOpenUntilTheServerAcceptsIt() {
        // Device ids are known, but the server has not registered this device (yet).
        SharePreYYManager.setPreferenceString("SP_EQUIPMENTID", "eq-unknown");
        SharePreYYManager.setPreferenceString("SP_SMID", "smid-1");
        SharePreYYManager.setPreferenceString("SP_OAID", "oaid-1");
        // Building MainYYActivity alone is enough to send the re-report with the stored ids.
        Robolectric.buildActivity(MainYYActivity.class).setup();
        waitFor("refusal", () -> "设备未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, SharePreYYManager.getReReport());

        startApp();
        waitFor("accepted", () -> SharePreYYManager.getReReport() == 1);
        // Acceptance doesn't replace the stored equipment id.
        assertEquals("eq-unknown", SharePreYYManager.getEquipmentId());
    }

    /**
     * Without storage permission the update goes to the browser; with permission but the server
     * down, the download fails and closes its progress dialog while the update dialog stays.
     */
    @Test
    public void updateWithoutStorageGoesToTheBrowserAndAFailedDownloadClosesItsProgress() {
        newerVersionListed();
        SplashYYActivity splash = Robolectric.buildActivity(SplashYYActivity.class).setup().get();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateYYDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tv_update_yes).performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets the server's download URL for the listed version.
        assertEquals(server.url() + "/download/app-1.0.0.apk", browser.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Stopping the server makes the now-permitted in-app download fail.
        server.stop();
        update.findViewById(R.id.tv_update_yes).performClick();
        // Waits for a progress dialog to have been shown and then closed.
        waitFor("download failed", () -> !dialogs(ProgressDialog.class).isEmpty()
                && !dialogs(ProgressDialog.class).get(0).isShowing());
        assertTrue(update.isShowing());
    }

    // ---- helpers

    private static void newerVersionListed() {
        // Drops the installed versionCode to 0, so the version the server lists is newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
    }

    /** From the task tab's login gate: the WeChat login screen, its mobile link, the SMS code; the main screen it opens. */
    private static MainYYActivity loginMobile(MainYYActivity main, String number) throws Exception {
        main.findViewById(R.id.rl_task).performClick();
        WxLoginYYActivity login = next(main, WxLoginYYActivity.class);
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.tv_mobile).performClick();
        MobileLoginYYActivity mobile = next(login, MobileLoginYYActivity.class);
        ((EditText) mobile.findViewById(R.id.et_mobile)).setText(number);
        // The SMS code is read from what the server printed for this number.
        String code = sms(number, () -> mobile.findViewById(R.id.tv_getCode).performClick());
        // A wrong code is refused and uses up nothing.
        ((EditText) mobile.findViewById(R.id.et_code)).setText(code + "0");
        // Appending a 0 gives a wrong seven-digit code; the refusal leaves isLogin at 0, and the
        // real code still works afterwards.
        mobile.findViewById(R.id.tv_login).performClick();
        waitFor("refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, SharePreYYManager.getIsLogin());
        ((EditText) mobile.findViewById(R.id.et_code)).setText(code);
        mobile.findViewById(R.id.tv_login).performClick();
        waitFor("login", () -> SharePreYYManager.getIsLogin() == 1);
        return next(mobile, MainYYActivity.class);
    }

    /** The app's task, as AppExit finds it. */
    private static ActivityManager.AppTask appTask() {
        // Makes this shadow task the only app task ActivityManager reports, so tests can check
        // isFinishedAndRemoved after the app exits.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setAppTasks(Collections.singletonList(task));
        return task;
    }

    /** The WeChat app's reply to a request of the given state, delivered to WXEntryActivity. */
    private static WXEntryActivity wxReply(String state, String code) {
        // Runs pending main-looper work first, so the request's own effects settle before the
        // reply arrives.
        shadowOf(Looper.getMainLooper()).idle();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The state tells WXEntryActivity which request the reply answers: login_wx,
        // h5bind_login_wx or h5bind_tx_wx in these tests.
        resp.state = state;
        entry.onResp(resp);
        return entry;
    }

    private static WebView taskWebView(MainYYActivity main) {
        // Idles so the task fragment, added by the tab click, has its view before the WebView is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, FragmentYYTask.class).getView().findViewById(R.id.webView);
    }

    private static String firstPage(WebView web) {
        // Throws IndexOutOfBoundsException if the WebView has loaded nothing yet.
        return ((PagesWebView) Shadow.extract(web)).loaded.get(0);
    }

    private static Fragment fragment(MainYYActivity main, Class<? extends Fragment> type) {
        // Returns the first fragment of the type among the activity's fragments, and fails the
        // test when none is there.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View menuRow(MainYYActivity main, String name) {
        RecyclerView menu = fragment(main, FragmentYYMine.class).getView().findViewById(R.id.recyclerView);
        // The RecyclerView has no child rows before layout; measuring with unspecified specs and
        // laying out at 1080×2400 makes it create them.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 2400);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.tv_mineItem);
            // Rows without a tv_mineItem label are skipped; contentEquals compares the label text
            // whatever its CharSequence type.
            if (label != null && name.contentEquals(label.getText())) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no menu row " + name);
    }

    private static <T extends android.app.Activity> T nextWhenStarted(android.app.Activity from, Class<T> type) {
        // Polls with peek, which leaves the intent for next to take.
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> List<T> dialogs(Class<T> type) {
        List<T> found = new ArrayList<>();
        // ShadowDialog keeps every dialog shown so far, so closed ones are found too; tests check
        // isShowing themselves.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                found.add((T) d);
            }
        }
        return found;
    }

    private static String text(Object in, int id) {
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The condition holds for a second of the app running. */
    private static void stays(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checks after each idle, every 10 ms, so a single failing moment within the second fails
        // the test.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(what, condition.getAsBoolean());
        }
    }

    /** Runs the action and returns what the server stand-in printed, once it printed each awaited text. */
    private static String serverLog(Runnable action, String... awaited) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // An auto-flushing UTF-8 stream, so lines the server prints from its own threads reach the
        // buffer at once.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            action.run();
            // Waits for every awaited text, whatever order they arrive in, since each wait only
            // checks that the buffer contains it.
            for (String line : awaited) waitFor(line, () -> log.toString().contains(line));
        } finally {
            // Restored even when a wait fails, so later output goes to the console again.
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }

    /** The SMS code that the stand-in printed in place of an SMS, for the request the action makes. */
    private static String sms(String number, Runnable action) throws Exception {
        // Waits for '<number> 验证码' and takes the six digits after it: with 13900001111, the
        // printed line '13900001111 验证码 123456' gives 123456.
        Matcher code = Pattern.compile(number + " 验证码 (\\d{6})").matcher(serverLog(action, number + " 验证码"));
        assertTrue(code.find());
        return code.group(1);
    }

    /** A GET of the stand-in's page with the sppid header, as the WebView would make it. */
    private static String fetch(String url, String sppid) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // The same sppid header that the task page's first load carries.
            c.setRequestProperty("sppid", sppid);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any I/O failure or HTTP error status fails the test.
            throw new AssertionError(e);
        }
    }
}
