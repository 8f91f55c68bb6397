package com.velnovel.fengyouhui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time labels of the message and chat lists, and date range checks.
 */
public class DateUtils2 {

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", earlier this year "MM-dd HH:mm", else
     * "yyyy-MM-dd HH:mm". A time in the future counts as today.
     */
    public static String formatTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        int days = daysBetween(then, now);
        if (days <= 0) {
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar start = (Calendar) from.clone();
        Calendar end = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{start, end}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (24 * 3600 * 1000d));
    }

    /**
     * A second timestamp as "yyyy-MM-dd HH:mm:ss"; "" for none.
     */
    public static String formatTime(String seconds) {
        return DateUtils.formatTimestamp(seconds, "");
    }

    public static String formatChatTime(Date date) {
        return formatTime(date);
    }

    public static String formatTimestamp(Date date) {
        return formatTime(date);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * True when the two times are less than interval milliseconds apart.
     */
    public static boolean isWithinInterval(long time, long otherTime, long interval) {
        return Math.abs(time - otherTime) < interval;
    }

    /**
     * True when now lies between start and end ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", a bare
     * end date counting to the end of that day); false when either cannot be read.
     */
    public static boolean isInDateRange(String start, String end) {
        Date startDate = parse(start, false);
        Date endDate = parse(end, true);
        if (startDate == null || endDate == null) {
            return false;
        }
        Date now = new Date();
        return !now.before(startDate) && !now.after(endDate);
    }

    private static Date parse(String text, boolean endOfDay) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException notDateTime) {
            try {
                Date day = new SimpleDateFormat("yyyy-MM-dd").parse(text);
                return endOfDay ? new Date(day.getTime() + 24 * 3600 * 1000L - 1) : day;
            } catch (ParseException notDate) {
                return null;
            }
        }
    }
}
