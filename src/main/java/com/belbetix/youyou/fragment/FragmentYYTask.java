/*
 * Hosts the task center web page in a WebView, building its URL from the bus host plus device and
 * session fields taken from a CommonYYRequest. The sppid value goes both into a request header on
 * the first load and into a cookie, and a JS bridge object is exposed to the page under the name
 * mobile. Resume and sticky reload events call the page's reloadPage function, being shown again
 * reloads the URL, and WeChat bind events call the page's success or failure functions. Links
 * leaving the task center path open in a separate web view activity.
 */
package com.belbetix.youyou.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYFragment;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.event.BindTxWxYYEvent;
import com.belbetix.youyou.model.event.BindWxYYEvent;
import com.belbetix.youyou.model.event.ReloadBackYYEvent;
import com.belbetix.youyou.model.request.CommonYYRequest;
import com.belbetix.youyou.plugin.JsYYUtils;
import com.belbetix.youyou.plugin.RewardVideoYYUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentYYTask extends BaseYYFragment {

    private String TAG;
    private WebView mWebView;//webview
    /**
     * Set while the URL is built in onCreateView and read later by initWebView for the cookie, so
     * it stays null until then.
     */
    private String sppid;
    private JsYYUtils jsUtils;
    private String mLoadUrl;

    public FragmentYYTask() {
        TAG = getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_yy, container, false);
        jsUtils = new JsYYUtils(getContext(), getActivity(), true);
        // The path is a constant, so the emptiness check below always passes and the full query
        // URL is always built.
        mLoadUrl = "/task/taskCenter";
        if (!StringToolsUtils.isEmpty(mLoadUrl)) {
            CommonYYRequest commonRequest = new CommonYYRequest();
            sppid = commonRequest.decodeSppid();
            // Produces host/task/taskCenter?sysname=..&token=..&vc=.. through equipmentid, with
            // each value appended as returned by its getter.
            mLoadUrl = new StringBuffer().append(SharePreYYManager.getHostBus()).append(mLoadUrl)
                    .append("?sysname=").append(commonRequest.getSysname())
                    .append("&token=").append(commonRequest.getToken())
                    .append("&vc=").append(commonRequest.getVc())
                    .append("&vn=").append(commonRequest.getVn())
                    .append("&os=").append(commonRequest.getOs())
                    .append("&osversion=").append(commonRequest.getOsversion())
                    .append("&channel=").append(commonRequest.getChannel())
                    .append("&mobilebrand=").append(commonRequest.getMobilebrand())
                    .append("&mobilemodel=").append(commonRequest.getMobilemodel())
                    .append("&optime=").append(commonRequest.getOptime())
                    .append("&equipmentid=").append(commonRequest.getEquipmentid()).toString();
        }
        // Must follow URL building: initWebView sets the sppid cookie for mLoadUrl, which needs
        // both the final URL and sppid.
        initView(view);
        if (mLoadUrl != null && !"".equals(mLoadUrl)) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("sppid", sppid);
            // Only this first load sends sppid as an extra header; later loads rely on the cookie.
            mWebView.loadUrl(mLoadUrl, extraHeaders);
        }
        // Preloads a reward video each time the view is created, so one is ready before the page
        // asks for it.
        RewardVideoYYUtils.getInstance().preLoadVideoAd(getActivity(), "testproject_rewardvideo");
        return view;
    }

    private void initView(View view) {
        mWebView = view.findViewById(R.id.webView);
        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        //------------ 做 刷新页面
        if (mWebView != null) {
            // Runs on every resume, including the first one right after onCreateView has queued
            // the initial page load.
            mWebView.loadUrl("javascript:reloadPage()");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //刷新页面
            if (mLoadUrl != null && !"".equals(mLoadUrl)) {
                // Reloads the full URL without the extra header, so sppid reaches the server only
                // through the cookie here.
                mWebView.loadUrl(mLoadUrl);
            } else {
                UiYYManager.showShortToast("获取任务url失败");
            }
        }
    }


    /**
     * Sticky delivery lets a bind result posted before this fragment subscribed still reach the
     * page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBindWxEvent(BindWxYYEvent event) {
        //处理事件（只处理一次，新建的任务页不再收到）
        EventBus.getDefault().removeStickyEvent(event);
        if (mWebView != null) {
            // Success calls wxAuthBindSuc(); failure passes the escaped event message to
            // wxAuthBindFai.
            if (event.isFlagStatus()) {

                Log.e("testPost", "微信绑定成功 ");
                mWebView.loadUrl("javascript:wxAuthBindSuc()");
            } else {
                mWebView.loadUrl("javascript:wxAuthBindFai('" + escapeJsString(event.getMsg()) + "')");
            }
        }
    }

    /**
     * Not sticky, so only results posted while this fragment is subscribed arrive; the page
     * functions called are the same as for onBindWxEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindTxWxEvent(BindTxWxYYEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (mWebView != null) {
            if (event.isFlagStatus()) {
                mWebView.loadUrl("javascript:wxAuthBindSuc()");
            } else {
                mWebView.loadUrl("javascript:wxAuthBindFai('" + escapeJsString(event.getMsg()) + "')");
            }
        }
    }

    //回到前台刷新页面事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadBackEvent(ReloadBackYYEvent event) {
        // Asks the page to refresh itself instead of reloading the URL, so the page decides what
        // to refetch.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:reloadPage()");
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    // 转义后放入单引号 js 字符串
    private static String escapeJsString(String msg) {
        // Backslashes are doubled first so escapes added later are not doubled again; it's ok
        // becomes it\'s ok, and a null message becomes the text null.
        return String.valueOf(msg).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 设置web相关属性
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is required for the reloadPage and bind callbacks and for the bridge object.
        webSettings.setJavaScriptEnabled(true);//设置javascript可用
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);//滚动条
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);// 设置html自适应宽度
        webSettings.setLoadWithOverviewMode(true);
        // Together with the app cache being off, pages are always fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭缓存
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //关闭缓存
        webSettings.setAppCacheEnabled(false);
        // 不允许通过 file url 加载的 Js代码读取其他的本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //解决mixed content错误,兼容模式下允许加载图片等非安全内容,不加载非安全脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //js 与android交互
        mWebView.addJavascriptInterface(jsUtils, "mobile");
        /**
         * js 需要的cookie
         * domain === 跟域名
         * path === 路径
         * value
         */
        CookieManager cookieManager = CookieManager.getInstance();
        // The cookie is set on the full task URL so the page and its later requests on that host
        // carry sppid.
        String sppidCookie = "sppid=" + sppid;
        Log.e(TAG, "initWeb:  cooike set");

        if (mLoadUrl != null && !"".equals(mLoadUrl)) {
            cookieManager.setCookie(mLoadUrl, sppidCookie);
        } else {
            cookieManager.setCookie(SharePreYYManager.getDomainBus(), sppidCookie);
        }
        // API 21 and newer persist cookies with flush; older releases need CookieSyncManager to
        // sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //启用第三方cookie
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager.getInstance().sync();
        }

        mWebView.setLongClickable(true);
        // Returning true consumes the long press, so the WebView shows no text selection or
        // context menu.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //屏蔽长按
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截不是本站 /task/taskCenter 的url,跳转新的web
                if (!url.startsWith(SharePreYYManager.getHostBus() + "/task/taskCenter")) {
                    UiYYManager.getInstance().toWebViewActivity(getActivity(), url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // A plain WebChromeClient is set so the page's JavaScript dialogs can be shown.
        mWebView.setWebChromeClient(new WebChromeClient());
    }


}
