/*
 * Demonstrates a calendar picker dialog in three modes, multiple dates, a date range and a single
 * date, each opened by its own handler. Every handler works out a selectable window with Calendar
 * arithmetic and builds a fresh dialog. It then sets the style, select type, window, title, day
 * style or colors and a listener, and calls show() last. Picks are kept in fields so that the next
 * dialog of the same mode opens on them. onCreate must run first because it sets resultText and
 * defaultDate, which the listeners and some handlers read.
 */
package com.velnovel.fengyouhui.test.selector.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dratezo.model.selector.calendarpicker.CalendarPickerDialog;
import com.dratezo.model.selector.calendarpicker.MultipleDatesListener;
import com.dratezo.model.selector.calendarpicker.RangeListener;
import com.dratezo.model.selector.calendarpicker.SingleDateListener;
import com.dratezo.model.selector.calendarpicker.core.ColorScheme;
import com.dratezo.model.selector.calendarpicker.core.DayStyle;
import com.dratezo.model.selector.dialog.DialogConfig;
import com.dratezo.model_toast.ToastUtils2;
import com.velnovel.fengyouhui.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A value of zero in singleDate, or in both rangeStart and rangeEnd, means nothing has been picked
 * yet; the handlers replace zero with defaults based on the current time before opening a dialog.
 */
public class CalendarPickerActivity extends AppCompatActivity {
    /**
     * 日历选择：单选
     */
    private long singleDate;

    /**
     * 日历选择：范围
     */
    private long rangeStart, rangeEnd;

    /**
     * 默认选中的时间
     */
    private Date defaultDate = null;

    /**
     * 结果
     */
    private TextView resultText;

    /**
     * Has the View-parameter signature that an XML android:onClick attribute needs, like the
     * picker handlers below.
     */
    public void goBack(View view) {
        finish();
    }

    /**
     * 日历弹窗选择：日期多选(单选 双选 ... 多日期选择)，自定义样式
     */
    public void mutipleChoice31(View v) {
        DialogConfig.setStyle(2);

        //如果需要年月范围
        Calendar minYearMonth = Calendar.getInstance();
        // Each handler builds a new window from the current time, so the bounds move with the day
        // the dialog is opened.
        minYearMonth.add(Calendar.MONTH, -1);
        minYearMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar maxYearMonth = Calendar.getInstance();
        maxYearMonth.add(Calendar.MONTH, 2);
        // Lenient Calendar turns day 0 into the last day of the month before. In month M, the
        // minimum is day 1 of M-1, and adding 2 months then setting day 0 gives the last day of
        // M+1. The window covers three whole months, keeping the current time of day.
        maxYearMonth.set(Calendar.DAY_OF_MONTH, 0);

        CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(this);
        // Multiple mode never reads singleDate, but setting it here means a later single-date
        // dialog opens on the current time.
        if (singleDate == 0) {
            singleDate = System.currentTimeMillis();
        }

        //如果需要年月范围
        calendarPickerDialog.setTitle("日期选择");
        // Select type 2 is paired with the multiple-dates listener set below.
        calendarPickerDialog.setSelectType(2);
        calendarPickerDialog.setDateRange((minYearMonth.getTime()), (maxYearMonth.getTime()));

        //如果自定义样式
        calendarPickerDialog.setDayStyle(new HolidayNameFormatter());
        calendarPickerDialog.setMultipleListener(new MultipleDatesListener() {
            @Override
            public void onMultipleSelected(@NonNull List<Date> dates) {
                // An empty selection leaves the previous result text on screen unchanged.
                if (null != dates && dates.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder("");
                    for (int i = 0; i < dates.size(); i++) {
                        Date date = dates.get(i);
                        // Each date is formatted with the default locale's date-time format and
                        // ends with a newline, so the text shows one date per line with a trailing
                        // break.
                        stringBuilder.append(DateFormat.getDateTimeInstance().format(date) + "\n");
                    }
                    resultText.setText(stringBuilder.toString());
                }
            }
        });
        calendarPickerDialog.show();
    }

