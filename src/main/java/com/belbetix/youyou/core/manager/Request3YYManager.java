package com.belbetix.youyou.core.manager;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
     * This field holds the shared result for the instance. Because postSync is synchronized, only
     * one call per instance uses it at a time.
     */
    String rtn = "";

    public synchronized String postSync(final String url, final String body,final String sppid) {

        final CountDownLatch countDownLatch = new CountDownLatch(1);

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
                        rtn = response.body().string();
                    } else {
                        rtn = "";
                    }
                    countDownLatch.countDown();

                } catch (IOException e) {
                    e.printStackTrace();
                    rtn = "";
                    // The latch is counted down on both the success and the IOException path, so
                    // the caller's wait ends early.
                    countDownLatch.countDown();
                }
            }
        }).start();

        try {
            // The wait lasts at most 3000 ms. The method returns whatever rtn holds when the wait
            // ends.
            countDownLatch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return rtn;
    }
}
