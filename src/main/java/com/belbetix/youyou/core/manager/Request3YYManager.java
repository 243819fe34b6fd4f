package com.belbetix.youyou.core.manager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description: 网络请求
 */
public class Request3YYManager {

    /**
     * The last result returned. Each call's worker writes its own holder, so a late worker can't
     * change a later call's result.
     */
    String rtn = "";

    public synchronized String postSync(final String url, final String body,final String sppid) {

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicReference<String> result = new AtomicReference<>("");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.Companion.parse("application/json;charset=utf-8");
                    RequestBody requestBody = RequestBody.Companion.create(body, JSON);

                    Request request = new Request
                            .Builder()
                            .url(url)
                            .addHeader("sppid", sppid)
                            .post(requestBody)
                            .build();

                    Response response = client.newCall(request).execute();

                    //判断请求是否成功
                    if (response.isSuccessful()) {
                        // Non-2xx responses give "".
                        result.set(response.body().string());
                    } else {
                        response.close();
                    }
                    countDownLatch.countDown();

                } catch (Exception e) {
                    e.printStackTrace();
                    // The latch is counted down on both the success and the failure path, so
                    // the caller's wait ends early.
                    countDownLatch.countDown();
                }
            }
        }).start();

        try {
            // The wait lasts at most 3000 ms. The method returns whatever this call's result holds
            // when the wait ends ("" if its worker has not answered).
            countDownLatch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        rtn = result.get();
        return rtn;
    }
}
