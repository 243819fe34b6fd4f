package com.zenreren.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belbetix.youyou.YYTestBase;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * The ad SDK as the app uses it, against the ad server stand-in (stubs/server/ad-config.json) and the Pangle stand-in.
 */
public class XzAdSdkManagerTest extends YYTestBase {
    private StubServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void initSdk() throws Exception {
        server = StubServer.start(0);
        XzAdSdkManager.get().setHostUrl(server.url());
        XzAdSdkManager.get().openLog(true);
        XzAdSdkManager.get().initSdk(RuntimeEnvironment.getApplication(), new XzBaseInfo.Builder()
                .setAppCode("stubapp").setChannel("test").setUserId("user-1").setAdSDK(230).setLv("V3")
                .setVc(1).setVn("1.0").setRegisterTime(1700000000000L).build());
        waitFor("init", () -> XzAdSdkManager.get().hasInitUnionSdk());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void initFetchesTheBaseInfo() {
        assertTrue(XzAdSdkManager.get().hasInitCsjSdk());
        assertTrue(XzAdSdkManager.get().hasInitKsSdk());
        assertTrue(XzAdSdkManager.get().isShouldShowAd("testproject_rewardvideo"));
        assertFalse(XzAdSdkManager.get().isShouldShowAd("no_such_placement"));
    }

    @Test
    public void rewardVideoLoadsAndIsShownRewardedAndClosed() {
        loadRewardVideo("testproject_rewardvideo");
        waitFor("close", () -> events.contains("close"));
        assertEquals(Arrays.asList("loaded", "cached", "show:pangle:945000201", "complete", "reward", "close"), events);
    }

    @Test
    public void failingSourceFallsThroughToTheNext() {
        loadRewardVideo("test_fallthrough");
        waitFor("close", () -> events.contains("close"));
        assertTrue(events.toString(), events.contains("show:pangle:945000702"));
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("error")));
    }

    private void loadRewardVideo(String code) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XzRewardVideoAdSettingModel model = new XzRewardVideoAdSettingModel();
        model.setAdLocationCode(code);
        XzAdSdkManager.get().loadRewardVideoAd(activity, model, new IXzRewardVideoAdListener() {
            @Override
            public void onAdControlError(String msg) {
                events.add("control:" + msg);
            }

            @Override
            public void onVideoCacheFailed(int errorCode, String errorMsg) {
                events.add("error:" + errorMsg);
            }

            @Override
            public void onAdError(String errMsg) {
                events.add("error:" + errMsg);
            }

            @Override
            public void onAdShow(XzAdCallbackModel model) {
                events.add("show:" + model.getAdType() + ":" + model.getAdPosId());
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdClick(XzAdCallbackModel model) {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdSkip() {
                events.add("skip");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoCached() {
                events.add("cached");
            }

            @Override
            public void onAdReward() {
                events.add("reward");
            }
        });
    }

}
