/*
 * Holds six calendar fields as an immutable value and converts between them and Calendar. Months
 * are stored as 1–12, so of adds one to Calendar's 0-based month and toTimeInMillis subtracts it
 * again.
 */
package com.dratezo.model.selector.wheelpicker.entity;

import java.util.Calendar;

/**
 * A date and a time of day, as the date-time wheels show and return it (month counts from 1).
 */
public class DatimeEntity {
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;

    private DatimeEntity(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public static DatimeEntity all(int year, int month, int day, int hour, int minute, int second) {
        return new DatimeEntity(year, month, day, hour, minute, second);
    }

    /**
     * Now, moved by the given number of years (negative for the past).
     */
    public static DatimeEntity yearOnFuture(int years) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add keeps the day valid, e.g. February 29 moved by one year becomes February
        // 28.
        calendar.add(Calendar.YEAR, years);
        return of(calendar);
    }

    private static DatimeEntity of(Calendar calendar) {
        return new DatimeEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public long toTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        // Months and days below 1 are raised to 1, so a month of 0 means January; the fields are
        // read in the device's default time zone.
        calendar.set(year, Math.max(month, 1) - 1, Math.max(day, 1), hour, minute, second);
        // Without this, the milliseconds of the current moment would remain, and equal fields
        // could give different results.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
