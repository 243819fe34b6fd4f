/*
 * Shows a guide overlay with a looping finger animation and a red-package widget labelled "新手红包",
 * and reports a tap on its background through OnGuideClickListener. The constructor inflates the
 * layout, sets the window animation and gravity, then builds the views. A background tap dismisses
 * the overlay before calling guideClick.
 */
package com.belbetix.youyou.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.belbetix.youyou.R;
import com.belbetix.youyou.widget.YYRedPackage;

/**
 * < 引导蒙层 >
 */

public class ZouGuideYYDialog extends Dialog {
    private final Activity activity;
    /**
     * Called after each background tap without a null check, so the creator must pass one.
     */
    private OnGuideClickListener clickListener;

    public ZouGuideYYDialog(Activity context, OnGuideClickListener clickListener) {
        super(context, R.style.dialog_custom);
        this.activity = context;
        this.clickListener = clickListener;
        setContentView(R.layout.dialog_zou_guide_yy);
        // Outside taps don't close it; the background tap handled in initView does.
        setCanceledOnTouchOutside(false);
        initLayoutParams();
        initView();
    }

    private void initLayoutParams() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super.onKeyUp, so Dialog's own back handling
        // in onKeyUp is bypassed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
            }
        }
        return false;
    }

    private void initView() {
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottieAnimationView);
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        // Same render choice as the red-package dialog: software up to API 23, hardware after.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            lottieAnimationView.setRenderMode(RenderMode.SOFTWARE);
        } else {
            lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        }
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        lottieAnimationView.setAnimation("guide_finger_yy.json");
        lottieAnimationView.playAnimation();
        RelativeLayout rlGuideBg = findViewById(R.id.rl_guide_bg);
        YYRedPackage tvFloatLeftTop = findViewById(R.id.tv_floatLeftTop);
        tvFloatLeftTop.setTipContent("新手红包");

        rlGuideBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the listener acts with the overlay already closing.
                dismiss();
                clickListener.guideClick();
            }
        });
    }

    /**
     * Implemented by the creator to continue once the guide is tapped.
     */
    public interface OnGuideClickListener {
        void guideClick();
    }
}
