/*
 * Checks the three labels DateUtils2.formatTime gives: the time alone for today, a yesterday
 * prefix for the day before, and the full date and time for older dates.
 */
package com.velnovel.fengyouhui.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtils2Test {

    @Test
    public void messageTimeLabelDependsOnTheDay() throws Exception {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 8);
        today.set(Calendar.MINUTE, 5);
        assertEquals("08:05", DateUtils2.formatTime(today.getTime()));

        // The clone keeps 08:05, so only the day changes; the label gains the prefix "昨天"
        // (yesterday).
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天 08:05", DateUtils2.formatTime(yesterday.getTime()));

        Date older = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-01-02 08:05");
        assertEquals("2020-01-02 08:05", DateUtils2.formatTime(older));
    }
}
