/*
 * Drives MessageSettingActivity through the shadow NotificationManager. With importance NONE the
 * alert label reads 去开启, and after switching to DEFAULT it reads 已开启. One controller is kept
 * throughout, so the label view is looked up once and stays valid for both checks. The back arrow
 * then finishes the activity.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The message settings from the message center: the label follows whether the app may post notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @Test
    public void theLabelFollowsTheNotificationSetting() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setImportance(NotificationManager.IMPORTANCE_NONE);
        ActivityController<MessageSettingActivity> controller = Robolectric.buildActivity(MessageSettingActivity.class).setup();
        TextView status = controller.get().findViewById(R.id.tv_alert);
        assertEquals("去开启", status.getText().toString());

        shadowOf(manager).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        // The importance changes while the activity is already showing. The test relies on this
        // pause and resume cycle to refresh the label before it is read again.
        controller.pause().resume();
        assertEquals("已开启", status.getText().toString());

        controller.get().findViewById(R.id.iv_back).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
