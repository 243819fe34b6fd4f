/*
 * Clips what the children draw to a rounded rectangle that covers the view. The path is rebuilt
 * whenever the size changes and applied around child drawing.
 */
package com.belbetix.youyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角矩形容器：子视图（广告）按圆角矩形裁剪
 */
public class RoundYYRectLayout extends RelativeLayout {
    private final Path path = new Path();
    private final float radius;

    public RoundYYRectLayout(Context context) {
        this(context, null);
    }

    public RoundYYRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels; at density 3 this is 24 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clipping in dispatchDraw affects only the children, not the background. Save and restore
        // keep the clip out of later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
