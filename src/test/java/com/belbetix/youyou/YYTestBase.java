package com.belbetix.youyou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.belbetix.youyou.core.manager.AppInfoYYManager;
import com.belbetix.youyou.core.manager.MdidYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.plugin.RewardVideoYYUtils;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.core.impl.XzSdkCoreImpl;
import com.zenreren.sdk.aip.core.AppContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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
        // A reward video preloaded in an earlier test belongs to that test's ad SDK core.
        RewardVideoYYUtils.videoIsPre = false;
        // The ad SDK's database is opened once per process, on the first test's application.
        Field db = DatabaseUtils.class.getDeclaredField("sHelper");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((SQLiteOpenHelper) db.get(null)).close();
            db.set(null, null);
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper, where the network's answers and the SDKs' callbacks arrive, until the condition holds
     * (at most 10 s).
     */
    public static void waitFor(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