    /**
     * 日历弹窗选择：日期多选(单选 双选 ... 多日期选择)，自定义样式
     */
    public void mutipleChoice32(View v) {
        DialogConfig.setStyle(2);

        //如果需要年月范围
        Calendar minYearMonth = Calendar.getInstance();
        // One year back and then day 1 gives the first day of the current month last year.
        minYearMonth.add(Calendar.YEAR, -1);
        // Adding zero months changes nothing; the call leaves room to shift the window by whole
        // months.
        minYearMonth.add(Calendar.MONTH, 0);
        minYearMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar maxYearMonth = Calendar.getInstance();
        maxYearMonth.add(Calendar.YEAR, 1);
        maxYearMonth.add(Calendar.MONTH, 1);
        // One year and one month ahead, then day 0, lands on the last day of the current month
        // next year. In month M, the window runs from day 1 of M a year ago to the end of M a year
        // ahead.
        maxYearMonth.set(Calendar.DAY_OF_MONTH, 0);

        CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(this);
        if (singleDate == 0) {
            singleDate = System.currentTimeMillis();
        }

        //如果需要年月范围
        calendarPickerDialog.setTitle("日期选择");
        calendarPickerDialog.setSelectType(2);
        calendarPickerDialog.setDateRange((minYearMonth.getTime()), (maxYearMonth.getTime()));

        //如果自定义样式
        calendarPickerDialog.setDayStyle(new HolidayNameFormatter());
        calendarPickerDialog.setMultipleListener(new MultipleDatesListener() {
            @Override
            public void onMultipleSelected(@NonNull List<Date> dates) {
                if (null != dates && dates.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder("");
                    for (int i = 0; i < dates.size(); i++) {
                        Date date = dates.get(i);
                        stringBuilder.append(DateFormat.getDateTimeInstance().format(date) + "\n");
                    }
                    resultText.setText(stringBuilder.toString());
                }
            }
        });
        calendarPickerDialog.show();
    }

    /**
     * 日历弹窗选择：日期范围，自定义颜色支持
     */
    public void onCalendarColorScheme11(View v) {
        // 如果需要年月范围
        Calendar calendarMinRange = Calendar.getInstance();
        calendarMinRange.add(Calendar.MONTH, -1);
        calendarMinRange.set(Calendar.DAY_OF_MONTH, 1);
        Calendar calendarMaxRange = Calendar.getInstance();
        calendarMaxRange.add(Calendar.MONTH, 2);
        calendarMaxRange.set(Calendar.DAY_OF_MONTH, 0);

        DialogConfig.setStyle(2);

        CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(this);
        // 默认是显示日期范围，年月抬头，日期选择
        calendarPickerDialog.setSelectType(3);

        Date nowDate = new Date(System.currentTimeMillis());
        // Defaults apply only while both ends are zero, so a range once picked is always reused.
        if (rangeStart == 0 && rangeEnd == 0) {
            // 3 * 86400 * 1000 is 259,200,000 ms, three days, which still fits in int arithmetic.
            // The default range runs from three days before now to three days after, at the
            // current time of day.
            rangeStart = nowDate.getTime() - 3 * 86400 * 1000;
            rangeEnd = nowDate.getTime() + 3 * 86400 * 1000;
        }
        // The dialog takes its opening range through its range callback, so the default or the
        // last picked range shows as chosen.
        calendarPickerDialog.onRangeSelected(new Date(rangeStart), new Date(rangeEnd));

        // The window here is the three-month span worked out at the top, from day 1 of last month
        // to the end of next month.
        calendarPickerDialog.setDateRange(calendarMinRange.getTime(), calendarMaxRange.getTime());
        // 如果自定义颜色
        calendarPickerDialog.setColorScheme(new ColorScheme().daySelectBackgroundColor(0xFF2173F9).dayStressTextColor(0xFFE3EFFF).monthDividerColor(0xFF0000FF));
        // 如果想自定义范围描述
        calendarPickerDialog.setTitle("日期范围选择");
        // The start and end labels go on the dialog's calendar adapter, so this call needs the
        // dialog to be already built.
        calendarPickerDialog.getCalendarView().getAdapter().setStartEndText("开始", "结束");
        calendarPickerDialog.setRangeListener(new RangeListener() {
            @Override
            public void onRangeSelected(@NonNull Date start, @NonNull Date end) {
                // The range fields are shared by all four range handlers, so a range picked in one
                // opens as the selection in the others.
                rangeStart = start.getTime();
                rangeEnd = end.getTime();
                // This handler reports the pick through the module's toast helper, while the other
                // range handlers use a Toast built on the application context.
                ToastUtils2.show(DateFormat.getDateTimeInstance().format(start) + "\n" + DateFormat.getDateTimeInstance().format(end));
            }
        });
        calendarPickerDialog.show();
    }

