/*
 * First-login consent dialog that loads a page into an embedded web view and reveals itself only
 * once that page finishes loading. Below the page, a check box records consent in isCheck. Two
 * text links open the user agreement and privacy pages in a separate web view screen, and the next
 * and close controls report back through the nested OnClickListener. Checking the box also raises
 * PrivacyTipsYYDialog, and refusing there clears the box again. The dialog never dismisses itself;
 * the caller's onAgreeClick or onCloseClick handles that.
 */
package com.belbetix.youyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.utils.ScreenYYUtils;
import com.belbetix.youyou.utils.UiYYUtils;
import com.belbetix.youyou.widget.MyYYWebView;

public class PrivacyYYDialog extends Dialog implements View.OnClickListener
{
    public String TAG = "PrivacyDialog";

    /**
     * Caller hooks. onAgreeClick fires only while the box is checked; onCloseClick fires on every
     * close tap.
     */
    public interface OnClickListener
    {
        void onAgreeClick();

        void onCloseClick();
    }

    private final Activity activity;
    private MyYYWebView mwv_agreement;
    private String loadUrl;
    private LinearLayout ll_next;
    private TextView tv_next;
    private TextView tv_close;
    private ImageView iv_check;
    private TextView tv_agree;
    private TextView tv_agreement;
    private TextView tv_protocol;
    //true选中，false 取消
    private boolean isCheck = false;

    private PrivacyYYDialog.OnClickListener listener;

    /**
     * Callers need not call show(), because loading begins in the constructor and onPageFinished
     * shows the dialog. The listener may be null, in which case next and close do nothing beyond
     * their checks.
     */
    public PrivacyYYDialog(Activity context, String loadUrl, PrivacyYYDialog.OnClickListener listener)
    {
        super(context, R.style.dialog_custom);
        activity = context;
        this.listener = listener;
        this.loadUrl = loadUrl;
        setContentView(R.layout.dialog_agreement_yy);
        Window dialogWindow = getWindow();

        if (dialogWindow != null)
        {
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.dimAmount = 0.5f;
            // Full screen width and MATCH_PARENT height make the dialog cover the screen, with a
            // 0.5 dim behind it.
            params.width = ScreenYYUtils.getScreenWidth(context);//设置dialog宽度为屏幕宽度
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(params);
        }
        setCanceledOnTouchOutside(false);
        this.loadUrl = loadUrl;
        initView();
        initData();
    }

    private void initView()
    {
        ll_next = findViewById(R.id.ll_next);
        tv_next = findViewById(R.id.tv_next);
        tv_close = findViewById(R.id.tv_close);
        iv_check = findViewById(R.id.iv_check);
        tv_agree = findViewById(R.id.tv_agree);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_protocol = findViewById(R.id.tv_protocol);

        //扩大touch区域
        UiYYUtils.expandViewTouchDelegate(iv_check, 30, 30, 30, 30);

        mwv_agreement = findViewById(R.id.mwv_agreement);
        WebSettings webSettings = mwv_agreement.getSettings();
        // JavaScript and DOM storage are on for the loaded page. LOAD_NO_CACHE fetches the page
        // from the network on each load instead of from cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);
        // Consuming the long press keeps the web view from starting text selection or opening its
        // context menu.
        mwv_agreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mwv_agreement.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // The check keeps show() from running once the activity is finishing. A repeated
                // page-finished callback only calls show() on a dialog that is already visible.
                if (activity != null && !activity.isFinishing())
                {
                    show();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true keeps any link tapped inside the page from loading, so the web
                // view stays on loadUrl.
                return true;
            }
        });
        ll_next.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Every clickable child registered in initView is routed through this one handler by view
        // id.
        switch (v.getId())
        {
            case R.id.tv_agreement:             //首次登陆：注册协议
                SharePreYYManager.getUrlAgreement();
                if (!StringToolsUtils.isEmpty("http://toolapi.example/agreement/userAgreement?sysname=youyou"))
                {
                    UiYYManager.getInstance().toWebViewActivity(activity, "http://toolapi.example/agreement/userAgreement?sysname=youyou");
                }
                break;
            case R.id.tv_protocol:               //首次登录：隐私政策
                SharePreYYManager.getUrlProtocol();
                if (!StringToolsUtils.isEmpty("http://toolapi.example/agreement/privacy?sysname=youyou"))
                {
                    UiYYManager.getInstance().toWebViewActivity(activity, "http://toolapi.example/agreement/privacy?sysname=youyou");
                }
                break;
            // An unchecked box becomes checked and opens the tips dialog. Choosing no there resets
            // it to unchecked, while yes leaves it checked. Tapping while checked simply unchecks
            // it, with no dialog.
            case R.id.iv_check:
            case R.id.tv_agree:                 //首次登录：勾选协议
                if (isCheck)
                {
                    isCheck = false;
                    iv_check.setImageResource(R.drawable.yy_login_argement_no);
                } else
                {
                    isCheck = true;
                    iv_check.setImageResource(R.drawable.yy_login_argement_yes);
                    PrivacyTipsYYDialog privacyTipsDialog = new PrivacyTipsYYDialog(activity,
                            new PrivacyTipsYYDialog.OnChoiceListener()
                            {
                                @Override
                                public void onChoice(boolean choice)
                                {
                                    if (!choice)
                                    {
                                        isCheck = false;
                                        iv_check.setImageResource(R.drawable.yy_login_argement_no);
                                    }
                                }
                            });
                    privacyTipsDialog.show();
                }
                break;
            // When the box is unchecked, a toast asks the user to read and agree to the two
            // documents instead of proceeding.
            case R.id.ll_next:                  //首次登录：下一步
                if (isCheck)
                {
                    if (listener != null)
                    {
                        listener.onAgreeClick();
                    }
                } else
                {
                    UiYYManager.showShortToast("请阅读并同意《用户协议》和《隐私条款》");
                }
                break;
            case R.id.tv_close:                 //关闭
                if (listener != null)
                {
                    listener.onCloseClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs last in the constructor, after the WebViewClient is attached. The callback that shows
     * the dialog is therefore in place before loading starts.
     */
    private void initData()
    {
        mwv_agreement.loadUrl(loadUrl);
    }


}
