/*
 * Pads month and day numbers below 10 with one leading zero, e.g. 3 → "03" and 11 → "11"; the year
 * is the plain decimal number.
 */
package com.dratezo.model.selector.picker.formatter;

/**
 * Years as four digits, months and days as two.
 */
public class DefaultDateFormatter implements DateFormatter {
    @Override
    public String formatYear(int year) {
        return String.valueOf(year);
    }

    @Override
    public String formatMonth(int month) {
        return month < 10 ? "0" + month : String.valueOf(month);
    }

    @Override
    public String formatDay(int day) {
        return day < 10 ? "0" + day : String.valueOf(day);
    }
}
