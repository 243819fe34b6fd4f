package com.belbetix.youyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.belbetix.youyou.activity.MainYYActivity;
import com.belbetix.youyou.activity.SplashYYActivity;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.dialog.PrivacyYYDialog;
import com.belbetix.youyou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.today.step.lib.TodayStepService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import server.StubServer;

/**
 * The app as its start joins it, against the server stand-in started in-process for each test, with the host
 * setting pointing at it.
 */
@Config(shadows = StartTest.LoadingWebView.class)
public abstract class YYAppFlowBase extends YYTestBase {
    protected StubServer server;

    @Before
    public void startServerAndStepService() throws Exception {
        server = StubServer.start(0);
        SharePreYYManager.setPreferenceInt("SP_API_HOST_FLAG", 3);
        SharePreYYManager.setPreferenceString("SP_API_HOST", server.url());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b67");
        // Robolectric binds no service by itself: the app's bind reaches the real step service, as on a device
        // with a step counter.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                Robolectric.buildService(TodayStepService.class).create().get().onBind(null));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Launches the launcher, agrees to the privacy dialog on a first open, lets the splash ad time out and returns
     * the main screen it opens.
     */
    protected MainYYActivity startApp() {
        boolean firstOpen = SharePreYYManager.getFirstopen() == 1;
        SplashYYActivity splash = Robolectric.buildActivity(SplashYYActivity.class).setup().get();
        if (firstOpen) {
            waitFor("privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivacyYYDialog);
            Dialog privacy = ShadowDialog.getLatestDialog();
            privacy.findViewById(R.id.iv_check).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tip_yes).performClick();
            privacy.findViewById(R.id.ll_next).performClick();
        }
        ViewGroup ad = splash.findViewById(R.id.fl_splash);
        waitFor("splash ad", () -> ad.getChildCount() > 0 || splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return next(splash, MainYYActivity.class);
    }

    /**
     * The WeChat app is a host that can't be had: its reply to a login request (a code standing for a WeChat user)
     * is delivered to WXEntryActivity, which logs in on the server and opens the main screen.
     */
    protected MainYYActivity loginWx(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "login_wx";
        entry.onResp(resp);
        waitFor("login", () -> SharePreYYManager.getIsLogin() == 1);
        return next(entry, MainYYActivity.class);
    }

    /**
     * Starts the activity that the given one started last, as the system would, and checks its class.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
