/*
 * Shows a bottom-anchored dialog with month-day, hour and minute wheels for picking a time in the
 * current year, preset to the moment the dialog was constructed. It reports the pick to a listener
 * as a "year-M-D H:m:0" string. The constructor snapshots the clock. onCreate then sizes the
 * window, init binds the views, configures the wheels and fills them with the current year's day
 * labels, and setListener wires both buttons. With isLimit set, a pick later than now is refused
 * with a toast and the wheels jump back to the snapshot.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.wheel.ArrayWheelAdapter;
import com.velnovel.fengyouhui.views.wheel.NumericWheelAdapter;
import com.velnovel.fengyouhui.views.wheel.MyWheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @描述 弹出选择当前时间的Dialog
 */
public class ChooseCurrentTimeDialog extends Dialog implements View.OnClickListener {

    private TextView tvOk, tvCancel;
    private MyWheelView wvMonthAndDay, wvHour, wvMin;
    private OnChooseTimeListener onChooseTimeListener;

    /**
     * Month numbers as strings with 31 and 30 days; any month in neither list (only February)
     * falls to the leap-year check in initData.
     */
    private  List<String> list_big ;
    private  List<String> list_little ;

    /**
     * Filled once in the constructor and never refreshed, so reopening the same instance keeps the
     * original time and year.
     */
    private int currentYear, currentMonth, currentDay, currentHour, currentMin;
    private ArrayList<String> monthAndDays;
    private boolean isLimit;


    public ChooseCurrentTimeDialog(Context context) {
        this(context, false);
    }

    public ChooseCurrentTimeDialog(Context context, boolean isLimit) {
        super(context, R.style.WheelDialogStyle);

        this.isLimit = isLimit;

        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 gives 1..12 to match the labels built in initData.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMin = calendar.get(Calendar.MINUTE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_current_time);

        // Pins the dialog to the screen bottom, then stretches it to full width with height
        // wrapping its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        init();
        setListener();
    }

    private void assignViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        wvMonthAndDay = findViewById(R.id.wv_month_day);
        wvHour = findViewById(R.id.wv_hour);
        wvMin = findViewById(R.id.wv_min);
    }

    /**
     * 将字符串转为时间戳
     */
    @SuppressLint("SimpleDateFormat")
    public static long getLongTime(String user_time) {
        // A failed parse leaves 0, which is earlier than any current time, so the isLimit check
        // lets it through.
        long timeMillis = 0;
        // Parsing ignores the letter count for numeric fields here, so unpadded text such as "3-5
        // 9:7:0" still parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parsed = sdf.parse(user_time);
            timeMillis = parsed.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    private void init() {
        assignViews();
        wvMonthAndDay.setCyclic(false);
        wvHour.setCyclic(false);
        wvHour.setLabel("时");
        wvMin.setCyclic(false);
        wvMin.setLabel("分");

        // initData needs the wheel views, so assignViews inside init must run first.
        initData();
    }

    private boolean isLeapYear(int year) {
        // Divisible by 4 but not 100, or by 400: 2000 is leap, 1900 is not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    private void setCurrentTime() {
        // The label must be built exactly like initData's "M月D日". In a non-leap year, 3月5日 sits at
        // index 31+28+4 = 63. For hour and minute, the index equals the value because their
        // adapters start at 0.
        wvMonthAndDay.setCurrentItem(monthAndDays.indexOf(currentMonth + "月" + currentDay + "日"));
        wvHour.setCurrentItem(currentHour);
        wvMin.setCurrentItem(currentMin);
    }

    private void setListener() {
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * Builds one label per day of currentYear in calendar order: 31×7 + 30×4 + 28 = 365 labels, or
     * 366 in a leap year.
     */
    public void initData() {
        monthAndDays = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            /**
             * 判断大小月及是否闰年,用来确定"日"的数据
             */
            int maxDate;
            if (list_big.contains(String.valueOf(i))) {
                maxDate = 31;
            } else if (list_little.contains(String.valueOf(i))) {
                maxDate = 30;
            } else {
                // 闰年
                if (isLeapYear(currentYear))
                    maxDate = 29;
                else
                    maxDate = 28;
            }
            for (int j = 1; j <= maxDate; j++) {
                monthAndDays.add(i + "月" + j + "日");
            }
        }
        // The list is kept in monthAndDays so onClick can map the wheel index back to its label.
        wvMonthAndDay.setAdapter(new ArrayWheelAdapter(monthAndDays.toArray()));
        wvHour.setAdapter(new NumericWheelAdapter(0, 23));
        wvMin.setAdapter(new NumericWheelAdapter(0, 59));

        setCurrentTime();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (onChooseTimeListener != null) {
                    StringBuffer date = new StringBuffer();
                    // The month-day wheel gives only an index, so its label is looked up in
                    // monthAndDays.
                    int itemIndex = wvMonthAndDay.getCurrentItem();
                    String itemVal = monthAndDays.get(itemIndex);
                    date.append(String.valueOf(currentYear));
                    date.append("-");
                    // Turns "3月5日" into "3-5". With hour 9 and minute 7 the result is the year
                    // followed by "-3-5 9:7:0", unpadded.
                    date.append(itemVal.replace("月", "-").replace("日", ""));
                    date.append(" ");
                    date.append(String.valueOf(wvHour.getCurrentItem()));
                    date.append(":");
                    date.append(String.valueOf(wvMin.getCurrentItem()));
                    date.append(":");
                    date.append(String.valueOf(0));

                    if (isLimit) {  //判断是否有时间限制
                        if (getLongTime(date.toString()) > System.currentTimeMillis()) {
                            Toast.makeText(getContext(), "不可以选择未来的时间", Toast.LENGTH_SHORT).show();
                            // Resets all wheels to the snapshot time and leaves the dialog open.
                            setCurrentTime();
                            // Tracked here because the early return skips the tracking call at the
                            // end.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }

                    onChooseTimeListener.chooseTime(date.toString());
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnChooseTimeListener(OnChooseTimeListener onChooseTimeListener) {
        this.onChooseTimeListener = onChooseTimeListener;
    }
}
