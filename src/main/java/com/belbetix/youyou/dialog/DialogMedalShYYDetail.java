/*
 * Shows one medal's details and picks the icon, the date or exchange row, and the halo drawable
 * from the medal's flagstatus. Status 2 is treated as activated, 1 as activatable, and any other
 * value as not activated. The constructor sets the content view and window before initView finds
 * views and fills them from the medal. Tapping the exchange row either shows a toast for status 0,
 * or dismisses the dialog and hands the medal to the callback.
 */
package com.belbetix.youyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbetix.youyou.R;
import com.belbetix.youyou.activity.MedalShYYActivity;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.response.mine.MedalShYYResponse;

/**
 * Description: 勋章详情弹窗
 */
public class DialogMedalShYYDetail extends Dialog {

    public String TAG = "DialogMedalShDetail";


    private ImageView iv_medalLight;
    private ImageView iv_medalIcon;
    private TextView tv_medalName;
    private TextView tv_medalDate;
    private TextView tv_medalDes;
    private ImageView iv_close;
    private LinearLayout ll_getMedal;
    private TextView tv_exchangeCoin;

    private final MedalShYYResponse.MedalListBean.ListBean data;
    private final MedalShYYActivity.GetMedalShCallBack getMedalShCallBack;
    private final Activity activity;

    /**
     * context backs the dialog and Glide, while activity is used only to load the rotate
     * animation. medal must be non-null, because initView reads it without a check.
     */
    public DialogMedalShYYDetail(Activity context, MedalShYYResponse.MedalListBean.ListBean medal,
                                 Activity activity, MedalShYYActivity.GetMedalShCallBack getMedalShCallBack) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_medal_sh_detail_yy);
        this.activity = activity;
        this.data = medal;
        this.getMedalShCallBack = getMedalShCallBack;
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
        ll_getMedal = findViewById(R.id.ll_getMedal);
        tv_exchangeCoin = findViewById(R.id.tv_exchangeCoin);

        String img = null;
        // Status 2 shows the activated image and date and hides the exchange row. The other
        // branches do the reverse with the deactivated image.
        if (data.getFlagstatus() == 2) {
            //已激活
            img = data.getActivate_img_url();
            tv_medalDate.setVisibility(View.VISIBLE);
            ll_getMedal.setVisibility(View.GONE);
            tv_medalDate.setText(data.getDate());
        } else if (data.getFlagstatus() == 1) {
            //可激活
            img = data.getDeactivate_img_url();
            tv_medalDate.setVisibility(View.GONE);
            ll_getMedal.setVisibility(View.VISIBLE);
            // For example, exchange_coin 100 is shown as "100兑换".
            tv_exchangeCoin.setText(data.getExchange_coin() + "兑换");
        } else {
            //未激活
            img = data.getDeactivate_img_url();
            tv_medalDate.setVisibility(View.GONE);
            ll_getMedal.setVisibility(View.VISIBLE);
            // Only this branch changes the row background; status 1 keeps the layout's own
            // background.
            ll_getMedal.setBackgroundResource(R.drawable.yy_bg_medal_own_coin);
            tv_exchangeCoin.setText(data.getExchange_coin() + "兑换");
        }
        // Glide is tied to the dialog's context and loads whichever URL the branch above chose.
        Glide.with(getContext()).load(img).into(iv_medalIcon);
        tv_medalName.setText(data.getMedalname());
        tv_medalDes.setText(data.getComments());


        ll_getMedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 0 gets the toast. Any other status that is neither 1 nor 2 gets the
                // not-activated display but still reaches the callback here.
                if (data.getFlagstatus() == 0) {
                    UiYYManager.showShortToast("请继续努力！");
                } else {
                    if (getMedalShCallBack != null) {
                        // The dialog is dismissed before the callback runs. With no callback, a
                        // click on a non-zero status does nothing.
                        dismiss();
                        getMedalShCallBack.callBack(data);
                    }
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // All three branches start the same rotate animation; only the halo drawable differs, lit
        // for status 2 and gray otherwise.
        if (data.getFlagstatus() == 2) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.yy_rotate_anim);
            iv_medalLight.setImageResource(R.drawable.yy_medal_light);
            //开始动画
            iv_medalLight.startAnimation(rotateAnimation);
        } else if (data.getFlagstatus() == 1) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.yy_rotate_anim);
            iv_medalLight.setImageResource(R.drawable.yy_medal_light_gray);
            //开始动画
            iv_medalLight.startAnimation(rotateAnimation);
        } else {
            Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.yy_rotate_anim);
            iv_medalLight.setImageResource(R.drawable.yy_medal_light_gray);
            //开始动画
            iv_medalLight.startAnimation(rotateAnimation);
        }
    }

    private void initLayoutParams() {
        final Window window = getWindow();
        // Only the animation and gravity are set here; no width is forced on the window.
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
    }
}
