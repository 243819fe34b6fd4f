/*
 * Shows a login screen with WeChat login and a link to mobile login, both gated on an agreement
 * checkbox whose state lives in isCheck. onCreate posts a "show" event and then wires every
 * clickable view to this activity, and onClick dispatches on the view id. The WeChat path posts a
 * "click" event, writes an app id and the package name into WechatSp, and checks that the WeChat
 * package is installed. Only if it is installed does it send a SendAuth request through the
 * application-wide API object. The agreement and protocol links open a web view with URLs read
 * from shared preferences, and only when those URLs are non-empty.
 */
package com.belbetix.youyou.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.utils.DevicesYYUtils;
import com.belbetix.youyou.utils.UiYYUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.utils.WechatSp;

/**
 * 微信登录
 */
public class WxLoginYYActivity extends BaseYYActivity {

    private LinearLayout ll_bar_back, ll_wxLogin;
    private TextView tv_bar_title, tv_mobile, tv_agree, tv_agreement, tv_protocol;
    private ImageView iv_check;
    /**
     * Starts false on every creation, so the user must tick the box before either login path goes
     * ahead; only the iv_check/tv_agree case changes it.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login_yy);
        // Posted before the views are set up, once per onCreate, so a re-created activity logs the
        // show event again.
        RequestYYManager.getInstance().postEventLog("wxlogin", "show");
        initView();
    }


    private void initView() {
        ll_bar_back = findViewById(R.id.ll_bar_back);
        // Each clickable view uses this activity as its listener and onClick tells them apart by
        // id, so a new clickable view needs both a setOnClickListener call here and a case in the
        // switch.
        ll_bar_back.setOnClickListener(this);
        tv_bar_title = findViewById(R.id.tv_bar_title);
        tv_bar_title.setText("微信登录");
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_mobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        ll_wxLogin = findViewById(R.id.ll_wxLogin);
        iv_check = findViewById(R.id.iv_check);
        //扩大点击距离
        UiYYUtils.expandViewTouchDelegate(iv_check, 30, 30, 30, 30);
        tv_agree = findViewById(R.id.tv_agree);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_protocol = findViewById(R.id.tv_protocol);
        ll_wxLogin.setOnClickListener(this);
        tv_mobile.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bar_back:
                finish();
                break;
            case R.id.tv_mobile:
                // Without the agreement ticked, the tap only shows the reminder toast and stays on
                // this screen.
                if (isCheck) {
                    UiYYManager.getInstance().toMobileLoginActivity(this);
                } else {
                    UiYYManager.showShortToast("请先同意《用户协议》和《隐私条款》");
                }
                break;
            case R.id.ll_wxLogin:
                if (isCheck) {
                    RequestYYManager.getInstance().postEventLog("wxlogin", "click");
                    // 保存微信appid和包名
                    WechatSp.with(this).putString("fz_wechat_share_appid_key", "YOUR_WX_APP_ID");
                    WechatSp.with(this).putString("fz_wechat_share_pkg_key", "com.belbetix.youyou");
                    // The install check runs after the WechatSp writes, so those values are stored
                    // even when WeChat is missing and no request is sent.
                    if (DevicesYYUtils.checkApkExist("com.tencent.mm")) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // WeChat returns state unchanged with its response, so a response handler
                        // can match this login request by the fixed "login_wx" text.
                        req.state = "login_wx";
                        MyYYApplication.MY_WXAPI.sendReq(req);
                        // This toast is shown right after sendReq whatever that call returns.
                        UiYYManager.showShortToast("正在启动微信...");
                    } else {
                        UiYYManager.showShortToast("请先安装微信客户端");
                    }
                } else {
                    UiYYManager.showShortToast("请先同意《用户协议》和《隐私条款》");
                }
                break;
            case R.id.iv_check:
            // The checkbox image and its label text share this toggle, so tapping either flips
            // isCheck.
            case R.id.tv_agree:
                if (isCheck) {
                    isCheck = false;
                    // The image is swapped in step with isCheck, so the picture always matches the
                    // flag that the login cases read.
                    iv_check.setImageResource(R.drawable.yy_login_argement_no);
                } else {
                    isCheck = true;
                    iv_check.setImageResource(R.drawable.yy_login_argement_yes);
                }
                break;
            case R.id.tv_agreement:
                String url_agreement = SharePreYYManager.getUrlAgreement();
                // When isEmpty reports the stored URL empty, the tap does nothing.
                if (!StringToolsUtils.isEmpty(url_agreement)) {
                    UiYYManager.getInstance().toWebViewActivity(this, url_agreement);
                }
                break;
            case R.id.tv_protocol:
                String url_protocol = SharePreYYManager.getUrlProtocol();
                if (!StringToolsUtils.isEmpty(url_protocol)) {
                    UiYYManager.getInstance().toWebViewActivity(this, url_protocol);
                }
                break;
        }
    }
}
