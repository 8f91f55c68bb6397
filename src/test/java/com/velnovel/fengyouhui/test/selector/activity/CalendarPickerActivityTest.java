/*
 * Starts CalendarPickerActivity and calls its range-demo handler directly with a null view. It
 * then checks that the calendar dialog shows and that its month adapter holds the preselected
 * range.
 */
package com.velnovel.fengyouhui.test.selector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dratezo.model.selector.calendarpicker.CalendarPickerDialog;
import com.dratezo.model.selector.calendarpicker.core.DayStatus;
import com.dratezo.model.selector.calendarpicker.core.MonthAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalendarPickerActivityTest {

    @Test
    public void rangeDemoOpensTheCalendarDialog() {
        CalendarPickerActivity activity = Robolectric.buildActivity(CalendarPickerActivity.class).setup().get();

        // The handler is called directly, not through a click, so it runs here without the view it
        // would be clicked from.
        activity.onCalendarColorScheme11(null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void theRangeDemoOpensWithItsDefaultRangeChosen() {
        CalendarPickerActivity activity = Robolectric.buildActivity(CalendarPickerActivity.class).setup().get();

        activity.onCalendarColorScheme11(null);

        MonthAdapter days = ((CalendarPickerDialog) ShadowDialog.getLatestDialog()).getCalendarView().getAdapter();
        long now = System.currentTimeMillis();
        // 3 * 86400 * 1000 is 259,200,000 ms, three days; three days back must be the left bound
        // and three days ahead the right bound, a range of seven days counting both ends.
        assertEquals(DayStatus.BOUND_L, days.getDayStatus(new Date(now - 3 * 86400 * 1000L)));
        assertEquals(DayStatus.BOUND_R, days.getDayStatus(new Date(now + 3 * 86400 * 1000L)));
    }
}
