/*
 * Shows the tip over a plain activity with a title and content, then checks the texts and the
 * dimmed activity window. It then clicks confirm and checks that the dialog is gone and the window
 * is undimmed.
 */
package com.velnovel.fengyouhui.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tip the chat shows about a consultation's state, built as the chat builds it. */
@RunWith(RobolectricTestRunner.class)
public class SimpleTipDialogTest {

    @Test
    public void showsTheTipAndItsConfirmCloses() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleTipDialog dialog = new SimpleTipDialog(chat);
        dialog.setDialogContent("咨询说明", "1.咨询期间，对话不限次数");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("咨询说明", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.咨询期间，对话不限次数", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // While the tip shows, the activity window's alpha must be exactly 0.5; the zero delta
        // allows no rounding, and the same holds for the restored value of 1 below.
        assertEquals(0.5f, chat.getWindow().getAttributes().alpha, 0f);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The looper is idled after the click so any work the click posts has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1f, chat.getWindow().getAttributes().alpha, 0f);
    }
}
