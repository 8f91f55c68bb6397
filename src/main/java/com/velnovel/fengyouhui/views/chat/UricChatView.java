/*
 * Draws a uric-acid chart as a line through evenly spaced dots, with a dashed target line, a
 * dashed top line at max and x labels under the dots, and lets a tap select one dot. One margin,
 * leftMargin, pads the left, top and bottom of the plot. onDraw runs drawYValues, drawXValues and
 * then drawPoints over one shared Paint. drawPoints stores each dot's screen position in its
 * Point, and onTouchEvent hit-tests against those positions on finger lift. A dot that arrives
 * already selected is reported from the next draw; a tapped dot is reported from the touch
 * handler.
 */
package com.velnovel.fengyouhui.views.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * 尿酸图表
 */
public class UricChatView extends View {


    private static final int TOUCH_THRESHOLD = 30;

    /**
     * Number of column slots the plot width is split into; point i sits in slot i.
     */
    private int maxXCount = 6;

    private ChatData chartData;

    private float textSize = 14;

    /**
     * Used for the data line, the selection drop line and the target line.
     */
    private String mainColor = "#3F54D4";

    private String pointColor = "#8494f6";

    private Paint paint = new Paint();

    private int leftMargin;

    private OnChatPointClickListener onPointClickListener;

    // The selected point last reported to the listener, so a redraw does not report it again.
    private Point reportedPoint;

