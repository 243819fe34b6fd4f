/*
 * Binds the user's own medals into item_medal_yy cells, choosing the image, the visible views and
 * their text from flagstatus and schedule. Rewards are labelled 积分, and cells always inflate
 * item_medal_yy no matter which layoutResId the constructor receives.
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
import com.belbetix.youyou.model.response.mine.MedalMyYYResponse;

import java.util.List;

public class MedalMyYYAdapter extends BaseQuickAdapter<MedalMyYYResponse.DataBean, BaseViewHolder> {

    private final Activity activity;

    public MedalMyYYAdapter(int layoutResId, @Nullable List<MedalMyYYResponse.DataBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        // Inflated with a null parent, so layout_* attributes on the item's root are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_yy, null, false);
        return new BaseViewHolder(v);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalMyYYResponse.DataBean item) {
        TextView tv_alreadyGet = helper.getView(R.id.tv_alreadyGet);
        TextView tv_exchangeCoin = helper.getView(R.id.tv_exchangeCoin);
        LinearLayout ll_getMedal = helper.getView(R.id.ll_getMedal);
        RelativeLayout rl_progress = helper.getView(R.id.rl_progress); //进度
        ProgressBar progressBar = helper.getView(R.id.progressBar);  //进度条
        TextView tv_progress = helper.getView(R.id.tv_progress);     //进度百分比
        LinearLayout ll_content = helper.getView(R.id.ll_content);

        String medalImgurl;
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Status 2 shows the obtained date in place of a reward, status 1 the reward to claim.
        // Statuses other than 1 and 2 use the deactivated image.
        if (item.getFlagstatus() == 2) {
            medalImgurl = item.getActivate_img_url();
            tv_alreadyGet.setVisibility(View.VISIBLE);
            ll_getMedal.setVisibility(View.GONE);
            rl_progress.setVisibility(View.GONE);
            tv_alreadyGet.setText(item.getDate());
        } else if (item.getFlagstatus() == 1) {
            medalImgurl = item.getActivate_img_url();
            tv_alreadyGet.setVisibility(View.GONE);
            ll_getMedal.setVisibility(View.VISIBLE);
            rl_progress.setVisibility(View.GONE);
            // For example, reward_coin 20 reads "领20积分".
            tv_exchangeCoin.setText("领" + item.getReward_coin() + "积分");
        } else if (item.getSchedule() == 0) {
            medalImgurl = item.getDeactivate_img_url();
            tv_alreadyGet.setVisibility(View.VISIBLE);
            ll_getMedal.setVisibility(View.GONE);
            rl_progress.setVisibility(View.GONE);
            tv_alreadyGet.setText("+" + item.getReward_coin() + "积分");
        } else {
            medalImgurl = item.getDeactivate_img_url();
            tv_alreadyGet.setVisibility(View.GONE);
            ll_getMedal.setVisibility(View.GONE);
            rl_progress.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            progressBar.setProgress(item.getSchedule());
            tv_progress.setText(item.getSchedule() + "%");
        }
        // Each of the four branches assigns medalImgurl, so the load always gets the URL chosen
        // for the current status.
        Glide.with(getContext()).load(medalImgurl).into((ImageView) helper.getView(R.id.iv_medalIcon));
        helper.setText(R.id.tv_medalName, item.getMedalname());
    }

}
