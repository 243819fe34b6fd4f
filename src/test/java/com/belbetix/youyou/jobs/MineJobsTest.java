/*
 * Drives the app's mine tab and the screens it opens under Robolectric, starting every test from
 * app launch through startApp and loginWx and checking results against the test server behind
 * server.url(). Screens are reached by tapping views, then next(...) is given the screen class
 * expected to open from the current one. Row taps go through tapRow, which skips the list's first
 * adapter position. Text is read with texts and views, which walk the whole decor view and keep
 * only shown TextViews of an id, so header, list cells and nested cells are read alike. The medal
 * test posts steps straight to the server with OkHttp before the tab opens, so the server's medal
 * state exists before any screen reads it.
 */
package com.belbetix.youyou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belbetix.youyou.R;
import com.belbetix.youyou.YYAppFlowBase;
import com.belbetix.youyou.activity.CustomCenterAskYYActivity;
import com.belbetix.youyou.activity.MainYYActivity;
import com.belbetix.youyou.activity.MedalMyYYActivity;
import com.belbetix.youyou.activity.MedalShYYActivity;
import com.belbetix.youyou.activity.MedalYYActivity;
import com.belbetix.youyou.activity.MineInfoYYActivity;
import com.belbetix.youyou.activity.SettingYYActivity;
import com.belbetix.youyou.activity.SystemMsgYYActivity;
import com.belbetix.youyou.activity.WebViewYYActivity;
import com.belbetix.youyou.activity.WxLoginYYActivity;
import com.belbetix.youyou.fragment.FragmentYYMine;
import com.belbetix.youyou.model.request.zou.WalkInfoYYRequest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Jobs 9-11: the mine tab, the medals, messages, customer centre, my info and the web pages, run from the start.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class MineJobsTest extends YYAppFlowBase {

    @Test
    public void mineTabShowsTheUserAndEachEntryReachesItsScreen() {
        // As a guest, the menu has exactly three rows, the header shows fixed name and code texts,
        // and the points block ll_tx is GONE.
        MainYYActivity main = startApp();
        Fragment mine = openMine(main);
        waitFor("guest menu", () -> texts(main, R.id.tv_mineItem).equals(List.of("我的成就", "设置", "客服")));
        assertEquals("未登录", text(mine.getView(), R.id.tv_userName));
        assertEquals("让运动更有价值", text(mine.getView(), R.id.tv_userCode));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.ll_tx).getVisibility());
        // Guest row 0 leads to login and row 1 to settings; tapping the name also leads to login,
        // since there is no user yet.
        tapRow(mine, 0);
        next(main, WxLoginYYActivity.class);
        tapRow(mine, 1);
        next(main, SettingYYActivity.class);
        mine.getView().findViewById(R.id.tv_userName).performClick();
        next(main, WxLoginYYActivity.class);
        // The feed ad container must already hold a view by the time the tab is open.
        assertTrue(((ViewGroup) mine.getView().findViewById(R.id.fl_ad_container)).getChildCount() > 0);

        // Signing in inserts a messages row at index 1, so settings moves from index 1 to 2; the
        // screens array follows the user's row order.
        MainYYActivity user = loginWx("wx-mine");
        Fragment mine2 = openMine(user);
        waitFor("user menu", () -> texts(user, R.id.tv_mineItem).equals(List.of("我的成就", "我的消息", "设置", "客服")));
        View header = mine2.getView();
        assertEquals("微信用户0001", text(header, R.id.tv_userName));
        assertEquals("YY100001", text(header, R.id.tv_userCode));
        assertEquals("0", text(header, R.id.tv_coinCount));
        assertEquals("0", text(header, R.id.tv_moneyCount));
        Class<?>[] screens = {MedalMyYYActivity.class, SystemMsgYYActivity.class, SettingYYActivity.class,
                CustomCenterAskYYActivity.class};
        List<Activity> opened = new ArrayList<>();
        // Row i is tapped in turn and the screen it opens is kept at index i, so opened.get(0) is
        // the medal list checked below.
        for (int i = 0; i < screens.length; i++) {
            tapRow(mine2, i);
            opened.add(next(user, screens[i].asSubclass(Activity.class)));
        }
        // no medal started yet: the placeholder, and no way on to the wall
        waitFor("no medals", () -> opened.get(0).findViewById(R.id.iv_placeHolder).isShown());
        assertEquals(View.GONE, opened.get(0).findViewById(R.id.rl_bottomLayout).getVisibility());
        // header was captured before the loop, so these taps reach the avatar and points block of
        // the same fragment view.
        header.findViewById(R.id.iv_userHeader).performClick();
        next(user, MineInfoYYActivity.class);
        header.findViewById(R.id.ll_tx).performClick();
        next(user, MedalShYYActivity.class);
    }

    @Test
    public void medalsShowClaimOnTheWallAndExchangeForPoints() throws Exception {
        startApp();
        MainYYActivity main = loginWx("wx-medal");
        // 5000 steps are posted to the server before the tab opens, so the medal list already
        // reflects them: two claim labels and a single 50% progress label.
        walk(5000);
        Fragment mine = openMine(main);
        // More than one child means rows past the list's first position are bound, which tapRow
        // needs to find adapter position 1.
        waitFor("menu", () -> list(mine).getChildCount() > 1);
        tapRow(mine, 0);
        MedalMyYYActivity my = next(main, MedalMyYYActivity.class);
        waitFor("my medals", () -> texts(my, R.id.tv_medalName).equals(List.of("初出茅庐", "健步如飞", "日行万步")));
        assertEquals(List.of("领50积分", "领100积分"), texts(my, R.id.tv_exchangeCoin).subList(0, 2));
        assertEquals(List.of("50%"), texts(my, R.id.tv_progress));

        // Unlike the empty case in the first test, the bottom layout is shown here and opens the
        // medal wall.
        my.findViewById(R.id.rl_bottomLayout).performClick();
        MedalYYActivity wall = next(my, MedalYYActivity.class);
        waitFor("wall", () -> texts(wall, R.id.tv_typeName).equals(List.of("步数勋章", "积分勋章")));
        // Tapping a claimable cell claims it at once; index 0 and 1 of the wall's tv_exchangeCoin
        // labels are the first two medals in tree order.
        cell(wall, "初出茅庐").performClick();
        waitFor("claimed", () -> "已领取".equals(texts(wall, R.id.tv_exchangeCoin).get(0)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        cell(wall, "健步如飞").performClick();
        waitFor("claimed", () -> "已领取".equals(texts(wall, R.id.tv_exchangeCoin).get(1)));
        // A second tap on a claimed medal opens its detail dialog instead, which shows the claimed
        // label and today's date.
        cell(wall, "初出茅庐").performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("已领取", text(detail.getWindow().getDecorView(), R.id.tv_exchangeCoin));
        assertEquals(LocalDate.now().toString(), text(detail.getWindow().getDecorView(), R.id.tv_medalDate));
        // A medal not yet reached opens the same dialog with its not-got label.
        cell(wall, "日行万步").performClick();
        assertEquals("未获得", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_exchangeCoin));

        // 150 points from the two medals buy the bronze medal; the silver one is out of reach
        mine.getView().findViewById(R.id.ll_tx).performClick();
        // The shop must list three medals before cells are tapped, since cell throws when a name
        // is not shown.
        MedalShYYActivity shop = next(main, MedalShYYActivity.class);
        waitFor("shop", () -> texts(shop, R.id.tv_medalName).size() == 3);
        // With too few points the silver medal's buy button only shows a toast.
        cell(shop, "银牌行者").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_getMedal).performClick();
        assertEquals("请继续努力！", ShadowToast.getTextOfLatestToast());
        // The bronze dialog shows its price as 150 plus the exchange word, matching the 150 points
        // from the two claims.
        cell(shop, "铜牌行者").performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("150兑换", text(buy.getWindow().getDecorView(), R.id.tv_exchangeCoin));
        buy.findViewById(R.id.ll_getMedal).performClick();
        waitFor("bought", () -> texts(shop, R.id.tv_alreadyGet).contains("已获得"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Switching tabs away and back makes the mine tab show fresh counts: tv_coinCount drops to
        // 0 and tv_moneyCount reads 150.
        main.findViewById(R.id.rl_zou).performClick();
        main.findViewById(R.id.rl_mine).performClick();
        waitFor("points spent", () -> "0".equals(text(mine.getView(), R.id.tv_coinCount))
                && "150".equals(text(mine.getView(), R.id.tv_moneyCount)));
    }

    @Test
    public void agreementPagesMessagesQuestionAndMyInfo() {
        MainYYActivity guest = startApp();
        Fragment tab = openMine(guest);
        waitFor("guest menu", () -> list(tab).getChildCount() > 1);
        tapRow(tab, 0);
        WxLoginYYActivity login = next(guest, WxLoginYYActivity.class);
        login.findViewById(R.id.tv_agreement).performClick();
        // Each link opens a web screen; loaded returns the URL its WebView last loaded, which must
        // be a path under the test server's base URL.
        assertEquals(server.url() + "/page/agreement", loaded(next(login, WebViewYYActivity.class)));
        login.findViewById(R.id.tv_protocol).performClick();
        assertEquals(server.url() + "/page/privacy", loaded(next(login, WebViewYYActivity.class)));

        MainYYActivity main = loginWx("wx-ask");
        Fragment mine = openMine(main);
        waitFor("user menu", () -> texts(main, R.id.tv_mineItem).size() == 4);
        tapRow(mine, 3);
        CustomCenterAskYYActivity ask = next(main, CustomCenterAskYYActivity.class);
        // Submitting with an empty text box is refused with a toast and the screen stays open.
        ask.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_content)).setText("步数不准");
        ask.findViewById(R.id.tv_submit).performClick();
        // The ask screen finishes once the submission succeeds, so waiting on isFinishing waits
        // for the server's answer.
        waitFor("question sent", ask::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Row 1 is messages for a signed-in user; the feedback just sent is listed first, above
        // the login reminder.
        tapRow(mine, 1);
        SystemMsgYYActivity msgs = next(main, SystemMsgYYActivity.class);
        waitFor("messages", () -> texts(msgs, R.id.tv_title).equals(List.of("反馈已收到", "登录提醒")));
        assertEquals("感谢您的反馈，我们会尽快处理", texts(msgs, R.id.tv_msg).get(0));

        // For a signed-in user the name opens the info screen rather than login; each field is a
        // single shown label with its prefix.
        mine.getView().findViewById(R.id.tv_userName).performClick();
        MineInfoYYActivity info = next(main, MineInfoYYActivity.class);
        assertEquals(List.of("昵称：微信用户0001"), texts(info, R.id.tv_userName));
        assertEquals(List.of("编号：YY100001"), texts(info, R.id.tv_userCode));
        assertEquals(List.of("手机号：未绑定"), texts(info, R.id.tv_mobile));
    }

    /**
     * Reads the last loaded URL through Robolectric's WebView shadow.
     */
    private static String loaded(WebViewYYActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The walk tab's report of the day's steps to the server, as the app posts it. */
    private void walk(long steps) throws IOException {
        // The sppid header comes from the request object and the body is that object serialized
        // with fastjson; the response is closed unread, so only the server's side effect matters.
        WalkInfoYYRequest req = new WalkInfoYYRequest();
        req.setWork(steps);
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/walk/walkInfo")
                .header("sppid", req.decodeSppid())
                .post(RequestBody.create(JSON.toJSONString(req), MediaType.get("application/json"))).build())
                .execute().close();
    }

    /** The medal cell (ll_content) of the given name, in a screen's nested lists. */
    private static View cell(Activity screen, String name) {
        // Returns the parent of the first shown name label whose text matches, searching the whole
        // window, so cells inside nested lists are found too.
        for (TextView t : views(screen.getWindow().getDecorView(), R.id.tv_medalName)) {
            if (t.getText().toString().equals(name)) {
                return (View) t.getParent();
            }
        }
        // A missing medal fails the test with its name instead of a null pointer later.
        throw new AssertionError("no medal " + name);
    }

    /**
     * Texts come back in depth-first order of the view tree, so index i is the i-th matching shown
     * view from the top of the hierarchy.
     */
    private static List<String> texts(Activity screen, int id) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(screen.getWindow().getDecorView(), id)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * A view that is not shown is skipped, but its children are still visited; they are dropped
     * too, since isShown is false under a hidden ancestor. A matching id on a view that is not a
     * TextView throws ClassCastException.
     */
    private static List<TextView> views(View root, int id) {
        List<TextView> out = new ArrayList<>();
        if (root.getId() == id && root.isShown()) {
            out.add((TextView) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /**
     * Clicks the mine tab button and waits until the fragment is both added and visible before
     * returning it.
     */
    private Fragment openMine(MainYYActivity main) {
        main.findViewById(R.id.rl_mine).performClick();
        waitFor("mine tab", () -> fragment(main) != null && fragment(main).isVisible());
        return fragment(main);
    }

    /**
     * Returns the first FragmentYYMine in the fragment manager, or null before one is added.
     */
    private static Fragment fragment(MainYYActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentYYMine) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Row i sits at adapter position i + 1. The holder must be laid out, or
     * findViewHolderForAdapterPosition returns null and the tap throws.
     */
    private static void tapRow(Fragment f, int i) {
        list(f).findViewHolderForAdapterPosition(i + 1).itemView.performClick();
    }

    /**
     * Throws if the id is not under root or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
