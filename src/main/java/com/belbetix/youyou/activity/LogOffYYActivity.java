/*
 * First step of account deletion: it shows the consequences as HTML text, an agreement checkbox
 * and a link to the deletion protocol page. The delete button does nothing but warn until isCheck
 * is set by tapping the checkbox or its label. If a bound phone number is stored,
 * requestVerifyCode asks the server for an SMS code and, on success, opens LogOffVerifyYYActivity
 * with that number. If none is stored, a LogOffYYDialog confirmation leads straight to
 * requestLogOff with an empty code. A successful unsubscribe shows a notice, and three seconds
 * later clearDataAndExit blanks the stored session and exits the app.
 */
package com.belbetix.youyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.belbetix.youyou.dialog.LogOffYYDialog;
import com.belbetix.youyou.model.request.login.MobileCodeYYRequest;
import com.belbetix.youyou.model.request.mine.LogOffDataYYRequest;
import com.belbetix.youyou.model.response.CommonYYResponse;
import com.belbetix.youyou.utils.UiYYUtils;

import org.xutils.http.RequestParams;

public class LogOffYYActivity extends BaseYYActivity {

    /**
     * Both strings are HTML fragments rendered through Html.fromHtml in onCreate; each of
     * content's five paragraphs is wrapped in a font colour tag.
     */
    private static final String title = "<p>您的账号将被永久注销</p><p>同时还有以下影响</p>";
    private static final String content = "<p><font color = '#ff808080'>1.注销手机号和微信无法再次注册和绑定</font></p>" +
            "<p><font color = '#ff808080'>2.账号所获得的所有金币将会永久清除</font></p>" +
            "<p><font color = '#ff808080'>3.账号对应的所有权益将永久清除</font></p>" +
            "<p><font color = '#ff808080'>4.账号对应的所有关系链将永久清除</font></p>" +
            "<p><font color = '#ff808080'>5.将无法为您推荐个性化的资讯内容</font></p>";

