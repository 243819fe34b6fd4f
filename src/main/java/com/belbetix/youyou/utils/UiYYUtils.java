/*
 * Widens a view's touch area by giving its parent a TouchDelegate with enlarged bounds.
 */
package com.belbetix.youyou.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * @Description: 界面工具
 */
public class UiYYUtils {

    /**
     * 扩大view的点击区域（单位px），由父view代为分发触摸
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        // The work is posted so the hit rect is read after layout. The parent must be a View, or
        // the cast throws, and any delegate the parent already had is replaced.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // Each margin pushes its edge outward: a top margin of 10 turns a top of 50 into
                // 40.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
