/*
 * Shows one medal's details in a centered dialog that an outside touch cannot cancel, built from a
 * single medal list entry. The constructor inflates the layout first, then positions the window
 * and fills the views, because initView looks up views that exist only after setContentView. The
 * entry's flag status drives what is shown: the button background and label, which image URL Glide
 * loads, whether the date appears, and whether the glowing ring spins. Both the button and the
 * close icon only dismiss the dialog.
 */
package com.belbetix.youyou.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.belbetix.youyou.R;
import com.belbetix.youyou.model.response.mine.MedalYYResponse;

public class MedalDetailYYDialog extends Dialog
{
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;
    /**
     * The medal entry rendered by initView; it is read only during construction.
     */
    private final MedalYYResponse.MedalListBean.ListBean data;

    private ImageView iv_medalLight;
    private ImageView iv_medalIcon;
    private ImageView iv_close;
    private TextView tv_medalName;
    private TextView tv_medalDes;
    private TextView tv_medalDate;
    private LinearLayout ll_share;
    private TextView tv_share;
    private TextView tv_rewardDes;

    /**
     * The context styles the dialog and backs the Glide request, while activity is used only to
     * load the rotation animation.
     */
    public MedalDetailYYDialog(@NonNull Context context, MedalYYResponse.MedalListBean.ListBean data, Activity activity)
    {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_medal_detail_yy);

        this.activity = activity;
        this.data = data;

        setCanceledOnTouchOutside(false);

        initLayoutParams();
        initView();
    }

    private void initView() {
        iv_medalLight = findViewById(R.id.iv_medalLight);
        iv_medalIcon = findViewById(R.id.iv_medalIcon);
        iv_close = findViewById(R.id.iv_close);
        tv_medalName = findViewById(R.id.tv_medalName);
        tv_medalDes = findViewById(R.id.tv_medalDes);
        tv_medalDate = findViewById(R.id.tv_medalDate);
        ll_share = findViewById(R.id.ll_share);
        tv_share = findViewById(R.id.tv_exchangeCoin);
        tv_rewardDes = findViewById(R.id.tv_rewardDes);

        // Status 3 and status 2 both show the activated image and the date and differ only in the
        // button label. Any other status, for example 0, falls through to the greyed unobtained
        // look with the date hidden.
        String url = "";
        if(data.getFlagstatus() == 3){
            ll_share.setBackgroundResource(R.drawable.yy_bg_medal_share);
            tv_share.setText("领取");

            url = data.getActivate_img_url();
            tv_medalDate.setVisibility(View.VISIBLE);
            tv_medalDate.setText(data.getDate());
        }else if(data.getFlagstatus() == 2){
            ll_share.setBackgroundResource(R.drawable.yy_bg_medal_share);
            tv_share.setText("已领取");

            url = data.getActivate_img_url();
            tv_medalDate.setVisibility(View.VISIBLE);
            tv_medalDate.setText(data.getDate());
        }else {
            ll_share.setBackgroundResource(R.drawable.yy_bg_medal_un_get);
            tv_share.setText("未获得");

            url = data.getDeactivate_img_url();
            tv_medalDate.setVisibility(View.GONE);
        }
        // The load runs after the branch so that the image always matches the status-specific URL
        // chosen above.
        Glide.with(getContext()).load(url).into(iv_medalIcon);
        tv_medalName.setText(data.getMedalname());
        tv_medalDes.setText(data.getComments());
        tv_rewardDes.setText(data.getReward_text());

        // Tapping the button does nothing beyond closing the dialog.
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only status 2 gets the lit ring and a running rotation. Status 3 shares the gray, static
        // ring with unobtained medals.
        if(data.getFlagstatus() == 2){
            Animation circle_anim = AnimationUtils.loadAnimation(activity, R.anim.yy_rotate_anim);
            iv_medalLight.setImageResource(R.drawable.yy_medal_light);
            iv_medalLight.startAnimation(circle_anim);
        }else {
            iv_medalLight.setImageResource(R.drawable.yy_medal_light_gray);
        }
    }

    /**
     * Applies the bottom_dialog_animation window style for enter and exit while keeping the window
     * centered on screen.
     */
    private void initLayoutParams() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
    }

}
