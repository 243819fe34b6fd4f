/*
 * Second step of account deletion: it takes the phone number from the previous screen, shows it
 * masked, and posts that number plus the typed SMS code to the unsubscribe endpoint. onCreate
 * reads the "mobile" extra before building the views, because maskMobile needs it for the prompt
 * text. onClick sends requestLogOff only when a code has been typed. A response with ret_code 1
 * shows a notice, and three seconds later clearDataAndExit blanks the stored session values and
 * exits the app; other outcomes either close this screen or only log.
 */
package com.belbetix.youyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.manager.ActivityYYManager;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.request.mine.LogOffDataYYRequest;
import com.belbetix.youyou.model.response.CommonYYResponse;

import org.xutils.http.RequestParams;

public class LogOffVerifyYYActivity extends BaseYYActivity {

    private LinearLayout ll_bar_back;
    private TextView tv_bar_title;
    private TextView tv_logoff_verify_context;
    private EditText et_code;
    private RelativeLayout rl_logoff;
    /**
     * Phone number from the launching intent, null if the extra is absent; it is used both for the
     * masked prompt and as the request's mobile field.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the extra is swallowed, which leaves mobile null.
        try{
            mobile = getIntent().getStringExtra("mobile");
        }catch (Exception e){

        }

        setContentView(R.layout.activity_logoff_verify_yy);

        ll_bar_back = findViewById(R.id.ll_bar_back);
        ll_bar_back.setOnClickListener(this);
        tv_bar_title = findViewById(R.id.tv_bar_title);
        tv_bar_title.setText("确认注销");
        tv_logoff_verify_context = findViewById(R.id.tv_logoff_verify_context);
        tv_logoff_verify_context.setText("验证码已发送至手机" + maskMobile(mobile));

        rl_logoff = findViewById(R.id.rl_logoff);
        et_code = findViewById(R.id.et_code);


        ll_bar_back.setOnClickListener(this);
        rl_logoff.setOnClickListener(this);

    }

    /**
     * Keeps the first three and last four characters of an 11-character number and puts four
     * asterisks in the middle, so 13812345678 becomes 138****5678; any other length returns a
     * fixed placeholder text instead.
     */
    public String maskMobile(String mobile){
        if(mobile.length() == 11){
            return mobile.substring(0,3) + "****" + mobile.substring(7,11);
        }
        return "未绑定";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bar_back:
                finish();
                break;
            case R.id.rl_logoff:
                // Only emptiness is checked, so a code made of spaces still sends the request.
                if (!TextUtils.isEmpty(et_code.getText().toString())) {
                    requestLogOff();
                } else {
                    UiYYManager.showShortToast("请输入验证码!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void requestLogOff() {
        LogOffDataYYRequest request = new LogOffDataYYRequest();
        request.setMobile(mobile);
        request.setSmscode(et_code.getText().toString());

        String body = JSON.toJSONString(request);

        // The body is the fastjson form of the request object, posted as JSON to the stored host
        // plus "/userinfo/unsubscribe", with an sppid header taken from the same object.
        RequestParams requestParams = new RequestParams(SharePreYYManager.getHostApi() + "/userinfo/unsubscribe");
        requestParams.addHeader("sppid", request.decodeSppid());
        requestParams.setBodyContentType("application/json");
        requestParams.setBodyContent(body);

        LogUtil.e(TAG, "request " + body);

        RequestYYManager.getInstance().post(requestParams, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                if (!StringToolsUtils.isEmpty(response)) {
                    try {
                        CommonYYResponse resp = JSON.parseObject(response, CommonYYResponse.class);
                        // ret_code 1 is the only success value; the exit is posted to the main
                        // looper after 1000 * 3 = 3000 ms so the notice promising three seconds is
                        // seen first.
                        if (resp != null && resp.getRet_code() == 1) {
                            UiYYManager.showCenter("账户注销成功，3s后将关闭App");
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        public void run() {
                                            clearDataAndExit();
                                        }
                                    }, 1000 * 3);
                        } else {
                            // On any other code this screen closes before the server message is
                            // toasted; a null resp throws here, and the catch below turns that
                            // into the same finish plus a log line.
                            finish();
                            UiYYManager.showShortToast(resp.getMsg_desc());
                        }
                    } catch (Exception e) {
                        finish();
                        Log.e(TAG, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    // An empty body or onError only logs and leaves the screen open for another
                    // attempt.
                    Log.e(TAG, "网络请求失败");
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    /**
     * Blanks the token, name, picture and code strings and sets the login flag to 0 before
     * AppExit, so the stored session is already cleared when the app closes.
     */
    private void clearDataAndExit(){
        SharePreYYManager.setPreferenceString("SP_USER_TOKEN", "");
        SharePreYYManager.setPreferenceString("SP_USER_NAME", "");
        SharePreYYManager.setPreferenceString("SP_USER_PIC", "");
        SharePreYYManager.setPreferenceString("SP_USER_CODE", "");
        SharePreYYManager.setPreferenceInt("SP_USER_ISLOGIN", 0);
        ActivityYYManager.getAppInstance().AppExit(getApplicationContext());
    }

}
