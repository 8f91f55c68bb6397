/*
 * Integer codes for the dialog's select mode, with IntDef limiting annotated ints to these three
 * values at compile time.
 */
package com.dratezo.model.selector.calendarpicker;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({CalendarPickerType.SINGLE, CalendarPickerType.MULTIPLE, CalendarPickerType.SECTION})
@Retention(RetentionPolicy.SOURCE)
public @interface CalendarPickerType {

    int SINGLE = 1;

    int MULTIPLE = 2;

    int SECTION = 3;
}
