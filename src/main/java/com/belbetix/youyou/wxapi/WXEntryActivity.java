/*
 * Receives results from the WeChat open SDK: onCreate and onNewIntent hand the intent to the
 * app-wide API object, which calls back onResp. A successful auth response is routed by its state
 * string either to a bind request (three states) or to login. Each request builds a JSON body with
 * an sppid header and posts it to the host API. Bind outcomes are reported as sticky EventBus
 * events; a login stores the user's data in preferences and opens the main activity. Cancelled,
 * denied and other failed responses close the activity, as do most request outcomes.
 */
package com.belbetix.youyou.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.lib.common.utils.TimeToolsUtils;
import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.core.manager.ActivityYYManager;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.dialog.LoginErrYYDialog;
import com.belbetix.youyou.model.event.BindMyWxYYEvent;
import com.belbetix.youyou.model.event.BindTxWxYYEvent;
import com.belbetix.youyou.model.event.BindWxYYEvent;
import com.belbetix.youyou.model.request.login.LoginWxYYRequest;
import com.belbetix.youyou.model.request.login.WxBindYYRequest;
import com.belbetix.youyou.model.response.CommonYYResponse;
import com.belbetix.youyou.model.response.login.LoginWxYYResponse;
import com.belbetix.youyou.utils.DevicesYYUtils;
import com.belbetix.youyou.utils.NetInfoYYUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 微信SDK回调入口，处理授权登录与绑定微信的结果
 */
