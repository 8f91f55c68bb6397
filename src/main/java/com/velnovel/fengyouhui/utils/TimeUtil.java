package com.velnovel.fengyouhui.utils;

/**
 * Date and time texts; the rules are the ones of {@link DateUtils}.
 */
public class TimeUtil {

    /**
     * A second timestamp in the given pattern (yyyy-MM-dd HH:mm:ss when empty); "" for no time.
     */
    public static String timeStamp2Date(String seconds, String pattern) {
        return DateUtils.formatTimestamp(seconds, pattern);
    }

    public static String timeStamp2Date(long seconds, String pattern) {
        return DateUtils.formatTimestamp(String.valueOf(seconds), pattern);
    }

    public static String getNowTime() {
        return DateUtils.currentDateTimeString();
    }

    public static String CompareTime(long seconds, long now) {
        return DateUtils.friendlyTimeAgo(seconds, now);
    }

    public static String CompareTime(String seconds, long now) {
        return DateUtils.friendlyTimeAgo(Long.parseLong(seconds), now);
    }
}
