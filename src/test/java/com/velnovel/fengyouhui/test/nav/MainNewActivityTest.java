/*
 * Starts MainNewActivity, finds its button labelled "导航栏7" (navigation bar 7) by text and checks
 * that clicking it starts Show1_1Activity.
 */
package com.velnovel.fengyouhui.test.nav;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {
    @Test
    public void seventhEntryOpensTheFirstVariantScreen() {
        // As the main screen's debug entry starts it.
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();

        ArrayList<View> buttons = new ArrayList<>();
        // Searching the decor view by text avoids depending on a view id; get(0) throws if no view
        // carries that text.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "导航栏7", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        // shadowOf(activity) records the intent the click started without running it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Show1_1Activity.class.getName(), started.getComponent().getClassName());
    }
}
