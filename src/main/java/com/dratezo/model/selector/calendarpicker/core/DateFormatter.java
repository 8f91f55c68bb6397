/*
 * Builds a new SimpleDateFormat in the China locale on each call, so no formatter state is shared
 * between calls. A null Date gives an empty string, and the millis form wraps its value in a Date
 * first.
 */
package com.dratezo.model.selector.calendarpicker.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates with a SimpleDateFormat pattern.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
