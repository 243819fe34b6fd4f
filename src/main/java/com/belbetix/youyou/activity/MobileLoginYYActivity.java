/*
 * Signs a user in with a phone number and an SMS code. onClick checks the inputs and calls
 * requestVerifyCode or loginMobile. Both build a JSON request whose sppid header comes from the
 * request object and send it through the shared post helper. A successful login stores the
 * returned profile in preferences, sets the login flag and opens the main screen through
 * UiYYManager. The two requests are independent: loginMobile does not check whether a code was
 * requested first.
 */
package com.belbetix.youyou.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.lib.common.utils.TimeToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.request.login.LoginMobileYYRequest;
import com.belbetix.youyou.model.request.login.MobileCodeYYRequest;
import com.belbetix.youyou.model.response.CommonYYResponse;
import com.belbetix.youyou.model.response.login.LoginWxYYResponse;

import org.xutils.http.RequestParams;

/**
 * 手机号登录：获取短信验证码后登录，登录信息与微信登录一样保存
 */
public class MobileLoginYYActivity extends BaseYYActivity {
    /**
     * 短信验证码类型：登录（注销为 3）
     */
    private static final int CODETYPE_LOGIN = 1;

    /**
     * Both fields are read on every relevant click, and only their trimmed text is used.
     */
    private EditText et_mobile;
    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login_yy);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bar_title)).setText("手机号登录");
        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.tv_getCode).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The number is read and trimmed before the switch, so it is read even for the back
        // button, where it is not used.
        String mobile = et_mobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ll_bar_back:
                finish();
                break;
            case R.id.tv_getCode:
                // Only the length is checked: any 11 characters pass, while "138 0000 0000" keeps
                // its inner spaces after trim, has 13 characters and is rejected.
                if (mobile.length() != 11) {
                    UiYYManager.showShortToast("请输入正确的手机号");
                } else {
                    requestVerifyCode(mobile);
                }
                break;
            case R.id.tv_login:
                String code = et_code.getText().toString().trim();
                if (mobile.length() != 11) {
                    UiYYManager.showShortToast("请输入正确的手机号");
                } else if (StringToolsUtils.isEmpty(code)) {
                    UiYYManager.showShortToast("请输入验证码!");
                } else {
                    loginMobile(mobile, code);
                }
                break;
        }
    }

    private void requestVerifyCode(String mobile) {
        MobileCodeYYRequest request = new MobileCodeYYRequest();
        request.setMobile(mobile);
        // Sends type 1, the value the constant's comment gives for login.
        request.setCodetype(CODETYPE_LOGIN);
        post("/mobile/smscode", JSON.toJSONString(request), request.decodeSppid(), new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                if (!StringToolsUtils.isEmpty(response)) {
                    try {
                        CommonYYResponse resp = JSON.parseObject(response, CommonYYResponse.class);
                        // ret_code 1 shows the fixed 验证码已发送 text; any other code shows the
                        // server's msg_desc.
                        UiYYManager.showShortToast(resp.getRet_code() == 1 ? "验证码已发送" : resp.getMsg_desc());
                    } catch (Exception e) {
                        Log.e(TAG, "MobileCodeCommonResponse解析失败");
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    private void loginMobile(String mobile, String code) {
        LoginMobileYYRequest request = new LoginMobileYYRequest();
        request.setMobile(mobile);
        request.setSmscode(code);
        post("/login/mobile", JSON.toJSONString(request), request.decodeSppid(), new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                if (!StringToolsUtils.isEmpty(result)) {
                    try {
                        // The login reply is parsed as LoginWxYYResponse, and the fields stored
                        // below come from it.
                        LoginWxYYResponse response = JSON.parseObject(result, LoginWxYYResponse.class);
                        if (response.getRet_code() == 1) {
                            // The five string fields are saved first, then SP_USER_ISLOGIN is set
                            // to 1 and SP_REGISTERTIME to the current time in milliseconds from
                            // TimeToolsUtils.
                            SharePreYYManager.setPreferenceString("SP_USER_TOKEN", response.getToken());
                            SharePreYYManager.setPreferenceString("SP_USER_NAME", response.getUsername());
                            SharePreYYManager.setPreferenceString("SP_USER_PIC", response.getUserpic());
                            SharePreYYManager.setPreferenceString("SP_USER_CODE", response.getUsercode());
                            SharePreYYManager.setPreferenceString("SP_USER_ID", response.getUserid());
                            SharePreYYManager.setPreferenceInt("SP_USER_ISLOGIN", 1);
                            SharePreYYManager.setPreferenceLong("SP_REGISTERTIME", TimeToolsUtils.getCurrentTime());
                            // This method does not call finish(), so whether the login screen
                            // stays on the back stack depends on toMainActivity.
                            UiYYManager.getInstance().toMainActivity(MobileLoginYYActivity.this);
                        } else {
                            UiYYManager.showShortToast(response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed is only logged; the user stays on this
                        // screen with no message.
                        Log.e(TAG, "LoginMobileResponse解析失败");
                    }
                }
            }

            @Override
            public void onError(String ex) {
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    /**
     * Builds a POST to the host plus path with the given sppid header and a JSON body, logs the
     * body, then sends it. Both requests on this screen use it.
     */
    private void post(String path, String body, String sppid, RequestYYManager.ResponseListener listener) {
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + path);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(body);
        LogUtil.e(TAG, "request " + body);
        RequestYYManager.getInstance().post(params, listener);
    }
}
