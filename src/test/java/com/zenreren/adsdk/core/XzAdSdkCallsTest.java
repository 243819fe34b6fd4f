/*
 * Drives the SDK's public load, preload and show calls, plus a few provider calls made directly,
 * against a local server started anew for each test, and checks the listener callbacks that
 * follow. Each test builds a Consumer that makes one call for a placement code, and each() runs it
 * once per source with the code "test_" + source. Every listener is a dynamic proxy from
 * listener() that appends one string per callback to the shared events list and keeps the last
 * delivered list in loaded. initSdk must finish first: it points the SDK at the server's URL,
 * initialises it and waits for hasInitUnionSdk.
 */
package com.zenreren.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belbetix.youyou.YYTestBase;
import com.sdk.api.R;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzNativeAdInteractionListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.entity.IXzFeedNativeAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.XzSharedPreUtils;
import com.zenreren.adsdk.widget.XzMediaAdView;
import com.zenreren.sdk.aip.core.request.SplashAdRequest;
import com.zenreren.sdk.aip.splash.SplashAdapter;
import com.zenreren.sdk.api.splash.SplashAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import server.StubServer;

/**
 * Each public call of the ad SDK through each ad source that serves it. The ad server stand-in
 * (stubs/server/ad-config.json) answers placement "test_&lt;source&gt;" with that one source, and "test_none" with a
 * source that fails, so the waterfall ends in the call's error.
 */
public class XzAdSdkCallsTest extends YYTestBase {
    /**
     * An event is an error when it starts with one of these four callback names; the trailing .*
     * lets "onAdControlError:" plus its message match as well. each() matches both the expected
     * and the recorded events against it.
     */
    private static final String ERRORS = "(onAdError|preloadFailed|onLoadError|onAdControlError).*";
    /**
     * Every test uses the instance returned by get(); initSdk sets its host URL again before each
     * test, so each test talks to its own new server.
     */
    private final XzAdSdkManager sdk = XzAdSdkManager.get();
    /**
     * Callbacks can be appended while waitFor's condition streams over this list. A copy-on-write
     * list lets that iteration run without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The proxy writes this field on whichever thread delivers a list, and feedNative reads it on
     * the test thread, so it is volatile.
     */
    private volatile List<?> loaded;
    private StubServer server;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void initSdk() throws Exception {
        // A new server for each test, stopped in stopServer. Its url() is handed to setHostUrl
        // before initSdk runs.
        server = StubServer.start(0);
        sdk.setHostUrl(server.url());
        // The registration time, user id and app code given here are the same values
        // queriesReadTheIdentityAndTheBaseInfo passes to CommonUtils.getSecret to recompute the
        // secret.
        sdk.initSdk(RuntimeEnvironment.getApplication(), new XzBaseInfo.Builder()
                .setAppCode("stubapp").setChannel("test").setUserId("user-1").setAdSDK(230).setLv("V3")
                .setVc(1).setVn("1.0").setRegisterTime(1700000000000L).build());
        // The container becomes the activity's content view, so every view the SDK adds under it
        // belongs to the activity's window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The tests assume initialisation has completed, so setup waits for hasInitUnionSdk before
        // any test method runs.
        waitFor("init", sdk::hasInitUnionSdk);
    }

    @After
    public void stopServer() {
        // Stopping the server here lets the next test's @Before start a fresh one.
        server.stop();
    }

