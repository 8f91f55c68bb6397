/*
 * Formats each time field through one shared helper that puts a zero before values below 10, so 5
 * becomes "05" and 45 stays "45".
 */
package com.dratezo.model.selector.picker.formatter;

/**
 * Hours, minutes and seconds as two digits.
 */
public class DefaultTimeFormatter implements TimeFormatter {
    @Override
    public String formatHour(int hour) {
        return twoDigits(hour);
    }

    @Override
    public String formatMinute(int minute) {
        return twoDigits(minute);
    }

    @Override
    public String formatSecond(int second) {
        return twoDigits(second);
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
