/*
 * Hosts a CalendarView in a dialog and relays the dates its MonthAdapter picks to the caller's
 * listeners. createView builds the CalendarView, and initialize then binds its adapter with this
 * dialog as the select callback, fills in a default date range and pushes every setting through
 * applySettings. The adapter reports picks through onDateSelected, onMultipleSelected and
 * onRangeSelected, which only store them. onConfirm checks that enough is stored, dismisses the
 * dialog and hands the values to the listeners. Setters that run after initialize reapply all
 * settings right away, so they may be called before or after the dialog is shown.
 */
package com.dratezo.model.selector.calendarpicker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dratezo.model.selector.calendarpicker.core.CalendarView;
import com.dratezo.model.selector.calendarpicker.core.ColorScheme;
import com.dratezo.model.selector.calendarpicker.core.DateFormatter;
import com.dratezo.model.selector.calendarpicker.core.DateSelectCallback;
import com.dratezo.model.selector.calendarpicker.core.DayStatusProvider;
import com.dratezo.model.selector.calendarpicker.core.CalendarUtils;
import com.dratezo.model.selector.calendarpicker.core.DayStyle;
import com.dratezo.model.selector.calendarpicker.core.MonthAdapter;
import com.dratezo.model.selector.dialog.BaseDialog;
import com.dratezo.model.selector.dialog.DialogMode;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarPickerDialog extends BaseDialog implements DateSelectCallback {

    private CalendarView calendarView;
    private MonthAdapter monthAdapter;

    /**
     * Becomes true in initialize; until then setters only store values, because calendarView and
     * monthAdapter are not ready.
     */
    private boolean attached = false;

    private ColorScheme colorScheme;

    private DayStyle dayStyle;

    private DayStatusProvider dayStatusProvider;

    private SingleDateListener singleListener;
    private MultipleDatesListener multipleListener;
    private RangeListener rangeListener;

    private Date minDate;
    private Date maxDate;

    //单选的值
    private Date selectedDate;

    private Date startDate;
    private Date endDate;

    private String startLabel;
    private String endLabel;

    //选择的类型
    @CalendarPickerType
    private int selectType = 1;

    private List<Date> selectedDates;


    public CalendarPickerDialog(Activity activity) {
        super(activity);
    }

    /**
     * 配置日历
     */
    private void applySettings() {
        // Pushes every stored field into the view and adapter at once. In SINGLE mode start and
        // end both copy selectedDate, so the adapter marks a one-day range. The view always
        // scrolls to today, not to the selected date.
        calendarView.setColorScheme(colorScheme);
        monthAdapter.setAnimationEnabled(false);
        monthAdapter.setSelectType(selectType);
        monthAdapter.setDayStyle(dayStyle);
        monthAdapter.setDayStatusProvider(dayStatusProvider);
        if (selectType == 1) {
            startDate = selectedDate;
            endDate = selectedDate;
        }
        monthAdapter.setDateRange(minDate, maxDate);
        monthAdapter.setSelectedRange(startDate, endDate);
        monthAdapter.setValidRange(minDate, maxDate);
        // Labels are applied only when both are non-empty; otherwise the adapter keeps whatever
        // labels it already has.
        if (!TextUtils.isEmpty(startLabel) && !TextUtils.isEmpty(endLabel)) {
            monthAdapter.setLabels(startLabel, endLabel);
        }
        monthAdapter.refresh();
        scrollToDate(new Date(System.currentTimeMillis()));
    }

    private void scrollToDate(final Date date) {
        // Posted so the lookup and scroll run after the view has been laid out.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                final int index = monthAdapter.indexOfDate(date);
                // Clamps the adapter index into the list. A date outside the range gives an index
                // of -1, which becomes 0, the first month.
                int first = Math.max(index, 0);
                first = Math.min(first, monthAdapter.getItemCount() - 1);
                calendarView.getLayoutManager().scrollToPositionWithOffset(first, 0);

                //设置
                String ym = DateFormatter.format(date.getTime(), MonthAdapter.YEAR_MONTH_FORMAT);
                // Seeds the year-month header. The CalendarView scroll listener only changes the
                // header once it already holds text.
                getCalendarView().getTvShowYm().setText(ym);
            }
        });
    }

    /**
     * 单选监听
     *
     * @param listener the set click listener.
     */
    public void setSingleListener(SingleDateListener listener) {
        this.singleListener = listener;
        if (attached) {
            applySettings();
        }
    }

    /**
     * 多选监听
     */
    public void setMultipleListener(MultipleDatesListener listener) {
        // Stored only; it is read in onConfirm, so no reapply is needed.
        multipleListener = listener;
    }

    /**
     * 时段选择监听
     *
     * @param listener the set click listener.
     */
    public void setRangeListener(RangeListener listener) {
        this.rangeListener = listener;
        if (attached) {
            applySettings();
        }
    }

    /**
     * 设置日期
     *
     * @param minDate min date.
     * @param maxDate max date.
     */
    public void setDateRange(Date minDate, Date maxDate) {
        this.minDate = CalendarUtils.getMinDate(minDate, maxDate);
        this.maxDate = CalendarUtils.getMaxDate(minDate, maxDate);
        if (attached) {
            applySettings();
        }
    }

    /**
     * 设置选择类型
     *
     * @param selectType select type.
     */
    public void setSelectType(@CalendarPickerType int selectType) {
        // Not reapplied here; the new type reaches the adapter at the next applySettings, from
        // initialize or another setter.
        this.selectType = selectType;
    }

    /**
     * 设置单选日期
     *
     * @param selectedDate selected date.
     */
    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
        if (attached) {
            applySettings();
        }
    }

    @Override
    public void onRangeSelected(@NonNull Date minDate, @NonNull Date maxDate) {
        // The adapter calls this and the two methods below while the user taps; the values wait
        // here until onConfirm.
        startDate = minDate;
        endDate = maxDate;
    }

    @Override
    public void onMultipleSelected(@NonNull List<Date> selectedDates) {
        this.selectedDates = selectedDates;
    }


    @Override
    public void onDateSelected(@NonNull Date date) {
        selectedDate = date;
    }

    @Override
    protected void onConfirm() {
        // In MULTIPLE mode the adapter's own list must be non-empty. The listener gets the list
        // from the last onMultipleSelected call.
        if (selectType == CalendarPickerType.MULTIPLE) {
            if (monthAdapter == null) {
                return;
            }
            if (monthAdapter.getSelectedDates() == null) {
                return;
            }
            if (monthAdapter.getSelectedDates().size() == 0) {
                return;
            }
            if (multipleListener != null) {
                multipleListener.onMultipleSelected(selectedDates);
            }
            dismiss();
            return;
        }

        if (selectType == CalendarPickerType.SINGLE) {
            if (selectedDate == null) {
                return;
            }
        }
        // Outside SINGLE mode both range ends are required; in SINGLE mode only selectedDate is
        // checked above.
        boolean select = false;
        if (startDate == null || endDate == null) {
            select = true;
        }
        if (selectType != CalendarPickerType.SINGLE) {
            if (select) {
                return;
            }
        }


        // Dismisses before notifying. If both listeners are set, both fire whatever the select
        // type is.
        dismiss();


        if (singleListener != null) {
            singleListener.onDateSelected(selectedDate);
        }
        if (rangeListener != null) {
            rangeListener.onRangeSelected(startDate, endDate);
        }



    }

    @Override
    protected void onCancel() {
    }

    public final CalendarView getCalendarView() {
        return calendarView;
    }

    public void setColorScheme(ColorScheme colorScheme) {
        // A null scheme is replaced by a new default ColorScheme.
        this.colorScheme = colorScheme == null ? new ColorScheme() : colorScheme;
        if (attached) {
            applySettings();
        }
    }

    public void setDayStyle(DayStyle dayStyle) {
        this.dayStyle = dayStyle;
        if (attached) {
            applySettings();
        }
    }

    @Override
    protected void initialize() {
        super.initialize();

        // Set before applySettings so that setter calls made after this point reapply at once.
        attached = true;

        // The default range applies only when neither bound was set: twelve months before now to
        // twelve months after, each with the day from CalendarUtils.getDefaultDay. The locals
        // shadow the startDate and endDate fields and leave them unchanged.
        if (minDate == null && maxDate == null) {
            Date date = new Date(System.currentTimeMillis());
            Calendar startDate = CalendarUtils.getCalendar(date);
            startDate.add(Calendar.MONTH, -12);
            startDate.set(Calendar.DAY_OF_MONTH, CalendarUtils.getDefaultDay(startDate.getTime()));
            minDate = startDate.getTime();

            Calendar endDate = CalendarUtils.getCalendar(date);
            endDate.setTime(date);
            endDate.add(Calendar.MONTH, 12);
            endDate.set(Calendar.DAY_OF_MONTH, CalendarUtils.getDefaultDay(endDate.getTime()));
            maxDate = endDate.getTime();
        }

        // Needs calendarView from createView. It returns the adapter that CalendarView built and
        // attaches this dialog to it.
        monthAdapter = calendarView.bindAdapter(this);
        monthAdapter.setSelectCallback(this);


        applySettings();
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();

        // The dialog is 80% of the screen height; a 2000 px screen gives 1600.
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.8f);
        setHeight(height);

        int mode = DialogMode.getMode();
        // The footer is shown only when DialogMode.getMode() returns 0 or 2.
        if (mode != 0 && mode != 2) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    protected View createView() {
        calendarView = new CalendarView(activity);
        return calendarView;
    }


}
