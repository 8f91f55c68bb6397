/*
 * Builds CallBarVideoService with an invite intent and binds it with that same intent. It then
 * reads the floating bar through the service's container layout to check the doctor label, the
 * status line and the answer and hang-up buttons.
 */
package com.velnovel.fengyouhui.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The call bar shown over other apps: an incoming invite shows the doctor and both buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CallBarVideoServiceTest {

    @Test
    public void inviteFillsTheBarWithTheDoctorAndBothButtons() {
        // PlayerState.playPosition is static and is set before the service is created; nothing in
        // this class puts it back.
        PlayerState.playPosition = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallBarVideoService.class)
                .putExtra("type", 2).putExtra("doctorName", "王").putExtra("doctorHeaderUrl", "");
        // The extras ask for type 2 with an empty header URL; the label comes from doctorName with
        // " 医生" (doctor) appended.
        CallBarVideoService service = Robolectric.buildService(CallBarVideoService.class, intent).create().get();
        service.onBind(intent);

        View bar = service.getContainerLayout().getRootView();
        assertEquals("王 医生", ((TextView) bar.findViewById(R.id.tv_float_name)).getText().toString());
        // The status reads "invites you to a video consultation..".
        assertEquals("邀请你视频接诊..", ((TextView) bar.findViewById(R.id.tv_float_status)).getText().toString());
        assertEquals(View.VISIBLE, service.getAnswerImage().getVisibility());
        assertEquals(View.VISIBLE, service.getHangupImage().getVisibility());
    }
}
