package com.dratezo.model.selector.calendarpicker;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.List;

/**
 * 多选
 *
 */
public interface MultipleDatesListener {

    /**
     * Called on multiple dates selected.
     *
     * @param dates selected dates.
     */
    void onMultipleSelected(@NonNull List<Date> dates);

}
