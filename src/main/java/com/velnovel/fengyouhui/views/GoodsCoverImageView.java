/*
 * Draws the normal image through super.onDraw, then, while centerImgShow is set, paints a
 * translucent circle and a centred label on top. setCenterImgShow stores the flag and invalidates,
 * so the change shows on the next draw. All three constructors call init, which sets up both
 * paints once. The text size is reset on every draw because it follows the view's current size.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A goods picture that can show a centre mark over the image: a dimmed round badge reading
 * "已售罄" (sold out), on while setCenterImgShow(true).
 */
public class GoodsCoverImageView extends AppCompatImageView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean centerImgShow;

    public GoodsCoverImageView(Context context) {
        super(context);
        init();
    }

    public GoodsCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsCoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        badgePaint.setColor(Color.parseColor("#99000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCenterImgShow(boolean show) {
        centerImgShow = show;
        invalidate();
    }

    public boolean isCenterImgShow() {
        return centerImgShow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!centerImgShow) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 60% of the shorter half-side: a 200x300 view gives cx 100, cy 150 and
        // radius 60.
        float radius = Math.min(cx, cy) * 0.6f;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        // The text size scales with the circle; a radius of 60 gives 27px.
        textPaint.setTextSize(radius * 0.45f);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the glyphs on cy; Align.CENTER handles the horizontal centring.
        canvas.drawText("已售罄", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
