package com.dratezo.model.selector.calendarpicker.core;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.List;

/**
 * Receives the selection the MonthAdapter makes as days are tapped.
 */
public interface DateSelectCallback {

    void onDateSelected(@NonNull Date date);

    void onMultipleSelected(@NonNull List<Date> selectedDates);

    void onRangeSelected(@NonNull Date minDate, @NonNull Date maxDate);
}
