/*
 * Taps the record button with a 50 ms press through dispatchTouchEvent. It then checks that the
 * audio manager's current file path is unchanged, so no recording was set up.
 */
package com.velnovel.fengyouhui.views.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoiceViewTest {

    @Test
    public void aTapReleasedAtOnceStartsNoRecording() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceView voiceView = new VoiceView(activity);
        // The path is read before the touch, so the check compares against the view's starting
        // state, whatever that is.
        String pathBefore = voiceView.mAudioManager.getCurrentFilePath();
        View start = voiceView.findViewById(R.id.ivVoiceStart);

        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // 300 ms of looper time lets any delayed work from the press run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(pathBefore, voiceView.mAudioManager.getCurrentFilePath());
    }
}