    private LinearLayout ll_bar_back;
    private TextView tv_bar_title;
    private TextView tv_logoff_title;
    private TextView tv_logoff_context;
    private TextView tv_logoff_url;
    private RelativeLayout rl_logoff;
    private ImageView iv_check;
    private TextView tv_agree;
    /**
     * Agreement state, false each time the activity is created, so the delete button is blocked
     * until the user ticks the box.
     */
    private boolean isCheck = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logoff_yy);

        ll_bar_back = findViewById(R.id.ll_bar_back);
        ll_bar_back.setOnClickListener(this);
        tv_bar_title = findViewById(R.id.tv_bar_title);
        tv_bar_title.setText("账户注销");
        tv_logoff_title = findViewById(R.id.tv_logoff_title);
        tv_logoff_context = findViewById(R.id.tv_logoff_context);
        tv_logoff_url = findViewById(R.id.tv_logoff_url);
        rl_logoff = findViewById(R.id.rl_logoff);

        iv_check = findViewById(R.id.iv_check);
        // Passes 30 for each of the four sides to the touch-delegate helper for the small check
        // icon.
        UiYYUtils.expandViewTouchDelegate(iv_check, 30, 30, 30, 30);

        tv_agree = findViewById(R.id.tv_agree);

        rl_logoff.setOnClickListener(this);
        tv_logoff_url.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        tv_agree.setOnClickListener(this);

        tv_logoff_title.setText(Html.fromHtml(title));
        tv_logoff_context.setText(Html.fromHtml(content));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check:
            // The icon and its label share one case, so tapping either one flips isCheck and swaps
            // the icon drawable to match.
            case R.id.tv_agree:
                if (isCheck) {
                    isCheck = false;
                    iv_check.setImageResource(R.drawable.yy_login_argement_no);
                } else {
                    isCheck = true;
                    iv_check.setImageResource(R.drawable.yy_logoff_argement_yes);
                }
                break;
            case R.id.ll_bar_back:
                finish();
                break;
            case R.id.rl_logoff:
                if (isCheck) {
                    // The bound number chooses the path: a non-empty number goes through SMS
                    // verification on the next screen, and a null or empty one skips it through
                    // the dialog.
                    String mobile = SharePreYYManager.getBindMobile();
                    if (TextUtils.isEmpty(mobile)) {
                        new LogOffYYDialog(this, new OnLogOffClickListener() {
                            @Override
                            public void Success() {
                                // mobile is null or empty on this path, so the unsubscribe request
                                // carries no usable number and an empty smscode.
                                requestLogOff(mobile);
                            }

                            @Override
                            public void Cancel() {

                            }
                        }).show();
                    } else {
                        requestVerifyCode(mobile);
                    }
                } else {
                    UiYYManager.showCenter("请您先阅读并同意《注销协议》");
                }
                break;

            case R.id.tv_logoff_url:
                // Nothing happens when no protocol URL is stored.
                String url = SharePreYYManager.getUrlOffprotocol();
                if (!StringToolsUtils.isEmpty(url)) {
                    UiYYManager.getInstance().toWebViewActivity(this, url);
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

    public void requestVerifyCode(String mobile) {
        MobileCodeYYRequest request = new MobileCodeYYRequest();
        request.setMobile(mobile);
        request.setCodetype(3);

        String body = JSON.toJSONString(request);

        // Posts the mobile and a fixed code type of 3 as JSON to "/mobile/smscode", with the sppid
        // header taken from the request object.
        RequestParams requestParams = new RequestParams(SharePreYYManager.getHostApi() + "/mobile/smscode");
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
                        // Only ret_code 1 opens the verify screen, passing the number under the
                        // "mobile" key that LogOffVerifyYYActivity reads in onCreate; this screen
                        // is not finished, so pressing back there returns here.
                        if (resp != null && resp.getRet_code() == 1) {
                            Intent intent = new Intent(LogOffYYActivity.this, LogOffVerifyYYActivity.class);
                            intent.putExtra("mobile", mobile);
                            startActivity(intent);
                        } else {
                            // A null resp throws here and is caught below, so the user sees
                            // nothing and only a log line is written.
                            UiYYManager.showShortToast(resp.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(TAG, "网络请求失败");
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    public void requestLogOff(String mobile) {
        LogOffDataYYRequest request = new LogOffDataYYRequest();
        request.setMobile(mobile);
        // The empty smscode matches the dialog path, where no code was ever requested.
        request.setSmscode("");

        String body = JSON.toJSONString(request);

        // Same endpoint and body shape as the request sent by the verify screen.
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
                        // Success works as on the verify screen: a notice, then clearDataAndExit
                        // after 3000 ms on the main looper; unlike there, a failure toasts the
                        // server message but keeps this screen open.
                        if (resp != null && resp.getRet_code() == 1) {
                            UiYYManager.showCenter("账户注销成功，3s后将关闭App");
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        public void run() {
                                            clearDataAndExit();
                                        }
                                    }, 1000 * 3);
                        } else {
                            UiYYManager.showShortToast(resp.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(TAG, "网络请求失败");
                }
            }

            @Override
            public void onError(String error) {
                // A network failure is only logged, so the user gets no message.
                Log.e(TAG, "网络请求失败");
            }
        });
    }

    /**
     * Same steps as in LogOffVerifyYYActivity: four session strings blanked and the login flag set
     * to 0, then AppExit with the application context.
     */
    private void clearDataAndExit(){
        SharePreYYManager.setPreferenceString("SP_USER_TOKEN", "");
        SharePreYYManager.setPreferenceString("SP_USER_NAME", "");
        SharePreYYManager.setPreferenceString("SP_USER_PIC", "");
        SharePreYYManager.setPreferenceString("SP_USER_CODE", "");
        SharePreYYManager.setPreferenceInt("SP_USER_ISLOGIN", 0);
        ActivityYYManager.getAppInstance().AppExit(getApplicationContext());
    }

    /**
     * Callback handed to LogOffYYDialog; here Success starts requestLogOff and Cancel does
     * nothing.
     */
    public interface OnLogOffClickListener {
        void Success();

        void Cancel();
    }
}
