package com.dratezo.model.selector.calendarpicker.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-retained int states for day cells. NORMAL to BOUND_R are 0 to 5, STRESS is 6 and
 * BOUND_MULTIPLE_CHOICE is 7, so the listed order differs from value order.
 */
@IntDef({DayStatus.NORMAL, DayStatus.INVALID, DayStatus.RANGE,
        DayStatus.BOUND_L, DayStatus.BOUND_M, DayStatus.BOUND_R,
        DayStatus.BOUND_MULTIPLE_CHOICE,DayStatus.STRESS})
@Retention(RetentionPolicy.SOURCE)
public @interface DayStatus {

    /**
     * Normal status: visible, can select.
     */
    int NORMAL = 0;

    /**
     * Invalid status: invisible, can't select.
     */
    int INVALID = 1;

    /**
     * Range status: visible, in range, can't select(this status doesn't affect selected count)
     */
    int RANGE = 2;

    /**
     * Left bound status: visible, in range, can select
     */
    int BOUND_L = 3;

    /**
     * Middle bound status: visible, in range, can't select(this status doesn't affect selected
     * count)
     */
    int BOUND_M = 4;

    /**
     * Right bound status: visible, in range, can select
     */
    int BOUND_R = 5;

    /**
     * 红色横线下折线
     */
    int STRESS =6;

    /**
     * Both bound status: visible, in range, can select
     */
    int BOUND_MULTIPLE_CHOICE = 7;
}
