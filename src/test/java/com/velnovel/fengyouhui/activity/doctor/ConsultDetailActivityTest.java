/*
 * Starts the older consultation history with the doctor id as a string and the chat id as an int.
 * It then taps continue and checks which screen opens next and what it receives. No Backend is
 * started.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.LocalStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An older consultation's history (nothing in the app starts it; started with the doctor and chat ids). */
@RunWith(RobolectricTestRunner.class)
public class ConsultDetailActivityTest {

    @Test
    public void continuingOpensANewPictureConsultationWithTheSameDoctor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDetailActivity.class)
                .putExtra(LocalStr.DOCTORID, "7").putExtra(LocalStr.chatid, 31);
        ConsultDetailActivity activity = Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup().get();
        // The click must pass the same doctor id, still a string, on to the picture consultation
        // screen.
        activity.findViewById(R.id.tv_continueconsult).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureConsultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra(LocalStr.DOCTORID));
        // The history screen finishes itself once the new consultation starts, so back does not
        // return to it.
        assertTrue(activity.isFinishing());
    }
}
