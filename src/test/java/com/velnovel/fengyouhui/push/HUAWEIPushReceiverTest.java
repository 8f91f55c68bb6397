/*
 * Sends HUAWEIPushReceiver intents carrying plain string and int extras, and checks the side
 * effects through SpUtils and the notification-manager and activity shadows. The app field is the
 * one Robolectric application, used both for the preferences and as the receiver's context.
 */
package com.velnovel.fengyouhui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Huawei channel: its token is kept, and a clicked health-tree notification is cleared and opens the tree with the user's token. */
@RunWith(RobolectricTestRunner.class)
public class HUAWEIPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keepsTheTokenAsRegistrationId() {
        // The intent has no action; the token extra alone is enough for the token to be stored
        // under registrationId.
        new HUAWEIPushReceiver().onReceive(app, new Intent().putExtra("token", "hw-token"));
        assertEquals("hw-token", SpUtils.get(app, "registrationId", ""));
    }

    @Test
    public void aClickedHealthTreeNotificationOpensTheTree() {
        // The stored user token must be appended to the tree URL as a token query parameter.
        SpUtils.put(app, IntentKeys.TOKEN, "t1");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted under id 4 so that pushNotifyId 4 in the click can be shown to
        // cancel it.
        manager.notify(4, new Notification());
        new HUAWEIPushReceiver().onReceive(app, new Intent().putExtra("event", "NOTIFICATION_OPENED")
                .putExtra("pushNotifyId", 4).putExtra("pushMsg", "[{\"healthTree\":\"http://h.example/tree\"}]"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MovementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h.example/tree?token=t1", next.getStringExtra("url"));
        assertNull(shadowOf(manager).getNotification(4));
    }
}
