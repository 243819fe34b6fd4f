package com.belbetix.youyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belbetix.lib.common.utils.AESUtils;
import com.belbetix.lib.common.utils.RSAUtil;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.model.request.CommonYYRequest;
import com.belbetix.youyou.model.request.EventLogYYRequest;
import com.belbetix.youyou.model.request.login.LoginWxYYRequest;
import com.belbetix.youyou.model.request.login.MobileCodeYYRequest;
import com.belbetix.youyou.model.request.login.WxBindYYRequest;
import com.belbetix.youyou.model.request.mine.LogOffDataYYRequest;
import com.belbetix.youyou.model.request.mine.MedalYYRequest;
import com.belbetix.youyou.model.request.mine.MineInfoYYRequest;
import com.belbetix.youyou.model.request.reward.RewardVideoYYRequest;
import com.belbetix.youyou.model.request.user.EquipmentYYRequest;
import com.belbetix.youyou.model.request.zou.WalkInfoYYRequest;
import com.belbetix.youyou.model.request.zou.WalkRewardYYRequest;
import com.belbetix.youyou.model.response.CommonYYResponse;
import com.belbetix.youyou.model.response.login.LoginWxYYResponse;
import com.belbetix.youyou.model.response.mine.MedalMyYYResponse;
import com.belbetix.youyou.model.response.mine.MedalShYYResponse;
import com.belbetix.youyou.model.response.mine.MedalYYResponse;
import com.belbetix.youyou.model.response.mine.MineInfoYYResponse;
import com.belbetix.youyou.model.response.mine.SysMsgYYResponse;
import com.belbetix.youyou.model.response.reward.RewardYYResponse;
import com.belbetix.youyou.model.response.user.EquipmentYYResponse;
import com.belbetix.youyou.model.response.zou.WalkInfoYYResponse;
import com.belbetix.youyou.model.response.zou.WalkRewardYYResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/**
 * The app's API on the server stand-in, reached through the host setting with the app's request beans and sppid.
 */
