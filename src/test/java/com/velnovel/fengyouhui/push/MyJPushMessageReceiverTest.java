/*
 * Builds one ACTION_NOTIFICATION_OPENED intent by hand and checks the extras of the activity the
 * receiver starts from the application.
 */
package com.velnovel.fengyouhui.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JPush's callback receiver: an opened notification starts the app with the notification's extras handed on. */
@RunWith(RobolectricTestRunner.class)
public class MyJPushMessageReceiverTest {

    @Test
    public void anOpenedNotificationHandsItsExtrasToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // params is a JSON string nested inside the JSON extras, so its doctor_id needs two levels
        // of escaping. "d3" must come out as doctorIdStr, messageType and catalogId must arrive as
        // ints, and url is renamed webUrl.
        new MyJPushMessageReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1").putExtra(JPushInterface.EXTRA_ALERT, "hello")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageType\":2,\"catalogId\":7,"
                        + "\"params\":\"{\\\"doctor_id\\\":\\\"d3\\\"}\",\"url\":\"http://h.example/p\",\"title\":\"T\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("messageType", -1));
        assertEquals(7, next.getIntExtra("catalogId", -1));
        assertEquals("d3", next.getStringExtra("doctorIdStr"));
        assertEquals("http://h.example/p", next.getStringExtra("webUrl"));
        // type is not in the payload at all, so the receiver must set "native" itself.
        assertEquals("native", next.getStringExtra("type"));
    }
}
