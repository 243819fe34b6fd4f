package com.belbetix.youyou;

import android.content.Context;

import com.belbetix.youyou.core.manager.AppInfoYYManager;
import com.belbetix.youyou.core.manager.MdidYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.impl.XzSdkCoreImpl;
import com.zenreren.sdk.aip.core.AppContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for each test, but keeps the static fields of the app's classes: the managers
 * that captured the first test's context are pointed at this test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class YYTestBase {

    @Before
    public void pointStaticsAtThisApplication() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        setStatic(SharePreYYManager.class, "context", app);
        setStatic(AppInfoYYManager.class, "context", app);
        setStatic(MdidYYManager.class, "context", app);
        setStatic(AppContext.class, "context", app);
        // The ad SDK's manager keeps one core, which holds the application, the identity and the ad SDKs' flags.
        Field core = XzAdSdkManager.class.getDeclaredField("xzAdCore");
        core.setAccessible(true);
        core.set(XzAdSdkManager.get(), new XzSdkCoreImpl());
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
