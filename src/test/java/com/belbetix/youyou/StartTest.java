package com.belbetix.youyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.dialog.PrivacyYYDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * The README's start: the app under Robolectric as its host, on the server stand-in started in-process. It launches
 * the manifest's launcher activity with the host setting pointing at the stand-in, runs the main looper until the app
 * is idle, writes a PNG of what shows (the activity, and each showing dialog's window over it) to target/start.png
 * and prints its path and the visible texts. As a test it checks that a first open shows the privacy dialog.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartTest.LoadingWebView.class)
public class StartTest extends YYTestBase {

    /**
     * Robolectric's WebView loads nothing; a real one would finish loading its page, so the host tells the client.
     */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Implementation
        protected void setWebViewClient(WebViewClient client) {
            super.setWebViewClient(client);
            performSuccessfulPageLoadClientCallbacks();
        }
    }

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            SharePreYYManager.setPreferenceInt("SP_API_HOST_FLAG", 3);
            SharePreYYManager.setPreferenceString("SP_API_HOST", server.url());
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            runUntilIdle();

            View decor = activity.getWindow().getDecorView();
            List<View> shown = new ArrayList<>();
            shown.add(decor);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    Window window = dialog.getWindow();
                    View view = window.getDecorView();
                    if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        canvas.drawColor(Color.argb((int) (255 * window.getAttributes().dimAmount), 0, 0, 0));
                    }
                    canvas.save();
                    canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                    view.draw(canvas);
                    canvas.restore();
                    shown.add(view);
                }
            }
            File png = new File("target/start.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            for (View view : shown) {
                collectTexts(view, texts);
            }
            System.out.println("screenshot: " + png);
            System.out.println("visible texts: " + texts);

            Dialog latest = ShadowDialog.getLatestDialog();
            assertTrue(latest instanceof PrivacyYYDialog && latest.isShowing());
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper until nothing more arrives for a second (answers from the network come on other threads).
     */
    private static void runUntilIdle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long quiet = System.currentTimeMillis() + 1000; System.currentTimeMillis() < quiet; Thread.sleep(10)) {
            if (!looper.isIdle()) {
                looper.idle();
                quiet = System.currentTimeMillis() + 1000;
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
