package com.belbetix.youyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbetix.youyou.R;
import com.belbetix.youyou.StartTest;
import com.belbetix.youyou.YYTestBase;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.dialog.PrivacyTipsYYDialog;
import com.belbetix.youyou.dialog.PrivacyYYDialog;
import com.belbetix.youyou.dialog.UpdateYYDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The launcher against the server stand-in: device report, privacy consent, the SDKs, the splash ad, the main screen.
 */
@Config(shadows = StartTest.LoadingWebView.class)
public class SplashYYActivityTest extends YYTestBase {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        SharePreYYManager.setPreferenceInt("SP_API_HOST_FLAG", 3);
        SharePreYYManager.setPreferenceString("SP_API_HOST", server.url());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b67");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstOpenAgreedGoesToMainWithTheDeviceReportStoredAndAsksOnce() {
        SplashYYActivity splash = Robolectric.buildActivity(SplashYYActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyYYDialog);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        String url = server.url();
        assertEquals(url + "/page/agreement", shadowOf((WebView) privacy.findViewById(R.id.mwv_agreement)).getLastLoadedUrl());

        privacy.findViewById(R.id.iv_check).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PrivacyTipsYYDialog);
        tips.findViewById(R.id.tv_privacy_tip_yes).performClick();
        privacy.findViewById(R.id.ll_next).performClick();
        assertFalse(privacy.isShowing());
        assertEquals(MainYYActivity.class.getName(), throughSplashAd(splash).getComponent().getClassName());
        waitFor(() -> !SharePreYYManager.getOAID().isEmpty() && !SharePreYYManager.getSMID().isEmpty());

        assertFalse(SharePreYYManager.getEquipmentId().isEmpty());
        assertFalse(SharePreYYManager.getOAID().isEmpty());
        assertFalse(SharePreYYManager.getSMID().isEmpty());
        assertFalse(SharePreYYManager.getUrlUserPic().isEmpty());
        assertEquals(url + "/page/agreement", SharePreYYManager.getUrlAgreement());
        assertEquals(url + "/page/privacy", SharePreYYManager.getUrlProtocol());
        assertEquals(url + "/page/offprotocol", SharePreYYManager.getUrlOffprotocol());
        assertEquals(url, SharePreYYManager.getHostBus());
        assertEquals("127.0.0.1", SharePreYYManager.getDomainBus());
        assertEquals(url, SharePreYYManager.getHostAcs());
        assertEquals(0, SharePreYYManager.getPreferenceInt("SP_IS_ANALYZE", -1));
        assertEquals("5f2b9c0d1e3a4b67", SharePreYYManager.getAndroidID());

        // Asked once: the next open goes through the splash ad to the main screen without a dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        SplashYYActivity again = Robolectric.buildActivity(SplashYYActivity.class).setup().get();
        assertEquals(MainYYActivity.class.getName(), throughSplashAd(again).getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Waits for the splash ad (the Pangle stand-in's view, which times out 3 s after it shows), then lets it time out.
     */
    private static Intent throughSplashAd(SplashYYActivity splash) {
        ViewGroup ad = splash.findViewById(R.id.fl_splash);
        waitFor(() -> ad.getChildCount() > 0);
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void networkErrorStillGoesOnWithWhatIsStored() {
        server.stop();
        SharePreYYManager.setPreferenceInt("SP_FIRSTOPEN", 0);
        SplashYYActivity splash = Robolectric.buildActivity(SplashYYActivity.class).setup().get();
        waitFor(splash::isFinishing);
        // The ad SDK answers a failed set-up twice; the main screen opens once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainYYActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogThenGoesOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        Robolectric.buildActivity(SplashYYActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateYYDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1. 首个版本", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        update.cancel();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyYYDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Runs the main looper, where the answers and the SDKs' callbacks arrive, until the condition holds (at most 10 s).
     */
    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
