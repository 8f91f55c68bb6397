package com.dratezo.model.selector.calendarpicker.core;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic of the calendar picker.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * @return the day of month of the date, within the length of its month.
     */
    public static int getDefaultDay(Date date) {
        Calendar calendar = getCalendar(date);
        return Math.min(calendar.get(Calendar.DAY_OF_MONTH),
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * @return the earlier of the two dates; a null date yields the other one.
     */
    public static Date getMinDate(Date date1, Date date2) {
        if (date1 == null) {
            return date2;
        }
        if (date2 == null) {
            return date1;
        }
        return date1.before(date2) ? date1 : date2;
    }

    /**
     * @return the later of the two dates; a null date yields the other one.
     */
    public static Date getMaxDate(Date date1, Date date2) {
        if (date1 == null) {
            return date2;
        }
        if (date2 == null) {
            return date1;
        }
        return date1.after(date2) ? date1 : date2;
    }

    /**
     * @return the date at 00:00:00.000 of its day.
     */
    public static Calendar startOfDay(Date date) {
        Calendar calendar = getCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * @return negative, zero or positive as the day of date1 is before, the same as or after the
     * day of date2.
     */
    public static int compareDay(Date date1, Date date2) {
        return startOfDay(date1).compareTo(startOfDay(date2));
    }

    /**
     * @return the number of calendar months from the month of start to the month of end.
     */
    public static int monthsBetween(Date start, Date end) {
        Calendar from = getCalendar(start);
        Calendar to = getCalendar(end);
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }
}
