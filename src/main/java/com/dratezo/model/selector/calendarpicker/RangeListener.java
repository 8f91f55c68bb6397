package com.dratezo.model.selector.calendarpicker;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * 时段选择
 *
 */
public interface RangeListener {

    /**
     * Called on date range selected.
     *
     * @param startDate min date.
     * @param endDate   max date.
     */
    void onRangeSelected(@NonNull Date startDate,@NonNull Date endDate);

}
