/*
 * Exercises push.MyReceiver through hand-built JPush intents. It checks the registration id stored
 * in SpUtils and counts the ConsultMessageEvent posts that a listener registered on the default
 * EventBus receives.
 */
package com.velnovel.fengyouhui.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.velnovel.fengyouhui.activity.event.ConsultMessageEvent;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's JPush receiver: on a JPush device the registration id is kept; an arrived consult message is announced. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static class Listener {
        int consults;

        @Subscribe
        public void on(ConsultMessageEvent event) {
            consults++;
        }
    }

    @Test
    public void keepsTheRegistrationIdOnAJPushDevice() {
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "jp-1"));
        assertEquals("jp-1", SpUtils.get(app, "registrationId", ""));
    }

    @Test
    public void anArrivedConsultMessageIsAnnounced() {
        Listener listener = new Listener();
        // The default bus is process-wide, so the listener is unregistered in finally even if the
        // assertion fails, and later tests do not feed it.
        EventBus.getDefault().register(listener);
        try {
            new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 2)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"consult_message\":\"{}\"}"));
            // Exactly one post is expected for one arrival.
            assertEquals(1, listener.consults);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
