/*
 * Draws a filled disc, a progress ring with rounded ends and a centered number followed by a unit.
 * Paints and colors are set up once in the constructor, onMeasure derives both radii from the
 * measured width only, and onDraw uses those radii. setProgress and setProgressWithText accept 0
 * to 100 and request a redraw. Out-of-range values are ignored, although setProgressWithText still
 * stores its text.
 */
package com.velnovel.fengyouhui.respirator.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.utils.DensityUtils3;

public class CircleProgressView extends View {
    /**
     * ringPaint draws the arc in progressColor and fillPaint the disc in backgroundColor;
     * unitPaint copies textPaint but uses a smaller size.
     */
    private Paint ringPaint, fillPaint, textPaint, unitPaint;
    private final RectF arcRect;
    private int progress;
    private int radius;
    private int arcRadius;
    private float strokeWidth;
    private int backgroundColor, progressColor, defaultColor, textColor;
    private String unit = "";
    private float textHeight;
    private String customText;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context);
        initPaints();

        arcRect = new RectF();
    }

    private void initColors(Context context) {
        strokeWidth = DensityUtils3.dp2px(6f);
        backgroundColor = ContextCompat.getColor(context, R.color.color_BA_ALPHA0);
        progressColor = ContextCompat.getColor(context, R.color.color_1879FF);
        defaultColor = ContextCompat.getColor(context, R.color.color_999999);
        textColor = ContextCompat.getColor(context, R.color.color_999999);
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(progressColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DensityUtils3.dp2px(24f));

        unitPaint = new Paint(textPaint);
        unitPaint.setTextSize(DensityUtils3.dp2px(20f));

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height comes from the 24dp number paint and is used in onDraw to lower the text
        // baseline.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    public void setProgressWithText(int progress, String text) {
        if (progress >= 0 && progress <= 100) {
            this.progress = progress;
            postInvalidate();
        }
        // The text is stored even when the progress is rejected; in that case no redraw is
        // requested, so it appears only on the next redraw.
        customText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // 绘制背景圆
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // progress starts at 0 and the setters store only 0 to 100, so this branch runs on every
        // draw.
        if (progress >= 0 && progress <= 100) {
            // 绘制外圈圆弧
            arcRect.left = centerX - arcRadius;
            arcRect.top = centerY - arcRadius;
            arcRect.right = centerX - arcRadius + arcRadius * 2;
            arcRect.bottom = centerY - arcRadius + arcRadius * 2;
            // Android angles run clockwise from three o'clock, so 270 is twelve o'clock and the
            // arc always ends there. For example, progress 25 gives start 180 and sweep 90, which
            // draws from nine o'clock to twelve. Progress 100 gives start -90 and sweep 360, a
            // full ring, and progress 0 gives a sweep of 0.
            float startAngle = 270 - 360 * ((float) progress / 100);
            canvas.drawArc(arcRect, startAngle, 270 - startAngle, false, ringPaint);

            // 绘制进度数字
            String text = TextUtils.isEmpty(customText) ? (this.progress + "") : customText;
            float progressLength = textPaint.measureText(text, 0, text.length());
            // Adding a quarter of the text height moves the baseline below center so the digits
            // sit roughly centered vertically.
            float textY = centerY + textHeight / 4;
            if (TextUtils.isEmpty(unit)) {
                // An empty or null unit is replaced by "%" and written back to the field, so it
                // stays "%" until setUnit is called again.
                unit = "%";
            }
            float unitLength = unitPaint.measureText(unit, 0, this.unit.length());
            float totalLength = progressLength + unitLength;
            // The number and unit are centered as one run: for example, 60px of digits plus 20px
            // of unit puts startX 40px left of center.
            float startX = centerX - totalLength / 2;
            canvas.drawText(text, startX, textY, textPaint);
            canvas.drawText(unit, startX + progressLength, textY, unitPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // arcRadius is inset by half the stroke so the ring's outer edge touches the view edge,
        // and radius by a full stroke so the disc reaches the ring's inner edge. For example,
        // width 200 and stroke 18 give arcRadius 91 and radius 82.
        arcRadius = (int) (getMeasuredWidth() / 2f - strokeWidth / 2f);
        radius = (int) (getMeasuredWidth() / 2f - strokeWidth);
    }

    public void setProgress(int progress) {
        if (progress >= 0 && progress <= 100) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
