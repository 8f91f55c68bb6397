package com.dratezo.model.selector.calendarpicker.core;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Lets the owner of a calendar change the status the MonthAdapter worked out for a day.
 */
public interface DayStatusProvider {

    /**
     * @param date   the day.
     * @param status the status the adapter gives it.
     * @return the status to show.
     */
    @DayStatus
    int getDayStatus(@NonNull Date date, @DayStatus int status);
}
