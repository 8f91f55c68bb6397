/*
 * Draws a circular progress indicator: a white ring, and over it a blue arc that starts at the top
 * and sweeps clockwise in proportion to progress/max. The diameter comes from the measured width
 * and is used on both axes, so the drawing assumes a square view. setCurrent redraws, but setMax
 * shows only at the next redraw.
 */
package com.dalbevio.tflite.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressBar extends View {
    private int progress = 1;
    private int max = 100;
    private float strokeWidth = 15;
    private float size;
    private Paint paint = new Paint();
    private RectF arcBounds;


    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true); // 打开抗锯齿
        arcBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);//画笔风格
        paint.setStrokeWidth(strokeWidth);//画笔宽度
        paint.setColor(Color.WHITE);// 设置白色背景
        paint.setStrokeCap(Paint.Cap.ROUND);
        float dradius = this.size / 2;
        canvas.drawCircle(dradius, dradius, dradius - strokeWidth, paint);//画圆
        paint.setColor(Color.parseColor("#4C7FFF"));// 绘制进度蓝色
        // Inset by strokeWidth, the arc has the same radius as the circle, so it lies on the ring.
        arcBounds.set(strokeWidth, strokeWidth, this.size - strokeWidth, this.size - strokeWidth);//画弧线--这里没有设置填充
        // Integer sweep: 25 of 100 gives 90 degrees and 1 of 100 gives 3; max must not be zero.
        canvas.drawArc(arcBounds, -90, progress * 360 / max, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.size = getMeasuredWidth();
    }

    public void setCurrent(int current) {
        this.progress = current;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
    }
}
