package com.belbetix.youyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belbetix.youyou.R;
import com.belbetix.youyou.YYAppFlowBase;
import com.belbetix.youyou.core.manager.SharePreYYManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Mobile login from the started app: SMS code, then /login/mobile, stored as a WeChat login is.
 */
public class MobileLoginYYActivityTest extends YYAppFlowBase {

    @Test
    public void logsInWithTheSmsCodeAndOpensTheMainScreen() throws Exception {
        startApp();
        MobileLoginYYActivity activity = Robolectric.buildActivity(MobileLoginYYActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800001234");

        // The stand-in prints the code in place of an SMS.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            activity.findViewById(R.id.tv_getCode).performClick();
            waitFor("sms", () -> log.toString().contains("验证码"));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("13800001234 验证码 (\\d{6})").matcher(log.toString("UTF-8"));
        assertTrue(code.find());

        ((EditText) activity.findViewById(R.id.et_code)).setText("000000".equals(code.group(1)) ? "111111" : "000000");
        activity.findViewById(R.id.tv_login).performClick();
        waitFor("refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SharePreYYManager.getIsLogin());
        assertFalse(activity.isFinishing());

        // A wrong code used up nothing; a new one logs in.
        ((EditText) activity.findViewById(R.id.et_code)).setText(code.group(1));
        activity.findViewById(R.id.tv_login).performClick();
        waitFor("login", () -> SharePreYYManager.getIsLogin() == 1);
        assertEquals(1, SharePreYYManager.getIsLogin());
        assertFalse(SharePreYYManager.getToken().isEmpty());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainYYActivity.class.getName(), main.getComponent().getClassName());
    }
}
