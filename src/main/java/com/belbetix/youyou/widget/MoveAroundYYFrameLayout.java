/*
 * Lets the user drag the whole container. Touches first go to the children. Once the finger passes
 * the system touch slop, onInterceptTouchEvent returns true and the rest of the gesture goes to
 * onTouchEvent, which moves the view by changing its translation. Both handlers share the last raw
 * touch point in downX and downY.
 */
package com.belbetix.youyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的容器：手指移动超过系统的滑动阈值后跟随手指移动，点击仍交给子视图
 */
public class MoveAroundYYFrameLayout extends FrameLayout {
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public MoveAroundYYFrameLayout(Context context) {
        this(context, null);
    }

    public MoveAroundYYFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view's own coordinates move with its
                // translation. With a slop of 24 px, a move from x 100 to x 130 starts a drag.
                dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each MOVE adds only the step since the previous event, because the reference
                // point is reset right after.
                setTranslationX(getTranslationX() + ev.getRawX() - downX);
                setTranslationY(getTranslationY() + ev.getRawY() - downY);
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
