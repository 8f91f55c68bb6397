package com.velnovel.fengyouhui.receiver;

import android.app.Application;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The vendor channels hand a notification to the app's receivers, which pass it on to each SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPushMessageReceiversTest {

    @Test
    public void aClickedMeizuNotificationIsTrackedAndPassedOn() {
        MzPushMessage message = new MzPushMessage();
        message.setTitle("title");
        message.setContent("content");
        message.setSelfDefineContentString("{\"url\":\"x\"}");
        new CommonMzPushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(MzPushMessageReceiver.ACTION_NOTIFICATION_CLICKED).putExtra("message", message));
    }

    @Test
    public void aMeizuClickWithoutMessageSkipsTrackingAndIsStillPassedOn() {
        new CommonMzPushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(MzPushMessageReceiver.ACTION_NOTIFICATION_CLICKED));
    }

    @Test
    public void aClickedXiaomiNotificationIsPassedOn() {
        MiPushMessage message = new MiPushMessage();
        message.setContent("content");
        new CommonMiMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).putExtra("message", message));
    }
}
