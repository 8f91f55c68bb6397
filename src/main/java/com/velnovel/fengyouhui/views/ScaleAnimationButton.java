/*
 * Draws a pill-shaped badge with a centred white "+1" label, scaled about the view's centre by
 * rectHeight. Both constructors set up the same paints and default width. onDraw recomputes the
 * rectangle, corner radius and text size from the fields on every draw, and each setter
 * invalidates so a new value shows on the next frame.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.utils.DensityUtils3;

public class ScaleAnimationButton extends View{
    private Paint mPaint;
    private Paint mTextPaint;
    private RectF rectF;
    /**
     * Pixels added on each side of the centre beyond the half-height end caps.
     */
    private float rectWidth;
    /**
     * A scale factor rather than a height: 1 fills the view's height, and 0.5 draws at half size
     * around the centre.
     */
    private float rectHeight = 1;

    public ScaleAnimationButton(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF = new RectF();
        mPaint.setColor(Color.parseColor("#ffb826"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(DensityUtils3.dpToPx(14.0F));
        rectWidth = DensityUtils3.dpToPx(20.0F);
    }

    public ScaleAnimationButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF = new RectF();
        mPaint.setColor(Color.parseColor("#ffb826"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(DensityUtils3.dpToPx(14.0F));
        rectWidth = DensityUtils3.dpToPx(20.0F);
    }

    public float getRectHeight() {
        return rectHeight;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 200x40 view with rectWidth 20 and factor 1 gives left 60, right 140, top 0,
        // bottom 40, while factor 0.5 gives 80, 120, 10, 30.
        rectF.left = getWidth()/2f - (getHeight()/2f + rectWidth) * rectHeight;
        rectF.right = getWidth()/2f + (getHeight()/2f + rectWidth) * rectHeight;
        rectF.top = (0.5f - rectHeight/2) * getHeight();
        rectF.bottom = (0.5f + rectHeight/2) * getHeight();

        // The label shrinks by the same factor so it stays in proportion to the pill.
        mTextPaint.setTextSize(DensityUtils3.dpToPx(14.0F) * rectHeight);

        // The radius is half the scaled height, so both ends are full semicircles.
        canvas.drawRoundRect(rectF, getHeight() / 2f * rectHeight, getHeight() / 2f * rectHeight, mPaint);
        Paint.FontMetricsInt fn = mTextPaint.getFontMetricsInt();
        // Vertically centre the text baseline inside the rounded rect
        float y = rectF.top + (rectF.bottom - rectF.top - fn.bottom + fn.top) / 2f - fn.top;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("+1", rectF.centerX(), (int)y, mTextPaint);
    }

    public void setRectHeight(float rectHeight) {
        this.rectHeight = rectHeight;
        invalidate();
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }
}
