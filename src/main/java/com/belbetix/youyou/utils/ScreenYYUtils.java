/*
 * Two pixel helpers: the screen width in pixels and a dp-to-px conversion.
 */
package com.belbetix.youyou.utils;

import android.content.Context;

/**
 * @Description: 屏幕尺寸工具
 */
public class ScreenYYUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
