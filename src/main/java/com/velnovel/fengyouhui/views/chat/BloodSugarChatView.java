/*
 * Draws a blood-sugar chart with time-of-day grid lines, three dashed target lines and one colored
 * dot per reading, and lets the user tap a dot to select it. setChartData stores a ChatData and
 * invalidates. onDraw then runs drawYValues, drawXValues and drawPoints in that order over one
 * shared Paint, so each step sets the style and color it needs. drawPoints writes each Point's
 * screen position back into the Point, and onTouchEvent hit-tests against those stored positions,
 * so taps only match after a draw. The listener hears of a selection from a tap, or from the next
 * draw if the point arrived already selected.
 */
package com.velnovel.fengyouhui.views.chat;

import android.content.Context;
import android.graphics.Bitmap;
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
 * 血糖图表
 */
public class BloodSugarChatView extends View {

    /**
     * Half the side, in raw pixels, of the square around each dot that counts as a hit on finger
     * lift.
     */
    private static final int TOUCH_THRESHOLD = 30;

    private ChatData chartData;

    private float textSize = 14;

    /**
     * Shared by every draw step; the style, color, alpha or path effect one step leaves behind
     * carries into the next unless that step sets its own.
     */
    private Paint paint = new Paint();

    //x轴的时间刻度文字
    public static final String[] time = {  "00:00", "06:00", "12:00", "18:00","24:00"};

    private int leftMargin;

    private int bottomMargin;

    private OnChatPointClickListener onPointClickListener;

    // The selected point last reported to the listener, so a redraw does not report it again.
    private Point reportedPoint;

