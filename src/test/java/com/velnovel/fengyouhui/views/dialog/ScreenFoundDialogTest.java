/*
 * Shows the dialog over a set-up activity, recreates the activity as a rotation does, and checks
 * that no dialog fragment survives under its class-name tag.
 */
package com.velnovel.fengyouhui.views.dialog;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The cast device list, shown over a screen that the system then recreates. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFoundDialogTest {

    @Test
    public void theListShowingWhenTheScreenRotatesClosesInsteadOfCrashing() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ScreenFoundDialog dialog = ScreenFoundDialog.Companion.newInstance(controller.get());
        dialog.show();
        // Idling the main looper commits the fragment transaction from show before the recreate.
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        // After recreate, controller.get() returns the new activity, so the lookup reads the
        // recreated fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(ScreenFoundDialog.class.getName()));
    }
}
