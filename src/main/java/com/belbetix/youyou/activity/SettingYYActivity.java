/*
 * Settings screen with two actions: the back bar closes it, and the account deletion row opens
 * LogOffYYActivity.
 */
package com.belbetix.youyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYActivity;

/**
 * 设置
 */
public class SettingYYActivity extends BaseYYActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_yy);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bar_title)).setText("设置");
        findViewById(R.id.tv_logoff).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_bar_back:
                finish();
                break;
            case R.id.tv_logoff:          //账户注销
                // This screen is not finished here, so leaving LogOffYYActivity with back returns
                // to it.
                startActivity(new Intent(this, LogOffYYActivity.class));
                break;
        }
    }
}
