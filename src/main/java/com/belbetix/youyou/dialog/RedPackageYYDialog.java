/*
 * Shows a red-envelope prompt that offers a reward video, with a looping finger animation, a
 * give-up text and a feed ad slot below. The constructor inflates the layout, then runs
 * initLayoutParams and initView. initView wires the clicks and posts two delayed handler messages:
 * one loads the bottom feed ad into flAdContainer, and the other unlocks the give-up option after
 * ten seconds. isShowedGuide is shared by the give-up click, the back key and that delayed
 * message, and it starts from a stored preference. Video results pass on through
 * OnRedVideoEventListener, and onStop drops any pending messages.
 */
package com.belbetix.youyou.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.belbetix.youyou.R;
import com.belbetix.youyou.activity.MainYYActivity;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.plugin.RewardVideoYYUtils;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/**
 * < 开红包页 >
 */

public class RedPackageYYDialog extends Dialog {
    private final Activity activity;
    private RelativeLayout rlAdContainer;
    private FrameLayout flAdContainer;
    /**
     * Location code sent with the feed ad request in loadBottomFeedAD.
     */
    private String adNativeCode = "testproject_feed";
    private TextView tvRewardGiveUp;
    /**
     * Receives the outcome of the video or of the give-up tap; it is called without a null check,
     * so the creator must pass one.
     */
    private OnRedVideoEventListener onRedVideoEventListener;
    /**
     * Passed unchanged to RewardVideoYYUtils when the video is opened.
     */
    private String advid;
    private LottieAnimationView lottieAnimationView;
    private LinearLayout rlVideoRedbag;
    /**
     * Gates the give-up click and the back key; initView sets it from the preference store, and
     * the ten-second handler message forces it true.
     */
    private boolean isShowedGuide;
    private int clickTimes = 0;


    public RedPackageYYDialog(Activity context, String advid, boolean isShowedGuide,
                              OnRedVideoEventListener onRedVideoEventListener) {
        super(context, R.style.dialog_custom);
        this.activity = context;
        this.advid = advid;
        this.isShowedGuide = isShowedGuide;
        this.onRedVideoEventListener = onRedVideoEventListener;
        setContentView(R.layout.dialog_redpackage_yy);
        setCanceledOnTouchOutside(false);
        // Both calls come after setContentView, which initView's findViewById lookups depend on.
        initLayoutParams();
        initView();
    }