public class StubServerTest extends YYTestBase {
    private final OkHttpClient client = new OkHttpClient();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        SharePreYYManager.setPreferenceInt("SP_API_HOST_FLAG", 3);
        SharePreYYManager.setPreferenceString("SP_API_HOST", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void deviceAndAccounts() throws Exception {
        assertEquals(server.url(), SharePreYYManager.getHostApi());
        EquipmentYYRequest old = new EquipmentYYRequest();
        old.setVc(0);
        EquipmentYYResponse up = post("/userinfo/equipment", old, EquipmentYYResponse.class);
        assertTrue(up.getAppUp().getInstallurl().startsWith(server.url() + "/download/"));
        EquipmentYYResponse eq = startDevice();
        assertNull(eq.getAppUp());
        assertFalse(eq.getEquipmentid().contains(":"));
        assertEquals(server.url(), eq.getHostbus());
        EquipmentYYRequest re = new EquipmentYYRequest();
        re.setSmid("smid-1");
        re.setOaid("oaid-1");
        assertEquals(1, post("/userinfo/reequipment", re, CommonYYResponse.class).getRet_code());

        loginWx("wx-a");
        WxBindYYRequest bind = new WxBindYYRequest();
        bind.setPostion("2");
        bind.setWxcode("wx-a");
        assertEquals(1, post("/userinfo/bindWx", bind, CommonYYResponse.class).getRet_code());
        loginWx("wx-b");
        bind = new WxBindYYRequest();
        bind.setPostion("1");
        bind.setWxcode("wx-a");
        assertEquals("该微信已绑定其他账号", post("/userinfo/bindWx", bind, CommonYYResponse.class).getMsg_desc());

        // mobile login (its fields: mobile, smscode) with a bad, then the logged code
        LogOffDataYYRequest login = new LogOffDataYYRequest();
        login.setMobile("13800138000");
        login.setSmscode(smsCode("13800138000") + "1");
        assertEquals("验证码错误或已过期", post("/login/mobile", login, CommonYYResponse.class).getMsg_desc());
        login.setSmscode(smsCode("13800138000"));
        store(post("/login/mobile", login, LoginWxYYResponse.class));
        MineInfoYYResponse mine = post("/personalCenter/info", new MineInfoYYRequest(), MineInfoYYResponse.class);
        assertEquals("13800138000", mine.getMobile());

        // cancellation needs the SMS code; the number can't sign in again
        LogOffDataYYRequest off = new LogOffDataYYRequest();
        off.setMobile("13800138000");
        off.setSmscode(smsCode("13800138000") + "1");
        assertEquals(0, post("/userinfo/unsubscribe", off, CommonYYResponse.class).getRet_code());
        off.setSmscode(smsCode("13800138000"));
        assertEquals(1, post("/userinfo/unsubscribe", off, CommonYYResponse.class).getRet_code());
        assertEquals("未登录", post("/personalCenter/info", new MineInfoYYRequest(), MineInfoYYResponse.class).getUsername());
        login.setSmscode(smsCode("13800138000"));
        assertEquals("该账号已注销，无法再次注册", post("/login/mobile", login, CommonYYResponse.class).getMsg_desc());
    }

    @Test
    public void walkRewardsAreCheckedAndPaidOnce() throws Exception {
        startDevice();
        loginWx("wx-walker");
        WalkInfoYYResponse info = walkInfo(1500);
        assertEquals(1500, info.getWalk());
        assertEquals(2, info.getRed_packet_count());
        assertEquals(1, info.getIsWalkStep());

        WalkRewardYYRequest red = walkReward("red#lefttop#1500#" + info.getRedkey());
        assertEquals("恭喜获得23金币", post("/walk/walkReward", red, WalkRewardYYResponse.class).getTips());
        assertEquals("该奖励已领取，请勿重复领取", post("/walk/walkReward", red, CommonYYResponse.class).getMsg_desc());
        WalkRewardYYRequest staleKey = walkReward("step#step#1500#" + info.getRedkey());
        assertEquals("红包已失效，请刷新后再试", post("/walk/walkReward", staleKey, CommonYYResponse.class).getMsg_desc());
        WalkRewardYYRequest step = walkReward("step#step#1500#" + walkInfo(1500).getRedkey());
        assertEquals("恭喜获得75金币", post("/walk/walkReward", step, WalkRewardYYResponse.class).getTips());

        RewardVideoYYRequest video = new RewardVideoYYRequest();
        video.setCtype("videotask");
        video.setTransmit_param("v1");
        video.setData(RSAUtil.encode(rsaKey(), video.getOptime() + "#videotask#v1"));
        assertEquals("50金币", post("/walk/videoReward", video, RewardYYResponse.class).getTips());

        info = walkInfo(1200);
        assertEquals(1500, info.getWalk());
        assertEquals(1, info.getRed_packet_count());
        assertEquals(0, info.getIsWalkStep());
        assertEquals("148", post("/personalCenter/info", new MineInfoYYRequest(), MineInfoYYResponse.class).getBalance());
    }

    @Test
    public void mineMedalsAndPages() throws Exception {
        startDevice();
        loginWx("wx-medal");
        WalkRewardYYRequest guide = walkReward("guide#guide#1500#" + walkInfo(1500).getRedkey());
        assertEquals(1, post("/walk/walkReward", guide, WalkRewardYYResponse.class).getRet_code());

        MedalYYResponse.MedalListBean.ListBean first = post("/medal/medalList", new MedalYYRequest(),
                MedalYYResponse.class).getMedalList().get(0).getList().get(0);
        assertEquals("初出茅庐", first.getMedalname());
        assertEquals(1, first.getFlagstatus());
        assertEquals("恭喜获得50金币", post("/medal/exchangeMedal", new MedalYYRequest(), RewardYYResponse.class,
                "medalname", "初出茅庐").getTips());
        MedalMyYYResponse my = post("/medal/myMedalList", new MedalYYRequest(), MedalMyYYResponse.class);
        assertEquals(2, my.getData().get(0).getFlagstatus());

        assertEquals(1, post("/medal/aMedalList", new MedalYYRequest(), MedalShYYResponse.class)
                .getMedalList().get(0).getList().get(0).getFlagstatus());
        assertEquals(1, post("/medal/aExchangeMedal", new MedalYYRequest(), CommonYYResponse.class,
                "medalname", "铜牌行者").getRet_code());
        assertEquals("积分不足", post("/medal/aExchangeMedal", new MedalYYRequest(), CommonYYResponse.class,
                "medalname", "银牌行者").getMsg_desc());
        MineInfoYYResponse mine = post("/personalCenter/info", new MineInfoYYRequest(), MineInfoYYResponse.class);
        assertEquals("0", mine.getBalance());
        assertEquals("150", mine.getAmount());

        assertEquals(1, post("/feedback/add", new MedalYYRequest(), CommonYYResponse.class,
                "content", "步数不准").getRet_code());
        SysMsgYYResponse msgs = post("/userMessage/list", new MedalYYRequest(), SysMsgYYResponse.class);
        assertEquals("反馈已收到", msgs.getMessagearr().get(0).getTitle());
        assertEquals("登录提醒", msgs.getMessagearr().get(msgs.getMessagearr().size() - 1).getTitle());
        EventLogYYRequest event = new EventLogYYRequest();
        event.setPage("wxlogin");
        event.setEvent("show");
        assertEquals(1, post("/event/log", event, CommonYYResponse.class).getRet_code());

        String task = get(SharePreYYManager.getHostApi() + "/task/taskCenter");
        assertTrue(task.contains("当前积分 0") && task.contains("mobile.openRewardVideo('videotask','v1')"));
        assertTrue(get(SharePreYYManager.getHostApi() + "/page/agreement").contains("用户协议"));
    }

    private EquipmentYYResponse startDevice() throws Exception {
        EquipmentYYResponse eq = post("/userinfo/equipment", new EquipmentYYRequest(), EquipmentYYResponse.class);
        SharePreYYManager.setPreferenceString("SP_EQUIPMENTID", eq.getEquipmentid());
        SharePreYYManager.setPreferenceString("SP_URL_USERPIC", eq.getUrluserpic());
        return eq;
    }

    private void loginWx(String code) throws Exception {
        LoginWxYYRequest req = new LoginWxYYRequest();
        req.setWxcode(code);
        store(post("/login/wx", req, LoginWxYYResponse.class));
    }

    private void store(LoginWxYYResponse login) {
        assertEquals(login.getMsg_desc(), 1, login.getRet_code());
        SharePreYYManager.setPreferenceString("SP_USER_TOKEN", login.getToken());
        SharePreYYManager.setPreferenceInt("SP_USER_ISLOGIN", 1);
    }

    private WalkInfoYYResponse walkInfo(long work) throws Exception {
        WalkInfoYYRequest req = new WalkInfoYYRequest();
        req.setWork(work);
        return post("/walk/walkInfo", req, WalkInfoYYResponse.class);
    }

    /** As FragmentYYZou sends it: "P#type#steps#redkey" plus epoch seconds, RSA-encrypted, plain fields blank. */
    private WalkRewardYYRequest walkReward(String data) {
        WalkRewardYYRequest req = new WalkRewardYYRequest();
        req.setData(RSAUtil.encode(rsaKey(), data + "#" + System.currentTimeMillis() / 1000));
        req.setType("");
        req.setRedkey("");
        return req;
    }

    private static String rsaKey() {
        return AESUtils.decodeData(SharePreYYManager.getUrlUserPic(), "YOUR_AES_KEY");
    }

    /** The stand-in prints the code to its log in place of an SMS. */
    private String smsCode(String mobile) throws Exception {
        MobileCodeYYRequest req = new MobileCodeYYRequest();
        req.setMobile(mobile);
        req.setCodetype(3);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            assertEquals(1, post("/mobile/smscode", req, CommonYYResponse.class).getRet_code());
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile(mobile + " 验证码 (\\d{6})").matcher(log.toString("UTF-8"));
        assertTrue(m.find());
        return m.group(1);
    }

    /** As the screens post: JSON of the bean (plus fields of screens without a bean), sppid header, RequestYYManager. */
    private <T> T post(String path, CommonYYRequest req, Class<T> type, Object... extra) throws Exception {
        JSONObject body = (JSONObject) JSON.toJSON(req);
        for (int i = 0; i < extra.length; i += 2) {
            body.put((String) extra[i], extra[i + 1]);
        }
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + path);
        params.addHeader("sppid", req.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(body.toJSONString());
        String[] answer = new String[1];
        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onError(String cause) {
                answer[0] = "{\"msg_desc\":\"" + cause + "\"}";
            }
        });
        for (long end = System.currentTimeMillis() + 10_000; answer[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return JSON.parseObject(answer[0], type);
    }

    private String get(String url) throws Exception {
        Request request = new Request.Builder().url(url).addHeader("sppid", new CommonYYRequest().decodeSppid()).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
