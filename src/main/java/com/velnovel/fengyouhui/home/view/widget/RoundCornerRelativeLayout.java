/*
 * Relative layout that clips its children to rounded corners, with the radius taken from the
 * RoundCornerRelativeLayout styleable. On Lollipop and newer it relies on outline clipping, and
 * the outline is rebuilt in onSizeChanged. On older versions it keeps its own path, which is
 * rebuilt on each size change and applied in dispatchDraw.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.velnovel.fengyouhui.R;

public class RoundCornerRelativeLayout extends RelativeLayout {
    float cornerRadius;
    Path clipPath;

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerRelativeLayout, defStyleAttr, 0);
        // Index 0 is the styleable's first attribute. A missing value gives radius 0, which means
        // square corners.
        cornerRadius = typedArray.getDimension(0, 0);
        typedArray.recycle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0及以上，使用outline来进行圆角削图
            setClipToOutline(true);
        } else {
            // 低版本，自己手动削图
            clipPath = new Path();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.dispatchDraw(canvas);
        } else {
            // save and restore limit the path clip to the children's drawing and leave the canvas
            // as it was afterwards.
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline covers the full new size. For example, 300x120 with radius 16
                    // gives a rounded rectangle from (0,0) to (300,120).
                    outline.setRoundRect(0, 0, w, h, cornerRadius);
                }
            });
        } else {
            // 低版本，按新尺寸重建裁剪路径
            clipPath.reset();
            RectF rectf = new RectF(0, 0, w, h);
            clipPath.addRoundRect(rectf, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

}
