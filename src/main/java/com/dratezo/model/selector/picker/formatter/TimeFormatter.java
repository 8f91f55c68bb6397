package com.dratezo.model.selector.picker.formatter;

/**
 * Text of the hour, minute and second wheels.
 */
public interface TimeFormatter {
    String formatHour(int hour);

    String formatMinute(int minute);

    String formatSecond(int second);
}
