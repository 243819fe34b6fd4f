/*
 * Shows a reading reward dialog with the reward tips text, a close button, a receive button, and a
 * feed ad rendered into a content container. Both constructors set the content view before
 * initLayoutParams and initView, because those read the window and find views that must already be
 * in place. The four-argument form also stores a listener that fires on receive. isAnalyze is read
 * once from shared preferences when the dialog is built. It gates both the ad load and a delayed
 * handler message: when it is true, neither runs. The receive button calls the listener, plays a
 * sound, then cancels the dialog.
 */
package com.belbetix.youyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.model.response.reward.RewardYYResponse;
import com.belbetix.youyou.widget.MoveAroundYYFrameLayout;
import com.belbetix.youyou.widget.RoundYYRectLayout;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/**
 * Description: 阅读奖励弹窗
 */
public class CoinAwardYYDialog extends Dialog {


    private ImageView iv_close;
    private TextView tv_awardDes;
    private TextView tv_adTitle;
    private TextView tv_adDetail;
    private TextView tv_timerText;
    private ImageView iv_adImg;
    private ImageView iv_logo;
    private LinearLayout ll_adLayout;
    private RelativeLayout rl_adBottomLayout;
    private MoveAroundYYFrameLayout mfl_layout;
    private RoundYYRectLayout rl_expressContent;
    private TextView tvAwardReceive;

    private final Activity activity;

    private int time = 3;
    /**
     * True when the stored flag equals 1. That suppresses both the feed ad and the delayed message
     * posted from initView.
     */
    private boolean isAnalyze = SharePreYYManager.getIsAnalyze() == 1;
    private String adCode;
    private final RewardYYResponse rewardResponse;
    /**
     * Stays null when the three-argument constructor is used, which is why the receive click
     * checks it.
     */
    private OnGoldGetListener onGoldGetListener;

    public CoinAwardYYDialog(Activity activity, String adCode, RewardYYResponse rewardResponse) {
        super(activity, R.style.dialog_custom);
        this.activity = activity;

        // Must come before initView, whose findViewById calls would otherwise return null.
        setContentView(R.layout.dialog_coin_award_yy);
        setCanceledOnTouchOutside(false);

        this.adCode = adCode;
        this.rewardResponse = rewardResponse;
        initLayoutParams();
        initView();
    }

    public CoinAwardYYDialog(Activity activity, String adCode, RewardYYResponse rewardResponse, OnGoldGetListener onGoldGetListener) {
        super(activity, R.style.dialog_custom);
        this.activity = activity;
        setContentView(R.layout.dialog_coin_award_yy);
        setCanceledOnTouchOutside(false);
        this.adCode = adCode;
        this.rewardResponse = rewardResponse;
        this.onGoldGetListener = onGoldGetListener;
        initLayoutParams();
        initView();
    }

    public interface OnGoldGetListener {
        void getGold();
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        tv_awardDes = findViewById(R.id.tv_awardDes);
        tv_adTitle = findViewById(R.id.tv_adTitle);
        tv_adDetail = findViewById(R.id.tv_adDetail);
        tv_timerText = findViewById(R.id.tv_timerText);
        iv_adImg = findViewById(R.id.iv_adImg);
        iv_logo = findViewById(R.id.iv_logo);
        rl_expressContent = findViewById(R.id.rl_expressContent);
        rl_adBottomLayout = findViewById(R.id.rl_adBottomLayout);
        mfl_layout = findViewById(R.id.mfl_layout);
        tvAwardReceive = findViewById(R.id.tv_award_receive);
        // When rewardResponse is null, tv_awardDes keeps whatever text the layout gives it.
        if (rewardResponse != null) {
            String tips = rewardResponse.getTips();
            if (!StringToolsUtils.isEmpty(tips)) {
                // Every occurrence of the first word is swapped for the second before display.
                // Tips that StringToolsUtils counts as empty skip the replacement and are set as
                // they are.
                tips = tips.replace("金币", "积分");
            }
            tv_awardDes.setText(tips);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        tvAwardReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onGoldGetListener != null) {
                    onGoldGetListener.getGold();
                }
                // The sound is created against the activity rather than the dialog, so it keeps
                // playing after cancel closes the dialog.
                initMedia();
                cancel();
            }
        });
        // The ad SDK renders into rl_expressContent, and its callbacks below show or hide the
        // surrounding layouts.
        loadAd(rewardResponse, rl_expressContent);
        if (!isAnalyze) {
            // The handler field is initialized before the constructor body runs, so it exists
            // here. Message 0 reaches handleMessage after 500 ms and calls loadInteractionAd.
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private void initLayoutParams() {
        final Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Together with the zero decor padding above, this lets the dialog span the full screen
        // width.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void initMedia() {
        // No player is created once the activity is finishing.
        if (!activity.isFinishing()) {
            try {
                // create returns null when the player can't be prepared, hence the check below.
                final MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.icon_get_yy);
                if (mediaPlayer != null) {
                    Log.i("ReadRewardUI", "mediaPlayer.start()");
                    // No reference to the player is kept, so it releases itself when playback
                    // ends.
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                // Failures are only logged, and the receive click still cancels the dialog
                // afterwards.
                Log.e("ReadRewardUI", "获取音效失败 == " + e.getMessage());
            }
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the dialog. Returning
     * false lets the handler's own handleMessage run after the callback; only what == 0 does
     * anything here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadInteractionAd();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 插屏广告
     */
    private void loadInteractionAd() {
    }

    /**
     * 加载广告
     */
    private void loadAd(RewardYYResponse rewardYYResponse, RelativeLayout rl_content) {
        if (!isAnalyze) {
            XzFeedAdSettingModel settingModel = new XzFeedAdSettingModel();
            settingModel.setAdLocationCode(adCode);
            XzAdSdkManager.get().loadFeedNativeAdMix(activity, settingModel, rl_content, new IXzFeedExpressAdListener() {
                @Override
                public void onRenderSuccess() {
                    Log.i("首页", "单个模版广告onRenderSuccess: ");
                }

                @Override
                public void onRenderFail() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdShow(XzAdCallbackModel adCallbackModel) {
                }

                @Override
                public void onAdClick(XzAdCallbackModel adCallbackModel) {
                }

                @Override
                public void onAdLoaded(XzNativeCpuModel cpuModel) {
                    // A loaded ad carrying a cpu model makes the movable frame visible.
                    mfl_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdError(String msg) {
                    // An ad error hides the whole bottom ad area, not just the content container.
                    rl_adBottomLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdControlError(String bdCode) {
                }

                @Override
                public void onAdClose() {
                    try {
                        // Any throwable from clearing the container is printed and swallowed, so
                        // closing the ad never crashes the dialog.
                        rl_content.removeAllViews();
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            });
        }


    }

}
