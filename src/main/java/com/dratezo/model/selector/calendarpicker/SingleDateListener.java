package com.dratezo.model.selector.calendarpicker;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * 单选日期
 *
 */
public interface SingleDateListener {

    /**
     * Called on date selected.
     *
     * @param date selected date.
     */
    void onDateSelected(@NonNull Date date);

}
