/*
 * Converts between timestamps, Date objects and display text. friendlyTimeAgo, friendlyDate,
 * friendlyDateLabel and formatTimestamp take seconds and multiply by 1000, while the format and
 * parse helpers use milliseconds. The friendly labels sort the gap to the device clock into whole
 * 24-hour periods, so day 1 means 24 to 48 hours ago rather than the previous calendar date. The
 * static formatters dateTimeFormat and dateFormat are shared objects reused by formatDefault,
 * nowString, firstDayOfMonth, lastDayOfMonth and isFutureDate, while most other methods build a
 * formatter per call. Every method after DATE_PATTERN is an alias that delegates to a method
 * above.
 */
package com.velnovel.fengyouhui.utils;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 统一日期格式yyyy-MM-dd HH:mm:ss（精确到秒）
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * 统一日期格式yyyy-MM-dd
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    /**
     * 统一日期格式yyyy-MM-dd mm:ss
     */
    public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd mm:ss");

    /**
     * 统一时间格式MM-dd
     */
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat(
            "MM-dd");


    /**
     * 秒级时间戳转换为几天前
     *
     * @param lastTimeStamp
     * @param now
     * @return
     */
    public static String friendlyTimeAgo(long lastTimeStamp, long now) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String result = "1分钟前";
        // The gap is measured against the device clock in seconds, so lastTimeStamp must be in
        // seconds as well.
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        long intervalSeconds = currentTimeStamp - lastTimeStamp;
        // Counts whole 24-hour periods, not calendar days: a time from late the previous evening
        // that is under 24 hours old still gives day 0.
        long day = intervalSeconds / (3600 * 24);
        String dateText = sdf.format(new Date(lastTimeStamp * 1000));
        // Example: an interval of 5400 s gives day 0, hour 1 and minutes 30, so the result is
        // "1小时前". Under 60 s the result is "1分钟前".
        long hour = intervalSeconds / 3600 - day * 24;
        // hour and minutes are what remains inside the current day and hour, found by subtracting
        // the larger units already counted.
        long minutes = intervalSeconds / 60 - day * 24 * 60 - hour * 60;
        // A time more than a day ahead of the clock gives a negative day, which matches no branch
        // and keeps the initial 1分钟前.
        if (day == 0) {
            if (hour != 0) {
                result = hour + "小时前";
            } else {
                if (minutes != 0) {
                    result = minutes + "分钟前";
                } else {
                    result = "1分钟前";
                }
            }
        } else if (day == 1) {
            result = "昨天";
        } else if (day == 2) {
            result = "前天";
        } else if (day > 2) {
            // 超过两天显示月-日
            result = dateText.substring(dateText.indexOf("-") + 1);
        }
        return result;
    }

    /**
     * 秒级时间戳转换为几天前
     *
     * @param lastTimeStamp
     * @param now
     * @return
     */
    public static String friendlyDate(long lastTimeStamp, long now) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        long intervalSeconds = currentTimeStamp - lastTimeStamp;
        long day = intervalSeconds / (3600 * 24);
        String dateText = sdf.format(new Date(lastTimeStamp * 1000));
        long hour = intervalSeconds / 3600 - day * 24;
        long minutes = intervalSeconds / 60 - day * 24 * 60 - hour * 60;
        // day <= 0 also covers future times, which show their clock time as HH:mm like anything
        // under 24 hours old.
        if (day <= 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            return formatter.format(new Date(lastTimeStamp * 1000));
        } else if (day == 1) {
            result = "昨天";
        } else if (day == 2) {
            result = "前天";
        } else if (day > 2) {
            // 超过两天显示完整日期
            result = dateText;
        }
        return result;
    }


    public static String formatDuration(int startTime) {
        int remainder = 0;
        int hour = 0;
        int minute = 0;
        // Splits seconds into hours, minutes and seconds; when the hour remainder is under 60 it
        // stays as seconds with minute 0. Example: 3725 gives hour 1, remainder 125, minute 2 and
        // 5 seconds, so 01:02:05.
        if (startTime >= 3600) {
            hour = startTime / 3600;
            remainder = startTime % 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    minute = remainder / 60;
                    remainder = remainder % 60;
                    if (remainder == 0) {
                        remainder = 0;
                    }
                }
            } else {
                remainder = 0;
                minute = 0;
            }

        } else {
            minute = startTime / 60;
            remainder = startTime % 60;
            if (remainder == 0) {
                remainder = 0;
            }
        }

        StringBuilder sb = new StringBuilder();
        // Each field is zero-padded to two digits, but hours of 100 or more print in full: 360000
        // seconds gives 100:00:00.
        if (hour < 10) {
            sb.append("0" + hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");
        if (minute < 10) {
            sb.append("0" + minute);
        } else {
            sb.append(minute);
        }
        sb.append(":");
        if (remainder < 10) {
            sb.append("0" + remainder);
        } else {
            sb.append(remainder);
        }
        return sb.toString();
    }


    /**
     * 将秒数转换为x小时x分x秒格式
     */
    public static String formatDurationCn(int startTime) {
        int remainder = 0;
        int hour = 0;
        int minute = 0;
        if (startTime >= 3600) {
            hour = startTime / 3600;
            remainder = startTime % 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    minute = remainder / 60;
                    remainder = remainder % 60;
                    if (remainder == 0) {
                        remainder = 0;
                    }
                }
            } else {
                remainder = 0;
                minute = 0;
            }

        } else {
            minute = startTime / 60;
            remainder = startTime % 60;
            if (remainder == 0) {
                remainder = 0;
            }
        }

        StringBuilder sb = new StringBuilder();
        // Hours appear only when positive, minutes always (even 0), and seconds only when there
        // are no hours: 3725 gives 1小时2分, 65 gives 1分5秒 and 5 gives 0分5秒.
        if (hour > 0) {
            sb.append(hour);
            sb.append("小时");
        }
        if (minute >= 0) {
            sb.append(minute);
            sb.append("分");
        }
        if (hour == 0) {
            sb.append(remainder);
            sb.append("秒");
        }
        return sb.toString();
    }


    /**
     * 时间转换
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 字符串转时间yy-MM-dd
     */
    public static Date parseShortDate(String shortDate) {
        // Returns null when the text does not parse; weekdayName passes this result straight to
        // Calendar.setTime.
        Date result = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd");
            result = formatter.parse(shortDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long correctedTime(long correctElapsedTime, long correctTime) {
        // Moves a reference wall-clock time forward by the time elapsed since it was recorded,
        // using the monotonic elapsedRealtime clock, so later changes to the device clock do not
        // shift it. Example: correctTime 1000000 taken at elapsed 500, with elapsed now 2500,
        // gives 1002000.
        return correctTime + (SystemClock.elapsedRealtime() - correctElapsedTime);
    }

    /**
     * 3.返回当前时间毫秒数
     */
    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 4.返回格式 YYYY-MM-DD HH:mm:ss-现在时刻
     */
    public static String nowString() {
        return formatDefault(nowMillis());
    }

    /**
     * 5.返回格式 当前时刻-指定格式
     * @param dateFormat
     * @return
     */
    public static String nowFormatted(SimpleDateFormat dateFormat) {
        return formatWith(nowMillis(), dateFormat);
    }

    /**
     * 获取指定年月的第一天
     * @param year
     * @param month
     * @return
     */
    public static String firstDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is 1-based here while Calendar.MONTH is 0-based, so 1 means January; the time of
        // day stays the current one but is not printed.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getMinimum(Calendar.DAY_OF_MONTH));
        return dateFormat.format(cal.getTime());
    }

    /**
     * 获取指定年月的最后一天
     * @param year
     * @param month
     * @return
     */
    public static String lastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Day 1 is set first because getActualMaximum computes the calendar: with a current day of
        // 31, choosing a shorter month would otherwise roll into the month after and report that
        // month's length.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateFormat.format(cal.getTime());
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式字符串转换为毫秒，解析失败返回0
     * @param dateTime
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseDateTime(String dateTime) {
        SimpleDateFormat formatter = null;
        long result = 0L;
        try {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = formatter.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static long parseWithFormat(String dateTime, SimpleDateFormat dateFormat) {
        long result = 0L;
        try {
            // The caller's formatter decides the pattern and time zone; a parse failure gives 0.
            result = dateFormat.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 得到当前系统的yyyy-MM-dd HH:mm格式的时间
     * @return
     */
    public static String currentDateTimeString() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        return year + "-" + (month < 10 ? "0" + month : month) + "-" + day
                + " " + (hour < 10 ? "0" + hour : hour) + ":"
                + (minute < 10 ? "0" + minute : minute);
    }

    /**
     * 获取指定日期的第二天(yy-MM-dd 转 yyyy-MM-dd)
     * @param date
     * @return
     */
    public static String nextDay(String date) {
        Calendar c = Calendar.getInstance();
        Date date2 = null;
        try {
            date2 = new SimpleDateFormat("yy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date2);
        // The calendar is lenient, so day 31 plus one in a 31-day month rolls to the 1st of the
        // next month; the result prints a four-digit year.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Moves a time by whole calendar days, so a daylight-saving change does not skip or repeat a
     * date.
     */
    public static long addDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * 毫秒转换为时间字符串
     * @param timestamp
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);
        // Same pattern as formatDefault, but with a new formatter built for each call instead of
        // the shared one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 1.毫秒传换成字符串-默认格式
      * @param timestamp
     * @return
     */
    public static String formatDefault(long timestamp) {
        return formatWith(timestamp, dateTimeFormat);
    }


    /**
     * 2.毫米传换成字符串-格式
     * @param timestamp
     * @param dateFormat
     * @return
     */
    public static String formatWith(long timestamp, SimpleDateFormat dateFormat) {
        Date date = new Date(timestamp);
        // The pattern and time zone come from the formatter passed in, which may be one of the
        // shared static instances.
        return dateFormat.format(date);
    }

    /**
     * 获取星期几
     * @param time
     * @return
     */
    public static String weekdayName(String time) {
        String weekday[] = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseShortDate(time));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // starting at 周日.
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (0 > dayIndex) {
            dayIndex = 0;
        }
        return weekday[dayIndex];
    }

    /**
     * 判断日期是否是未来日期
     * @param day
     * @return
     */
    public static boolean isFutureDate(String day) {
        // Stripping hyphens turns each yyyy-MM-dd date into an eight-digit number, and comparing
        // those numbers orders the dates.
        String today = nowFormatted(dateFormat).replace("-", "");
        // A null or empty day counts as future; text with characters other than digits and hyphens
        // makes parseInt throw NumberFormatException.
        if(TextUtils.isEmpty(day) || Integer.parseInt(day.replace("-", "")) - Integer.parseInt(today) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 在相应的地方显示相应日期
     * @param lastTimeStamp
     * @return
     */
    public static String friendlyDateLabel(long lastTimeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String r = "";
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        long intevalTimeStamp = currentTimeStamp - lastTimeStamp;
        // As in friendlyTimeAgo, day counts whole 24-hour periods back from the current clock, not
        // calendar days.
        long day = intevalTimeStamp / (3600 * 24);
        String APITime = sdf.format(new Date(lastTimeStamp * 1000));
        if (day == 0) {
            r = "今天";
        } else if (day == 1) {
            r = "昨天";
        } else {
            // Day 2 or more, and negative days, show month and day, adding the year's last two
            // digits only when the year differs from the current one.
            String []strings = APITime.split("-");
            String []todaystrings = sdf.format(new Date()).split("-");
            if (TextUtils.equals(strings[0], todaystrings[0])) {
                r = strings[1] + "月" + strings[2] + "日";
            } else {
                r = strings[0].substring(2) + "年" + strings[1] + "月" + strings[2] + "日";
            }
        }
        return r;
    }

    /**
     * 将秒级时间戳按指定格式（默认yyyy-MM-dd HH:mm:ss）转成字符串
     * @param time
     * @param sdf
     * @return
     */
    public static String formatTimestamp(String time, String sdf) {
        // The literal text null is treated like a null or empty string and gives an empty result.
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";

        }
        if (sdf == null || sdf.isEmpty()) {
            sdf = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdr = new SimpleDateFormat(sdf);

        // Appending three zeros turns the seconds text into milliseconds, so 1234 becomes 1234000;
        // non-digit text makes Long.valueOf throw NumberFormatException.
        Date date = new Date(Long.valueOf(time + "000"));
        return sdr.format(date);

    }

    /**
     * The same object as dateFormat, so both names share one formatter.
     */
    public static final SimpleDateFormat DATE_PATTERN = dateFormat;

    public static long parseWith(String dateTime, SimpleDateFormat dateFormat) {
        return parseWithFormat(dateTime, dateFormat);
    }

    public static String formatHms(int seconds) {
        return formatDuration(seconds);
    }

    public static String formatTime(long lastTimeStamp, long now) {
        return friendlyTimeAgo(lastTimeStamp, now);
    }

    public static String formatTime(Date date) {
        return DateUtils2.formatTime(date);
    }

    /**
     * getCurrentTime and getCurrentTimeString both return the text built by currentDateTimeString.
     */
    public static String getCurrentTime() {
        return currentDateTimeString();
    }

    public static String getCurrentTime(SimpleDateFormat dateFormat) {
        return nowFormatted(dateFormat);
    }

    public static String getCurrentTimeString() {
        return currentDateTimeString();
    }

    public static long getTimestamp() {
        return nowMillis();
    }

    public static boolean isFuture(String day) {
        return isFutureDate(day);
    }
}
