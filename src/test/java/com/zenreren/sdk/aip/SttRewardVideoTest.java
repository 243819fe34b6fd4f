package com.zenreren.sdk.aip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belbetix.youyou.YYTestBase;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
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
 * A reward video from the "stt" source, through XzAdSdkManager, XzSttAdProvider, com.zenreren.sdk.api's
 * RewardVideoAd and RewardVideoAdapter on the Kuaishou stand-in, against the ad server stand-in
 * (placements test_stt and test_stt_fallthrough of stubs/server/ad-config.json).
 */
public class SttRewardVideoTest extends YYTestBase {
    private StubServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void initSdk() throws Exception {
        server = StubServer.start(0);
        XzAdSdkManager.get().setHostUrl(server.url());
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
    public void sttRewardVideoIsShownRewardedAndClosed() {
        loadRewardVideo("test_stt");
        assertEquals(Arrays.asList("loaded", "show:stt:5100000901", "reward", "complete", "close"), events);
    }

    @Test
    public void sttLoadErrorFallsThroughToTheNextSource() {
        loadRewardVideo("test_stt_fallthrough");
        assertTrue(events.toString(), events.contains("show:pangle:945001002"));
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("error") || e.contains("stt")));
    }

    private void loadRewardVideo(String code) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XzRewardVideoAdSettingModel model = new XzRewardVideoAdSettingModel();
        model.setAdLocationCode(code);
        XzAdSdkManager.get().loadRewardVideoAd(activity, model, new IXzRewardVideoAdListener() {
            public void onAdControlError(String msg) { events.add("control:" + msg); }
            public void onVideoCacheFailed(int errorCode, String errorMsg) { events.add("error:" + errorMsg); }
            public void onAdError(String errMsg) { events.add("error:" + errMsg); }
            public void onAdShow(XzAdCallbackModel m) { events.add("show:" + m.getAdType() + ":" + m.getAdPosId()); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdClick(XzAdCallbackModel m) { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onAdSkip() { events.add("skip"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoCached() { events.add("cached"); }
            public void onAdReward() { events.add("reward"); }
        });
        waitFor("close", () -> events.contains("close") || events.stream().anyMatch(e -> e.startsWith("error")));
    }
}
