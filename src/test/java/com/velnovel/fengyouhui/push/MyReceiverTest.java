/*
 * Feeds push.MyReceiver hand-made JPush intents and checks either the chat screen it starts or the
 * value it stores in SpUtils. Both arrival tests store openid "o1" first, because the sender is
 * saved under a key that ends in the user's openid.
 */
package com.velnovel.fengyouhui.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JPush receiver in the manifest: an opened doctor reply opens the chat, an arrived system message keeps the sender. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anOpenedDoctorReplyOpensItsChat() {
        // Opened with a message id, the DoctorReply value becomes the chat's MESSAGE_ID, and the
        // doctor name is passed along beside it.
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"DoctorReply\":\"r5\",\"FYHNotificationDoctorName\":\"Dr Li\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r5", next.getStringExtra(IntentKeys.MESSAGE_ID));
        assertEquals("Dr Li", next.getStringExtra(IntentKeys.DOCTOR_NAME));
    }

    @Test
    public void anArrivedSystemMessageKeepsItsSenderForTheUser() {
        SpUtils.put(app, "openid", "o1");
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 3)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"PostArticle\":\"a1\",\"SystemUserId\":\"u9\"}"));
        // The key is "SystemUserId" followed by the openid, here "SystemUserIdo1".
        assertEquals("u9", SpUtils.get(app, "SystemUserId" + "o1", ""));
    }

    @Test
    public void anArrivedSystemMessageWithoutAnArticleKeepsItsSender() {
        SpUtils.put(app, "openid", "o1");
        // Same result without the PostArticle key, so storing the sender does not depend on an
        // article being present.
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 4)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"SystemUserId\":\"u9\"}"));
        assertEquals("u9", SpUtils.get(app, "SystemUserId" + "o1", ""));
    }
}
