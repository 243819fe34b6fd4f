/*
 * Base activity for the app's screens. It registers each screen with ActivityYYManager from
 * onCreate to onDestroy and reports resume and pause to Umeng analytics. It also subscribes the
 * screen to EventBus from its first onResume until onDestroy, so it still receives events while
 * paused. Permission results go through EasyPermissions, which calls back here. A grant posts a
 * sticky PermissionYYEvent with the request code, and a denial shows a settings hint toast.
 */
package com.belbetix.youyou.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belbetix.youyou.R;
import com.belbetix.youyou.core.manager.ActivityYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.event.PermissionYYEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseYYActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Built from the runtime class, so each subclass gets its own tag; a subclass LoginActivity
     * gets "tag_LoginActivity".
     */
    public String TAG = "tag_" + this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityYYManager.getAppInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        try {
            // The isRegistered check keeps unregister from running on an activity that never
            // subscribed, for example because its registration failed in onResume.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
        // Removal runs after super.onDestroy, so the manager holds the activity through the whole
        // teardown.
        ActivityYYManager.getAppInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // onResume runs on every return to the foreground, and EventBus throws if the same
            // subscriber registers twice. The catch also absorbs EventBus rejecting a class with
            // no @Subscribe method, so such screens are simply never subscribed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard(Activity activity) {
        try {
            // getCurrentFocus can be null when no view has focus. The exception is swallowed and
            // the call does nothing. HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly
            // on screen.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘！！
            } else {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘！！
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted and onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Posting sticky keeps the event in EventBus, so a subscriber that registers later, such
        // as on the next onResume, still receives it.
        EventBus.getDefault().postSticky(new PermissionYYEvent(requestCode));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        UiYYManager.showLongToast("请前往设置->应用->" + MyYYApplication.getAppContext().getString(R.string.app_name) + "->权限中打开必要权限");
    }

    /**
     * 获取埋点开关
     */
    public boolean isAnalyze() {
        // Only a stored value of 1 turns analytics on; any other value reads as off.
        return SharePreYYManager.getIsAnalyze() == 1;
    }
}
