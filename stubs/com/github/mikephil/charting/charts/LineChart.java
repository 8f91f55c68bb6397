// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library no registry serves:
// a line chart view. It draws the axes, grid and limit lines through its renderers, then each data set
// as a line (linear or stepped) with its fill and circles, and the selected point's highlight lines.
// A tap selects the entry nearest in x and tells the value-selected listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends ViewGroup {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    /**
     * The legend is kept for its settings but this chart never draws it, unlike MPAndroidChart,
     * whose line chart draws a legend for its data sets.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    private YAxisRenderer leftAxisRenderer = new YAxisRenderer(viewPortHandler, axisLeft, leftTransformer);
    private final YAxisRenderer rightAxisRenderer = new YAxisRenderer(viewPortHandler, axisRight, rightTransformer);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private LineData data;
    private Highlight highlight;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    /**
     * Only taps and long presses are handled here, so the drag, scale and friction settings are
     * stored but have no effect; MPAndroidChart lets the user drag, pinch-zoom and fling the chart
     * when these are enabled.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float defaultOffset = Utils.convertDpToPixel(15f);
        offsetLeft = offsetTop = offsetRight = offsetBottom = defaultOffset;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                selectAt(e.getX());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }
        });
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        leftAxisRenderer = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    /** Fixed offsets in pixels around the area the data is drawn in. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        viewPortHandler.restrainViewPort(left, top, right, bottom);
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Selects the given point, or clears the selection for null; the listener is not told. */
    public void highlightValue(Highlight high) {
        highlight = high;
        invalidate();
    }

    public Highlight getHighlighted() {
        return highlight;
    }

    /** Selects the entry nearest in x to the pixel, and tells the listener. */
    void selectAt(float px) {
        if (!touchEnabled || data == null) {
            return;
        }
        prepare();
        float x = leftTransformer.valueForX(px);
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            Entry e = data.getDataSets().get(i).getEntryForXValue(x);
            if (e != null && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) {
                best = e;
                bestSet = i;
            }
        }
        if (best == null) {
            highlight = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            if (selectionListener != null) {
                selectionListener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event) || touchEnabled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h);
        viewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    private void prepare() {
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        viewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
        float xMin = data == null ? 0f : data.getXMin();
        float xMax = data == null ? 0f : data.getXMax();
        float yMin = data == null ? 0f : data.getYMin();
        float yMax = data == null ? 0f : data.getYMax();
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
        leftTransformer.prepareMatrixValuePx(xAxis.mAxisMinimum, xAxis.mAxisMaximum - xAxis.mAxisMinimum,
                axisLeft.mAxisMaximum - axisLeft.mAxisMinimum, axisLeft.mAxisMinimum);
        rightTransformer.prepareMatrixValuePx(xAxis.mAxisMinimum, xAxis.mAxisMaximum - xAxis.mAxisMinimum,
                axisRight.mAxisMaximum - axisRight.mAxisMinimum, axisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(Utils.convertDpToPixel(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        prepare();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(viewPortHandler.getContentRect(), paint);
        }
        xAxisRenderer.renderGridLines(canvas);
        leftAxisRenderer.renderGridLines(canvas);
        rightAxisRenderer.renderGridLines(canvas);
        // Only the left axis's limit lines are drawn in this stub; MPAndroidChart also draws the
        // limit lines added to the x axis and the right axis.
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            leftAxisRenderer.renderLimitLines(canvas);
        }
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            leftAxisRenderer.renderLimitLines(canvas);
        }
        drawHighlight(canvas);
        xAxisRenderer.renderAxisLabels(canvas);
        leftAxisRenderer.renderAxisLabels(canvas);
        rightAxisRenderer.renderAxisLabels(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setStrokeWidth(1f);
            paint.setColor(borderColor);
            canvas.drawRect(viewPortHandler.getContentRect(), paint);
        }
        if (description.isEnabled() && description.getText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(description.getTextSize());
            float width = paint.measureText(description.getText());
            canvas.drawText(description.getText(), getWidth() - offsetRight - width, getHeight() - offsetBottom / 3, paint);
        }
    }

    /**
     * No value text or icons are drawn beside the points here, unlike MPAndroidChart, which writes
     * each entry's value near its point when the data set's value drawing is on.
     */
    private void drawDataSet(Canvas canvas, LineDataSet set) {
        if (set.getEntryCount() == 0) {
            return;
        }
        Path line = new Path();
        boolean first = true;
        float lastX = 0f;
        float lastY = 0f;
        for (Entry e : set.getValues()) {
            float x = leftTransformer.pixelForX(e.getX());
            float y = leftTransformer.pixelForY(e.getY());
            if (first) {
                line.moveTo(x, y);
                first = false;
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                line.lineTo(x, lastY);
                line.lineTo(x, y);
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        // The fill is painted at the fill colour's own alpha, unlike MPAndroidChart, which lays it
        // down with the data set's fill alpha (85 by default) so the line area shows through.
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            float firstX = leftTransformer.pixelForX(set.getValues().get(0).getX());
            fill.lineTo(lastX, viewPortHandler.contentBottom());
            fill.lineTo(firstX, viewPortHandler.contentBottom());
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(set.getFillColor());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        paint.setPathEffect(set.getDash() == null ? null : new DashPathEffect(set.getDash(), 0f));
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : set.getValues()) {
            float x = leftTransformer.pixelForX(e.getX());
            float y = leftTransformer.pixelForY(e.getY());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, set.getCircleRadius(), paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, set.getCircleRadius() / 2, paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        LineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        float x = leftTransformer.pixelForX(highlight.getX());
        float y = leftTransformer.pixelForY(highlight.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(set.getHighlightLineWidth());
        paint.setPathEffect(set.getHighlightDash() == null ? null : new DashPathEffect(set.getHighlightDash(), 0f));
        canvas.drawLine(x, viewPortHandler.contentTop(), x, viewPortHandler.contentBottom(), paint);
        canvas.drawLine(viewPortHandler.contentLeft(), y, viewPortHandler.contentRight(), y, paint);
        paint.setPathEffect(null);
    }
}
