/*
 * Shows a year/month/day wheel picker anchored to the bottom of the screen and reports the picked
 * date to an OnChooseTimeListener as a zero-padded "yyyy-MM-dd" string. The constructor only
 * stores the starting date. onCreate inflates the layout, and init then fills the wheels and sets
 * their starting positions. Each wheel index maps to a value by offset: year = index + startYear,
 * month = index + 1, day = index + 1. When the year or month wheel changes, the day wheel's
 * adapter is rebuilt from that month's length, counting leap years. If the day index is now past
 * the last day, it is pulled back.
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

/**
 * Description:选择日期弹框
 */
public class ChooseYearMonthDialog extends Dialog implements View.OnClickListener {

    private OnChooseTimeListener onChooseTimeListener;

    private TextView tvCancel, tvOk;
    private MyWheelView wvYear, wvMonth, wvDay;


    //大月份的月份
    private List<String> list_big;
    //小月份的月份
    private List<String> list_little;
    /**
     * These are the inclusive bounds of the year wheel. setStarEndYear must be called before the
     * dialog is first shown. The year adapter is built from these values in onCreate, but every
     * index-to-year conversion reads startYear again when it runs, so the two must agree.
     */
    private int startYear = 1900;
    private int endYear = 2100;

    //当前选中的年月
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * The values are only stored here, because the wheels do not exist until onCreate applies
     * them. Month numbers are kept as strings because initDayAdapter looks them up with
     * String.valueOf(month).
     */
    public ChooseYearMonthDialog(Context context, int currentYear, int currentMonth, int currentDay) {
        this(context, R.style.WheelDialogStyle);
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;

        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);
    }

    /**
     * This constructor is private, so callers always go through the public one, which fixes the
     * wheel dialog theme.
     */
    private ChooseYearMonthDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    private void assignViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);

        wvYear = findViewById(R.id.wv_year);
        wvMonth = findViewById(R.id.wv_month);
        wvDay = findViewById(R.id.wv_day);
    }

    /**
     * assignViews must run first, because every later step uses the wheel fields it fills.
     */
    private void init() {
        assignViews();

        wvYear.setCyclic(false);
        wvYear.setLabel("年");

        wvMonth.setCyclic(false);
        wvMonth.setLabel("月");

        wvDay.setCyclic(false);
        wvDay.setLabel("日");
        setChooseCurrentTime(this.currentYear, this.currentMonth, this.currentDay);
    }


    /**
     * The year and month wheels get their adapters before initDayAdapter is called, because it
     * reads both wheels' current items to size the day wheel. A value outside its range leaves
     * that wheel at its default index. For example, year 2024 with startYear 1900 selects index
     * 124, while year 1850 selects nothing.
     */
    private void setChooseCurrentTime(int currentYear, int currentMonth, int currentDay) {
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        if (this.currentYear >= startYear && this.currentYear <= endYear) {
            wvYear.setCurrentItem(currentYear - startYear);
        }
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        if (this.currentMonth >= 1 && this.currentMonth <= 12) {
            wvMonth.setCurrentItem(currentMonth - 1);
        }
        // The day is checked against the length of the month actually selected. So day 31 with
        // month 4 is ignored rather than clamped.
        int dayMaxInCurrentDay = initDayAdapter();
        if (currentDay >= 1 && currentDay <= dayMaxInCurrentDay) {
            wvDay.setCurrentItem(currentDay - 1);
        }
        // A new year changes the day count only for February. Example: 2024-02-29 moved to 2023
        // rebuilds the days as 1..28. Index 28 is greater than 27, so day 28 is selected.
        wvYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int maxItem = initDayAdapter();
                int currentItem = wvDay.getCurrentItem();
                if (currentItem > maxItem - 1) {
                    wvDay.setCurrentItem(maxItem - 1);
                }
            }
        });
        // Example: January 31 (day index 30) moved to April rebuilds the days as 1..30. Index 30
        // is pulled back to 29, which is day 30.
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int maxItem = initDayAdapter();
                int currentItem = wvDay.getCurrentItem();
                if (currentItem > maxItem - 1) {
                    wvDay.setCurrentItem(maxItem - 1);
                }
            }
        });
    }

    //根据当前传入的年月获取当前月的天数
    private int initDayAdapter() {
        //判断大小月及是否闰年,用来确定"日"的数据
        int dayMaxInCurrentDay;
        // The month and year are read from the wheels' current items, not from the stored fields,
        // so they follow what the user has scrolled to. A returned day count N means the last
        // valid day index is N - 1. Example: month index 1 with year index 124 gives February
        // 2024, a leap year, so the days are 1..29 and 29 is returned.
        int month = wvMonth.getCurrentItem() + 1;
        int year = wvYear.getCurrentItem() + startYear;

        if (list_big.contains(String.valueOf(month))) {
            dayMaxInCurrentDay = 31;
            wvDay.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month))) {
            dayMaxInCurrentDay = 30;
            wvDay.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if (isLeapYear(year)) {
                dayMaxInCurrentDay = 29;
                wvDay.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                dayMaxInCurrentDay = 28;
                wvDay.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        return dayMaxInCurrentDay;
    }

    /**
     * 判断是否为闰年
     */
    private boolean isLeapYear(int year) {
        // 1900 is divisible by 100 but not by 400, so it is not a leap year. 2000 is divisible by
        // 400, so it is one. 2024 passes the first test.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    private void setListener() {
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The result is built from wheel indices. Example: indices 124, 2 and 4 with startYear
        // 1900 give "2024-03-05", because months and days below 10 get one leading zero.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_ok:
                // The dialog closes on OK whether or not a listener has been set.
                if (onChooseTimeListener != null) {
                    StringBuffer time = new StringBuffer();
                    //年
                    time.append(wvYear.getCurrentItem() + startYear);
                    time.append("-");
                    //月
                    int month = wvMonth.getCurrentItem() + 1;
                    if (month < 10)
                        time.append("0");
                    time.append(month);
                    time.append("-");
                    //日
                    int day = wvDay.getCurrentItem() + 1;
                    if (day < 10)
                        time.append("0");
                    time.append(day);

                    onChooseTimeListener.chooseTime(time.toString());
                }
                dismiss();

                break;

            default:
                break;
        }
        // This runs after the switch, so clicks on either button are tracked, including ones that
        // have just dismissed the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chosse_year_month);

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(wlp);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // init must run after setContentView, because findViewById in assignViews searches the
        // inflated layout. setListener comes next, once the buttons have been found.
        init();
        setListener();
    }


    /**
     * The listener may be set before or after showing, because it is read only when OK is clicked.
     */
    public void setOnChooseTimeListener(OnChooseTimeListener onChooseTimeListener) {
        this.onChooseTimeListener = onChooseTimeListener;
    }


    public void setStarEndYear(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    //更新选择框数据
    public void updateChooseCurrentTime(int currentYear, int currentMonth, int currentDay) {
        // Needs the wheels from onCreate. The day wheel is resized for the new month, and its
        // index is clamped to the new last day.
        this.currentYear = currentYear;
        // Unlike the setup in onCreate, this does not rebuild the year and month adapters or
        // re-register the wheel listeners. An out-of-range year or month leaves that wheel where
        // it is.
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;

        if (this.currentYear >= startYear && this.currentYear <= endYear) {
            wvYear.setCurrentItem(currentYear - startYear);
        }

        if (this.currentMonth >= 1 && this.currentMonth <= 12) {
            wvMonth.setCurrentItem(currentMonth - 1);
        }
        int maxItem = initDayAdapter();
        if (wvDay.getCurrentItem() > maxItem - 1) {
            wvDay.setCurrentItem(maxItem - 1);
        }
        //日不设置默认值，需要根据切换的月份来动态变化。
    }
}
