/*
 * Draws an image clipped to a rectangle with rounded corners of 12 pixels. onLayout records the
 * view's width and height, and onDraw uses them to build the clip path before the normal image
 * drawing.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Description 圆角显示的图片
 */
public class CustomRoundAngleImageView extends androidx.appcompat.widget.AppCompatImageView {
    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    float viewWidth;
    float viewHeight;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context mContext, AttributeSet attrs) {
        //软解
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // A view smaller than the corner size is drawn unclipped. For example, a view 10 pixels
        // high skips the path entirely.
        if (viewWidth >= 12 && viewHeight > 12) {
            Path path = new Path();
            // Each straight edge stops 12 pixels short of a corner. quadTo then uses the corner
            // point as its control point to curve onto the next edge.
            path.moveTo(12, 0);
            path.lineTo(viewWidth - 12, 0);
            path.quadTo(viewWidth, 0, viewWidth, 12);
            path.lineTo(viewWidth, viewHeight - 12);
            path.quadTo(viewWidth, viewHeight, viewWidth - 12, viewHeight);
            path.lineTo(12, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);

            canvas.clipPath(path);
        }

        //以上完成圆弧绘制，然后调用父类的draw(canvas)即可完成剩余（圆弧以内部分）内容（画布、背景和图片等）绘制。
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is cached here because onDraw reads these fields rather than calling getWidth
        // or getHeight itself.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
