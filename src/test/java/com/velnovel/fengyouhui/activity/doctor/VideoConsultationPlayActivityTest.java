/*
 * Opens the recorded video page with a given VideoTime extra as a long, then checks the length
 * label. A value of 125 shows the label with text starting "00:00/", and 0 hides it as GONE.
 * timeLabel builds and resumes a fresh activity on each call.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recorded consultation video page: the length label shows only for a positive length. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoConsultationPlayActivityTest {

    private TextView timeLabel(long videoTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoConsultationPlayActivity.class)
                .putExtra("VideoTime", videoTime);
        VideoConsultationPlayActivity activity =
                Robolectric.buildActivity(VideoConsultationPlayActivity.class, intent).setup().get();
        return activity.findViewById(R.id.tv_time);
    }

    @Test
    public void positiveLengthShowsTheLabel() {
        TextView label = timeLabel(125);
        assertEquals(View.VISIBLE, label.getVisibility());
        // Only the prefix is fixed, since the played position starts at zero. The full text is the
        // failure message, so a mismatch shows what was rendered.
        assertTrue(label.getText().toString(), label.getText().toString().startsWith("00:00/"));
    }

    @Test
    public void missingLengthHidesTheLabel() {
        // Zero counts as missing, and the label is GONE rather than INVISIBLE, so it takes up no
        // space.
        assertEquals(View.GONE, timeLabel(0).getVisibility());
    }
}
