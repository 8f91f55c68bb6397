/*
 * Draws a circular slider: a grey full ring, a gradient arc from the top clockwise whose length is
 * sweepAngle, and a round knob at the arc's end. Touch handling only starts a drag when the press
 * lands on the knob; each move turns the touch point into a clockwise angle, which becomes value
 * and is reported to the listener. value also picks which of three colour pairs the arc uses,
 * split by lowValue and currentValue. setValue drives the same state from code.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.R;

public class RingGradientSeekBar extends View {

    /**
     * Degrees-to-radians factor (pi/180), used to feed sweepAngle to Math.sin/cos and to turn
     * Math.acos results back into degrees.
     */
    public static final double K = 0.017453292519943295;

    /**
     * Arc length in degrees, measured clockwise from 12 o'clock, kept in 0..360.
     */
    private float sweepAngle = 0;
    /**
     * Distance from the view centre to the knob centre, set in onMeasure.
     */
    private float radius = 0;
    private float lowValue = 4.4f;
    private float currentValue = 7;
    private float maxValue = 25f;
    /**
     * Current value, from 0 to maxValue; the touch path sets it, setValue caps it at maxValue, and
     * the arc colour is chosen from it.
     */
    private float value;
    private RectF rect = new RectF();

    private int ringWidth; // 圆弧宽度
    private int barRadius; // 滑动按钮半径
    private Paint paint;

    Matrix matrix = new Matrix();

    private OnValueChangeListener onValueChangeListener; // 监听器

    public interface OnValueChangeListener {
        void onChange(float value);
    }

    public RingGradientSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index, with defaults of 0 degrees, a 50px ring and a 70px knob.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RingGradientSeekBar);
        sweepAngle = array.getInt(2, 0);
        ringWidth = array.getDimensionPixelSize(1, 50);
        barRadius = array.getDimensionPixelSize(0, 70);
        array.recycle();

        initPaint();
    }


    /**
     * 根据坐标，计算cos值
     */
    private void computeCos(float x, float y) {
        // Screen y grows downward, so acos of disY over the distance is the angle from the 6
        // o'clock direction; the branches below turn it into a clockwise angle from 12 o'clock.
        // Example: a point straight right gives acos 90 and angle 180-90 = 90; straight below
        // gives 180.
        float disX = x - getWidth() / 2;
        float disY = y - getHeight() / 2;
        float cos = disY / (float) Math.sqrt(disX * disX + disY * disY);
        float angle = (float) (Math.acos(cos) / K);
        if (disX > 0) {
            // 右下半圆
            angle = 180 - angle;
        } else {
            // 左下半圆
            angle = 180 + angle;
        }

        // Stops the knob jumping across 12 o'clock: dragging past the top from above 270 pins it
        // at 360, and dragging back past it from below 90 pins it at 0.
        if (sweepAngle > 270 && angle < 90) {
            // 右半圆0点方向
            sweepAngle = 360;
        } else if (sweepAngle < 90 && angle > 270) {
            // 左半圆0点方向
            sweepAngle = 0;
        } else {
            sweepAngle = angle;
        }

        // 当前值
        float oldCurrentValue = sweepAngle / 360 * maxValue;

        // Example: sweepAngle 90 with maxValue 25 gives value 6.25.
        value = oldCurrentValue;

        if (onValueChangeListener != null) {
            onValueChangeListener.onChange(oldCurrentValue);
        }
    }

    /**
     * 根据当前值设置渐变色
     */
    private SweepGradient getGradient(){
        SweepGradient shader;
        //根据范围，返回渐变色
        if (value <= lowValue){
            // Colour stops run from 0 to value/maxValue. Example: value 6.25 is above lowValue 4.4
            // but not above currentValue 7, so the second pair is used, ending at 0.25.
            shader = new SweepGradient(getWidth() / 2, getHeight() / 2,
                    new int[]{
                            Color.parseColor("#FF60D8"),
                            Color.parseColor("#F60861"),
                    }, new float[]{0, value / maxValue});
        } else if (value <= currentValue){
            shader = new SweepGradient(getWidth() / 2, getHeight() / 2,
                    new int[]{
                            Color.parseColor("#77FFC4"),
                            Color.parseColor("#1AE8C9"),
                    }, new float[]{0, value / maxValue});
        } else {
            shader = new SweepGradient(getWidth() / 2, getHeight() / 2,
                    new int[]{
                            Color.parseColor("#FFE749"),
                            Color.parseColor("#FF871C"),
                    }, new float[]{0, value / maxValue});
        }
        //矩阵处理渐变效果，使其从 -90° 方向开始渐变
        matrix.reset();
        // SweepGradient starts at 3 o'clock; rotating by -90 moves its start to 12 o'clock so it
        // matches the arc drawn from -90.
        matrix.setRotate(-90,getWidth()/2,getHeight()/2);
        shader.setLocalMatrix(matrix);
        return shader;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(50);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
    }

    /**
     * 在可滚动的容器中是否可以滑动
     */
    private boolean disallowScrollingContainerIntercept() {
        ViewParent p = getParent();
        // Stops at the first ancestor that returns true from shouldDelayChildPressedState and asks
        // only that one not to intercept.
        while (p != null && p instanceof ViewGroup) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                // 禁止父容器拦截触摸事件
                p.requestDisallowInterceptTouchEvent(true);
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    private void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 背景圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.parseColor("#f8f8f8")); // 灰色圈画背景

        int circleCenter = barRadius;
        // The ring is inset by barRadius on every side so the knob stays inside the view.
        rect.left = rect.top = circleCenter;
        rect.right = getWidth() - barRadius;
        rect.bottom = getHeight() - barRadius;
        canvas.drawArc(rect, -90, 360, false, paint);

        //根据当前范围显示渐变
        paint.setShader(getGradient());
        //绘制进度条
        canvas.drawArc(rect, -90, sweepAngle, false, paint);

        // Cleared so the knob is drawn in solid colours, not the gradient.
        paint.setShader(null);

        // 绘制圆心按钮
        paint.setColor(Color.parseColor("#f6f6f6"));
        paint.setStyle(Paint.Style.FILL);
        // Same formula as the ACTION_DOWN hit test, so the drawn knob and the touchable spot
        // match.
        float cx = getWidth() / 2 + (float) Math.sin(sweepAngle * K) * radius;
        float cy = getHeight() / 2 - (float) Math.cos(sweepAngle * K) * radius;

        canvas.drawCircle(cx, cy, barRadius, paint);
        // 绘制圆心
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, ringWidth / 2, paint);

        paint.clearShadowLayer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = MeasureSpec.getSize(widthMeasureSpec);
        int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(defaultWidth, defaultHeight);


        // Uses the full spec size whatever the measure mode.
        radius = defaultWidth / 2 - barRadius;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // 判断当前触点坐标与圆点按钮距离
                float eventX = event.getX();
                float eventY = event.getY();
                float cx = getWidth() / 2 + (float) Math.sin(sweepAngle * K) * radius;
                float cy = getHeight() / 2 - (float) Math.cos(sweepAngle * K) * radius;
                double dis = Math.sqrt((cx - eventX) * (cx - eventX) + (cy - eventY) * (cy - eventY));
                // Returning true only for a press within barRadius of the knob lets this view
                // receive the MOVE events that follow.
                if (dis <= barRadius) {
                    // 在圆点上，开启事件捕捉
                    disallowScrollingContainerIntercept();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算当前圆心坐标区间范围
                computeCos(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // 释放事件捕捉
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public void setTarget(float lowValue, float currentValue){
        this.lowValue = lowValue;
        this.currentValue = currentValue;
        invalidate();
    }

    public void setValue(float value){
        if (value > maxValue){
            // Only values above maxValue are capped. Example: 30 becomes 25, giving a 360 degree
            // arc.
            value = maxValue;
        }
        this.value = value;
        setSweepAngle(value / maxValue * 360.0f);
    }
}
