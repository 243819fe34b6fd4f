/*
 * Loads the URL passed in the "url" extra in a WebView with JavaScript and DOM storage on, and
 * titles the bar from each finished page. The "mobile" bridge is attached only when the starting
 * URL begins with the business host plus "/". That check is made once, before loading, and is not
 * repeated for later pages. Back first walks the WebView history before closing the screen.
 */
package com.belbetix.youyou.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.plugin.JsYYUtils;
import com.belbetix.youyou.widget.MyYYWebView;

/**
 * 网页（协议、隐私、任务链接）：加载 extra "url"，本站页面可调用 "mobile" 对象
 */
public class WebViewYYActivity extends BaseYYActivity {
    public static final String EXTRA_URL = "url";

    private MyYYWebView webView;
    private TextView tv_bar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_yy);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        tv_bar_title = findViewById(R.id.tv_bar_title);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title follows whichever page finished last, including pages reached through
                // links.
                tv_bar_title.setText(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null && url.startsWith(SharePreYYManager.getHostBus() + "/")) {
            webView.addJavascriptInterface(new JsYYUtils(this, this, false), "mobile");
        }
        // A null or empty extra leaves the WebView blank, without an error.
        if (!StringToolsUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while one exists, and closes the screen only when the
        // history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
