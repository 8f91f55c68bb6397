package com.velnovel.fengyouhui.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.entities.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older JPush receiver: an opened "followed you" notification opens the follower's page; a merely received one opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void anOpenedFollowNotificationOpensTheFollowersPage() {
        Application app = RuntimeEnvironment.getApplication();
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"UserFollowed\":\"42\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrdUserAC.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra(IntentKeys.USER_ID));
    }

    @Test
    public void aReceivedFollowNotificationOpensNoPage() {
        Application app = RuntimeEnvironment.getApplication();
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"UserFollowed\":\"42\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
