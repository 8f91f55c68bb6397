package com.dratezo.model.selector.calendarpicker.core;

import java.util.Date;

/**
 * Gives the short text shown under a day number (empty for none).
 */
public interface DayStyle {

    String format(Date date);
}
