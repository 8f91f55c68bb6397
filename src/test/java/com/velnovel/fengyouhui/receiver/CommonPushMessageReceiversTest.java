/*
 * Replaces the three delegate receivers, held in private fields of CommonMzPushMessageReceiver and
 * CommonMiMessageReceiver, with subclasses that record what they are handed, then sends each
 * wrapper a vendor click intent. The shared passedOn list gets one entry per delegate, prefixed
 * with the SDK name, so one assertion checks that every delegate got the same content and that the
 * order is RongCloud, JPush, Tencent. @Config swaps in the plain Application, so the app's own
 * Application subclass is not created for these tests.
 */
package com.velnovel.fengyouhui.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.tencent.qcloud.tim.tuiofflinepush.OEMPush;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;
import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;
import io.rong.push.platform.meizu.MeiZuReceiver;
import io.rong.push.platform.mi.MiMessageReceiver;

/** The vendor channels hand a clicked notification to the app's receivers, which pass it on to RongCloud, JPush and Tencent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPushMessageReceiversTest {
    /**
     * Filled in call order by the stub delegates. JUnit makes a new instance for each test method,
     * so each test starts with an empty list.
     */
    private final List<String> passedOn = new ArrayList<>();

    /**
     * Sets a private field by reflection. getDeclaredField looks only at the receiver's own class,
     * so a renamed field, or one moved to a superclass, throws NoSuchFieldException and fails the
     * test.
     */
    private static void put(Object receiver, String field, Object value) throws Exception {
        java.lang.reflect.Field f = receiver.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(receiver, value);
    }

    @Test
    public void aClickedMeizuNotificationIsPassedOnToEachSdk() throws Exception {
        CommonMzPushMessageReceiver receiver = new CommonMzPushMessageReceiver();
        // Each anonymous subclass overrides only the click callback, so anything else the wrapper
        // calls on it runs the SDK's own code.
        put(receiver, "rongMiMessageReceiver", new MeiZuReceiver() {
            @Override
            public void onNotificationClicked(Context context, MzPushMessage message) {
                passedOn.add("rong " + message.getContent());
            }
        });
        put(receiver, "jpushMiMessageReceiver", new PluginMeizuPlatformsReceiver() {
            @Override
            public void onNotificationClicked(Context context, MzPushMessage message) {
                passedOn.add("jpush " + message.getContent());
            }
        });
        put(receiver, "tencentMiMessageReceiver", new OEMPush.MEIZUPushReceiver() {
            @Override
            public void onNotificationClicked(Context context, MzPushMessage message) {
                passedOn.add("tencent " + message.getContent());
            }
        });
        // Title and self-defined content are set as a click would carry them, though only the
        // content is compared.
        MzPushMessage message = new MzPushMessage();
        message.setTitle("title");
        message.setContent("content");
        message.setSelfDefineContentString("{\"url\":\"x\"}");
        // The message travels as the "message" extra of the Meizu click action; the wrapper must
        // unpack it and give the same content to each delegate.
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent(MzPushMessageReceiver.ACTION_NOTIFICATION_CLICKED).putExtra("message", message));

        // Order matters here: a wrapper that called its delegates in another order fails this
        // check.
        assertEquals(Arrays.asList("rong content", "jpush content", "tencent content"), passedOn);
    }

    @Test
    public void aClickedXiaomiNotificationIsPassedOnToEachSdk() throws Exception {
        CommonMiMessageReceiver receiver = new CommonMiMessageReceiver();
        put(receiver, "rongMiMessageReceiver", new MiMessageReceiver() {
            @Override
            public void onNotificationMessageClicked(Context context, MiPushMessage message) {
                passedOn.add("rong " + message.getContent());
            }
        });
        put(receiver, "jpushMiMessageReceiver", new PluginXiaomiPlatformsReceiver() {
            @Override
            public void onNotificationMessageClicked(Context context, MiPushMessage message) {
                passedOn.add("jpush " + message.getContent());
            }
        });
        put(receiver, "tencentMiMessageReceiver", new OEMPush.XiaomiMsgReceiver() {
            @Override
            public void onNotificationMessageClicked(Context context, MiPushMessage message) {
                passedOn.add("tencent " + message.getContent());
            }
        });
        // Xiaomi delegates are reached through onNotificationMessageClicked rather than Meizu's
        // onNotificationClicked, and only the content is set.
        MiPushMessage message = new MiPushMessage();
        message.setContent("content");
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).putExtra("message", message));

        assertEquals(Arrays.asList("rong content", "jpush content", "tencent content"), passedOn);
    }
}
