package com.belbetix.youyou.core.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.belbetix.youyou.core.base.MyYYApplication;

/**
 * @Description: 界面管理器（提示）
 */
public class UiYYManager {

    private static final UiYYManager instance = new UiYYManager();

    private UiYYManager() {
    }

    /**
     * 单例
     */
    public static UiYYManager getInstance() {
        return instance;
    }

    /**
     * 短提示
     */
    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * 长提示
     */
    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    /**
     * 居中提示
     */
    public static void showCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    // Toasts are shown on the main thread, whichever thread asks.
    private static void show(String msg, int duration, boolean center) {
        Runnable r = () -> {
            Toast toast = Toast.makeText(MyYYApplication.getAppContext(), msg, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
