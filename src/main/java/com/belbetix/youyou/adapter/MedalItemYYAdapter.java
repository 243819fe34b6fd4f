/*
 * Renders one cell of the medal grid, driven by flagstatus: 2 is obtained, 1 is claimable, and any
 * other value shows either the reward or a progress bar, depending on schedule. convert picks the
 * image, the visible views and their text, then attaches a click listener. That listener opens
 * MedalDetailYYDialog for obtained and in-progress medals and hands claimable ones to the
 * GetMedalCallBack the caller supplied. Cells always inflate item_medal_yy in onCreateViewHolder.
 */
package com.belbetix.youyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbetix.youyou.R;
import com.belbetix.youyou.activity.MedalYYActivity;
import com.belbetix.youyou.dialog.MedalDetailYYDialog;
import com.belbetix.youyou.model.response.mine.MedalYYResponse;

import java.util.List;

public class MedalItemYYAdapter extends BaseQuickAdapter<MedalYYResponse.MedalListBean.ListBean, BaseViewHolder> {

    private final Activity activity;
    /**
     * May be null; taps on claimable medals are then ignored.
     */
    private final MedalYYActivity.GetMedalCallBack getMedalCallBack;

    public MedalItemYYAdapter(int layoutResId, @Nullable List<MedalYYResponse.MedalListBean.ListBean> data,
                              Activity activity, MedalYYActivity.GetMedalCallBack getMedalCallBack) {
        super(layoutResId, data);
        this.activity = activity;
        this.getMedalCallBack = getMedalCallBack;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        // Inflated with a null parent, so layout_* attributes on the item's root are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_yy, null, false);
        return new BaseViewHolder(v);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalYYResponse.MedalListBean.ListBean item) {
        TextView tv_alreadyGet = helper.getView(R.id.tv_alreadyGet);
        TextView tv_exchangeCoin = helper.getView(R.id.tv_exchangeCoin);
        LinearLayout ll_getMedal = helper.getView(R.id.ll_getMedal);
        RelativeLayout rl_progress = helper.getView(R.id.rl_progress); //进度
        ProgressBar progressBar = helper.getView(R.id.progressBar);  //进度条
        TextView tv_progress = helper.getView(R.id.tv_progress);     //进度百分比
        LinearLayout ll_content = helper.getView(R.id.ll_content);

        String medalImgurl;
        // The listener is replaced on every bind, so a recycled cell always acts on the item
        // currently bound to it.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getFlagstatus() == 2) {  //已获得点击弹框
                    showMedalDialog(item);
                } else if (item.getFlagstatus() == 1) { //可领取点击领取
                    if (getMedalCallBack != null) {
                        getMedalCallBack.callBack(item);
                    }
                } else {  //进度
                    showMedalDialog(item);
                }
            }
        });

        // Status 2 shows the badge reading 已领取 on the own-coin background.
        if (item.getFlagstatus() == 2) {
            medalImgurl = item.getActivate_img_url();
            tv_alreadyGet.setVisibility(View.GONE);
            ll_getMedal.setVisibility(View.VISIBLE);
            rl_progress.setVisibility(View.GONE);
            tv_alreadyGet.setText(item.getDate());
            ll_getMedal.setBackgroundResource(R.drawable.yy_bg_medal_own_coin);
            tv_exchangeCoin.setText("已领取");
        } else if (item.getFlagstatus() == 1) {
            medalImgurl = item.getActivate_img_url();
            tv_alreadyGet.setVisibility(View.GONE);
            ll_getMedal.setVisibility(View.VISIBLE);
            rl_progress.setVisibility(View.GONE);
            tv_exchangeCoin.setText("+" + item.getReward_coin() + "金币");
        } else if (item.getSchedule() == 0) {
            medalImgurl = item.getDeactivate_img_url();
            tv_alreadyGet.setVisibility(View.VISIBLE);
            ll_getMedal.setVisibility(View.GONE);
            rl_progress.setVisibility(View.GONE);
            tv_alreadyGet.setText("+" + item.getReward_coin() + "金币");
        } else {
            medalImgurl = item.getDeactivate_img_url();
            tv_alreadyGet.setVisibility(View.GONE);
            ll_getMedal.setVisibility(View.GONE);
            rl_progress.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            progressBar.setProgress(item.getSchedule());
            tv_progress.setText(item.getSchedule() + "%");
        }
        // Obtained and claimable cells use the activated image, the others the deactivated one.
        Glide.with(getContext()).load(medalImgurl).into((ImageView) helper.getView(R.id.iv_medalIcon));
        helper.setText(R.id.tv_medalName, item.getMedalname());
    }

    private void showMedalDialog(MedalYYResponse.MedalListBean.ListBean listBean) {
        // Show is skipped while the activity is finishing, since a dialog shown for a closing
        // activity can fail on its window token.
        MedalDetailYYDialog medalDetailYYDialog = new MedalDetailYYDialog(activity, listBean, activity);
        if (activity.isFinishing()) {
            return;
        }
        medalDetailYYDialog.show();
    }
}
