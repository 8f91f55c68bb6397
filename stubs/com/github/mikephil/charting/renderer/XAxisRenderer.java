// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library no registry serves:
// draws the x axis: its line, grid lines and labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mXAxis.getGridColor());
        mPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        float[] dash = mXAxis.getGridDash();
        mPaint.setPathEffect(dash == null ? null : new DashPathEffect(dash, 0f));
        if (mXAxis.isDrawGridLinesEnabled()) {
            for (float v : mXAxis.getEntries()) {
                float x = mTrans.pixelForX(v);
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mPaint);
            }
        }
        // Unlike the library, which draws the axis line in renderAxisLine, this stub draws it at
        // the end of renderGridLines.
        mPaint.setPathEffect(null);
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
        }
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextSize(mXAxis.getTextSize());
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        // Only TOP is told apart. Every other position, the inside ones included, puts labels
        // below the content, unlike the library.
        float y = top ? mViewPortHandler.contentTop() - mXAxis.getTextSize() / 2 : mViewPortHandler.contentBottom() + mXAxis.getTextSize() * 1.5f;
        for (float v : mXAxis.getEntries()) {
            String label = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
            float width = mPaint.measureText(label);
            float x = mTrans.pixelForX(v) - width / 2;
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(mViewPortHandler.contentLeft(), Math.min(mViewPortHandler.contentRight() - width, x));
            }
            c.drawText(label, x, y, mPaint);
        }
    }
}
