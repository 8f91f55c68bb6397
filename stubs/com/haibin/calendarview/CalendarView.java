// Stand-in for haibin CalendarView (com.haibin.calendarview), a month calendar view no registry serves.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month, drawn by the MonthView class named in the layout's month_view attribute (a plain
 * one when none is named). Tapping a day in range selects it; a day of a neighbouring month also turns
 * to that month. scrollToCalendar turns to and selects a day from code.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * Only this one MonthView is kept and refilled in place. Unlike the library, where months are
     * swiped in a pager, the shown month changes here only through select or scrollToCalendar.
     */
    private final MonthView mMonthView;
    private OnCalendarSelectListener mCalendarSelectListener;
    private OnYearChangeListener mYearChangeListener;
    private Map<String, Calendar> mSchemeDates = new HashMap<>();
    private final Calendar mCurrentDate = new Calendar();
    private Calendar mSelectedCalendar;
    private int mShownYear;
    private int mShownMonth;
    private int mMinYear = 1971, mMinMonth = 1, mMinDay = 1;
    private int mMaxYear = 2055, mMaxMonth = 12, mMaxDay = 31;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurrentDate.setYear(now.get(java.util.Calendar.YEAR));
        mCurrentDate.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mCurrentDate.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        mCurrentDate.setCurrentDay(true);
        mCurrentDate.setCurrentMonth(true);
        mSelectedCalendar = mCurrentDate;
        mMonthView = createMonthView(context, attributeValue(attrs, "month_view"));
        mMonthView.mParent = this;
        addView(mMonthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showMonth(mCurrentDate.getYear(), mCurrentDate.getMonth());
    }

    private static String attributeValue(AttributeSet attrs, String name) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return null;
    }

    private static MonthView createMonthView(Context context, String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                String name = className.startsWith(".") ? context.getPackageName() + className : className;
                return (MonthView) Class.forName(name).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("Cannot create month view " + className, e);
            }
        }
        return new DefaultMonthView(context);
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = mShownYear != 0 && year != mShownYear;
        mShownYear = year;
        mShownMonth = month;
        mMonthView.mItems.clear();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // Weeks always start on Sunday here. The library's week-start setting has no effect in
        // this stub.
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Only as many rows as the month needs are built: a 30-day month starting on a Wednesday
        // (offset 3) gives ceil(33 / 7) = 5 rows. The library's default mode always shows six.
        int cells = (int) Math.ceil((offset + days) / 7.0) * 7;
        java.util.Calendar day = (java.util.Calendar) first.clone();
        day.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        for (int i = 0; i < cells; i++) {
            Calendar calendar = new Calendar();
            calendar.setYear(day.get(java.util.Calendar.YEAR));
            calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
            calendar.setCurrentDay(calendar.equals(mCurrentDate));
            mMonthView.mItems.add(calendar);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mMonthView.mLineCount = cells / 7;
        applySchemes();
        mMonthView.requestLayout();
        mMonthView.invalidate();
        if (yearChanged && mYearChangeListener != null) mYearChangeListener.onYearChange(year);
    }

    private void applySchemes() {
        for (Calendar calendar : mMonthView.mItems) {
            Calendar scheme = mSchemeDates == null ? null : mSchemeDates.get(calendar.toString());
            calendar.setScheme(scheme == null ? null : scheme.getScheme());
            calendar.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
        }
    }

    boolean isInRange(Calendar calendar) {
        int value = calendar.toInt();
        return value >= mMinYear * 10000 + mMinMonth * 100 + mMinDay && value <= mMaxYear * 10000 + mMaxMonth * 100 + mMaxDay;
    }

    Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mCalendarSelectListener != null) mCalendarSelectListener.onCalendarOutOfRange(calendar);
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        mSelectedCalendar = calendar;
        if (calendar.getYear() != mShownYear || calendar.getMonth() != mShownMonth) {
            showMonth(calendar.getYear(), calendar.getMonth());
        }
        mMonthView.invalidate();
        if (mCalendarSelectListener != null) mCalendarSelectListener.onCalendarSelect(calendar, isClick);
    }

    public int getCurYear() {
        return mCurrentDate.getYear();
    }

    public int getCurMonth() {
        return mCurrentDate.getMonth();
    }

    public int getCurDay() {
        return mCurrentDate.getDay();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    /** Turns to the day's month and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(true);
        calendar.setCurrentDay(calendar.equals(mCurrentDate));
        if (!isInRange(calendar)) return;
        select(calendar, false);
    }

    /** Days outside minYear-minMonth-minDay to maxYear-maxMonth-maxDay can no longer be selected. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinYear = minYear;
        mMinMonth = minYearMonth;
        mMinDay = minYearDay;
        mMaxYear = maxYear;
        mMaxMonth = maxYearMonth;
        mMaxDay = maxYearDay;
        mMonthView.invalidate();
    }

    /** Marks days: each key is a day's toString (yyyyMMdd), each value carries its scheme. */
    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        this.mSchemeDates = mSchemeDates;
        applySchemes();
        mMonthView.invalidate();
    }

    /** Draws each day's number, the selected day on a grey square. */
    static final class DefaultMonthView extends MonthView {

        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            mSchemePaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            float baseline = y + mItemHeight / 2f - (mCurMonthTextPaint.ascent() + mCurMonthTextPaint.descent()) / 2;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, baseline,
                    calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
