/*
 * Shows a dialog anchored to the bottom of the screen with year, month and day wheels, and returns
 * the choice as a string like "2024-03-07". onCreate sets the layout and full-width window, then
 * init labels the wheels and calls setChooseCurrentTime. That method sets the year and month
 * ranges and positions, then initDayAdapter gives the day wheel the month's length. Listeners on
 * the year and month wheels repeat that step after each selection and pull an overshooting day
 * back to the last valid one. The OK click joins startYear and the wheel indexes into the string,
 * gives it to the listener and dismisses.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratezo.model.selector.news.listener.OnItemSelectedListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.wheel.MyWheelView;
import com.velnovel.fengyouhui.views.wheel.NumericWheelAdapter;

import java.util.Arrays;
import java.util.List;

public class ChooseYearMonthDayDialog extends Dialog implements View.OnClickListener {
    /**
     * Bounds of the year wheel; index i means startYear + i everywhere indexes are turned back
     * into years.
     */
    private int startYear = 1900;
    private int endYear = 2100;

    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * Month numbers as strings for the 31-day and the 30-day months; any month in neither list,
     * namely February, gets 28 or 29 days.
     */
    private List<String> list_big;
    private List<String> list_little;

    private MyWheelView wvYear;
    private MyWheelView wvMonth;
    private MyWheelView wvDay;
    private TextView tvCancel;
    private TextView tvOk;

    private OnChooseTimeListener onChooseTimeListener;

    public ChooseYearMonthDayDialog(Context context, int currentYear, int currentMonth, int currentDay) {
        super(context, R.style.WheelDialogStyle);

        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;

        String[] monthsBig = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] monthsLittle = new String[]{"4", "6", "9", "11"};

        list_big = Arrays.asList(monthsBig);
        list_little = Arrays.asList(monthsLittle);
    }

    private void assignViews() {
        tvCancel = findViewById(R.id.tv_dialog_choose_cancel);
        tvOk = findViewById(R.id.tv_dialog_choose_ok);
        wvYear = findViewById(R.id.wv_dialog_choose_year);
        wvMonth = findViewById(R.id.wv_dialog_choose_month);
        wvDay = findViewById(R.id.wv_dialog_choose_day);

        // Set only on the year wheel, right after it is found.
        wvYear.setLabelAdjustMargin(4);
    }

    private void init() {
        assignViews();
        wvYear.setCyclic(false);
        wvYear.setLabel("年");

        wvMonth.setCyclic(false);
        wvMonth.setLabel("月");

        wvDay.setCyclic(false);
        wvDay.setLabel("日");

        // Placed after assignViews because setChooseCurrentTime needs the wheels to be non-null.
        setChooseCurrentTime(currentYear, currentMonth, currentDay);
    }

    /**
     * 按当前选中的年月设置日的适配器，返回当月天数
     */
    private int initDayAdapter() {
        // Relies on the year and month wheels being positioned already; e.g. month index 1 and
        // year index 100 with startYear 1900 mean February 2000, a leap year, so the day adapter
        // becomes 1..29.
        int day = 31;
        int month = wvMonth.getCurrentItem() + 1;
        int year = wvYear.getCurrentItem() + startYear;
        if (list_big.contains(String.valueOf(month))) {
            day = 31;
            wvDay.setAdapter(new NumericWheelAdapter(1, day));
        } else if (list_little.contains(String.valueOf(month))) {
            day = 30;
            wvDay.setAdapter(new NumericWheelAdapter(1, day));
        } else {
            if (isLeapYear(year)) {
                day = 29;
                wvDay.setAdapter(new NumericWheelAdapter(1, day));
            } else {
                day = 28;
                wvDay.setAdapter(new NumericWheelAdapter(1, day));
            }
        }

        return day;
    }

    /**
     * 是否为闰年
     */
    private boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; 1900 fails, 2000
        // passes.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setListener() {
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_choose_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_choose_ok:
                if (onChooseTimeListener != null) {
                    // Worked case: year index 99, month index 0 and day index 4 with startYear
                    // 1900 give "1999-01-05"; only month and day get a leading zero.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(wvYear.getCurrentItem() + startYear).append("-");
                    int month = wvMonth.getCurrentItem() + 1;
                    if (month < 10) {
                        buffer.append("0");
                    }
                    buffer.append(month).append("-");
                    int day = wvDay.getCurrentItem() + 1;
                    if (day < 10) {
                        buffer.append("0");
                    }
                    buffer.append(day);
                    onChooseTimeListener.chooseTime(buffer.toString());
                }
                // Closes the dialog whether or not a listener was set.
                dismiss();
                break;
        }
        // Reached for every click after the switch, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_year_month_day);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);

        // Full width and content height, placed after the gravity change so the dialog sits along
        // the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        init();
        setListener();
    }

    /**
     * 设置当前时间
     *
     * @param currentYear  当前年份
     * @param currentMonth 当前月份
     * @param currentDay   当前日
     */
    public void setChooseCurrentTime(final int currentYear, final int currentMonth, final int currentDay) {
        // Requires that onCreate has run, since the wheels are found there; out-of-range input,
        // such as month 13 or a year outside startYear..endYear, leaves the matching wheel where
        // it was.
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;

        // 年
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));


        if (this.currentYear >= startYear && this.currentYear <= endYear) {
            wvYear.setCurrentItem(currentYear - startYear);
        }

        // 月
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));

        if (this.currentMonth >= 1 && this.currentMonth <= 12) {
            wvMonth.setCurrentItem(currentMonth - 1);
        }

        // 日
        int day = initDayAdapter();
        if (currentDay >= 1 && currentDay <= day) {
            wvDay.setCurrentItem(currentDay - 1);
        }

        wvYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
                // After a year change only February can differ: day index 28 in 2024 moved to 2023
                // gives 28 days, so the day is clamped to index 27.
                int day = initDayAdapter();

                int currentPosition = wvDay.getCurrentItem();
                if (currentPosition > day - 1) {
                    wvDay.setCurrentItem(day - 1);
                }

            }
        });

        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
                // After a month change, e.g. from January to February 2023, a day index of 30
                // exceeds 27 and is clamped to 27, the 28th.
                int day = initDayAdapter();

                int currentPosition = wvDay.getCurrentItem();
                if (currentPosition > day - 1) {
                    wvDay.setCurrentItem(day - 1);
                }
            }
        });
    }

    public void setOnChooseTimeListener(OnChooseTimeListener timeListener) {
        onChooseTimeListener = timeListener;
    }

    /**
     * 设置开始年份  和 结束年份
     */
    public void setStarEndYear(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }
}
