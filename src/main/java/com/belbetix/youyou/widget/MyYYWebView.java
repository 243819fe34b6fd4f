/*
 * A WebView subclass with no behaviour of its own: each constructor only forwards to the matching
 * WebView constructor, so all settings and loading belong to the caller.
 */
package com.belbetix.youyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内网页视图（协议弹窗、任务中心），设置由使用方完成
 */
public class MyYYWebView extends WebView {

    public MyYYWebView(Context context) {
        super(context);
    }

    public MyYYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyYYWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
