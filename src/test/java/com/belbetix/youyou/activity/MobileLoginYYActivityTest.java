package com.belbetix.youyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.belbetix.youyou.R;
import com.belbetix.youyou.YYTestBase;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.model.request.user.EquipmentYYRequest;
import com.belbetix.youyou.model.response.user.EquipmentYYResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

/**
 * Mobile login against the server stand-in: SMS code, then /login/mobile, stored as a WeChat login is.
 */
public class MobileLoginYYActivityTest extends YYTestBase {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        SharePreYYManager.setPreferenceInt("SP_API_HOST_FLAG", 3);
        SharePreYYManager.setPreferenceString("SP_API_HOST", server.url());
        // The device is registered first, as the app's start does.
        EquipmentYYRequest device = new EquipmentYYRequest();
        RequestParams params = new RequestParams(server.url() + "/userinfo/equipment");
        params.addHeader("sppid", device.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(JSON.toJSONString(device));
        String[] answer = new String[1];
        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onError(String cause) {
            }
        });
        waitFor(() -> answer[0] != null);
        SharePreYYManager.setPreferenceString("SP_EQUIPMENTID",
                JSON.parseObject(answer[0], EquipmentYYResponse.class).getEquipmentid());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logsInWithTheSmsCodeAndOpensTheMainScreen() throws Exception {
        MobileLoginYYActivity activity = Robolectric.buildActivity(MobileLoginYYActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800001234");

        // The stand-in prints the code in place of an SMS.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            activity.findViewById(R.id.tv_getCode).performClick();
            waitFor(() -> log.toString().contains("验证码"));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("13800001234 验证码 (\\d{6})").matcher(log.toString("UTF-8"));
        assertTrue(code.find());

        ((EditText) activity.findViewById(R.id.et_code)).setText("000000".equals(code.group(1)) ? "111111" : "000000");
        activity.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SharePreYYManager.getIsLogin());
        assertFalse(activity.isFinishing());

        // A wrong code used up nothing; a new one logs in.
        ((EditText) activity.findViewById(R.id.et_code)).setText(code.group(1));
        activity.findViewById(R.id.tv_login).performClick();
        waitFor(() -> SharePreYYManager.getIsLogin() == 1);
        assertEquals(1, SharePreYYManager.getIsLogin());
        assertFalse(SharePreYYManager.getToken().isEmpty());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainYYActivity.class.getName(), main.getComponent().getClassName());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
