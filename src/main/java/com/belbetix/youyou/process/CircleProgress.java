/*
 * Custom view that draws a full grey ring, a green arc over it, and the value as centred text. The
 * sweep of the arc is the value's share of MAX_VALUE. setValue clamps negative values to zero and
 * calls invalidate, so onDraw runs again with the new sweep.
 */
package com.belbetix.youyou.process;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步数圆环：灰色底环上按今日步数占目标步数的比例画绿色进度，中间显示步数
 */
public class CircleProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Set once to 12dp in pixels. onDraw insets the oval by half of it so the stroke is not
     * clipped at the view edges.
     */
    private final float strokeWidth;
    private static final long MAX_VALUE = 10000;  // 每日目标步数
    private long value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 12 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(32 * density);
    }

    public void setValue(long value) {
        // Negative input becomes 0. Values above MAX_VALUE are kept, so the text shows the real
        // number while the arc stops at a full circle.
        this.value = Math.max(0, value);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        ringPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF2DB84C);
        // The arc starts at -90 degrees, the top, and runs clockwise. A value of 2500 gives
        // 360*2500/10000 = 90 degrees, a quarter ring; 15000 is capped to 10000, giving 360.
        canvas.drawArc(oval, -90, 360f * Math.min(value, MAX_VALUE) / MAX_VALUE, false, ringPaint);
        // descent plus ascent is negative, so subtracting half of it lowers the baseline until the
        // text's vertical middle sits on the oval centre.
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(value), oval.centerX(), y, textPaint);
    }
}
