/*
 * The month range, valid range and selection are plain fields, and each day cell's look comes from
 * getDayStatus. Changes to these fields therefore show only after refresh() or a rebind.
 * onBindViewHolder lays a month into a fixed grid of six rows of seven cells and hides rows that
 * start after the last day. bindDay turns each day's status into text, colours and a click
 * listener. A tap goes to onDayClick, which updates startDate/endDate or selectedDates, reports to
 * the DateSelectCallback and rebinds all months.
 */
package com.dratezo.model.selector.calendarpicker.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model.selector.calendarpicker.CalendarPickerDialog;
import com.dratezo.model.selector.calendarpicker.CalendarPickerType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One item per month from the month of the first to the month of the last date of the range. A
 * month shows its year-month title, a divider and a Sunday-first grid of day cells. Taps select
 * days by the select type: single day, several days, or a range (first tap the start, second tap
 * the end; a tap before the start or after a finished range starts again).
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.DayViewHolder> {

    /**
     * Pattern for the month title, handed to DateFormatter.
     */
    public static final String YEAR_MONTH_FORMAT = "yyyy年MM月";

    /**
     * Six rows of seven cover any month. Example: a 31-day month starting on Saturday has offset
     * 6, so day 31 lands in cell 36, in the sixth row.
     */
    private static final int WEEK_DAYS = 7;
    private static final int MAX_WEEKS = 6;

    private final Context context;
    /**
     * Set on attach; used only to swap the item animator.
     */
    private RecyclerView recyclerView;
    private DateSelectCallback selectCallback;
    private ColorScheme colorScheme = new ColorScheme();
    private DayStyle dayStyle;
    private DayStatusProvider dayStatusProvider;
    private boolean animationEnabled = true;

    @CalendarPickerType
    private int selectType = CalendarPickerType.SINGLE;

    /**
     * First day of the first month at midnight. It is null, with monthCount 0, when setDateRange
     * got a null date.
     */
    private Date firstMonth;
    private int monthCount;
    private Date validMin;
    private Date validMax;
    /**
     * In range mode endDate stays null while only the start has been tapped; in single mode both
     * hold the chosen day.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Used only in multiple mode; getSelectedDates returns this same list object.
     */
    private final List<Date> selectedDates = new ArrayList<>();
    private String startLabel;
    private String endLabel;

    public MonthAdapter(Context context) {
        this.context = context;
    }

    /**
     * The dialog becomes the callback only when none was set earlier through setSelectCallback.
     */
    public void attachDialog(CalendarPickerDialog dialog) {
        if (selectCallback == null) {
            selectCallback = dialog;
        }
    }

    public void setSelectCallback(DateSelectCallback callback) {
        this.selectCallback = callback;
    }

    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme == null ? new ColorScheme() : colorScheme;
    }

    public void setDayStyle(DayStyle dayStyle) {
        this.dayStyle = dayStyle;
    }

    public void setDayStatusProvider(DayStatusProvider dayStatusProvider) {
        this.dayStatusProvider = dayStatusProvider;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
        // Turning animations off removes the animator. Turning them on adds a DefaultItemAnimator
        // only when none is present, so an existing animator is kept.
        if (recyclerView != null && !animationEnabled) {
            recyclerView.setItemAnimator(null);
        } else if (recyclerView != null && recyclerView.getItemAnimator() == null) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    public void setSelectType(@CalendarPickerType int selectType) {
        this.selectType = selectType;
    }

    /**
     * Sets the months shown: from the month of minDate to the month of maxDate.
     */
    public void setDateRange(Date minDate, Date maxDate) {
        if (minDate == null || maxDate == null) {
            firstMonth = null;
            monthCount = 0;
            return;
        }
        // Example: minDate 15 March and maxDate 2 June of one year give firstMonth 1 March at
        // 00:00 and monthCount 4. A maxDate in an earlier month gives 0 rather than a negative
        // count.
        Calendar first = CalendarUtils.startOfDay(minDate);
        first.set(Calendar.DAY_OF_MONTH, 1);
        firstMonth = first.getTime();
        monthCount = Math.max(CalendarUtils.monthsBetween(minDate, maxDate) + 1, 0);
    }

    /**
     * Sets the days that can be picked; days outside are shown as invalid.
     */
    public void setValidRange(Date minDate, Date maxDate) {
        validMin = minDate;
        validMax = maxDate;
    }

    /**
     * Sets the range shown as selected (in single mode start and end are the selected day).
     */
    public void setSelectedRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setLabels(String startLabel, String endLabel) {
        this.startLabel = startLabel;
        this.endLabel = endLabel;
    }

    public void setStartEndText(String startText, String endText) {
        setLabels(startText, endText);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public List<Date> getSelectedDates() {
        return selectedDates;
    }

    /**
     * @return the index of the month holding the date, -1 for a date before the first month.
     */
    public int indexOfDate(Date date) {
        // Because firstMonth is day 1 at midnight, any time on a day of the first month maps to 0.
        // A date after the last month yields an index at or past getItemCount().
        if (firstMonth == null || date == null || date.before(firstMonth)) {
            return -1;
        }
        return CalendarUtils.monthsBetween(firstMonth, date);
    }

    /**
     * @return the first day of the month at the position.
     */
    public Calendar getCalendarAt(int position) {
        // firstMonth is day 1, so adding months always lands on day 1; position 10 from 1 March
        // gives 1 January of the next year.
        Calendar calendar = CalendarUtils.getCalendar(firstMonth);
        calendar.add(Calendar.MONTH, position);
        return calendar;
    }

    @Override
    public int getItemCount() {
        return monthCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Applies an animation switch-off made before the adapter was attached.
        if (!animationEnabled) {
            recyclerView.setItemAnimator(null);
        }
    }

    /**
     * Status of a day from the valid range, the selection and the select type, then the provider.
     */
    @DayStatus
    public int getDayStatus(Date date) {
        int status = DayStatus.NORMAL;
        // Bounds are compared by day, not by time, so the days of validMin and validMax themselves
        // stay pickable.
        if ((validMin != null && CalendarUtils.compareDay(date, validMin) < 0)
                || (validMax != null && CalendarUtils.compareDay(date, validMax) > 0)) {
            status = DayStatus.INVALID;
        } else if (selectType == CalendarPickerType.MULTIPLE) {
            if (indexOfSelected(date) >= 0) {
                status = DayStatus.BOUND_MULTIPLE_CHOICE;
            }
        } else if (selectType == CalendarPickerType.SINGLE) {
            // Single and multiple mode give a selected day the same status, so both draw alike.
            if (startDate != null && CalendarUtils.compareDay(date, startDate) == 0) {
                status = DayStatus.BOUND_MULTIPLE_CHOICE;
            }
        } else if (startDate != null) {
            int toStart = CalendarUtils.compareDay(date, startDate);
            // With only a start tapped in range mode, just that day is marked as the left bound.
            if (endDate == null) {
                if (toStart == 0) {
                    status = DayStatus.BOUND_L;
                }
            } else {
                int toEnd = CalendarUtils.compareDay(date, endDate);
                // Example: start on the 3rd and end on the 7th give the 3rd BOUND_L, the 7th
                // BOUND_R and the 4th to 6th RANGE. A range starting and ending on one day gives
                // that day BOUND_M.
                if (toStart == 0 && toEnd == 0) {
                    status = DayStatus.BOUND_M;
                } else if (toStart == 0) {
                    status = DayStatus.BOUND_L;
                } else if (toEnd == 0) {
                    status = DayStatus.BOUND_R;
                } else if (toStart > 0 && toEnd < 0) {
                    status = DayStatus.RANGE;
                }
            }
        }
        // Today is stressed only when no other status applies, so a selected or invalid today
        // keeps that look.
        if (status == DayStatus.NORMAL && CalendarUtils.compareDay(date, new Date()) == 0) {
            status = DayStatus.STRESS;
        }
        if (dayStatusProvider != null) {
            // The provider sees the computed status last and may replace any of them. A day it
            // marks INVALID loses its listener in bindDay and is ignored by onDayClick.
            status = dayStatusProvider.getDayStatus(date, status);
        }
        return status;
    }

    /**
     * Applies a tap on a day to the selection and reports it to the callback.
     */
    public void onDayClick(Date date) {
        if (getDayStatus(date) == DayStatus.INVALID) {
            return;
        }
        if (selectType == CalendarPickerType.MULTIPLE) {
            // A tap on a selected day removes it and a tap on any other day adds it; the callback
            // gets a new list rather than selectedDates itself.
            int index = indexOfSelected(date);
            if (index >= 0) {
                selectedDates.remove(index);
            } else {
                selectedDates.add(date);
            }
            if (selectCallback != null) {
                selectCallback.onMultipleSelected(new ArrayList<>(selectedDates));
            }
        } else if (selectType == CalendarPickerType.SINGLE) {
            startDate = date;
            endDate = date;
            if (selectCallback != null) {
                selectCallback.onDateSelected(date);
            }
        } else {
            // Example with 10 to 15 already chosen: tapping 20 starts a new range at 20, tapping
            // 18 then restarts it at 18, and tapping 25 ends it as 18 to 25 and reports it.
            // Tapping the start day itself ends a one-day range.
            if (startDate == null || endDate != null || CalendarUtils.compareDay(date, startDate) < 0) {
                startDate = date;
                endDate = null;
            } else {
                endDate = date;
                if (selectCallback != null) {
                    selectCallback.onRangeSelected(startDate, endDate);
                }
            }
        }
        // Every month is rebound, as the old and new selection can lie in different items.
        notifyDataSetChanged();
    }

    /**
     * Matches by day, so Dates at different times of the same day count as one.
     */
    private int indexOfSelected(Date date) {
        for (int i = 0; i < selectedDates.size(); i++) {
            if (CalendarUtils.compareDay(selectedDates.get(i), date) == 0) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        Calendar month = getCalendarAt(position);
        holder.tvDay.setText(DateFormatter.format(month.getTime(), YEAR_MONTH_FORMAT));
        holder.tvDay.setTextColor(colorScheme.getMonthTitleTextColor());
        holder.tvLine.setBackgroundColor(colorScheme.getMonthDividerColor());
        // The holder may be reused from a month that held today, so highlight is cleared; bindDay
        // sets it again if this month has today.
        holder.highlight = null;

        // Example: a month whose first is a Wednesday gives 4 minus 1 = 3, so cell 3 shows day 1
        // and cells 0 to 2 stay blank.
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int cell = 0; cell < WEEK_DAYS * MAX_WEEKS; cell++) {
            TextView dayView = holder.dayViews[cell];
            int day = cell - offset + 1;
            View row = (View) dayView.getParent();
            // A row is shown only if its first cell holds a day. Example: a 28-day month starting
            // on Sunday gives the fifth row day 29, so only four rows show.
            if (cell % WEEK_DAYS == 0) {
                row.setVisibility(day <= days ? View.VISIBLE : View.GONE);
            }
            if (day < 1 || day > days) {
                // Blank cells also drop any background and listener left from a reused holder.
                dayView.setText("");
                dayView.setBackground(null);
                dayView.setOnClickListener(null);
                continue;
            }
            // Cloned so month stays on day 1 for the following cells.
            Calendar calendar = (Calendar) month.clone();
            calendar.set(Calendar.DAY_OF_MONTH, day);
            bindDay(holder, dayView, calendar.getTime());
        }
    }

    private void bindDay(DayViewHolder holder, TextView dayView, final Date date) {
        int status = getDayStatus(date);
        String label = dayStyle == null ? null : dayStyle.format(date);
        // Start and end labels replace the DayStyle text only on BOUND_L and BOUND_R and only when
        // non-empty; a BOUND_M day keeps its DayStyle text.
        if (status == DayStatus.BOUND_L && !TextUtils.isEmpty(startLabel)) {
            label = startLabel;
        } else if (status == DayStatus.BOUND_R && !TextUtils.isEmpty(endLabel)) {
            label = endLabel;
        }
        String day = String.valueOf(CalendarUtils.getCalendar(date).get(Calendar.DAY_OF_MONTH));
        // The label goes on a second line under the day number.
        dayView.setText(TextUtils.isEmpty(label) ? day : day + "\n" + label);

        int textColor;
        GradientDrawable background = null;
        switch (status) {
            case DayStatus.INVALID:
                textColor = colorScheme.getDayInvalidTextColor();
                break;
            case DayStatus.RANGE:
                textColor = colorScheme.getDayNormalTextColor();
                background = new GradientDrawable();
                background.setColor(colorScheme.getDayRangeBackgroundColor());
                break;
            case DayStatus.BOUND_L:
            case DayStatus.BOUND_M:
            case DayStatus.BOUND_R:
            case DayStatus.BOUND_MULTIPLE_CHOICE:
                textColor = colorScheme.getDaySelectTextColor();
                background = new GradientDrawable();
                background.setColor(colorScheme.getDaySelectBackgroundColor());
                // Corner radius is in px.
                background.setCornerRadius(8);
                break;
            case DayStatus.STRESS:
                textColor = colorScheme.getDayStressTextColor();
                // Only a day whose final status is STRESS becomes the holder's highlight.
                holder.highlight = dayView;
                break;
            default:
                textColor = colorScheme.getDayNormalTextColor();
                break;
        }
        dayView.setTextColor(textColor);
        dayView.setBackground(background);
        // The final date is captured per cell, so each listener reports its own day.
        dayView.setOnClickListener(status == DayStatus.INVALID ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClick(date);
            }
        });
    }

    /**
     * Holder of one month: the title (tvDay), the divider under it (tvLine), the day cells, and
     * highlight, the cell of today when the month holds it (else null).
     */
    public static class DayViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvDay;
        public final TextView tvLine;
        public View highlight;
        final TextView[] dayViews = new TextView[WEEK_DAYS * MAX_WEEKS];

        DayViewHolder(Context context) {
            // The item view is built entirely in code, with the title, divider and six rows
            // stacked vertically.
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvDay = new TextView(context);
            tvDay.setGravity(Gravity.CENTER);
            // Paddings here and below are in px.
            tvDay.setPadding(0, 24, 0, 24);
            root.addView(tvDay);
            tvLine = new TextView(context);
            // This 2 px high view is the divider line under the title.
            root.addView(tvLine, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            for (int week = 0; week < MAX_WEEKS; week++) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (int weekDay = 0; weekDay < WEEK_DAYS; weekDay++) {
                    TextView dayView = new TextView(context);
                    dayView.setGravity(Gravity.CENTER);
                    // Two lines keep every cell the same height whether or not a label is shown.
                    dayView.setMinLines(2);
                    dayView.setPadding(0, 12, 0, 12);
                    // Zero width with weight 1 splits each row into seven equal columns.
                    row.addView(dayView, new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    // Cells are stored row by row, so the index matches the cell number used in
                    // onBindViewHolder.
                    dayViews[week * WEEK_DAYS + weekDay] = dayView;
                }
                root.addView(row);
            }
        }
    }
}
