/*
 * Exercises step counting, the walk tab, red packets, the step reward and tab switching from app
 * launch under Robolectric, against the test server held by YYAppFlowBase. Steps enter as
 * step-counter sensor events sent to the registered listeners, and time moves only by idling the
 * main looper, which runs the tab's polls and timers. Server state is read back with plain POSTs
 * carrying the stored token, and dialogs are found among Robolectric's shown dialogs. settle
 * empties the xUtils request pool and the main looper before new step readings, so an older reply
 * can't land after a newer one.
 */
package com.belbetix.youyou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belbetix.youyou.R;
import com.belbetix.youyou.YYAppFlowBase;
import com.belbetix.youyou.activity.MainYYActivity;
import com.belbetix.youyou.activity.WxLoginYYActivity;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.dialog.CoinAwardYYDialog;
import com.belbetix.youyou.dialog.RedPackageYYDialog;
import com.belbetix.youyou.dialog.ZouGuideYYDialog;
import com.belbetix.youyou.fragment.FragmentYYMine;
import com.belbetix.youyou.fragment.FragmentYYTask;
import com.belbetix.youyou.fragment.FragmentYYZou;
import com.belbetix.youyou.process.CircleProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.HttpManager;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Jobs 1, 2, 3 and 5 of the app from its start: steps, the walk tab, the walk reward and the tabs.
 */
public class WalkJobsTest extends YYAppFlowBase {
    /**
     * The four red-packet slots in the order left top, left bottom, right top, right bottom; the
     * names array in the walk-tab test is indexed the same way.
     */
    private static final int[] SLOTS = {R.id.tv_floatLeftTop, R.id.tv_floatLeftBottom, R.id.tv_floatRightTop,
            R.id.tv_floatRightBottom};

    @Test
    public void sensorStepsShowOnTheRingAndAreStored() throws Exception {
        MainYYActivity main = startApp();
        walk(10000); // the first reading of a counter that counts from boot
        walk(12600);
        // Three seconds of looper time let the listener's work run; the stored sum and the ring
        // both hold the difference, 12600 - 10000 = 2600, not the raw counter.
        idle(3);

        assertEquals(2600, SharePreYYManager.getZouStepSum());
        assertEquals(2600, ring(main));
    }

