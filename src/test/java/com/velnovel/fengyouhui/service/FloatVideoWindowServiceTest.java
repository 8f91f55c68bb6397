/*
 * Creates and binds FloatVideoWindowService with PlayerState.playPosition at 1, then reads the
 * floating view that FloatWindow holds. It checks the call status, the mute flag and that a tap
 * starts VideoCallingActivity.
 */
package com.velnovel.fengyouhui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity;
import com.velnovel.fengyouhui.utils.PlayerState;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The floating window of a minimized video call, bound as the call screen binds it; a tap returns to the call. */
@RunWith(RobolectricTestRunner.class)
public class FloatVideoWindowServiceTest {

    /**
     * PlayerState's fields are static, so both are put back after the test to keep this test's
     * values out of the others.
     */
    @After
    public void reset() {
        PlayerState.playPosition = 0;
        PlayerState.isMuted = false;
    }

    @Test
    public void showsTheCallingStateAndATapReturnsToTheCall() {
        PlayerState.playPosition = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatVideoWindowService.class);
        // create().bind() follows the order a binding client sets off: onCreate first, then
        // onBind.
        Robolectric.buildService(FloatVideoWindowService.class, intent).create().bind();

        View window = FloatWindow.get().getView();
        assertEquals(View.VISIBLE, window.findViewById(R.id.tv_call_status).getVisibility());
        // Binding the window switches PlayerState.isMuted on.
        assertTrue(PlayerState.isMuted);
        window.performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap must lead back to the call screen itself.
        assertEquals(VideoCallingActivity.class.getName(), back.getComponent().getClassName());
    }
}
