/*
 * Holds nine ARGB colour ints with fixed defaults. Three of them have chained setters, and every
 * colour has a getter that the month and week adapters call while binding views. The adapters keep
 * the scheme object and read colours at bind time. A change made after handing the scheme over
 * therefore shows only once the views are bound again.
 */
package com.dratezo.model.selector.calendarpicker.core;

/**
 * Colours of the calendar picker; the setters return the scheme so they can be chained.
 */
public class ColorScheme {

    /**
     * Defaults are full-alpha ARGB values; the six colours without a setter always keep them.
     */
    private int weekTextColor = 0xFF999999;
    private int monthTitleTextColor = 0xFF333333;
    private int monthDividerColor = 0xFFEEEEEE;
    private int dayNormalTextColor = 0xFF333333;
    private int dayInvalidTextColor = 0xFFCCCCCC;
    private int daySelectTextColor = 0xFFFFFFFF;
    private int daySelectBackgroundColor = 0xFF2173F9;
    private int dayRangeBackgroundColor = 0xFFE3EFFF;
    private int dayStressTextColor = 0xFFFF3B30;

    /**
     * Fill of the selected and bound day cells in MonthAdapter.
     */
    public ColorScheme daySelectBackgroundColor(int color) {
        daySelectBackgroundColor = color;
        return this;
    }

    public ColorScheme dayStressTextColor(int color) {
        dayStressTextColor = color;
        return this;
    }

    public ColorScheme monthDividerColor(int color) {
        monthDividerColor = color;
        return this;
    }

    public int getWeekTextColor() {
        return weekTextColor;
    }

    public int getMonthTitleTextColor() {
        return monthTitleTextColor;
    }

    public int getMonthDividerColor() {
        return monthDividerColor;
    }

    public int getDayNormalTextColor() {
        return dayNormalTextColor;
    }

    public int getDayInvalidTextColor() {
        return dayInvalidTextColor;
    }

    public int getDaySelectTextColor() {
        return daySelectTextColor;
    }

    public int getDaySelectBackgroundColor() {
        return daySelectBackgroundColor;
    }

    public int getDayRangeBackgroundColor() {
        return dayRangeBackgroundColor;
    }

    public int getDayStressTextColor() {
        return dayStressTextColor;
    }
}