public class WXEntryActivity
        extends Activity implements IWXAPIEventHandler
{

    private final String TAG = "WXEntryActivity";
    /**
     * Sent as the postion for both account and task-centre binds, and compared with the type to
     * choose which event bindLoginWx posts.
     */
    private static final String WX_POSTION_LOGIN = "1";
    /**
     * Postion sent when binding for withdrawal.
     */
    private static final String WX_POSTION_TX = "2";
    // 任务中心(H5)的绑定：同样按登录微信绑定，结果回给任务页
    private static final String WX_BIND_H5 = "h5";
    //微信授权回调类型
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns this one, not the intent the
        // activity was first started with.
        setIntent(intent);
        // On a reused instance the SDK dispatches the new intent and may call onResp again here.
        handleIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("TAG","errStr = "+baseResp.errStr);
        Log.e("TAG","错误码 : "+baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only a response of this type is cast to SendAuth.Resp; its state holds the value
                // the auth request was sent with and chooses the action.
                if(baseResp.getType() == RETURN_MSG_TYPE_LOGIN){
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code;
                    if ("bind_login_wx".equals(resp.state)){
                        //绑定微信
                        bindLoginWx(code,WX_POSTION_LOGIN);
                        // The activity closes while the request is still in flight; the callbacks
                        // post sticky events, so a page that subscribes after this closes still
                        // gets the last result.
                        finish();
                    }else if ("h5bind_login_wx".equals(resp.state)){
                        //绑定微信
                        bindLoginWx(code,WX_BIND_H5);
                        finish();
                    }else if ("h5bind_tx_wx".equals(resp.state)){
                        // Withdrawal binds pass type 2, which bindTxWx sends as the postion.
                        bindTxWx(code,WX_POSTION_TX);
                        finish();
                    }else if ("login_wx".equals(resp.state)){
                        //登录校验
                        if (NetInfoYYUtils.isNetworkAvailable()) {
                            loginWx(code,WX_POSTION_LOGIN);
                        } else {
                            // Without a network the login request is never sent; the toast is
                            // shown and the activity closes.
                            UiYYManager.showShortToast("网络连接失败，请重试!");
                            finish();
                        }
                    }
                }
                // An OK response of another type, or with none of the four states, ends here
                // without calling finish().
                break;
            // Cancel and denial both show the bind-failure toast, whatever the state was, login
            // included.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                UiYYManager.showShortToast("绑定微信失败");
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    private void handleIntent(Intent intent) {
        // Depends on MyYYApplication having set MY_WXAPI before WeChat launches this activity; the
        // SDK then calls onReq or onResp on this activity.
        MyYYApplication.MY_WXAPI.handleIntent(intent, this);
    }
    /**
     * 绑定微信
     */
    private void bindLoginWx(String wxCode,String type){
        WxBindYYRequest request = new WxBindYYRequest();
        // The postion is always 1 here, for both callers; the type argument only decides which
        // event is posted below.
        request.setPostion(WX_POSTION_LOGIN);
        request.setWxcode(wxCode);
        String jsonString = JSON.toJSONString(request);
        RequestParams requestParams = new RequestParams(
                SharePreYYManager.getHostApi() + "/userinfo/bindWx");
        requestParams.addHeader("sppid", request.decodeSppid());
        requestParams.setBodyContentType("application/json");
        requestParams.setBodyContent(jsonString);
        LogUtil.e(TAG, "request /userinfo/bindWx");

        RequestYYManager.getInstance().post(requestParams, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // An empty body is handled like a network failure: logged, no event posted,
                // activity closed.
                if (!StringToolsUtils.isEmpty(result)) {
                    try {
                        CommonYYResponse response = JSON.parseObject(result, CommonYYResponse.class);
                        // A ret_code of 1 is the only success value, and the bind flag in
                        // preferences is set only then.
                        if (response != null && response.getRet_code() == 1) {
                            // This flag is written on success for both callers, task centre
                            // included.
                            SharePreYYManager.setPreferenceInt("SP_USER_BIND_WX",1);
                            // The type picks the event class: "1" (my account) posts BindMyWxYYEvent,
                            // the task centre's "h5" posts BindWxYYEvent, which its page listens for.
                            if (WX_POSTION_LOGIN.equals(type)){
                                EventBus.getDefault().postSticky(new BindMyWxYYEvent(true,response.getMsg_desc()));
                            }else{
                                EventBus.getDefault().postSticky(new BindWxYYEvent(true,response.getMsg_desc()));
                            }
                        } else {
                            if (WX_POSTION_LOGIN.equals(type)){
                                EventBus.getDefault().postSticky(new BindMyWxYYEvent(false,response.getMsg_desc()));
                            }else{
                                EventBus.getDefault().postSticky(new BindWxYYEvent(false,response.getMsg_desc()));
                            }
                        }
                        finish();
                    } catch (Exception e) {
                        Log.e(TAG, "bindLoginWxCommonResponse解析失败");
                        finish();
                    }
                } else {
                    Log.e(TAG, "网络请求失败");
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "网络请求失败");
                finish();
            }
        });
    }

    /**
     * 提现绑定微信
     */
    private void bindTxWx(String wxCode,String type){
        WxBindYYRequest request = new WxBindYYRequest();
        request.setPostion(type);
        request.setWxcode(wxCode);
        String jsonString = JSON.toJSONString(request);
        RequestParams requestParams = new RequestParams(
                SharePreYYManager.getHostApi() + "/userinfo/bindWx");
        requestParams.addHeader("sppid", request.decodeSppid());
        requestParams.setBodyContentType("application/json");
        requestParams.setBodyContent(jsonString);
        LogUtil.e(TAG, "request /userinfo/bindWx");

        RequestYYManager.getInstance().post(requestParams, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                if (!StringToolsUtils.isEmpty(result)) {
                    try {
                        CommonYYResponse response = JSON.parseObject(result, CommonYYResponse.class);
                        // Same success rule as the account bind: ret_code 1.
                        if (response != null && response.getRet_code() == 1) {
                            EventBus.getDefault().postSticky(new BindTxWxYYEvent(true,response.getMsg_desc()));
                        } else {
                            EventBus.getDefault().postSticky(new BindTxWxYYEvent(false,response.getMsg_desc()));
                        }
                        finish();
                    } catch (Exception e) {
                        Log.e(TAG, "bindTxWxCommonResponse解析失败");
                        finish();
                    }
                } else {
                    Log.e(TAG, "网络请求失败");
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "网络请求失败");
                finish();
            }
        });

    }

    /**
     * 微信登录
     */
    private void loginWx(String wxCode,String type){

        // The login body carries device and network details gathered here along with the auth
        // code.
        LoginWxYYRequest request = new LoginWxYYRequest();
        request.setImei(DevicesYYUtils.getImei(this));
        request.setAndroidid(DevicesYYUtils.getAndroidId(this));
        request.setNetworktype(NetInfoYYUtils.getNetworkState(this));
        request.setSmid(SharePreYYManager.getSMID());
        request.setSim(DevicesYYUtils.getSim(this));
        request.setOperator(NetInfoYYUtils.getCarrierName(this));
        request.setWxcode(wxCode);
        String jsonString = JSON.toJSONString(request);
        RequestParams requestParams = new RequestParams(
                SharePreYYManager.getHostApi() + "/login/wx");
        requestParams.addHeader("sppid", request.decodeSppid());
        requestParams.setBodyContentType("application/json");
        requestParams.setBodyContent(jsonString);
        LogUtil.e(TAG, "request /login/wx");

        RequestYYManager.getInstance().post(requestParams, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                if (!StringToolsUtils.isEmpty(result)) {
                    try {
                        LoginWxYYResponse response = JSON.parseObject(result, LoginWxYYResponse.class);
                        // Success stores the token, name, picture, code and user id, marks the
                        // user logged in, records the current time under SP_REGISTERTIME, then
                        // opens the main activity; finish() is not called on this path.
                        if (response != null && response.getRet_code() == 1) {
                            SharePreYYManager.setPreferenceString("SP_USER_TOKEN", response.getToken());
                            SharePreYYManager.setPreferenceString("SP_USER_NAME", response.getUsername());
                            SharePreYYManager.setPreferenceString("SP_USER_PIC", response.getUserpic());
                            SharePreYYManager.setPreferenceString("SP_USER_CODE", response.getUsercode());
                            SharePreYYManager.setPreferenceString("SP_USER_ID", response.getUserid());
                            SharePreYYManager.setPreferenceInt("SP_USER_ISLOGIN",1);
                            SharePreYYManager.setPreferenceLong("SP_REGISTERTIME", TimeToolsUtils.getCurrentTime());
                            UiYYManager.getInstance().toMainActivity(WXEntryActivity.this);

                        }else{
                            // A failure with a message shows a dialog; dismissing it closes this
                            // activity and exits the whole app. A failure without a message
                            // closes this activity.
                            if (!TextUtils.isEmpty(response.getMsg_desc())) {
                                LoginErrYYDialog dialog = new LoginErrYYDialog(WXEntryActivity.this,response.getMsg_desc(),
                                        "");
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                        ActivityYYManager.getAppInstance().AppExit(getApplicationContext());
                                    }
                                });
                                // When the activity is already finishing the dialog is not shown,
                                // so its dismiss listener, and the app exit in it, never run.
                                if(!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                Log.e(TAG, "网络请求失败");
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        // Parsing or field errors in the success branch end here and only close
                        // the activity.
                        Log.e(TAG, "LoginWxResponse解析失败");
                        finish();
                    }
                } else {
                    Log.e(TAG, "网络请求失败");
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "网络请求失败");
                // Transport errors close the activity with no dialog or toast.
                finish();
            }
        });

    }

}