    /**
     * 日历弹窗选择：日期范围
     */
    public void onCalendarColorScheme12(View v) {
        DialogConfig.setStyle(2);

        CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(this);
        // 默认是显示日期范围，年月抬头，日期选择
        calendarPickerDialog.setSelectType(3);

        Date nowDate = new Date(System.currentTimeMillis());
        if (rangeStart == 0 && rangeEnd == 0) {
            rangeStart = nowDate.getTime() - 3 * 86400 * 1000;
            rangeEnd = nowDate.getTime() + 3 * 86400 * 1000;
        }
        // As in the first range handler, the saved or default range is pushed in through the
        // dialog's range callback before the window is set.
        calendarPickerDialog.onRangeSelected(new Date(rangeStart), new Date(rangeEnd));

        Calendar minRange = Calendar.getInstance();
        minRange.add(Calendar.YEAR, -1);
        minRange.add(Calendar.MONTH, 0);
        minRange.set(Calendar.DAY_OF_MONTH, 1);
        Calendar maxRange = Calendar.getInstance();
        maxRange.add(Calendar.YEAR, 1);
        maxRange.add(Calendar.MONTH, 1);
        // Same window as the year-wide multiple-date dialog: day 1 of this month last year to the
        // end of this month next year.
        maxRange.set(Calendar.DAY_OF_MONTH, 0);

        // 如果需要限定范围
        calendarPickerDialog.setDateRange(minRange.getTime(), maxRange.getTime());
        // 如果自定义颜色
        calendarPickerDialog.setColorScheme(new ColorScheme().daySelectBackgroundColor(0xFF2173F9).dayStressTextColor(0xFFE3EFFF).monthDividerColor(0xFF0000FF));
        calendarPickerDialog.setTitle("日期范围选择");
        // defaultDate holds the time of the activity's creation, set in onCreate, and is passed
        // along with the range through this setter.
        calendarPickerDialog.setSelectedDate(defaultDate);
        // 设置起始结束文字
        calendarPickerDialog.getCalendarView().getAdapter().setStartEndText("开始", "结束");
        calendarPickerDialog.setRangeListener(new RangeListener() {
            @Override
            public void onRangeSelected(@NonNull Date start, @NonNull Date end) {
                rangeStart = start.getTime();
                rangeEnd = end.getTime();
                Toast.makeText(getApplicationContext(), DateFormat.getDateTimeInstance().format(start) + "\n" + DateFormat.getDateTimeInstance().format(end), Toast.LENGTH_SHORT)
                        .show();
            }
        });
        calendarPickerDialog.show();
    }

    /**
     * 日历弹窗选择：日期范围
     */
    public void onCalendarColorScheme13(View v) {
        DialogConfig.setStyle(2);

        CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(this);
        // 默认是显示日期范围，年月抬头，日期选择
        calendarPickerDialog.setSelectType(3);

        Date nowDate = new Date(System.currentTimeMillis());
        if (rangeStart == 0 && rangeEnd == 0) {
            rangeStart = nowDate.getTime() - 3 * 86400 * 1000;
            rangeEnd = nowDate.getTime() + 3 * 86400 * 1000;
        }
        calendarPickerDialog.onRangeSelected(new Date(rangeStart), new Date(rangeEnd));

        // 如果需要年月范围
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarMinRange = Calendar.getInstance();
        Calendar calendarMaxRange = Calendar.getInstance();

        Calendar minYearMonth = Calendar.getInstance();
        minYearMonth.add(Calendar.YEAR, -1);
        minYearMonth.add(Calendar.MONTH, 0);
        minYearMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar maxYearMonth = Calendar.getInstance();
        maxYearMonth.add(Calendar.YEAR, 1);
        maxYearMonth.add(Calendar.MONTH, 1);
        // With the year offset, the plus one month and day 0 again land on the last day of the
        // current month next year.
        maxYearMonth.set(Calendar.DAY_OF_MONTH, 0);

        // 如果限定范围
        calendarPickerDialog.setDateRange(minYearMonth.getTime(), maxYearMonth.getTime());
        // 如果自定义颜色
        calendarPickerDialog.setColorScheme(new ColorScheme().daySelectBackgroundColor(0xFF2173F9).dayStressTextColor(0xFFE3EFFF).monthDividerColor(0xFF0000FF));
        // 如果想自定义范围描述
        calendarPickerDialog.setTitle("日期范围选择");
        calendarPickerDialog.setSelectedDate(defaultDate);
        calendarPickerDialog.getCalendarView().getAdapter().setStartEndText("开始", "结束");
        calendarPickerDialog.setRangeListener(new RangeListener() {
            @Override
            public void onRangeSelected(@NonNull Date start, @NonNull Date end) {
                rangeStart = start.getTime();
                rangeEnd = end.getTime();
                Toast.makeText(getApplicationContext(), DateFormat.getDateTimeInstance().format(start) + "\n" + DateFormat.getDateTimeInstance().format(end), Toast.LENGTH_SHORT)
                        .show();
            }
        });
        calendarPickerDialog.show();
    }

