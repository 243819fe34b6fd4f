/*
 * Shows the signed-in user's avatar, nickname, code and bound mobile number. All of them are read
 * from SharePreYYManager once in onCreate, so a value saved after the screen opens appears only
 * the next time it is opened. The back bar is its only action.
 */
package com.belbetix.youyou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.bumptech.glide.Glide;

/**
 * 个人信息：头像、昵称、编号、绑定的手机号（个人中心保存的值）
 */
public class MineInfoYYActivity extends BaseYYActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info_yy);
        findViewById(R.id.ll_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bar_title)).setText("个人信息");
        // Glide shows the placeholder while the picture loads and circle-crops the result into the
        // header view.
        Glide.with(this).load(SharePreYYManager.getUserPic())
                .placeholder(R.drawable.yy_mine_header_icon_holder).circleCrop().into((ImageView) findViewById(R.id.iv_userHeader));
        ((TextView) findViewById(R.id.tv_userName)).setText("昵称：" + SharePreYYManager.getUserName());
        ((TextView) findViewById(R.id.tv_userCode)).setText("编号：" + SharePreYYManager.getUserCode());
        // A null or empty stored number is shown as 未绑定 instead of a blank label.
        String mobile = SharePreYYManager.getBindMobile();
        ((TextView) findViewById(R.id.tv_mobile)).setText("手机号：" + (StringToolsUtils.isEmpty(mobile) ? "未绑定" : mobile));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_bar_back) {
            finish();
        }
    }
}