    @Test
    public void splash() {
        Consumer<String> splash = code -> sdk.loadSplashAd(activity, model(new XzSplashAdSettingModel(), code), container,
                listener(IXzSplashAdListener.class));
        // a click on the stt splash closes it, and the show's end that follows closes it no second time
        each("stt", splash, "onAdShow:stt");
        ((ViewGroup) container.findViewById(R.id.clt_sdk_viewid_ad_container)).getChildAt(0).performClick();
        // Advances the paused main looper's clock by four seconds and runs the tasks posted up to
        // then. Any close queued for the end of the show fires before the count below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // events was cleared when each() started the run for this source, so this counts only the
        // closes from this one splash.
        assertEquals(events.toString(), 1, events.stream().filter("onAdClose"::equals).count());
        each("baidu tencent pangle kuaishou stt", splash, "onAdLoaded", "onAdShow:%s");
        // a plain splash listener, which hears no load, can still show the splash it loaded
        SplashAdapter plain = new SplashAdapter();
        // This call uses a raw slot id rather than a "test_" placement code and does not go
        // through the manager. idle() then runs the main-looper tasks that are already pending, so
        // the load has been handled before show().
        plain.loadAd(new SplashAdRequest(activity, "5100000901", listener(SplashAdListener.class)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plain.show(container));
        each("none", splash, "onAdError");
    }

    @Test
    public void banner() {
        Consumer<String> banner = code -> sdk.loadBannerExpressAd(activity, model(new XzBannerAdSettingModel(), code),
                container, listener(IXzBannerAdListener.class));
        each("baidu tencent pangle", banner, "onAdLoaded", "onAdShow:%s");
        each("none", banner, "onAdError");
    }

    @Test
    public void interstitial() {
        Consumer<String> load = code -> sdk.loadInteractionAd(activity, model(new XzInteractionAdSettingModel(), code),
                listener(IXzInterstitialAdListener.class));
        // The run for one source ends once both the show and the close have been recorded.
        each("baidu tencent kuaishou stt", load, "onAdShow:%s", "onAdClose");
        // a tencent interstitial that fails to render hands on to the next source
        each("tencent_renderfail", load, "onAdShow:baidu", "onAdClose");
        each("none", load, "onAdError");
    }

    @Test
    public void interstitialPreloadedThenShown() {
        Consumer<String> preload = code -> sdk.preloadInteractionAd(activity, model(new XzInteractionAdSettingModel(), code),
                listener(IXzPreloadInteractionAdResultListener.class));
        Consumer<String> show = code -> sdk.showPreloadInteractionAd(activity, code, listener(IXzInterstitialAdListener.class));
        // Each source is preloaded, confirmed by its location code and then shown by that same
        // code before the next source starts.
        for (String source : "baidu kuaishou stt".split(" ")) {
            each(source, preload, "preloadSuccess");
            assertTrue(source, sdk.checkHasPreloadInteractionAdByLocationCode("test_" + source));
            each(source, show, "onAdShow:%s", "onAdClose");
        }
        // Once the flag is removed, a show for that code answers onAdError even though the ad had
        // already been shown once.
        sdk.removeHasPreloadInteractionAdByLocationCode("test_baidu");
        assertFalse(sdk.checkHasPreloadInteractionAdByLocationCode("test_baidu"));
        each("baidu", show, "onAdError");
        each("none", preload, "preloadFailed");
        // two stt preloads for other placements overlap: each placement shows its own ad
        Consumer<String> sttPreload = code -> XzSttAdProvider.get().preloadInteractionExpressAd(activity,
                new AdSourceBean.SourceInfoListBean("1", "stt", "", "5100000901", code), listener(IXzAdRequestCallback.class));
        // Inside the single run for "test_stt_a", both preloads are issued one after the other.
        // The wait ends at the first requestSuccess, because matching is by prefix and only that
        // one string is expected.
        each("stt_a", code -> {
            sttPreload.accept(code);
            sttPreload.accept("test_stt_b");
        }, "requestSuccess");
        // Each code is shown in its own run, and each run must record a show and a close.
        each("stt_a stt_b", code -> XzSttAdProvider.get().showPreloadInteractionAd(activity, code, null,
                listener(IXzInterstitialAdListener.class)), "onAdShow:stt", "onAdClose");
    }

    @Test
    public void feedNative() {
        Consumer<String> list = code -> sdk.loadFeedNativeAd(activity, model(new XzFeedAdSettingModel(), code),
                listener(IXzFeedNativeAdListener.class));
        Consumer<String> rendered = code -> sdk.loadFeedNativeAd(activity, model(new XzFeedAdSettingModel(), code),
                container, listener(IXzFeedNativeAdListener.class));
        // Each source must deliver a list of one item. The proxy stores that list in loaded,
        // overwriting the previous one.
        each("baidu tencent kuaishou stt", list, "onAdLoaded:[1]");
        // the stt item renders into the caller's views, and a tap on its click view is the caller's ad click
        View title = new View(activity);
        container.addView(title);
        ((IXzFeedNativeAd) loaded.get(0)).renderAdView(activity, container, new XzMediaAdView(activity),
                Collections.singletonList(title), null, listener(IXzNativeAdInteractionListener.class));
        title.performClick();
        // The click on the caller's own view must reach the interaction listener as onAdClick.
        assertTrue(events.toString(), events.contains("onAdClick"));
        // Unlike list, this call also passes the container.
        each("baidu tencent kuaishou", rendered, "onAdLoaded:[1]");
        // stt renders no native ad into a container: the waterfall goes on without it
        each("stt none", rendered, "onAdError");
        each("none", list, "onAdError");
    }

    @Test
    public void feedExpress() {
        Consumer<String> load = code -> sdk.loadFeedExpressAd(activity, model(new XzFeedAdSettingModel(), code), container,
                listener(IXzFeedExpressAdListener.class));
        each("tencent pangle kuaishou", load, "onAdLoaded", "onAdShow:%s");
        // Clearing the container first makes the child count below reflect only the stt ad.
        container.removeAllViews();
        each("stt", load, "onAdShow:stt");
        // The stt express ad must add exactly one view to the container.
        assertEquals(1, container.getChildCount());
        each("none", load, "onAdError");
    }

    @Test
    public void feedExpressPreloadedThenShown() {
        Consumer<String> preload = code -> sdk.preloadFeedExpressAd(activity, model(new XzFeedAdSettingModel(), code),
                listener(IXzPreloadFeedExpressAdResultListener.class));
        // The show ignores the code. Which ad it shows depends only on what the preloads left.
        Consumer<String> show = code -> sdk.showPreloadFeedExpressAd(activity, listener(IXzPreloadFeedExpressAdListener.class));
        for (String source : "tencent pangle kuaishou stt".split(" ")) {
            each(source, preload, "preloadSuccess");
            // Each preload is shown right after it is made, so each show consumes the ad just
            // preloaded.
            each(source, show, "onAdLoaded");
        }
        // After the loop, every preload has been shown once, so another show with nothing left
        // answers onAdError.
        each("kuaishou", show, "onAdError");
        each("none", preload, "preloadFailed");
    }

    @Test
    public void mixedFeedAsTheAppLoadsIt() {
        Consumer<String> mix = code -> sdk.loadFeedNativeAdMix(activity, model(new XzFeedAdSettingModel(), code), container,
                listener(IXzFeedExpressAdListener.class));
        // tencent and kuaishou render a native ad, baidu its content feed, the others a template ad
        each("tencent kuaishou", mix, "onAdLoaded");
        // For these sources the run waits for the show, formatted with the source name.
        each("baidu pangle", mix, "onAdShow:%s");
        each("none", mix, "onAdError");
    }

    @Test
    public void rewardVideo() {
        each("baidu tencent pangle kuaishou stt", this::rewardVideo, "onAdShow:%s", "onAdReward", "onAdClose");
        // a source that fails to load hands on to the next one
        each("stt_fallthrough", this::rewardVideo, "onAdShow:pangle", "onAdReward", "onAdClose");
        each("none", this::rewardVideo, "onAdError");
    }

    @Test
    public void rewardVideoPreloadedThenShown() {
        Consumer<String> preload = code -> sdk.preloadRewardVideoAd(activity, model(new XzRewardVideoAdSettingModel(), code),
                listener(IXzPreloadRewardVideoResultListener.class));
        Consumer<String> show = code -> sdk.showPreloadRewardVideoAd(activity, listener(IXzRewardVideoAdListener.class));
        for (String source : "baidu tencent pangle kuaishou stt".split(" ")) {
            each(source, preload, "preloadSuccess");
            // Only the kuaishou run shows through the overload that takes a map, here with one
            // "scene" entry.
            each(source, source.equals("kuaishou") ? code -> sdk.showPreloadRewardVideoAd(activity,
                    Collections.singletonMap("scene", "test"), listener(IXzRewardVideoAdListener.class)) : show,
                    "onAdShow:%s", "onAdReward", "onAdClose");
        }
        // one show per preload; Kuaishou with nothing preloaded answers the error too
        each("kuaishou", show, "onAdError");
        // The provider is called directly with a null second argument and nothing preloaded.
        each("kuaishou", code -> XzKsAdProvider.get().showPreloadRewardVideo(activity, null,
                listener(IXzRewardVideoAdListener.class)), "onAdError");
        each("none", preload, "preloadFailed");
    }

    @Test
    public void fullScreenVideo() {
        Consumer<String> load = code -> sdk.loadFullScreenVideoAd(activity, model(new XzRewardVideoAdSettingModel(), code),
                listener(IXzRewardVideoAdListener.class));
        each("baidu tencent pangle kuaishou stt", load, "onAdShow:%s", "onAdClose");
        each("none", load, "onAdError");
    }

    @Test
    public void fullScreenVideoPreloadedThenShown() {
        Consumer<String> preload = code -> sdk.preloadFullScreenVideoAd(activity, model(new XzRewardVideoAdSettingModel(), code),
                listener(IXzPreloadRewardVideoResultListener.class));
        Consumer<String> show = code -> sdk.showPreloadFullScreenVideoAd(activity, listener(IXzRewardVideoAdListener.class));
        // Each source in this list is preloaded and then shown once before the next one.
        for (String source : "baidu pangle kuaishou stt".split(" ")) {
            each(source, preload, "preloadSuccess");
            each(source, show, "onAdShow:%s", "onAdClose");
        }
        each("none", preload, "preloadFailed");
        // By this point every preload has been shown and the "none" preload failed, so a show has
        // nothing to play.
        each("none", show, "onAdError");
    }

    @Test
    public void baiduContentFeed() {
        Consumer<String> express = code -> sdk.loadBdExpressCpuAd(activity, model(new XzCpuAdSettingModel(), code), container,
                listener(IXzFeedExpressAdListener.class));
        Consumer<String> video = code -> sdk.loadBdExpressCpuVideoAd(activity, model(new XzCpuAdSettingModel(), code),
                container, listener(IXzFeedExpressAdListener.class));
        // any Context will do for the native content feed, as the call says
        Consumer<String> nativeList = code -> sdk.loadBdNativeCpuAd(RuntimeEnvironment.getApplication(),
                model(new XzCpuAdSettingModel(), code), listener(IXzFeedNativeAdListener.class));
        each("baidu", express, "onAdShow:baidu");
        each("baidu", video, "onAdShow:baidu");
        // The native content feed must deliver a list of five items.
        each("baidu", nativeList, "onAdLoaded:[5]");
        // the listener is typed for the list of items: nothing else reaches its onAdLoaded
        assertEquals(events.toString(), 1, events.stream().filter(e -> e.startsWith("onAdLoaded")).count());
        each("none", express, "onAdError");
        each("none", nativeList, "onAdError");
    }

    @Test
    public void kuaishouContentPage() {
        each("kuaishou", code -> sdk.loadVideoContentPageMix(model(new XzContentPageAdSettingModel(), code),
                listener(IXzKsContentPageAdListener.class)), "onLoadSuccess");
        // a source the content page has no SDK for is skipped, and the list's end is the caller's error
        each("none", code -> sdk.loadVideoContentPageMix(model(new XzContentPageAdSettingModel(), code),
                listener(IXzKsContentPageAdListener.class)), "onLoadError");
    }

    @Test
    public void queriesReadTheIdentityAndTheBaseInfo() {
        // The "test_none" placement may show, while "test_rate" may not. "test_rate" is the
        // placement that controlRulesRefuseAPlacement sees refused.
        assertTrue(sdk.isShouldShowAd("test_none"));
        assertFalse(sdk.isShouldShowAd("test_rate"));
        // The SDK keeps the host URL with a trailing "/" added to what setHostUrl was given.
        assertEquals(server.url() + "/", sdk.getHostUrl());
        Map<String, Object> info = sdk.getReqCommonInfo();
        // requestTime is taken from the same map, so the expected secret does not depend on the
        // clock.
        assertEquals(CommonUtils.getSecret(1700000000000L, "user-1", "stubapp", (Long) info.get("requestTime")), info.get("secret"));
        // Only checks that a request id is present and non-empty; its format is not tested.
        assertFalse(((String) info.get("requestId")).isEmpty());
    }

    @Test
    public void controlRulesRefuseAPlacement() {
        // Each placement's rule shows here as calls in a row. daylimit allows two closes before
        // the refusal, while hourlimit and interval allow one each. The messages are compared
        // exactly after the colon.
        each("rate", this::rewardVideo, "onAdControlError:该广告位暂时不可用");
        each("daylimit", this::rewardVideo, "onAdClose");
        each("daylimit", this::rewardVideo, "onAdClose");
        each("daylimit", this::rewardVideo, "onAdControlError:该广告位今日已达展示上限");
        each("hourlimit", this::rewardVideo, "onAdClose");
        each("hourlimit", this::rewardVideo, "onAdControlError:该广告位本小时已达展示上限");
        each("interval", this::rewardVideo, "onAdClose");
        each("interval", this::rewardVideo, "onAdControlError:该广告位与前次展示时间过短");
        // a placement the server does not list is not found, also when the caller marked the call as judged
        each("unknown", code -> {
            // model() returns the subtype, so setAlreadyJudgeShow is reachable without a cast.
            XzRewardVideoAdSettingModel judged = model(new XzRewardVideoAdSettingModel(), code);
            judged.setAlreadyJudgeShow(true);
            sdk.loadRewardVideoAd(activity, judged, listener(IXzRewardVideoAdListener.class));
        }, "onAdControlError:该广告位未找到");
    }

    @Test
    public void aCallBeforeTheBaseInfoArrivesIsDeliveredAfterIt() {
        // Setting the stored update date to 0 makes the base info count as out of date before the
        // call. The call must still show, and afterwards the stored date must equal today.
        XzSharedPreUtils.setPreferenceLong("sp_sdk_baseinfo_update_date", 0L);
        each("baidu", this::rewardVideo, "onAdShow:baidu", "onAdClose");
        assertEquals(CommonUtils.getToday(), XzSharedPreUtils.getPreferenceLong("sp_sdk_baseinfo_update_date", 0L));
    }

    /**
     * This shared reward-video load is used by the rewardVideo, controlRulesRefuseAPlacement and
     * base-info tests.
     */
    private void rewardVideo(String code) {
        sdk.loadRewardVideoAd(activity, model(new XzRewardVideoAdSettingModel(), code), listener(IXzRewardVideoAdListener.class));
    }

    /**
     * For each source: makes the call on placement "test_" + source and waits for the expected events ("%s" stands for
     * the source); unless an error is expected, none may come.
     */
    private void each(String sources, Consumer<String> call, String... expected) {
        for (String source : sources.split(" ")) {
            // Clearing events here keeps one source's callbacks from satisfying the next source's
            // wait.
            events.clear();
            call.accept("test_" + source);
            List<String> want = new ArrayList<>();
            for (String e : expected) {
                // For example, with source "pangle", "onAdShow:%s" becomes "onAdShow:pangle". A
                // pattern without %s, such as "onAdClose", stays as it is, because String.format
                // ignores extra arguments.
                want.add(String.format(e, source));
            }
            // The match is by prefix, so "onAdLoaded" is satisfied by "onAdLoaded:[1]". The wait
            // needs every wanted string, in any order, and the label names the source and the
            // wanted list.
            waitFor(source + " " + want, () -> want.stream().allMatch(w -> events.stream().anyMatch(e -> e.startsWith(w))));
            // If any wanted event is an error, other errors recorded in the same run go unchecked.
            // Only runs that want no error must have recorded none.
            if (want.stream().noneMatch(w -> w.matches(ERRORS))) {
                assertTrue(source + ": " + events, events.stream().noneMatch(e -> e.matches(ERRORS)));
            }
        }
    }

    private static <M extends XzBaseAdSettingModel> M model(M model, String code) {
        // The model is changed in place and returned with its own type, so callers can set more on
        // it.
        model.setAdLocationCode(code);
        return model;
    }

    /**
     * A listener of any of the SDK's listener types that records each callback: its name and, after ":", the source
     * of an XzAdCallbackModel, a list's size in brackets (the list is kept in loaded) or a message.
     */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // One proxy serves any listener interface. Each invocation is recorded, and every listener
        // method returns null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString are answered here without recording an event. equals
            // compares identity, hashCode uses the identity hash, and toString returns the
            // interface's simple name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            // Only the first argument shapes the event. A callback with no arguments records just
            // its name.
            Object arg = args == null ? null : args[0];
            String event = method.getName();
            if (arg instanceof XzAdCallbackModel) {
                // The suffix comes from getAdType, which is what turns "onAdShow:%s" into a check
                // on the source that showed.
                event += ":" + ((XzAdCallbackModel) arg).getAdType();
            } else if (arg instanceof List) {
                // Each list delivered replaces loaded, so it always holds the most recent one. Its
                // size goes in brackets, for example "onAdLoaded:[5]".
                loaded = (List<?>) arg;
                event += ":[" + ((List<?>) arg).size() + "]";
            } else if (arg != null) {
                // Any other non-null argument, such as an error message, is appended with String
                // concatenation.
                event += ":" + arg;
            }
            events.add(event);
            return null;
        });
    }
}
