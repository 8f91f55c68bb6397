/*
 * Exercises MonthAdapter through its public calls. Each test gets an adapter from adapter(), which
 * sets the pick mode, shows February to April 2020, lets only days from 10 February on be picked,
 * and installs a callback that writes completed ranges into the range field. The test then taps
 * days with onDayClick and reads the result back. Results come from getDayStatus,
 * getSelectedDates, indexOfDate and getCalendarAt. The field stays null until a range selection
 * completes.
 */
package com.dratezo.model.selector.calendarpicker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.annotation.NonNull;

import com.dratezo.model.selector.calendarpicker.CalendarPickerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MonthAdapterTest {

    /**
     * Last min/max pair handed to onRangeSelected, or null while no range has completed; JUnit
     * builds a fresh test instance per method, so tests never see each other's value.
     */
    private Date[] range;

    /**
     * The month argument is 1-based and shifted to Calendar's 0-based month, so day(2020, 3, 5) is
     * 5 March 2020 at 10:30 local time; clear() zeroes seconds and milliseconds first, so two
     * calls with equal arguments give equal Dates, which the assertEquals on range[0] depends on.
     */
    private static Date day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 10, 30);
        return calendar.getTime();
    }

    /**
     * Shows three months, February to April, but the valid range starts on 10 February, so 1 to 9
     * February are displayed yet cannot be picked.
     */
    private MonthAdapter adapter(int selectType) {
        MonthAdapter adapter = new MonthAdapter(RuntimeEnvironment.getApplication());
        adapter.setSelectType(selectType);
        adapter.setDateRange(day(2020, 2, 1), day(2020, 4, 30));
        adapter.setValidRange(day(2020, 2, 10), day(2020, 4, 30));
        // Only the range callback records anything; the multiple-pick test reads its result from
        // getSelectedDates instead.
        adapter.setSelectCallback(new DateSelectCallback() {
            @Override
            public void onDateSelected(@NonNull Date date) {
            }

            @Override
            public void onMultipleSelected(@NonNull List<Date> selectedDates) {
            }

            @Override
            public void onRangeSelected(@NonNull Date minDate, @NonNull Date maxDate) {
                range = new Date[]{minDate, maxDate};
            }
        });
        return adapter;
    }

    @Test
    public void monthsSpanTheRangeAndDatesMapToTheirMonth() {
        // Three items for February, March and April; 31 January lies before the range and maps to
        // -1; 15 April maps to index 2 (February 0, March 1, April 2), and index 1 is March.
        MonthAdapter adapter = adapter(CalendarPickerType.SINGLE);
        assertEquals(3, adapter.getItemCount());
        assertEquals(-1, adapter.indexOfDate(day(2020, 1, 31)));
        assertEquals(2, adapter.indexOfDate(day(2020, 4, 15)));
        assertEquals(Calendar.MARCH, adapter.getCalendarAt(1).get(Calendar.MONTH));
    }

    @Test
    public void rangeNeedsTwoTapsAndATapBeforeTheStartStartsAgain() {
        MonthAdapter adapter = adapter(CalendarPickerType.SECTION);
        // A second tap earlier than the first restarts the range at 5 March instead of closing it,
        // so no callback fires and 5 March becomes the left bound.
        adapter.onDayClick(day(2020, 3, 10));
        adapter.onDayClick(day(2020, 3, 5));
        assertNull(range);
        assertEquals(DayStatus.BOUND_L, adapter.getDayStatus(day(2020, 3, 5)));

        // The third tap closes the range 5 to 12 March: days inside report RANGE and the end day
        // BOUND_R.
        adapter.onDayClick(day(2020, 3, 12));
        assertEquals(day(2020, 3, 5), range[0]);
        assertEquals(DayStatus.RANGE, adapter.getDayStatus(day(2020, 3, 8)));
        assertEquals(DayStatus.BOUND_R, adapter.getDayStatus(day(2020, 3, 12)));
    }

    @Test
    public void daysOutsideTheValidRangeCannotBePicked() {
        MonthAdapter adapter = adapter(CalendarPickerType.MULTIPLE);
        // 9 February is before the valid range and is ignored; 10 and 11 February are picked, and
        // the second tap on 10 February unpicks it, leaving one date.
        adapter.onDayClick(day(2020, 2, 9));
        adapter.onDayClick(day(2020, 2, 10));
        adapter.onDayClick(day(2020, 2, 11));
        adapter.onDayClick(day(2020, 2, 10));
        assertEquals(1, adapter.getSelectedDates().size());
        assertEquals(DayStatus.INVALID, adapter.getDayStatus(day(2020, 2, 9)));
    }
}