    private void initLayoutParams() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
        // Zero decor padding together with a MATCH_PARENT width lets the content span the full
        // window width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Runs on the thread that built the dialog; message 0 loads the feed ad and message 2 unlocks
     * the give-up path, both posted from initView and removed in onStop.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 加载底部Feed广告
                    loadBottomFeedAD();
                    break;
                case 1:
                    break;
                case 2:
                    // After the delay the give-up text appears and both it and the video area
                    // accept clicks; setting isShowedGuide lets the give-up click close the
                    // dialog.
                    tvRewardGiveUp.setVisibility(View.VISIBLE);
                    isShowedGuide = true;
                    rlVideoRedbag.setClickable(true);
                    tvRewardGiveUp.setClickable(true);
                    break;
            }
            return false;
        }
    });

    private void initView() {
        rlVideoRedbag = findViewById(R.id.rl_video_redbag);
        TextView tvRedbagMax = findViewById(R.id.tv_redbag_max);
        tvRewardGiveUp = findViewById(R.id.tv_reward_give_up);
        flAdContainer = findViewById(R.id.fl_ad_container_video_red);
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        // Up to API 23 Lottie renders in software; newer versions use hardware rendering.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            lottieAnimationView.setRenderMode(RenderMode.SOFTWARE);
        } else {
            lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        }
        lottieAnimationView.setImageAssetsFolder("images");
        // The finger guide loops until the view is hidden below.
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        lottieAnimationView.setAnimation("guide_finger_yy.json");
        lottieAnimationView.playAnimation();

        rlAdContainer = findViewById(R.id.rl_ad_container);
        SpannableString sp = new SpannableString("最高500积分");
        // Span indices 2 to 3 cover one character: in "最高500积分" that is the '5' at index 2, drawn
        // at 64 px while the rest keeps the TextView's size.
        sp.setSpan(new AbsoluteSizeSpan(64), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRedbagMax.append(sp);
        // From here on the stored preference replaces the isShowedGuide value passed to the
        // constructor.
        isShowedGuide = SharePreYYManager.getZouIsShowGuide();
        tvRewardGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only once the guide has been seen does a tap store that in the preference, close
                // the dialog and report videoCancel; otherwise the tap does nothing.
                if (isShowedGuide) {
                    SharePreYYManager.setPreferenceBoolean("SP_ZOU_ISSHOW_GUIDE", true);
                    RedPackageYYDialog.this.cancel();
                    onRedVideoEventListener.videoCancel();
                }
            }
        });
        // 在 setOnClickListener 之后设置，否则它会重新打开点击
        if (isShowedGuide) {
            tvRewardGiveUp.setClickable(false);
        } else {
            tvRewardGiveUp.setClickable(true);
        }

        rlVideoRedbag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps can't open several videos; each video callback
                // below turns it back on.
                rlVideoRedbag.setClickable(false);
                // Only a MainYYActivity host opens the video.
                if (activity instanceof MainYYActivity) {
                    RewardVideoYYUtils.getInstance().openRewardVideo(activity, advid, new RewardVideoYYUtils.OnVideoEventListener() {
                        @Override
                        public void videoAdSuccess() {
                            // On success the dialog closes before the listener is told; isShowing
                            // guards against a dialog that is already dismissed.
                            if (isShowing()) {
                                cancel();
                            }
                            if (rlVideoRedbag != null) {
                                rlVideoRedbag.setClickable(true);
                            }
                            onRedVideoEventListener.videoAdSuccess();
                        }

                        @Override
                        public void videoAdFail() {
                            if (rlVideoRedbag != null) {
                                rlVideoRedbag.setClickable(true);
                            }
                            onRedVideoEventListener.videoAdFail();
                        }

                        @Override
                        public void videoCancel() {
                            if (rlVideoRedbag != null) {
                                rlVideoRedbag.setClickable(true);
                            }
                            onRedVideoEventListener.videoCancel();
                        }
                    });
                }
            }
        });

        // Before the guide is seen, the finger animation shows and the give-up text is hidden but
        // keeps its space.
        if (!isShowedGuide) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            tvRewardGiveUp.setVisibility(View.INVISIBLE);
        } else {
            lottieAnimationView.setVisibility(View.GONE);
        }
        // The feed ad loads 200 ms after setup, and the give-up option unlocks after 10 000 ms.
        handler.sendEmptyMessageDelayed(0, 200);
        handler.sendEmptyMessageDelayed(2, 10000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 关闭后不再加载底部广告、不再改动视图
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back-key release is consumed when isShowedGuide is true; super.onKeyUp is never
        // called, so Dialog's own back handling there does not run in either case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (isShowedGuide) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载底部广告
     */
    private void loadBottomFeedAD() {
        XzFeedAdSettingModel xzFeedAdSettingModel = new XzFeedAdSettingModel();
        xzFeedAdSettingModel.setAdLocationCode(adNativeCode);
        // The SDK loads and renders the ad into flAdContainer; only onAdClose acts, clearing the
        // container, and any failure there is caught and printed.
        XzAdSdkManager.get().loadFeedNativeAdMix(activity, xzFeedAdSettingModel, flAdContainer, new IXzFeedExpressAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClose() {
                try {
                    flAdContainer.removeAllViews();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdError(String error) {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onAdLoaded(XzNativeCpuModel xzNativeCpuModel) {

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdControlError(String error) {

            }
        });
    }

    /**
     * Callback to the dialog's creator; videoCancel comes either from the video or from the
     * give-up text.
     */
    public interface OnRedVideoEventListener {
        void videoAdSuccess();

        void videoAdFail();

        void videoCancel();
    }
}
