/*
 * Draws a rounded track across the whole view and, on top of it, a rounded fill whose width is
 * progress percent of the view width; setProgress stores the clamped value and requests a redraw.
 */
package com.velnovel.fengyouhui.views.roundprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with round ends: a grey track and a filled part of progress / 100 of the
 * width. setProgress clamps to 0..100.
 */
public class RxRoundProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public RxRoundProgressBar(Context context) {
        this(context, null);
    }

    public RxRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#2173F9"));
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are pinned, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using half the height as the corner radius makes both ends full semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            // The fill is never narrower than the height, so small values still show a full round
            // cap; for example, width 300, height 20 and progress 3 give 9, which is raised to 20.
            rect.right = Math.max(getHeight(), getWidth() * progress / 100f);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
