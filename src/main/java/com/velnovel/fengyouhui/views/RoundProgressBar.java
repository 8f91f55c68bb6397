/*
 * Draws a full grey ring and, over it, an orange arc whose sweep is progress as a share of max.
 * Progress is set directly by setCurrentProgress or animated by setAnimation; both cancel a
 * running animation first, so the last call wins, and both clamp values into 0..max.
 */
package com.velnovel.fengyouhui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the reading reward: a grey circle with an arc that grows clockwise from the top as
 * the progress goes from 0 to max (30000, the steps of 30 the pages add until the reward is due).
 * setAnimation(from, to) moves the arc from one value to the other over animationDuration ms.
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Stays 30000 until setMax changes it; the sweep divides by this value.
     */
    private double max = 30000;
    private double progress;
    /**
     * Read when setAnimation starts, so setAnimationDuration affects only later animations.
     */
    private long animationDuration = 300;
    private ValueAnimator animator;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF6232"));
    }

    public void setMax(double max) {
        this.max = max;
        invalidate();
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setCurrentProgress(double progress) {
        if (animator != null) {
            animator.cancel();
        }
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public double getCurrentProgress() {
        return progress;
    }

    public void setAnimation(int from, int to) {
        if (animator != null) {
            animator.cancel();
        }
        // from and to are not clamped here; each animated frame is clamped instead, so an
        // animation from -100 to 500 stays at zero for its first part.
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = Math.max(0, Math.min((float) animation.getAnimatedValue(), max));
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke inside the view, since a stroke is centred
        // on its path.
        float inset = ringPaint.getStrokeWidth() / 2;
        // The ring fits the smaller side and sits in the top-left corner of a non-square view.
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top; e.g. progress 7500 of 30000 sweeps 90 degrees clockwise,
        // a quarter of the ring.
        canvas.drawArc(oval, -90, (float) (360 * progress / max), false, progressPaint);
    }
}
