/*
 * Lays five NumberPicker wheels in one row in the order year, month, day, hour, minute, each with
 * an equal share of the width. setRange fixes each wheel's bounds and starting value, and a change
 * of year or month recomputes how many days the day wheel offers. getSelectedValue reads the
 * wheels back into a DatimeEntity whose seconds are always 0. Start and end are stored, but only
 * their years bound a wheel.
 */
package com.dratezo.model.selector.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dratezo.model.selector.picker.formatter.DateFormatter;
import com.dratezo.model.selector.picker.formatter.DefaultDateFormatter;
import com.dratezo.model.selector.picker.formatter.DefaultTimeFormatter;
import com.dratezo.model.selector.picker.formatter.TimeFormatter;
import com.dratezo.model.selector.wheelpicker.entity.DatimeEntity;

import java.util.Calendar;

/**
 * Year, month, day, hour and minute wheels side by side, kept inside the range set on them.
 */
public class DatimeWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private DateFormatter dateFormatter = new DefaultDateFormatter();
    private TimeFormatter timeFormatter = new DefaultTimeFormatter();
    private int dateMode;
    private int timeMode;
    /**
     * The default bounds reach ten years either side of the moment the layout is created; they
     * affect no wheel until setRange is called.
     */
    private DatimeEntity startValue = DatimeEntity.yearOnFuture(-10);
    private DatimeEntity endValue = DatimeEntity.yearOnFuture(10);

    public DatimeWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        hourWheel = addWheel(context);
        minuteWheel = addWheel(context);
        // Only year and month change the length of a month, so the day, hour and minute wheels
        // need no such listener.
        NumberPicker.OnValueChangeListener onDateChanged = (picker, oldVal, newVal) -> updateDays();
        yearWheel.setOnValueChangedListener(onDateChanged);
        monthWheel.setOnValueChangedListener(onDateChanged);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setDateFormatter(DateFormatter dateFormatter) {
        this.dateFormatter = dateFormatter;
        // Installs the formatter on the wheels as well as storing it, so they show its text from
        // then on.
        yearWheel.setFormatter(dateFormatter::formatYear);
        monthWheel.setFormatter(dateFormatter::formatMonth);
        dayWheel.setFormatter(dateFormatter::formatDay);
    }

    public void setTimeFormatter(TimeFormatter timeFormatter) {
        this.timeFormatter = timeFormatter;
        hourWheel.setFormatter(timeFormatter::formatHour);
        minuteWheel.setFormatter(timeFormatter::formatMinute);
    }

    /**
     * 0: year, month and day; any other mode hides the date wheels.
     */
    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
        int visibility = dateMode == 0 ? VISIBLE : GONE;
        yearWheel.setVisibility(visibility);
        monthWheel.setVisibility(visibility);
        dayWheel.setVisibility(visibility);
    }

    /**
     * 0: 24-hour hour and minute; any other mode hides the time wheels.
     */
    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
        int visibility = timeMode == 0 ? VISIBLE : GONE;
        hourWheel.setVisibility(visibility);
        minuteWheel.setVisibility(visibility);
    }

    /**
     * Years run from the start's to the end's; the wheels begin on the default value, with a
     * month or day of 0 taken as the first one.
     */
    public void setRange(DatimeEntity startValue, DatimeEntity endValue, DatimeEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        yearWheel.setMinValue(startValue.getYear());
        // If the end year is before the start year, the wheel holds only the start year instead of
        // an inverted range.
        yearWheel.setMaxValue(Math.max(startValue.getYear(), endValue.getYear()));
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        hourWheel.setMinValue(0);
        hourWheel.setMaxValue(23);
        minuteWheel.setMinValue(0);
        minuteWheel.setMaxValue(59);
        // A year of 0 falls back to the current year.
        int year = defaultValue.getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : defaultValue.getYear();
        yearWheel.setValue(year);
        monthWheel.setValue(Math.max(1, defaultValue.getMonth()));
        // Must run after the month is set and before the day, so the day wheel's maximum matches
        // the default month, e.g. 29 for February of a leap year, and the day is set within it.
        updateDays();
        dayWheel.setValue(Math.max(1, defaultValue.getDay()));
        hourWheel.setValue(defaultValue.getHour());
        minuteWheel.setValue(defaultValue.getMinute());
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time's fields, so only the year, the month and day 1 are set;
        // getActualMaximum then gives the length of that month, e.g. 30 for month 4.
        calendar.clear();
        calendar.set(yearWheel.getValue(), Math.max(1, monthWheel.getValue()) - 1, 1);
        dayWheel.setMinValue(1);
        dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public DatimeEntity getSelectedValue() {
        return DatimeEntity.all(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue(),
                hourWheel.getValue(), minuteWheel.getValue(), 0);
    }

    public DatimeEntity getStartValue() {
        return startValue;
    }

    public DatimeEntity getEndValue() {
        return endValue;
    }
}
