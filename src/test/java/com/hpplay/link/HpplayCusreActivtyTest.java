/*
 * Builds the device picker with its usual extras and taps its help button. It then builds the help
 * panel from the intent the picker started, so the panel sees exactly what the picker sent.
 */
package com.hpplay.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;

import com.happly.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The casting help panel as the device picker's help button opens it. */
@RunWith(RobolectricTestRunner.class)
public class HpplayCusreActivtyTest {

    @Test
    public void thePickersHelpOpensThePanelSizedToTheScreenAndItsButtonCloses() {
        // The same three extras the picker reads when the casting window is shown: media URL,
        // media type and push type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HpplayLinkActivity.class)
                .putExtra("playurl", "http://127.0.0.1/video.mp4")
                .putExtra("mediaType", HpplayLinkControl.PUSH_VIDEO)
                .putExtra("pushType", HpplayLinkControl.ALL_PUSH);
        HpplayLinkActivity picker = Robolectric.buildActivity(HpplayLinkActivity.class, intent).setup().get();
        // The help button starts the help panel and finishes the picker in the same tap.
        picker.findViewById(R.id.hpplay_push_cusre_bt).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(HpplayCusreActivty.class.getName(), next.getComponent().getClassName());
        assertTrue(picker.isFinishing());

        HpplayCusreActivty help = Robolectric.buildActivity(HpplayCusreActivty.class, next).setup().get();
        // The panel's size is derived from the screen's pixel metrics: width less 210 px and
        // height less 450 px, so a 1080×1920 screen would give 870×1470.
        DisplayMetrics screen = help.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels - 210, help.findViewById(R.id.hpplay_cusre_view).getLayoutParams().width);
        assertEquals(screen.heightPixels - 450, help.findViewById(R.id.hpplay_cusre_view).getLayoutParams().height);
        // The panel's close button finishes it.
        help.findViewById(R.id.hpplay_cusre_cal).performClick();
        assertTrue(help.isFinishing());
    }
}
