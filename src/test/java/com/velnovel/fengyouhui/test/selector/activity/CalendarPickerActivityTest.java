package com.velnovel.fengyouhui.test.selector.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalendarPickerActivityTest {

    @Test
    public void rangeDemoOpensTheCalendarDialog() {
        CalendarPickerActivity activity = Robolectric.buildActivity(CalendarPickerActivity.class).setup().get();

        activity.onCalendarColorScheme11(null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
