/*
 * Draws a pink dot that grows from the center and then splits into three dots moving apart, driven
 * by a progress value from 0 to 1 set through setPercent. Each draw takes the radius from half the
 * view height.
 */
package com.velnovel.fengyouhui.views.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.R;

public class ExpendPoint extends View {
    Paint mPaint;
    float maxRadius = 10;
    float percent;
    float maxDist = 45f;//两点间距
    public ExpendPoint(Context context) {
        this(context,null);
    }

    public ExpendPoint(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ExpendPoint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.colorff6bb2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maxRadius = getHeight()/2f;
        float left = getWidth()/2f;
        float top = getHeight()/2f;
        float percentOne;
        // In the first half the single dot's radius is percent*maxRadius, so at 0.5 it reaches
        // maxRadius/2, the same radius the three dots use in the second half.
        if(percent<=0.5){
            percentOne = percent;
            mPaint.setAlpha(255);
            canvas.drawCircle(left,top,percentOne*maxRadius,mPaint);
        }else{
            // Rescales 0.5..1 to 0..1. For example, percent 0.75 gives 0.5, which with the default
            // maxDist of 45 puts the side dots 22.5px left and right of center.
            percentOne = (percent-0.5f)/0.5f;
            canvas.drawCircle(left,top,maxRadius/2,mPaint);
            canvas.drawCircle(left-maxDist*percentOne,top,maxRadius/2,mPaint);
            canvas.drawCircle(left+maxDist*percentOne,top,maxRadius/2,mPaint);
        }
    }
    public void setMaxDist(float maxDist) {
        this.maxDist = maxDist;
    }

    public void setMaxRadius(int radius) {
        this.maxRadius = radius;
    }

    public void setPercent(float percent) {
        // Redraws only when the value changes, so repeated calls with the same progress during a
        // drag cost nothing.
        if(percent!=this.percent){
            this.percent = percent;
            invalidate();
        }
    }
}
