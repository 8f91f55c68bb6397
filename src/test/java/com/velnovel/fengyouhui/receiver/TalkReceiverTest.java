/*
 * Delivers intents to TalkReceiver and reads back the messages it logged under the tag
 * TalkReceiver through ShadowLog. Each test compares only the last message, so earlier lines from
 * the same delivery do not matter. The plain Application from @Config keeps the app's own
 * Application subclass out of the run.
 */
package com.velnovel.fengyouhui.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalkReceiverTest {

    /**
     * Clears the shared log first, so only this delivery's lines are returned; every intent
     * carries a registration id extra whatever its action.
     */
    private List<String> deliver(String action) {
        ShadowLog.clear();
        new TalkReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(action).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "rid"));
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkReceiver")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void aRegistrationBroadcastIsTakenAsASuccessfulRegistration() {
        List<String> logs = deliver(JPushInterface.ACTION_REGISTRATION_ID);
        // The expected text is the exact log message the receiver writes for a registration
        // broadcast.
        assertEquals("JPush 用户注册成功", logs.get(logs.size() - 1));
    }

    @Test
    public void anOpenedNotificationIsTakenAsOpened() {
        List<String> logs = deliver(JPushInterface.ACTION_NOTIFICATION_OPENED);
        assertEquals("用户点击打开了通知", logs.get(logs.size() - 1));
    }

    @Test
    public void anUnknownActionIsLeftUnhandled() {
        List<String> logs = deliver("other.action");
        // An unmatched action is logged with its name after "Unhandled intent - ".
        assertEquals("Unhandled intent - other.action", logs.get(logs.size() - 1));
    }
}