    /**
     * 初始化风格
     *
     * @param context
     * @param attrs
     */
    public UricChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#555555"));
        paint.setTextSize(DensityUtils3.dpToPx(textSize));
        // The same margin pads the left, top and bottom: 10dp plus the width of "000", enough for
        // a three-digit label.
        leftMargin = DensityUtils3.dpToPx(10) + (int) paint.measureText("000");
    }

    /**
     * 绘制点
     */
    private void drawPoints(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        ArrayList<Point> points = chartData.points;
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // Example: width 1080 and leftMargin 100 give gradation 163, so dots sit at x = 150, 313,
        // 476 and on to 965 for index 5; index 6 would land at 1128, past the right edge.
        int gradation = (canvasWidth - leftMargin) / maxXCount;
        Path path = new Path();
        Path chosePath = new Path();
        int chosenCanvasX = 0;
        boolean hasChosen = false;
        for (int i = 0; i < points.size(); i++) {
            //切记每个数据需要循环都设置否则颜色会不准确
            Point point = points.get(i);
            // The value is truncated to int before scaling, and the int division truncates again.
            int value = (int) point.value;
            // The plot height is the canvas height less the top and bottom margins. Example:
            // height 800, leftMargin 100, value 420 and max 600 give y = 600 * 420 / 600 = 420 and
            // canvasY = 800 - 100 - 420 = 280; a value equal to max lands on the top line.
            int y = (canvasHeight - leftMargin - leftMargin) * value / chartData.max;
            point.canvasX = leftMargin * 3 / 2 + gradation * i;
            point.canvasY = canvasHeight - leftMargin - y;
            // The first point starts the line and each later point extends it.
            if (i == 0){
                path.moveTo(leftMargin * 3 / 2 + gradation * i, canvasHeight - leftMargin - y);
            }else {
                path.lineTo(leftMargin * 3 / 2 + gradation * i, canvasHeight - leftMargin - y);
            }
            if (point.isChoose) {//选中
                // The marker is a vertical line from the selected dot down to the axis; with
                // several selected dots, only the last one gets the downward segment.
                chosePath.moveTo(leftMargin * 3 / 2 + gradation * i, canvasHeight - leftMargin - y);
                chosenCanvasX = leftMargin * 3 / 2 + gradation * i;
                hasChosen = true;
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        // Clears the dashed effect that drawYValues leaves on the paint, so the data line is
        // solid.
        paint.setPathEffect(null);
        paint.setColor(Color.parseColor(mainColor));
        // The data line is drawn at width 4, then the width goes back to 2 for the marker.
        paint.setStrokeWidth(4);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(2);
        // Skips the marker when no point is selected.
        if (hasChosen){
            chosePath.lineTo(chosenCanvasX,canvasHeight - leftMargin);
            canvas.drawPath(chosePath, paint);
        }
        //绘制圆点
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            int value = (int) point.value;
            int y = (canvasHeight - leftMargin - leftMargin) * value / chartData.max;
            // Radii here are raw pixels: 15 with a half-alpha halo of 25 when selected, and 10
            // otherwise.
            if (point.isChoose) {//选中
                paint.setColor(Color.parseColor(pointColor));
                canvas.drawCircle( leftMargin * 3 / 2 + gradation * i, canvasHeight - leftMargin - y, 15, paint);
                paint.setAlpha(127);
                canvas.drawCircle( leftMargin * 3 / 2 + gradation * i, canvasHeight - leftMargin - y, 25, paint);
                // A point that arrives selected with the data is reported once, at its first draw.
                if (onPointClickListener != null && point != reportedPoint){
                    reportedPoint = point;
                    onPointClickListener.onClick(point,i);
                }
            } else {//未选中
                paint.setColor(Color.parseColor(pointColor));
                canvas.drawCircle( leftMargin * 3 / 2 + gradation * i, canvasHeight - leftMargin - y, 10, paint);

            }
        }//点显示不同的颜色
        //初始化画笔
        paint.setAlpha(0);
        paint.setColor(Color.parseColor("#555555"));
    }


    /**
     * 绘制X轴上的时间坐标
     *
     * @param canvas
     */
    private void drawXValues(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        //1、获取X轴坐标的数组
        ArrayList<String> time = chartData.xValues;
        int canvasWidth = canvas.getWidth();
        int gradation = (canvasWidth - leftMargin) / maxXCount;
        int canvasHeight = canvas.getHeight();
        //2、开始绘制X坐标值
        for (int i = 0; i < time.size(); i++) {
            String xs = time.get(i);
            // Each label is centered on the column of the point with the same index, with its
            // baseline a quarter margin above the bottom edge.
            canvas.drawText(xs,leftMargin * 3 / 2 + gradation * i - paint.measureText(xs) / 2, canvasHeight - leftMargin/4, paint);
        }

    }

    private void drawYValues(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        //1、测量Y轴文字大小
        int canvasHeight = canvas.getHeight();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        //Y坐标文字高度
        int fontHeight = fontMetrics.bottom - fontMetrics.top;
        // Drawn two digit widths in, so "0" ends where three-digit labels drawn from x = 0 end.
        canvas.drawText(String.valueOf(0), paint.measureText("00"), canvasHeight - leftMargin + fontHeight / 4, paint);
        //2、画X轴的横线
        canvas.drawLine(leftMargin, canvasHeight - leftMargin, getWidth(), canvasHeight - leftMargin, paint);
        //接下来开始画尿酸目标线
        int tackY = (canvasHeight - leftMargin - leftMargin) * chartData.uricTarget / chartData.max;
        canvas.drawText(String.valueOf(chartData.uricTarget), 0, canvasHeight - leftMargin -tackY + fontHeight / 4, paint);
        // max is labeled at the top line, at y = leftMargin.
        canvas.drawText(String.valueOf(chartData.max), 0, leftMargin + fontHeight / 4, paint);
        Path path = new Path();
        //绘制虚线
        path.moveTo(leftMargin,canvasHeight - leftMargin -tackY);
        path.lineTo(getWidth(),canvasHeight - leftMargin -tackY);
        // Dashes are 5px on and 5px off; the effect stays on the paint until drawPoints clears it.
        DashPathEffect effect = new DashPathEffect(new float[]{5,5},0);
        paint.setPathEffect(effect);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(mainColor));
        canvas.drawPath(path,paint);
        path.reset();
        //上方的横线
        path.moveTo(leftMargin,leftMargin);
        path.lineTo(getWidth(),leftMargin);
        paint.setColor(Color.parseColor("#555555"));
        canvas.drawPath(path,paint);
    }

    public ChatData getChartData() {
        return chartData;
    }

    public void setChartData(ChatData chartData) {
        this.chartData = chartData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chartData == null) {
            return;
        }
        drawYValues(canvas);
        drawXValues(canvas);
        drawPoints(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (chartData == null){
            return super.onTouchEvent(event);
        }
        // Only finger lift changes the selection; returning true below keeps the gesture's events
        // coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP){
            float x = event.getX();
            float y = event.getY();
            List<Point> points = chartData.points;
            boolean haveClick = false;
            for (int i = 0; i < points.size(); i++) {
                Point point = points.get(i);
                int canvasX = point.canvasX;
                int canvasY = point.canvasY;
                // Hit test against the positions stored by the last draw.
                if (x > canvasX - TOUCH_THRESHOLD && x < canvasX + TOUCH_THRESHOLD
                        && y > canvasY - TOUCH_THRESHOLD && y < canvasY + TOUCH_THRESHOLD){
                    if (point.isChoose) {
                        point.isChoose = true;
                    } else {
                        // Only the first unselected dot hit becomes selected, and reportedPoint is
                        // set before the callback so the redraw does not report it again.
                        if (!haveClick){
                            point.isChoose = true;
                            reportedPoint = point;
                            if (onPointClickListener != null){
                                onPointClickListener.onClick(point,i);
                            }
                            invalidate();
                            haveClick = true;
                        }
                    }
                }else {
                    // A miss deselects this point, so a tap that hits nothing clears every
                    // selection without any callback.
                    point.isChoose = false;
                    invalidate();
                }
            }
        }
        return true;
    }


    /**
     * onClick gets the newly selected point and its index in chartData.points.
     */
    public interface OnChatPointClickListener{
        public void onClick(Point point, int index);
    }

    public void setOnPointClickListener(OnChatPointClickListener pointClickListener){
        this.onPointClickListener = pointClickListener;
    }

    /**
     * Stores the target for the dashed line and redraws; ignored until data has been set.
     */
    public void setTarget(int target){
        if (chartData == null){
            return;
        }
        chartData.setUricTarget(target);
        invalidate();
    }

    public void clearValues() {
        if (chartData == null) {
            return;
        } else {
            // Later draws skip the chart, and touches go to the default View handling.
            chartData = null;
        }
    }
}
