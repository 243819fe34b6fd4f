/*
 * Rounds corners of a FrameLayout's children: they are drawn into an offscreen layer, each
 * corner's outer wedge is filled with a DST_OUT paint that clears those pixels, and the layer is
 * then restored onto the canvas. Each corner radius falls back to a shared radius, and a radius
 * not above 0 leaves that corner square.
 */
package com.belbetix.youyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belbetix.youyou.R;

/**
 *  * 描述：四个角可分别设置半径的圆角FrameLayout，通过DST_OUT擦除子视图的角
 */
public class RoundAngleYYFrameLayout
        extends FrameLayout
{
    /**
     * Under DST_OUT only this paint's alpha matters: opaque white clears every covered pixel
     * fully, and anti-aliasing leaves a partly cleared soft edge along the arc.
     */
    private Paint    roundPaint;
    /**
     * Used for saveLayer with no transfer mode, so the finished layer is composited back onto the
     * canvas normally.
     */
    private Paint    imagePaint;
    private float    topLeftRadius;
    private float       topRightRadius;
    private float    bottomLeftRadius;
    private float       bottomRightRadius;

    public RoundAngleYYFrameLayout(Context context) {
        this(context,null);
    }

    public RoundAngleYYFrameLayout(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RoundAngleYYFrameLayout(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null){
            // Zero for both default style arguments means only attributes set on the view in XML,
            // or through its style attribute, are read; the constructor's defStyleAttr is not
            // passed on.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout, 0, 0);
            // radius is read first and used as the fallback, so any corner attribute left unset
            // takes this radius. With no attributes at all, every radius stays 0 and no corner is
            // cut.
            float defaultRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_radius,0);
            topLeftRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_topLeftRadius,defaultRadius);
            topRightRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_topRightRadius,defaultRadius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_bottomLeftRadius,defaultRadius);
            bottomRightRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_bottomRightRadius,defaultRadius);
            typedArray.recycle();
        }
        roundPaint = new Paint();
        roundPaint.setColor(0xFFFFFFFF);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        imagePaint = new Paint();
        imagePaint.setXfermode(null);
    }

    /**
     * View.draw paints the view's own background before dispatchDraw runs, so only the children
     * get rounded corners, not the background.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        /*将图层的类型切换为离屏缓存*/
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(),canvas.getHeight()),imagePaint, Canvas.ALL_SAVE_FLAG);
        // Children go into the layer first, and the corner paths then clear only layer pixels;
        // drawn straight onto the canvas, DST_OUT would also clear whatever was painted beneath
        // this view.
        super.dispatchDraw(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        /*还原图层*/
        canvas.restore();
    }

    /**
     * For radius 20 the path runs (0,20) to (0,0) to (20,0), then arcs in the 40 by 40 oval from
     * -90 degrees, (20,0), sweeping -90 to 180 degrees, (0,20), closing the wedge outside the
     * curve.
     */
    private void drawTopLeft(Canvas canvas){
        if (topLeftRadius>0.0f) {
            Path path = new Path();
            path.moveTo(0,topLeftRadius);
            path.lineTo(0,0);
            path.lineTo(topLeftRadius,0);
            path.arcTo(new RectF(0,0,2*topLeftRadius, 2*topLeftRadius),-90,-90);
            path.close();
            canvas.drawPath(path,roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas){
        if (topRightRadius>0.0f) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius,0);
            path.lineTo(width,0);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - 2*topRightRadius, 0, width,2*topRightRadius),0,-90);
            path.close();
            canvas.drawPath(path,roundPaint);
        }
    }

    private void drawBottomLeft(Canvas canvas){
        if (bottomLeftRadius>0.0f) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0,height - bottomLeftRadius);
            path.lineTo(0,height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0,height - 2*bottomLeftRadius,2*bottomLeftRadius, height),90,90);
            path.close();
            canvas.drawPath(path,roundPaint);
        }
    }

    /**
     * The arc runs from 0 degrees, (width, height minus radius), to 90 degrees, (width minus
     * radius, height), which is the path's first point.
     */
    private void drawBottomRight(Canvas canvas){
        if (bottomRightRadius>0.0f) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius,height);
            path.lineTo(width,height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - 2*bottomRightRadius, height - 2*bottomRightRadius,width, height),0,90);
            path.close();
            canvas.drawPath(path,roundPaint);
        }
    }
}
