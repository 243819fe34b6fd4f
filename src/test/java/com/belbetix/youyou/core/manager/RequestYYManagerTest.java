package com.belbetix.youyou.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbetix.youyou.YYTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Requests to a server on this machine; the callbacks come on the main looper, idled while waiting. */
public class RequestYYManagerTest extends YYTestBase {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String body;
    private String error;
    private boolean onMain;

    private void post(RequestParams params) throws InterruptedException {
        body = null;
        error = null;
        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                body = result;
                onMain = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onError(String errorInfo) {
                error = String.valueOf(errorInfo);
                onMain = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        waitFor("answer", () -> body != null || error != null);
    }

    @Test
    public void postSendsTheJsonWithItsHeaderAndGetsTheBodyOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret_code\":1}"));
        RequestParams params = new RequestParams(server.url("/walk/walkInfo").toString());
        params.addHeader("sppid", "s-1");
        params.setBodyContentType("application/json");
        params.setBodyContent("{\"data\":\"x\"}");
        post(params);

        assertEquals("{\"ret_code\":1}", body);
        assertTrue(onMain);
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST /walk/walkInfo HTTP/1.1", sent.getRequestLine());
        assertEquals("s-1", sent.getHeader("sppid"));
        assertTrue(sent.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"data\":\"x\"}", sent.getBody().readUtf8());
    }

    @Test
    public void postGivesAnErrorOnMainThreadWhenTheServerFailsOrIsDown() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        String url = server.url("/event/log").toString();
        post(new RequestParams(url));
        assertNull(body);
        assertEquals("HTTP 500 Server Error", error);
        assertTrue(onMain);

        server.shutdown();
        post(new RequestParams(url));
        assertNull(body);
        assertNotNull(error);
        assertTrue(onMain);
    }

    /** UpdateYYDialog's download: an interrupted part is resumed, then the whole file is handed over. */
    @Test
    public void downloadResumesThePartAndHandsTheFileOnMainThread() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        Files.write(new File(apk.getPath() + ".tmp").toPath(), "abc".getBytes());
        server.enqueue(new MockResponse().setResponseCode(206).setBody("def"));
        RequestParams params = new RequestParams(server.url("/app.apk").toString());
        params.setAutoResume(true);
        params.setSaveFilePath(apk.getPath());
        List<String> calls = new ArrayList<>();
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                calls.add("waiting");
            }

            @Override
            public void onStarted() {
                calls.add("started");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                calls.add("loading " + current + "/" + total);
            }

            @Override
            public void onSuccess(File result) {
                calls.add("success " + result.getName() + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                calls.add("error " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                calls.add("cancelled");
            }

            @Override
            public void onFinished() {
                calls.add("finished");
            }
        });
        waitFor("finished", () -> calls.contains("finished"));

        assertEquals("bytes=3-", server.takeRequest().getHeader("Range"));
        assertEquals(Arrays.asList("waiting", "started", "loading 6/6", "success update.apk true", "finished"),
                new ArrayList<>(new LinkedHashSet<>(calls)));
        assertEquals("abcdef", new String(Files.readAllBytes(apk.toPath())));
    }

}