    /**
     * 初始化风格
     *
     * @param context
     * @param attrs
     */
    public BloodSugarChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#e5e5e5"));
        paint.setTextSize(DensityUtils3.dpToPx(textSize));
        // The left gutter fits a four-character label such as "00.0" plus 10dp of space, and the
        // plot and grid start at this x.
        leftMargin = DensityUtils3.dpToPx(10) + (int) paint.measureText("00.0");
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int fontHeight = fontMetrics.bottom - fontMetrics.top;
        // The bottom band holds one line of time labels plus 5dp, and the plot's zero line sits at
        // canvasHeight - bottomMargin.
        bottomMargin = DensityUtils3.dpToPx(5) + fontHeight;
    }

    /**
     * 绘制点
     */
    private void drawPoints(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        ArrayList<Point> points = chartData.points;
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // x is the plot width, from leftMargin to half a label width short of the right edge, so
        // the last time label stays on screen.
        float xWidth = paint.measureText("00:00");
        ////一部分空出来的点
        float x = canvasWidth - leftMargin - xWidth / 2;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.size(); i++) {
            //切记每个数据需要循环都设置否则颜色会不准确
            Point point = points.get(i);
            // xValues must hold an integer string for every point index. x_num is scaled by x /
            // 2400, so 0 lands on leftMargin and 2400 on the right end of the plot. Example: width
            // 1000, leftMargin 100 and label width 60 give x = 870, and x_num 1200 gives 870 *
            // 1200 / 2400 + 100 = 535.
            int x_num = Integer.parseInt(chartData.xValues.get(i));
            // The cast binds to x alone, so the product and the division are int arithmetic and
            // the result truncates.
            point.canvasX = (int) x * x_num /(3600-1200) + leftMargin;
            // Value 0 maps to the axis line and value max to the top edge. Example: height 600,
            // bottomMargin 50, value 7 and max 14 give 550 - 550 * 7 / 14 = 275.
            point.canvasY = (int) (canvasHeight - bottomMargin - (canvasHeight - bottomMargin) * (float) point.value / chartData.max);
            int canvasX = point.canvasX;
            int canvasY = point.canvasY;
            if (point.isChoose) {//选中
                paint.setColor(Color.parseColor(point.color));
                canvas.drawCircle(canvasX, canvasY, DensityUtils3.dpToPx(5), paint);
                // The halo is drawn at half alpha over the solid dot; the next setColor restores
                // full alpha, because setColor replaces the alpha too.
                paint.setAlpha(127);
                canvas.drawCircle(canvasX, canvasY, DensityUtils3.dpToPx(7.5f), paint);
                // A point that arrives selected with the data is reported once, at its first draw.
                if (onPointClickListener != null && point != reportedPoint){
                    reportedPoint = point;
                    onPointClickListener.onPointClick(point,i);
                }
            } else {//未选中
                paint.setColor(Color.parseColor(point.color));
                canvas.drawCircle(canvasX, canvasY, DensityUtils3.dpToPx(3), paint);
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
        int canvasWidth = canvas.getWidth();
        int xWidth = (int) paint.measureText("00:00");
        ////一部分空出来的点
        int x = canvasWidth - leftMargin - xWidth / 2;
        // The five fixed labels split the plot width into four equal int steps; with x = 870 the
        // grid lines fall at leftMargin + 0, 217, 434, 651 and 868.
        int gradation = x / (time.length - 1);
        int canvasHeight = canvas.getHeight();
        //2、开始绘制X坐标值
        for (int i = 0; i < time.length; i++) {
            String xs = time[i];
            paint.setColor(Color.parseColor("#909090"));
            // Each label is centered on its grid line, with its baseline on the view's bottom edge
            // inside the bottomMargin band.
            canvas.drawText(xs, leftMargin + gradation * i - xWidth / 2, canvasHeight , paint);
            paint.setColor(Color.parseColor("#e5e5e5"));
            // Vertical grid lines run from the top of the view down to the axis line.
            canvas.drawLine(gradation * i + leftMargin, 0, gradation * i + leftMargin, canvasHeight - bottomMargin, paint);
        }
    }

    private void drawYValues(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#303030"));
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int fontHeight = fontMetrics.bottom - fontMetrics.top;
        int canvasHeight = canvas.getHeight();
        // Each target's height is its share of max scaled to the plot height, and the label
        // baseline drops a quarter font height so the text sits near its line.
        float radio = (canvasHeight - bottomMargin)*chartData.bloodSugarTarget.bloodSugar / chartData.max;
        canvas.drawText(String.valueOf(chartData.bloodSugarTarget.bloodSugar), paint.measureText("0"), canvasHeight - bottomMargin - radio + fontHeight / 4, paint);
        radio = (canvasHeight - bottomMargin)*chartData.bloodSugarTarget.fastingBloodSugar / chartData.max;
        // Values under 10 are indented by one digit width so they line up with two-digit values;
        // the first target label is always indented.
        canvas.drawText(String.valueOf(chartData.bloodSugarTarget.fastingBloodSugar), chartData.bloodSugarTarget.fastingBloodSugar < 10 ? paint.measureText("0") : 0, canvasHeight - bottomMargin - radio + fontHeight / 4, paint);
        radio = (canvasHeight - bottomMargin)*chartData.bloodSugarTarget.postprandialBloodGlucose / chartData.max;
        canvas.drawText(String.valueOf(chartData.bloodSugarTarget.postprandialBloodGlucose), chartData.bloodSugarTarget.postprandialBloodGlucose < 10 ? paint.measureText("0") : 0, canvasHeight - bottomMargin - radio + fontHeight / 4, paint);
        paint.setColor(Color.parseColor("#e5e5e5"));
        int xWidth = (int) paint.measureText("00:00");
        // A solid axis line along the bottom of the plot, ending where the dashed target lines
        // end.
        canvas.drawLine(leftMargin, canvasHeight - bottomMargin, getWidth() - xWidth / 2, canvasHeight - bottomMargin, paint);


        //接下来开始画自己的目标线
        Path path = new Path();
        //绘制虚线
        DashPathEffect effect = new DashPathEffect(new float[]{5, 5}, 0);
        // Dashes are 5px on and 5px off; the effect is cleared at the end so later drawing in this
        // pass is solid.
        paint.setPathEffect(effect);
        paint.setStyle(Paint.Style.STROKE);
        radio = (canvasHeight - bottomMargin)*chartData.bloodSugarTarget.bloodSugar / chartData.max;
        path.moveTo(leftMargin, canvasHeight - bottomMargin - radio);
        path.lineTo(getWidth() - xWidth / 2, canvasHeight - bottomMargin - radio);
        canvas.drawPath(path, paint);
        // reset empties the path so each target line is drawn on its own.
        path.reset();
        radio = (canvasHeight - bottomMargin)*chartData.bloodSugarTarget.fastingBloodSugar / chartData.max;
        path.moveTo(leftMargin, canvasHeight - bottomMargin - radio);
        path.lineTo(getWidth() - xWidth / 2, canvasHeight - bottomMargin - radio);
        canvas.drawPath(path, paint);
        path.reset();
        radio = (canvasHeight - bottomMargin)*chartData.bloodSugarTarget.postprandialBloodGlucose / chartData.max;
        path.moveTo(leftMargin, canvasHeight - bottomMargin - radio);
        path.lineTo(getWidth() - xWidth / 2, canvasHeight - bottomMargin - radio);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    public ChatData getChartData() {
        return chartData;
    }

    public void setChartData(ChatData chartData) {
        // The next onDraw recomputes every point's position from the new data.
        this.chartData = chartData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, and touches fall back to the default View handling.
        if (chartData == null) {
            return;
        }
        drawYValues(canvas);
        drawXValues(canvas);
        drawPoints(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the mode, so a wrap_content view fills the
        // space its parent offers.
        int width_size = MeasureSpec.getSize(widthMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width_size, height_size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (chartData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            List<Point> points = chartData.points;
            boolean haveClick = false;
            for (int i = 0; i < points.size(); i++) {
                Point point = points.get(i);
                int canvasX = point.canvasX;
                int canvasY = point.canvasY;
                // Hit test against the positions stored by the last drawPoints pass.
                if (x > canvasX - TOUCH_THRESHOLD && x < canvasX + TOUCH_THRESHOLD
                        && y > canvasY - TOUCH_THRESHOLD && y < canvasY + TOUCH_THRESHOLD) {
                    if (point.isChoose) {
                        point.isChoose = true;
                    } else {
                        // Only the first unselected point hit becomes selected; other overlapping
                        // points stay unselected.
                        if (!haveClick) {
                            point.isChoose = true;
                            // Set before the callback so the redraw this tap triggers does not
                            // report the same point again from drawPoints.
                            reportedPoint = point;
                            if (onPointClickListener != null) {
                                onPointClickListener.onPointClick(point,i);
                            }
                            invalidate();
                            haveClick = true;
                        }
                    }
                    // Any hit, new or already selected, marks the tap as not empty.
                    haveClick = true;
                } else {
                    // Points outside the hit box lose their selection.
                    point.isChoose = false;
                }
            }
            // A tap that hits no dot clears every selection and is reported through onClick().
            if (!haveClick){
                invalidate();
                if (onPointClickListener != null) {
                    onPointClickListener.onClick();
                }
            }
        }
        // Consuming ACTION_DOWN is what lets the later ACTION_UP reach this method.
        return true;
    }

    public void clearValues() {
        if (chartData == null) {
            return;
        } else {
            // With the data gone, onDraw draws nothing and touches go to the default handling.
            chartData = null;
            invalidate();
        }
    }

    /**
     * onPointClick gets a selected point and its index in chartData.points; onClick reports a tap
     * that missed every dot.
     */
    public interface OnChatPointClickListener {
        public void onPointClick(Point point, int index);

        public void onClick();
    }


    public void setOnPointClickListener(OnChatPointClickListener pointClickListener){
        this.onPointClickListener = pointClickListener;
    }

    public void setTarget(int target){
        // Does nothing until chart data has been set.
        if (chartData == null){
            return;
        }
        chartData.setUricTarget(target);
        invalidate();
    }

    /**
     * 截图
     * @return
     */
    public Bitmap getBitmap(){
        // Renders the same three steps onto a transparent bitmap the size of the view, so
        // chartData must be set and the view laid out with a nonzero size. Like onDraw, this
        // updates the stored point positions and can report a point that arrived selected.
        Bitmap dest = Bitmap.createBitmap(getWidth(), getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        drawYValues(canvas);
        drawXValues(canvas);
        drawPoints(canvas);
        return dest;
    }
}