    /**
     * 日历弹窗选择：日期范围
     */
    public void onCalendarColorScheme14(View v) {
        DialogConfig.setStyle(2);

        CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(this);
        // 默认是显示日期范围，年月抬头，日期选择
        calendarPickerDialog.setSelectType(3);

        Date nowDate = new Date(System.currentTimeMillis());
        if (rangeStart == 0 && rangeEnd == 0) {
            rangeStart = nowDate.getTime() - 3 * 86400 * 1000;
            rangeEnd = nowDate.getTime() + 3 * 86400 * 1000;
        }
        // The range pushed in here comes from the fields or the three-day default, and it can fall
        // outside the window set below.
        calendarPickerDialog.onRangeSelected(new Date(rangeStart), new Date(rangeEnd));

        Calendar calenderMinRange = Calendar.getInstance();
        calenderMinRange.add(Calendar.YEAR, -1);
        calenderMinRange.add(Calendar.MONTH, 0);
        // Unlike the other handlers, the window starts on day 16 of this month last year, so the
        // earlier days of that month fall outside it.
        calenderMinRange.set(Calendar.DAY_OF_MONTH, 16);
        Calendar calenderMaxRange = Calendar.getInstance();
        calenderMaxRange.add(Calendar.YEAR, 1);
        calenderMaxRange.add(Calendar.MONTH, 1);
        calenderMaxRange.set(Calendar.DAY_OF_MONTH, 0);

        // 如果限定范围
        calendarPickerDialog.setDateRange(calenderMinRange.getTime(), calenderMaxRange.getTime());
        // 如果自定义颜色
        calendarPickerDialog.setColorScheme(new ColorScheme().daySelectBackgroundColor(0xFF2173F9).dayStressTextColor(0xFFE3EFFF).monthDividerColor(0xFF0000FF));
        // 如果想自定义范围描述
        calendarPickerDialog.setTitle("日期范围选择");
        calendarPickerDialog.getCalendarView().getAdapter().setStartEndText("开始", "结束");
        calendarPickerDialog.setRangeListener(new RangeListener() {
            @Override
            public void onRangeSelected(@NonNull Date start, @NonNull Date end) {
                rangeStart = start.getTime();
                rangeEnd = end.getTime();
                Toast.makeText(getApplicationContext(), DateFormat.getDateTimeInstance().format(start) + "\n" + DateFormat.getDateTimeInstance().format(end), Toast.LENGTH_SHORT)
                        .show();
            }
        });
        calendarPickerDialog.show();
    }

