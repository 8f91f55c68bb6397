/*
 * Most methods forward to DateUtils under several names. They cover the current time as text,
 * formatting with a given SimpleDateFormat, parsing, and relative time for second timestamps
 * against a given now. Only getWeekOfDate, getAge and calculateAge compute here, with Calendar;
 * calculateAge parses its text and passes the date to getAge.
 */
package com.velnovel.fengyouhui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time texts; the rules are the ones of {@link DateUtils}. Times passed with a "now" are
 * second timestamps and read as "x分钟前", "x小时前", "昨天", "前天" or month-day.
 */
public class TimeUtils {

    /**
     * Refers to the same SimpleDateFormat object as DateUtils.dateFormat, so a pattern or time
     * zone change made through either class shows in both.
     */
    public static final SimpleDateFormat DATE_PATTERN = DateUtils.dateFormat;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since SUNDAY is 1 and SATURDAY is 7.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getCurrentTime() {
        return DateUtils.currentDateTimeString();
    }

    public static String now() {
        return DateUtils.currentDateTimeString();
    }

    public static String getNow() {
        return DateUtils.currentDateTimeString();
    }

    public static String currentTime() {
        return DateUtils.currentDateTimeString();
    }

    public static String getCurrentTime(SimpleDateFormat dateFormat) {
        return DateUtils.nowFormatted(dateFormat);
    }

    public static String formatTime(long millis, SimpleDateFormat dateFormat) {
        return DateUtils.formatWith(millis, dateFormat);
    }

    public static String format(long millis, SimpleDateFormat dateFormat) {
        return DateUtils.formatWith(millis, dateFormat);
    }

    public static String formatDateTime(long millis) {
        return DateUtils.formatDateTime(millis);
    }

    public static long parse(String dateTime, SimpleDateFormat dateFormat) {
        return DateUtils.parseWithFormat(dateTime, dateFormat);
    }

    public static String formatTime(long seconds, long now) {
        return DateUtils.friendlyTimeAgo(seconds, now);
    }

    /**
     * The String overloads parse with Long.parseLong, so null or non-numeric text throws
     * NumberFormatException before DateUtils is reached.
     */
    public static String formatTime(String seconds, long now) {
        return DateUtils.friendlyTimeAgo(Long.parseLong(seconds), now);
    }

    public static String format(long seconds, long now) {
        return DateUtils.friendlyTimeAgo(seconds, now);
    }

    public static String format(String seconds, long now) {
        return DateUtils.friendlyTimeAgo(Long.parseLong(seconds), now);
    }

    public static String formatTime1(long seconds, long now) {
        return DateUtils.friendlyTimeAgo(seconds, now);
    }

    public static String formatTime1(String seconds, long now) {
        return DateUtils.friendlyTimeAgo(Long.parseLong(seconds), now);
    }

    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For a Wednesday, DAY_OF_WEEK is 4, which gives index 3 and "周三".
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whole years from birthday to today; a birthday later this year does not count yet.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Starts from the difference of years. A birthday on day 20 of a month, checked on day 19
        // of that month 25 years later, gives 25, then 24 after the check below.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month is compared first, then day, so a leap-day birthday counts in non-leap years only
        // from the first day of the next month.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static String getTimeAgo(long seconds, long now) {
        return DateUtils.friendlyTimeAgo(seconds, now);
    }

    public static String getTimeAgo(String seconds, long now) {
        return DateUtils.friendlyTimeAgo(Long.parseLong(seconds), now);
    }

    /**
     * The age for a yyyy-MM-dd birthday (month and day may have one digit), e.g. "25岁"; "" when
     * the text is no date.
     */
    public static String calculateAge(String birthday) {
        try {
            // SimpleDateFormat is lenient by default, so one-digit months and days are read and
            // out-of-range parts roll over. Text after the date is ignored.
            return getAge(new SimpleDateFormat("yyyy-MM-dd").parse(birthday)) + "岁";
        } catch (ParseException e) {
            // Only a ParseException is caught here, and it gives an empty string.
            return "";
        }
    }
}
