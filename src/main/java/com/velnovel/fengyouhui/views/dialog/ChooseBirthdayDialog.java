/*
 * Shows a bottom sheet with three non-cyclic wheels for year, month and day. It opens at the given
 * date and allows dates up to endDay of endMonth in endYear. Picking a year rebuilds the month and
 * day wheels, and picking a month rebuilds the day wheel, so ranges follow month lengths, leap
 * years and the end limit. currentYear, currentMonth and currentDay hold the selection between
 * rebuilds. OK formats the wheel positions as yyyy-MM-dd for the listener. setStarEndYear must
 * come before the first show, because the wheels are built in onCreate.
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
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.wheel.MyWheelView;
import com.velnovel.fengyouhui.views.wheel.NumericWheelAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：选择生日的弹出窗
 */
public class ChooseBirthdayDialog extends Dialog implements View.OnClickListener {

    //年份开始和结束的默认值
    private int startYear = 1900;
    /**
     * endMonth and endDay cap only this year; earlier years offer all twelve months.
     */
    private int endYear = 2100;
    //日期控件
    private MyWheelView wvDay;
    //月份控件
    private MyWheelView wvMonth;
    //年份控件
    private MyWheelView wvYear;
    //取消、确定选项
    private TextView tvCancel, tvOk;
    //当前相关数据
    private int currentYear, currentMonth, currentDay;
    //结束相关数据
    private int endMonth, endDay;

    //大月 小月
    private List<String> list_big;
    private List<String> list_little;

    private OnChooseTimeListener onChooseTimeListener;


    /**
     * currentMonth and currentDay are 1-based, as are endMonth and endDay.
     */
    public ChooseBirthdayDialog(Context context, int currentYear, int currentMonth, int currentDay, int endMonth, int endDay) {
        this(context, R.style.bottom_dialog_style);
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;

        this.endMonth = endMonth;
        this.endDay = endDay;

        // Months are kept as strings because getMaxDay looks them up with String.valueOf; month 2
        // is in neither list and falls to the leap-year check.
        String[] big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] little = {"4", "6", "9", "11"};
        list_big = Arrays.asList(big);
        list_little = Arrays.asList(little);
    }

    private ChooseBirthdayDialog(Context context, int theme) {
        super(context, theme);
    }

    private void assignViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        wvYear = findViewById(R.id.wv_year);
        wvMonth = findViewById(R.id.wv_month);
        wvDay = findViewById(R.id.wv_day);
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
        setChooseCurrentTime();
    }

    /**
     * 设置可选择的时间，滚轮控件的初始化
     */
    public void setChooseCurrentTime() {
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
        // A current year outside the range leaves the year wheel at the wheel's own default
        // position.
        if (currentYear >= startYear && currentYear <= endYear) {
            wvYear.setCurrentItem(currentYear - startYear);
        }
        initMonthAdapter(currentYear);//初始化月份
        initDayAdapter();
        //添加"年"监听
        wvYear.setOnItemSelectedListener(index -> {
            // Wheel index 0 is startYear, so index 90 with the default start gives 1990.
            int year_num = index + startYear;
            currentYear = startYear + index;
            initMonthAdapter(year_num);//初始化月份
            initDayAdapter();
        });
        //添加"月"监听
        wvMonth.setOnItemSelectedListener(index -> {
            // Index 0 is January.
            int month_num = index + 1;
            //判断大小月及是否闰年,用来确定"日"的数据
            currentMonth = month_num;
            initDayAdapter();
        });
        wvDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only records the pick; clamping to the month's length happens in initDayAdapter.
                currentDay = index + 1;
            }
        });
    }

    private void initDayAdapter() {
        int maxDay = getMaxDay();
        wvDay.setAdapter(new NumericWheelAdapter(1, maxDay));
        // Example: day 31 then April gives maxDay 30, so the wheel shows 30. currentDay stays 31,
        // so moving back to a 31-day month shows 31 again.
        if (currentDay > maxDay) {
            wvDay.setCurrentItem(maxDay - 1);
        } else {
            wvDay.setCurrentItem(currentDay - 1);
        }
    }

    /**
     * 得到当前这个月的最大天数
     */
    private int getMaxDay() {

        int tempMaxDay;
        // With endYear 2100, endMonth 6 and endDay 15, June 2100 offers days 1–15.
        if (currentYear == endYear && currentMonth == endMonth) {
            //年份和月份都达到了最大值，那么日期的最大值就是某一个中间的值
            tempMaxDay = endDay;
        } else {
            //年份和月份的最大值都不是当前的值，那么就从这个月的定义来算最大值
            if (list_big.contains(String.valueOf(currentMonth))) {

                tempMaxDay = 31;
            } else if (list_little.contains(String.valueOf(currentMonth))) {

                tempMaxDay = 30;
            } else {

                // 闰年
                if (isLeapYear(currentYear)) {
                    tempMaxDay = 29;
                } else {
                    tempMaxDay = 28;
                }
            }
        }
        return tempMaxDay;
    }

    private void initMonthAdapter(int year) {

        // Years outside the range leave the month wheel as it was.
        if (year < startYear || year > endYear) {
            return;
        }
        if (year == endYear) {
            wvMonth.setAdapter(new NumericWheelAdapter(1, endMonth));// 设置"月"的显示数据
        } else {
            wvMonth.setAdapter(new NumericWheelAdapter(1, 12));// 设置"月"的显示数据
        }


        if (currentMonth >= 1 && currentMonth <= 12) {
            // 只有结束年份的月份受结束月份限制
            if (year == endYear && currentMonth > endMonth) {
                wvMonth.setCurrentItem(endMonth - 1);
                currentMonth = endMonth;
            } else {
                wvMonth.setCurrentItem(currentMonth - 1);
            }
        }
    }

    /**
     * 判断是否为闰年
     */
    private boolean isLeapYear(int year) {
        // 2024 and 2000 are leap years; 1900 is not, being divisible by 100 but not 400.
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            return true;
        }
        return false;
    }

    private void setListener() {
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_birthday);
        WindowManager.LayoutParams windowAttributes = getWindow().getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(windowAttributes);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        init();
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                if (onChooseTimeListener != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Built from wheel positions, not the tracked fields: year item 90, month item
                    // 1 and day item 4 give "1990-02-05".
                    stringBuffer.append(wvYear.getCurrentItem() + startYear);
                    stringBuffer.append("-");

                    int month = wvMonth.getCurrentItem() + 1;
                    if (month < 10) {
                        stringBuffer.append("0");
                    }
                    stringBuffer.append(month);
                    stringBuffer.append("-");

                    int day = wvDay.getCurrentItem() + 1;
                    if (day < 10) {
                        stringBuffer.append("0");
                    }
                    stringBuffer.append(day);

                    onChooseTimeListener.chooseTime(stringBuffer.toString());
                }
                // OK dismisses even when no listener is set.
                dismiss();
                break;
        }
    }

    /**
     * 设置年份的开始和结束
     *
     * @param startYear 开始年份
     * @param endYear   结束年份
     */
    public void setStarEndYear(int startYear, int endYear) {
        // Used only when the wheels are built in onCreate, so later calls do not change a dialog
        // already shown.
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setOnChooseTimeListener(OnChooseTimeListener onChooseTimeListener) {
        this.onChooseTimeListener = onChooseTimeListener;
    }
}