    @Test
    public void walkTabShowsWalkInfoPollsItAndGuidesTheFirstUse() throws Exception {
        MainYYActivity main = startApp();
        // The distance label starts empty and is filled by the first walk info reply.
        waitFor("walk info", () -> !text(main, R.id.tv_walkDistance).isEmpty());
        assertEquals("0.00", text(main, R.id.tv_walkDistance));
        assertEquals("继续努力", text(main, R.id.tv_stepChangeCoin));
        // Two packets a day to begin with, each in a corner with its name; the left top one waits for the guide.
        assertEquals(2, SharePreYYManager.getPreferenceInt("SP_ZOU_LEFTTOP", 0)
                + SharePreYYManager.getPreferenceInt("SP_ZOU_LEFTBOTTOM", 0)
                + SharePreYYManager.getPreferenceInt("SP_ZOU_RIGHTTOP", 0)
                + SharePreYYManager.getPreferenceInt("SP_ZOU_RIGHTBOTTOM", 0));
        // The left top slot stays hidden until the guide runs; each other slot is checked only if
        // shown, against the name at its own index.
        assertFalse(main.findViewById(R.id.tv_floatLeftTop).isShown());
        String[] names = {"运动积分", "成就积分", "时段积分", "随机积分"};
        for (int i = 1; i < 4; i++) {
            if (main.findViewById(SLOTS[i]).isShown()) {
                assertEquals(names[i], ((TextView) main.findViewById(SLOTS[i]).findViewById(R.id.tv_redpackage)).getText().toString());
            }
        }

        // Settling first lets the zero-step reply land before the steps; after 2600 steps and 30
        // seconds of polling, the next reply sets distance, time and calorie to the values below.
        settle();
        walk(10000);
        walk(12600);
        idle(30);
        waitFor("next walk info", () -> text(main, R.id.tv_walkDistance).equals("1.82"));
        assertEquals("26", text(main, R.id.tv_walkTime));
        assertEquals("104.0", text(main, R.id.tv_walkCalorie));
        assertEquals("步数换积分", text(main, R.id.tv_stepChangeCoin));

        // Once the guide dialog shows, tapping its background closes it and, for a guest, starts
        // the login screen.
        Dialog guide = showing(ZouGuideYYDialog.class);
        assertEquals("新手红包", ((TextView) guide.findViewById(R.id.tv_redpackage)).getText().toString());
        guide.findViewById(R.id.rl_guide_bg).performClick();
        assertFalse(guide.isShowing());
        assertEquals(WxLoginYYActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The tab's fragment goes; its poll goes with it.
        settle();
        // The walk fragment is removed directly, and its log count is taken before and after 90
        // seconds; an equal count shows no poll kept running after removal.
        main.getSupportFragmentManager().beginTransaction().remove(fragment(main, FragmentYYZou.class)).commitNow();
        int logs = ShadowLog.getLogsForTag("tag_FragmentYYZou").size();
        idle(90);
        assertEquals(logs, ShadowLog.getLogsForTag("tag_FragmentYYZou").size());
    }

    @Test
    public void guideAndRedPacketGoThroughTheVideoToTheServersCoins() throws Exception {
        startApp();
        MainYYActivity main = loginWx("wx-walker");
        settle();
        showing(ZouGuideYYDialog.class).findViewById(R.id.rl_guide_bg).performClick();
        openVideo();
        // award closes the dialog and returns its text, while the balance is read from the server
        // separately through account.
        assertEquals("恭喜获得100积分", award());
        assertEquals(100, account("/personalCenter/info").getIntValue("balance"));

        // The reward changed the red-packet key; the tab's refresh brings the new one.
        String key = account("/walk/walkInfo").getString("redkey");
        // redkey is private and read by reflection; the wait ends only when a slot is shown and
        // the fragment holds the key the server now reports, so the packet tapped next is the
        // refreshed one.
        Field redkey = FragmentYYZou.class.getDeclaredField("redkey");
        redkey.setAccessible(true);
        Fragment zou = fragment(main, FragmentYYZou.class);
        waitFor("refreshed packets", () -> visibleSlot(main) != null && key.equals(get(redkey, zou)));
        View packet = visibleSlot(main);
        // The slot packet pays 20, so the balance becomes 100 + 20 = 120, and the slot is hidden
        // afterwards.
        packet.performClick();
        openVideo();
        assertEquals("恭喜获得20积分", award());
        assertEquals(120, account("/personalCenter/info").getIntValue("balance"));
        waitFor("packet taken", () -> !packet.isShown());
    }

    @Test
    public void stepRewardPaysTheWalkedSteps() throws Exception {
        startApp();
        MainYYActivity main = loginWx("wx-stepper");
        settle();
        // 5000 then 7000 gives 2000 walked steps; 30 seconds of polling switch the button label to
        // its reward text.
        walk(5000);
        walk(7000);
        idle(30);
        waitFor("step reward", () -> text(main, R.id.tv_stepChangeCoin).equals("步数换积分"));

        main.findViewById(R.id.tv_stepChangeCoin).performClick();
        openVideo();
        assertEquals("恭喜获得100积分", award()); // 2000 steps at 20 a point
        // After the reward the label goes back, and the server reports the 2000 paid steps as
        // walk.
        waitFor("no more", () -> text(main, R.id.tv_stepChangeCoin).equals("继续努力"));
        assertEquals(2000, account("/walk/walkInfo").getIntValue("walk"));
    }

    @Test
    public void givingUpTheVideoAwardsNothingAndLeavesTheTabWorking() throws Exception {
        startApp();
        MainYYActivity main = loginWx("wx-quitter");
        // The give-up button starts hidden; ten seconds of looper time pass before it is tapped.
        showing(ZouGuideYYDialog.class).findViewById(R.id.rl_guide_bg).performClick();
        Dialog red = showing(RedPackageYYDialog.class);
        View giveUp = red.findViewById(R.id.tv_reward_give_up);
        assertFalse(giveUp.isShown());
        idle(10);
        giveUp.performClick();

        // Giving up closes the dialog and leaves the balance at 0; a later slot tap must open a
        // new red packet dialog, not the one just closed.
        assertFalse(red.isShowing());
        assertEquals(0, account("/personalCenter/info").getIntValue("balance"));
        waitFor("packets", () -> visibleSlot(main) != null);
        visibleSlot(main).performClick();
        assertNotSame(red, showing(RedPackageYYDialog.class));
        showing(RedPackageYYDialog.class).findViewById(R.id.tv_reward_give_up).performClick();
        // Pulled down, the walk tab loads its feed ad again.
        ViewGroup ad = main.findViewById(R.id.fl_ad_container);
        // mListener is read by reflection and called as a pull-down would; the container must then
        // hold a child that differs from the one held before.
        View before = ad.getChildAt(0);
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(main.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        waitFor("new feed ad", () -> ad.getChildCount() > 0 && ad.getChildAt(0) != before);
    }

    @Test
    public void aRefusedRepeatShowsTheServersMessage() throws Exception {
        startApp();
        loginWx("wx-again");
        settle();
        showing(ZouGuideYYDialog.class).findViewById(R.id.rl_guide_bg).performClick();
        openVideo();
        assertEquals("恭喜获得100积分", award());

        // The app installed again, the same WeChat user comes back to the new-user packet.
        RuntimeEnvironment.getApplication().getSharedPreferences("youyou_sp", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the preferences also removes the server host, so the host flag and URL are
        // written back before the restart.
        SharePreYYManager.setPreferenceInt("SP_API_HOST_FLAG", 3);
        SharePreYYManager.setPreferenceString("SP_API_HOST", server.url());
        startApp();
        loginWx("wx-again");
        settle();
        // Dialogs shown so far are counted so that only those opened after this point are checked
        // for an award dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        showing(ZouGuideYYDialog.class).findViewById(R.id.rl_guide_bg).performClick();
        openVideo();
        // The server refuses the repeat; its message is toasted, no award dialog opens and the
        // balance stays at 100.
        waitFor("refusal", () -> "新手红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size()).stream()
                .noneMatch(d -> d instanceof CoinAwardYYDialog));
        assertEquals(100, account("/personalCenter/info").getIntValue("balance"));
    }

    @Test
    public void tabsSwitchGateTheTaskTabShowAnInterstitialEvery8thAndLeaveOnADoubleBack() {
        MainYYActivity main = startApp();
        // A guest tapping the task tab is sent to login, and the walk label keeps the selected
        // color.
        int yes = main.getResources().getColor(R.color.words_yes);
        main.findViewById(R.id.rl_task).performClick();
        assertEquals(WxLoginYYActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(yes, ((TextView) main.findViewById(R.id.tv_zou)).getCurrentTextColor());

        // The first selection counts: the 7th switch is the 8th.
        for (int i = 1; i <= 7; i++) {
            assertTrue(ShadowLog.getLogsForTag("infos").isEmpty());
            // Odd turns tap mine and even turns tap walk; the check at the top of each turn shows
            // that no ad log appears before the seventh switch.
            boolean mine = i % 2 == 1;
            main.findViewById(mine ? R.id.rl_mine : R.id.rl_zou).performClick();
            idle(0);
            assertEquals(mine, fragment(main, FragmentYYMine.class).isVisible());
            assertEquals(!mine, fragment(main, FragmentYYZou.class).isVisible());
            assertEquals(yes, ((TextView) main.findViewById(mine ? R.id.tv_mine : R.id.tv_zou)).getCurrentTextColor());
        }
        // After the seventh switch, an ad log starting with onAdShow under the infos tag is
        // awaited.
        waitFor("interstitial", () -> ShadowLog.getLogsForTag("infos").stream().anyMatch(l -> l.msg.startsWith("onAdShow")));

        // The first back press only toasts; the second, with no looper time passing, finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainYYActivity in = loginWx("wx-tasker");
        in.findViewById(R.id.rl_task).performClick();
        idle(0);
        assertTrue(fragment(in, FragmentYYTask.class).isVisible());
        assertEquals(yes, ((TextView) in.findViewById(R.id.tv_task)).getCurrentTextColor());

        // Recreated (a rotation), the main screen holds one walk tab again, not the restored one under a new one.
        ActivityController<MainYYActivity> turned = Robolectric.buildActivity(MainYYActivity.class).setup();
        turned.recreate();
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.fl_main)).getChildCount());
    }

    /** The device's step counter gives a new reading (steps since boot) to its listeners. */
    private static void walk(int counter) {
        // Robolectric's SensorManager shadow delivers the event to listeners of the default
        // step-counter sensor.
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{counter}).build(), sensor);
    }

    /**
     * Waits until no request of the app is in flight and their answers are handled, so that an answer given before
     * the steps can't land after the one given after them.
     */
    private static void settle() throws Exception {
        // POOL is a private static field of xUtils' HttpManager; both no active request thread and
        // an idle main looper are needed, since answers are handled on the main thread.
        Field pool = HttpManager.class.getDeclaredField("POOL");
        pool.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
        waitFor("answers", () -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given span, running each task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the red packet dialog's video button. */
    private static void openVideo() {
        showing(RedPackageYYDialog.class).findViewById(R.id.rl_video_redbag).performClick();
    }

    /** Waits for the award dialog, returns its text and closes it. */
    private static String award() {
        // The receive button closes the award dialog, so later lookups for a showing award dialog
        // don't find this one.
        Dialog award = showing(CoinAwardYYDialog.class);
        String text = ((TextView) award.findViewById(R.id.tv_awardDes)).getText().toString();
        award.findViewById(R.id.tv_award_receive).performClick();
        return text;
    }

    private static Dialog showing(Class<? extends Dialog> type) {
        // Waits for a shown dialog of the type that is still showing, then returns the last such
        // one in shown order, skipping closed ones of the same type.
        waitFor(type.getSimpleName(), () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> type.isInstance(d) && d.isShowing()));
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                last = d;
            }
        }
        return last;
    }

    /**
     * Returns the first shown slot in SLOTS order, or null when none is shown.
     */
    private static View visibleSlot(MainYYActivity main) {
        for (int id : SLOTS) {
            if (main.findViewById(id).isShown()) {
                return main.findViewById(id);
            }
        }
        return null;
    }

    /** The signed-in user's state as the server holds it. */
    private JSONObject account(String path) throws Exception {
        // The body carries only the stored token; the reply is parsed as one JSON object.
        return post(path, new JSONObject().fluentPut("token", SharePreYYManager.getToken()));
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        // A plain HttpURLConnection, separate from the app's clients; an error status makes
        // getInputStream throw and so fails the test.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static long ring(MainYYActivity main) throws Exception {
        // value is private in CircleProgress and read by reflection; the field must hold a long,
        // or the cast fails.
        Field value = CircleProgress.class.getDeclaredField("value");
        value.setAccessible(true);
        return (long) value.get(main.findViewById(R.id.circle_progress_bar));
    }

    /**
     * Turns the checked IllegalAccessException into an AssertionError so the read can sit inside a
     * lambda.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(MainYYActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the type; unlike the mine test's lookup, it fails when none is
     * added instead of returning null.
     */
    private static Fragment fragment(MainYYActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }
}
