/*
 * Sends a blocking POST through xUtils and returns the body as a String, or "" if the call throws
 * anything.
 */
package com.belbetix.youyou.core.manager;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description: 网络请求——同步版本
 */
public class Request2YYManager {

    /**
     * Blocks the calling thread until the response arrives.
     */
    public static String postSync(RequestParams params) {

        String result = "";
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

}
