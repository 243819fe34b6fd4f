package com.belbetix.youyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbetix.youyou.R;
import com.belbetix.youyou.YYAppFlowBase;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.dialog.PrivacyTipsYYDialog;
import com.belbetix.youyou.dialog.PrivacyYYDialog;
import com.belbetix.youyou.dialog.UpdateYYDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launcher against the server stand-in: device report, privacy consent, the SDKs, the splash ad, the main screen.
 */
public class SplashYYActivityTest extends YYAppFlowBase {
    @Test
    public void firstOpenAgreedGoesToMainWithTheDeviceReportStoredAndAsksOnce() {
        SplashYYActivity splash = Robolectric.buildActivity(SplashYYActivity.class).setup().get();
        waitFor("privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivacyYYDialog);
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
        waitFor("device ids", () -> !SharePreYYManager.getOAID().isEmpty() && !SharePreYYManager.getSMID().isEmpty());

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
        waitFor("splash ad", () -> ad.getChildCount() > 0);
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
        waitFor("finish", splash::isFinishing);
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
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateYYDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1. 首个版本", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        update.cancel();
        waitFor("privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivacyYYDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
