/*
 * Renders exchangeable medal cells from item_medal_sh_yy, where flagstatus 2 is obtained, 1 is
 * exchangeable, and any other value is not exchangeable. Only obtained medals use the activated
 * image. The other two states show the deactivated image with the exchange_coin price and differ
 * only in the badge background. Any tap opens DialogMedalShYYDetail, which is handed the
 * GetMedalShCallBack given to this adapter.
 */
package com.belbetix.youyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbetix.youyou.R;
import com.belbetix.youyou.activity.MedalShYYActivity;
import com.belbetix.youyou.dialog.DialogMedalShYYDetail;
import com.belbetix.youyou.model.response.mine.MedalShYYResponse;

import java.util.List;

public class MedalShItemYYAdapter extends BaseQuickAdapter<MedalShYYResponse.MedalListBean.ListBean, BaseViewHolder> {

    private final Activity activity;
    /**
     * Passed unchanged into each detail dialog; this adapter never calls it itself.
     */
    private final MedalShYYActivity.GetMedalShCallBack getMedalShCallBack;

    public MedalShItemYYAdapter(int layoutResId, @Nullable List<MedalShYYResponse.MedalListBean.ListBean> data,
                                Activity activity, MedalShYYActivity.GetMedalShCallBack getMedalShCallBack) {
        super(layoutResId, data);
        this.activity = activity;
        this.getMedalShCallBack = getMedalShCallBack;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        // Inflated with a null parent, so layout_* attributes on the item's root are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_sh_yy, null, false);
        return new BaseViewHolder(v);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalShYYResponse.MedalListBean.ListBean item) {
        TextView tv_alreadyGet = helper.getView(R.id.tv_alreadyGet);
        TextView tv_exchangeCoin = helper.getView(R.id.tv_exchangeCoin);
        LinearLayout ll_getMedal = helper.getView(R.id.ll_getMedal);
        LinearLayout ll_content = helper.getView(R.id.ll_content);

        String img_url;
        // Every state opens the same dialog, and the listener is rebound on each bind, so recycled
        // cells open the current item.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMedalDialog(item);
            }
        });

        if (item.getFlagstatus() == 2) { //已获得
            img_url = item.getActivate_img_url();
            tv_alreadyGet.setVisibility(View.VISIBLE);
            ll_getMedal.setVisibility(View.GONE);
            tv_alreadyGet.setText("已获得");
        } else if (item.getFlagstatus() == 1) { //可以兑换
            // Exchangeable medals still use the deactivated image; the share background is what
            // sets them apart from non-exchangeable ones.
            img_url = item.getDeactivate_img_url();
            tv_alreadyGet.setVisibility(View.GONE);
            // Both branches that show the badge set its background, so a recycled cell never keeps
            // the previous item's look.
            ll_getMedal.setBackgroundResource(R.drawable.yy_bg_medal_share);
            ll_getMedal.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the number into text; for example, 300 shows "300" with
            // no unit.
            tv_exchangeCoin.setText("" + item.getExchange_coin());
        } else { //不可兑换
            img_url = item.getDeactivate_img_url();
            tv_alreadyGet.setVisibility(View.GONE);
            ll_getMedal.setBackgroundResource(R.drawable.yy_bg_medal_own_coin);
            ll_getMedal.setVisibility(View.VISIBLE);
            tv_exchangeCoin.setText("" + item.getExchange_coin());
        }
        Glide.with(getContext()).load(img_url).into((ImageView) helper.getView(R.id.iv_medalIcon));
        helper.setText(R.id.tv_medalName, item.getMedalname());
    }

    private void showMedalDialog(MedalShYYResponse.MedalListBean.ListBean listBean) {
        DialogMedalShYYDetail medalDetailYYDialog = new DialogMedalShYYDetail(activity, listBean,
                activity, getMedalShCallBack);
        // Show is skipped while the activity is finishing, since a dialog shown for a closing
        // activity can fail on its window token.
        if (activity.isFinishing()) {
            return;
        }
        medalDetailYYDialog.show();
    }
}
