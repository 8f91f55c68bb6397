/*
 * Shows a dialog anchored to the bottom of the screen with year, month and day wheels, and reports
 * the chosen date as a string like "2024-03-07". onCreate inflates the layout and stretches the
 * window to full width, then init finds the wheels and calls setChooseCurrentTime.
 * setChooseCurrentTime builds and positions the year and month wheels and lets initDayAdapter size
 * the day wheel. Selection listeners on the year and month wheels rerun initDayAdapter, so the day
 * range follows them and an out-of-range day is pulled back to the month's last day. The OK click
 * builds the string from the three wheel indexes plus startYear, hands it to the listener, then
 * dismisses.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnovel.fengyouhui.views.wheel.MyWheelView;
import com.velnovel.fengyouhui.views.wheel.NumericWheelAdapter;
import com.dratezo.model.selector.news.listener.OnItemSelectedListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;

import java.util.Arrays;
import java.util.List;

public class ChooseTimeDialog extends Dialog implements View.OnClickListener {
    /**
     * Index i of the year wheel stands for startYear + i, so the wheel's adapter and these fields
     * must describe the same range whenever indexes are turned back into years.
     */
    private int startYear = 1900;
    private int endYear = 2100;

    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * Months with 31 days are in list_big and months with 30 days in list_little, kept as strings
     * so a month number is matched through String.valueOf; February is the only month in neither
     * list.
     */
    private List<String> list_big;
    private List<String> list_little;

    private MyWheelView wvYear;
    private MyWheelView wvMonth;
    private MyWheelView wvDay;
    private TextView tvCancel;
    private TextView tvOk;

    private OnChooseTimeListener onChooseTimeListener;

    public ChooseTimeDialog(Context context, int currentYear, int currentMonth, int currentDay) {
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
    }

    private void init() {
        assignViews();
        wvYear.setCyclic(false);
        wvYear.setLabel("年");

        wvMonth.setCyclic(false);
        wvMonth.setLabel("月");

        wvDay.setCyclic(false);
        wvDay.setLabel("日");

        // Runs only after assignViews, because setChooseCurrentTime touches the wheels and they
        // are null until found in the layout.
        setChooseCurrentTime(currentYear, currentMonth, currentDay);
    }

    /**
     * 按当前选中的年月设置日的适配器，返回当月天数
     */
    private int initDayAdapter() {
        // Month and year come from the wheel indexes, so both wheels must already be positioned;
        // e.g. month index 1 with year 2024 lands in the February branch, gives 29 days and a day
        // adapter of 1..29.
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
        // Gregorian rule: 2024 and 2000 are leap years, and 1900 and 2100 are not.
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
                    // Worked case: year index 124 with startYear 1900, month index 2 and day index
                    // 6 give "2024-03-07"; month and day are padded to two digits, the year is
                    // not.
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
                // Dismisses even when no listener is set, so OK always closes the dialog.
                dismiss();
                break;
        }
        // Reached for every click after the switch, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_time);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);

        // Makes the bottom-anchored window span the full screen width while its height follows the
        // content.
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
        // Depends on the wheels that init found, so it works only once onCreate has run; a year
        // outside startYear..endYear, a month outside 1..12 or a day past the month's length
        // leaves that wheel unmoved.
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
                // A new year only matters for February, e.g. with day index 28 (the 29th) and 2024
                // changed to 2023, the count drops to 28, so the day moves to index 27.
                int day = initDayAdapter();

                int currentPosition = wvDay.getCurrentItem();
                if (currentPosition > day - 1) {
                    wvDay.setCurrentItem(day - 1);
                }

            }
        });

        // Worked case: with day index 30 (the 31st) and March changed to April, the count becomes
        // 30, index 30 exceeds 29, so the day moves to index 29, the 30th.
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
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
