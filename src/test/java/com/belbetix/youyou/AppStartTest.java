package com.belbetix.youyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.core.manager.SharePreYYManager;

import org.junit.Test;

public class AppStartTest extends YYTestBase {

    @Test
    public void applicationStartsWithWeChatHandleAndStoresPreferences() {
        assertNotNull(MyYYApplication.getAppContext());
        assertNotNull(MyYYApplication.MY_WXAPI);
        SharePreYYManager.setPreferenceString("SP_USER_TOKEN", "t-1");
        assertEquals("t-1", SharePreYYManager.getToken());
    }
}
