/*
 * get and post wrap each request in a Task that runs on a cached thread pool and is returned as
 * the Cancelable, while postSync runs the same newCall and execute path on the calling thread.
 * newCall builds the OkHttp request from RequestParams: query pairs, headers whose value is not
 * null, a POST body (the raw content if set, else a form), and, for a resumable download, a Range
 * header taken from the length of the save path plus ".tmp". execute either returns the body text
 * or streams it into that part file, reporting progress at most every 300 ms, then renames it.
 * Task posts the outcome to the main looper, where onCancelled, onError or onSuccess is followed
 * by onFinished.
 */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A small replacement for xUtils3's HTTP manager, written for this project. Requests go out through OkHttp on a
 * worker thread; the callback methods run on the main thread. A request with a save path gives a File, any other
 * gives the body as a String. A status outside 2xx is an error.
 */
public final class HttpManager {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS).build();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final long LOADING_SPAN_MS = 300;

    public HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return start("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return start("POST", params, callback);
    }

    /** Blocks the calling thread; throws what the request failed with. */
    public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
        return resultType.cast(execute(newCall("POST", params), params, null));
    }

    private <T> Callback.Cancelable start(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        Task<T> task = new Task<>(method, params, callback);
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback<T>) callback).onWaiting();
        }
        POOL.execute(task);
        return task;
    }

    private static Call newCall(String method, RequestParams p) {
        HttpUrl.Builder url = HttpUrl.get(p.uri).newBuilder();
        for (String[] q : p.query) {
            url.addQueryParameter(q[0], q[1]);
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (String[] h : p.headers) {
            if (h[1] != null) {
                request.addHeader(h[0], h[1]);
            }
        }
        if ("POST".equals(method)) {
            request.post(body(p));
        }
        if (p.saveFilePath != null && p.autoResume && partFile(p).length() > 0) {
            request.header("Range", "bytes=" + partFile(p).length() + "-");
        }
        return CLIENT.newBuilder().connectTimeout(p.connectTimeout, TimeUnit.MILLISECONDS).build()
                .newCall(request.build());
    }

    private static RequestBody body(RequestParams p) {
        if (p.bodyContent != null) {
            String type = p.bodyContentType != null ? p.bodyContentType : "application/json;charset=utf-8";
            return RequestBody.create(MediaType.parse(type), p.bodyContent);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String[] b : p.bodyParams) {
            form.add(b[0], b[1] == null ? "" : b[1]);
        }
        return form.build();
    }

    /** A download is written to this file first and renamed to the save path once complete. */
    private static File partFile(RequestParams p) {
        return new File(p.saveFilePath + ".tmp");
    }

    private static Object execute(Call call, RequestParams p, Task<?> progress) throws IOException {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                if (response.code() == 416 && p.saveFilePath != null) {
                    partFile(p).delete(); // the part left is unusable: the next try starts again
                }
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            if (p.saveFilePath == null) {
                return body.string();
            }
            File part = partFile(p);
            File parent = part.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            boolean append = response.code() == 206;
            long current = append ? part.length() : 0;
            long total = body.contentLength() < 0 ? -1 : current + body.contentLength();
            long last = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (progress != null && SystemClock.uptimeMillis() - last >= LOADING_SPAN_MS) {
                        last = SystemClock.uptimeMillis();
                        progress.loading(total, current);
                    }
                }
            }
            if (progress != null) {
                progress.loading(total, current);
            }
            File file = new File(p.saveFilePath);
            file.delete();
            if (!part.renameTo(file)) {
                throw new IOException("cannot move the download to " + file);
            }
            return file;
        }
    }

    private static final class Task<T> implements Runnable, Callback.Cancelable {
        private final String method;
        private final RequestParams params;
        private final Callback.CommonCallback<T> callback;
        private volatile Call call;
        private volatile boolean cancelled;

        Task(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback instanceof Callback.ProgressCallback && !cancelled) {
                onMain(((Callback.ProgressCallback<T>) callback)::onStarted);
            }
            Object result = null;
            Throwable error = null;
            try {
                call = newCall(method, params);
                if (cancelled) {
                    call.cancel();
                }
                result = execute(call, params, this);
            } catch (Throwable e) {
                error = e;
            }
            Object r = result;
            Throwable ex = error;
            onMain(() -> finish(r, ex));
        }

        @SuppressWarnings("unchecked")
        private void finish(Object result, Throwable error) {
            try {
                if (cancelled) {
                    callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                } else if (error != null) {
                    callback.onError(error, false);
                } else {
                    try {
                        callback.onSuccess((T) result);
                    } catch (Throwable e) {
                        callback.onError(e, true);
                    }
                }
            } finally {
                callback.onFinished();
            }
        }

        void loading(long total, long current) {
            if (callback instanceof Callback.ProgressCallback && !cancelled) {
                onMain(() -> ((Callback.ProgressCallback<T>) callback).onLoading(total, current, true));
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        private static void onMain(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
