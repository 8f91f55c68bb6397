/*
 * Opens the patient's video-call screen from a call message built out of JSON bytes and checks its
 * lifecycle. The main test checks the doctor's name and that a home-key receiver is registered. It
 * then posts a MessageEvent with the same stream id on the default EventBus, drains the looper,
 * and expects the hung-up toast, the screen finishing, and the receiver gone after destroy. The
 * other tests check two things: tapping the small video window keeps the screen open, and opening
 * then destroying the screen leaves the music volume at the value set beforehand.
 */
package com.velnovel.fengyouhui.activity.videopatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.rongcloud.video.VideoPatientConsultMessage;
import com.velnovel.fengyouhui.utils.SoundPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A doctor's video call as the main screen opens it from the call message; the doctor hangs up. */
@RunWith(RobolectricTestRunner.class)
public class FHVideoPatientActivityTest {

    /**
     * The message is built from the UTF-8 bytes of a JSON text, the form its byte-array
     * constructor takes.
     */
    private static VideoPatientConsultMessage message(String json) throws Exception {
        return new VideoPatientConsultMessage(json.getBytes("UTF-8"));
    }

    /**
     * Scans every receiver registered on the application. It returns true only when one is the
     * screen's HomeWatcherReceiver and its filter has the close-system-dialogs action.
     */
    private static boolean homeWatcherRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof FHVideoPatientActivity.HomeWatcherReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheCallingDoctorAndClosesWhenHeHangsUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FHVideoPatientActivity.class)
                .putExtra("VideoPatientConsultMessage", message("{\"doctorName\":\"王\",\"streamId\":\"s1\"}"));
        ActivityController<FHVideoPatientActivity> controller = Robolectric.buildActivity(FHVideoPatientActivity.class, intent).setup();
        FHVideoPatientActivity activity = controller.get();
        // The name shown is the message's doctorName, then a space and a suffix.
        assertEquals("王 医生", ((TextView) activity.findViewById(R.id.tv_float_doctor_name)).getText().toString());
        assertTrue(homeWatcherRegistered());

        // The event carries stream "s1", the same stream as the open call.
        EventBus.getDefault().post(new MessageEvent(32, message("{\"streamId\":\"s1\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("医生已挂断", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // After destroy, the receiver registered during setup must no longer be registered.
        controller.destroy();
        assertFalse(homeWatcherRegistered());
    }

    @Test
    public void tappingTheSmallWindowBeforeTheDoctorsVideoKeepsTheCall() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FHVideoPatientActivity.class)
                .putExtra("VideoPatientConsultMessage", message("{\"doctorName\":\"王\",\"streamId\":\"s1\"}"));
        FHVideoPatientActivity activity = Robolectric.buildActivity(FHVideoPatientActivity.class, intent).setup().get();
        activity.findViewById(R.id.rtc_container_small).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closingTheCallLeavesTheMusicVolumeAsTheUserSetIt() throws Exception {
        // The ringtone player is shared; a fresh one works with this test's application.
        ReflectionHelpers.setStaticField(SoundPlayer.class, "instance", null);
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volume 4 is set before the screen opens, and it must read 4 again after setup and
        // destroy.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FHVideoPatientActivity.class)
                .putExtra("VideoPatientConsultMessage", message("{\"doctorName\":\"王\",\"streamId\":\"s1\"}"));
        Robolectric.buildActivity(FHVideoPatientActivity.class, intent).setup().destroy();
        assertEquals(4, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
