// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library no registry serves:
// draws a y axis: its line, grid lines, labels and limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mYAxis;
    protected final Transformer mTrans;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
    }

    private boolean onLeft() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        if (mYAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mYAxis.getGridColor());
            mPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            float[] dash = mYAxis.getGridDash();
            mPaint.setPathEffect(dash == null ? null : new DashPathEffect(dash, 0f));
            for (float v : mYAxis.getEntries()) {
                float y = mTrans.pixelForY(v);
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
            }
        }
        mPaint.setPathEffect(null);
        // The zero line takes whatever colour and width the paint still holds, unlike the library,
        // which uses the axis's zero line colour and width.
        if (mYAxis.isDrawZeroLineEnabled()) {
            float y = mTrans.pixelForY(0f);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
        }
        if (mYAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mYAxis.getAxisLineColor());
            float x = onLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mPaint);
        }
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(mYAxis.getTextColor());
        mPaint.setTextSize(mYAxis.getTextSize());
        for (float v : mYAxis.getEntries()) {
            String label = mYAxis.getValueFormatter().getAxisLabel(v, mYAxis);
            float width = mPaint.measureText(label);
            float x = onLeft() ? mViewPortHandler.contentLeft() - width - 8 : mViewPortHandler.contentRight() + 8;
            c.drawText(label, x, mTrans.pixelForY(v) + mYAxis.getTextSize() / 3, mPaint);
        }
    }

    public void renderLimitLines(Canvas c) {
        for (LimitLine line : mYAxis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = mTrans.pixelForY(line.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(line.getLineWidth());
            mPaint.setPathEffect(line.getDash() == null ? null : new DashPathEffect(line.getDash(), 0f));
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                mPaint.setColor(line.getTextColor());
                mPaint.setTextSize(line.getTextSize());
                float width = mPaint.measureText(line.getLabel());
                // The label always sits at the top right of the line. The library's limit label
                // position is not read here.
                c.drawText(line.getLabel(), mViewPortHandler.contentRight() - width, y - 4, mPaint);
            }
        }
    }
}
