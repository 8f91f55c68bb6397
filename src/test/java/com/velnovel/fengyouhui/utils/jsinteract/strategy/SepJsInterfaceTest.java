/*
 * Checks separator line calls by reading the `v_title_separator` view: its colour through its
 * `ColorDrawable` background, and its visibility. Calls on one page build on each other;
 * `sepEvent` re-shows a separator that an earlier call hid.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The separator line functions (dispatcher #7) sent by an H5 page through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class SepJsInterfaceTest {

    private static View separator(JsPage page) {
        return page.activity.findViewById(R.id.v_title_separator);
    }

    @Test
    public void sepColorColoursTheSeparator() {
        JsPage page = JsPage.open();
        page.call("sepColor", "{\"color\":\"#FFCC0000\"}");
        assertEquals(Color.parseColor("#FFCC0000"), ((ColorDrawable) separator(page).getBackground()).getColor());
    }

    @Test
    public void sepShowStateFalseHidesTheSeparator() {
        JsPage page = JsPage.open();
        page.call("sepShowState", "{\"state\":false}");
        assertEquals(View.GONE, separator(page).getVisibility());
    }

    @Test
    public void sepEventSetsColourAndVisibility() {
        JsPage page = JsPage.open();
        // Hiding first makes the `VISIBLE` check meaningful: state true must undo the earlier
        // `GONE`.
        page.call("sepShowState", "{\"state\":false}");
        page.call("sepEvent", "{\"color\":\"#FF00CC00\",\"state\":true}");
        assertEquals(View.VISIBLE, separator(page).getVisibility());
        assertEquals(Color.parseColor("#FF00CC00"), ((ColorDrawable) separator(page).getBackground()).getColor());
    }

    @Test
    public void sepCallsWithoutAStateAreAnswered() {
        JsPage page = JsPage.open();
        // A missing state still answers, and `sepEvent` applies its colour on its own.
        assertNotNull(page.call("sepShowState", "{}"));
        assertNotNull(page.call("sepEvent", "{\"color\":\"#FF00CC00\"}"));
        assertEquals(Color.parseColor("#FF00CC00"), ((ColorDrawable) separator(page).getBackground()).getColor());
    }
}
