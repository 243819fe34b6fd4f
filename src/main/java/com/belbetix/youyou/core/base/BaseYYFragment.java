package com.belbetix.youyou.core.base;

import androidx.fragment.app.Fragment;

import com.belbetix.youyou.core.manager.AppInfoYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment. Like BaseYYActivity it is subscribed to EventBus from its first onResume until
 * onDestroy, so the tabs' @Subscribe methods receive the step and WeChat-bind events.
 */
public class BaseYYFragment extends Fragment {
    public String TAG = "tag_" + this.getClass().getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws for a class without @Subscribe methods (FragmentYYMine); the catch
        // absorbs it, as in BaseYYActivity.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        return AppInfoYYManager.isLogin();
    }

    /**
     * 获取埋点开关（审核模式：不出广告）
     */
    public boolean isAnalyze() {
        return SharePreYYManager.getIsAnalyze() == 1;
    }
}
