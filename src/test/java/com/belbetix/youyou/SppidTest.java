package com.belbetix.youyou;

import static org.junit.Assert.assertEquals;

import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.model.request.CommonYYRequest;

import org.junit.Test;

/**
 * The sppid header and cookie: Base64 of "equipmentid:token", with an empty token when logged out.
 */
public class SppidTest extends YYTestBase {

    @Test
    public void sppidNamesDeviceAndLoggedInUser() {
        SharePreYYManager.setPreferenceString("SP_EQUIPMENTID", "eq-7");
        // "eq-7:" logged out
        assertEquals("ZXEtNzo=", new CommonYYRequest().decodeSppid());

        SharePreYYManager.setPreferenceString("SP_USER_TOKEN", "tok-1");
        SharePreYYManager.setPreferenceInt("SP_USER_ISLOGIN", 1);
        // "eq-7:tok-1" logged in
        assertEquals("ZXEtNzp0b2stMQ==", new CommonYYRequest().decodeSppid());
    }
}
