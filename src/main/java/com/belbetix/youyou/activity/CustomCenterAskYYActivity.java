/*
 * Collects a feedback text from the user and posts it as JSON to the feedback/add endpoint, under
 * the host read from SharePreYYManager. onCreate wires the back bar and the submit button to
 * onClick, which checks the trimmed text before it calls submit. A reply with ret_code 1 shows a
 * toast and closes the screen. Any other code shows the server's msg_desc and keeps the text so
 * the user can try again.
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
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.request.mine.FeedbackAddYYRequest;
import com.belbetix.youyou.model.response.CommonYYResponse;

import org.xutils.http.RequestParams;

/**
 * 客服：填写问题并提交反馈
 */
public class CustomCenterAskYYActivity extends BaseYYActivity {
    /**
     * Read only when submit is tapped; its trimmed text is the whole content of the request.
     */
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_center_ask_yy);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bar_title)).setText("客服");
        et_content = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_bar_back:
                finish();
                break;
            case R.id.tv_submit:
                // Trimming first means input made only of spaces or line breaks counts as empty,
                // so it shows the prompt instead of being sent.
                String content = et_content.getText().toString().trim();
                if (StringToolsUtils.isEmpty(content)) {
                    UiYYManager.showShortToast("请输入问题描述");
                } else {
                    submit(content);
                }
                break;
        }
    }

    private void submit(String content) {
        FeedbackAddYYRequest request = new FeedbackAddYYRequest();
        request.setContent(content);
        String requestString = JSON.toJSONString(request);
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/feedback/add");
        // The sppid header value comes from the same request object that is serialized into the
        // body.
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestString);
        LogUtil.e(TAG, "request " + requestString);

        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String successString) {
                // An empty or null body leaves the screen as it is with no toast. Parse errors,
                // including a null parse result, are caught and only logged.
                if (!StringToolsUtils.isEmpty(successString)) {
                    try {
                        CommonYYResponse response = JSON.parseObject(successString, CommonYYResponse.class);
                        if (response.getRet_code() == 1) {
                            UiYYManager.showShortToast("提交成功");
                            finish();
                        } else {
                            UiYYManager.showShortToast(response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "FeedbackResponse解析失败");
                    }
                }
            }

            @Override
            public void onError(String e) {
                // A network failure is only logged, so the user sees no message and the entered
                // text stays in place.
                Log.e(TAG, "网络请求失败");
            }
        });
    }
}