    /**
     * 日历弹窗选择：日期单选
     */
    public void onCalendarDateSingle21(View v) {
        Calendar minYearMonth = Calendar.getInstance();
        minYearMonth.add(Calendar.MONTH, -1);
        minYearMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar maxYearMonth = Calendar.getInstance();
        maxYearMonth.add(Calendar.MONTH, 2);
        maxYearMonth.set(Calendar.DAY_OF_MONTH, 0);

        DialogConfig.setStyle(2);

        CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(this);
        // 默认是显示日期范围，年月抬头，日期选择
        calendarPickerDialog.setSelectType(1);
        //如果需要年月范围
        calendarPickerDialog.setDateRange((minYearMonth.getTime()), (maxYearMonth.getTime()));
        // The single-date dialog preselects the last picked date, or now on first use.
        if (singleDate == 0) {
            singleDate = System.currentTimeMillis();
        }
        // A new Date is made from the stored millis, so the dialog holds its own object, not the
        // field.
        calendarPickerDialog.setSelectedDate(new Date(singleDate));
        calendarPickerDialog.setTitle("日期选择");
        //如果自定义样式
        calendarPickerDialog.setDayStyle(new HolidayNameFormatter());
        calendarPickerDialog.setSingleListener(new SingleDateListener() {
            @Override
            public void onDateSelected(@NonNull Date date) {
                // Stores the pick so that both single-date handlers reopen on it next time.
                singleDate = date.getTime();
                Toast.makeText(getApplicationContext(), DateFormat.getDateTimeInstance().format(date), Toast.LENGTH_SHORT).show();
            }
        });
        calendarPickerDialog.show();
    }

    /**
     * 日历弹窗选择：日期单选
     */
    public void onCalendarDateSingle22(View v) {
        Calendar minYearMonth = Calendar.getInstance();
        minYearMonth.add(Calendar.YEAR, -1);
        minYearMonth.add(Calendar.MONTH, 0);
        minYearMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar maxYearMonth = Calendar.getInstance();
        maxYearMonth.add(Calendar.YEAR, 1);
        maxYearMonth.add(Calendar.MONTH, 1);
        maxYearMonth.set(Calendar.DAY_OF_MONTH, 0);

        DialogConfig.setStyle(2);

        CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(this);
        // 默认是显示日期范围，年月抬头，日期选择
        calendarPickerDialog.setSelectType(1);
        // 如果需要年月范围
        if (singleDate == 0) {
            singleDate = System.currentTimeMillis();
        }
        // Here the preselection is set before the window, while the other single-date handler sets
        // the window first.
        calendarPickerDialog.setSelectedDate(new Date(singleDate));
        calendarPickerDialog.setTitle("日期选择");
        calendarPickerDialog.setDateRange((minYearMonth.getTime()), (maxYearMonth.getTime()));
        //如果自定义样式
        calendarPickerDialog.setDayStyle(new HolidayNameFormatter());
        calendarPickerDialog.setSingleListener(new SingleDateListener() {
            @Override
            public void onDateSelected(@NonNull Date date) {
                singleDate = date.getTime();
                Toast.makeText(getApplicationContext(), DateFormat.getDateTimeInstance().format(date), Toast.LENGTH_SHORT).show();
            }
        });
        calendarPickerDialog.show();
    }

    //------------------------------------------------------------------------------------------
    // Demo部分
    //------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // defaultDate is taken once, so every range dialog that reads it gets the activity's
        // creation time, not the time it opens.
        defaultDate = new Date(System.currentTimeMillis());
        // The multiple-date listeners write into this view, so it must be found before any dialog
        // opens.
        resultText = findViewById(R.id.tv_result);
    }


    //------------------------------------------------------------------------------------------
    // Custom部分
    //------------------------------------------------------------------------------------------


    /**
     * 自定义中文的几个特殊日期
     */
    private static class HolidayNameFormatter implements DayStyle {
        @Override
        public String format(Date date) {
            // Month and day are formatted as four digits with a Chinese locale and the device time
            // zone, ignoring the year. A day whose month and day format as 1225 returns 圣诞节 in
            // every year.
            String md = new SimpleDateFormat("MMdd", Locale.PRC).format(date);
            switch (md) {
                case "0101":
                    return "元旦节";
                case "0214":
                    return "情人节";
                case "0308":
                    return "妇女节";
                case "0312":
                    return "植树节";
                case "0401":
                    return "愚人节";
                case "0501":
                    return "劳动节";
                case "0504":
                    return "青年节";
                case "0601":
                    return "儿童节";
                case "0701":
                    return "建党节";
                case "0801":
                    return "建军节";
                case "0910":
                    return "教师节";
                case "1001":
                    return "国庆节";
                case "1111":
                    return "光棍节";
                case "1225":
                    return "圣诞节";
                // Unlisted days get an empty caption, not null.
                default:
                    return "";
            }
        }
    }
}
