/*
 * Feeds RongCloud's click broadcast to MyRCNotificationReceiver and a Huawei RemoteMessage to
 * CustomerHMSPushService, then checks what each produces: the activity started with its extras, or
 * the toast. click() builds the broadcast as the SDK sends it and returns the next activity
 * Robolectric recorded as started, which is null if the receiver started none.
 */
package com.velnovel.fengyouhui.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.hms.push.RemoteMessage;
import com.velnovel.fengyouhui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.push.notification.PushMessageReceiver;

/** The pushes the RongCloud SDK hands over: a clicked notification and a Huawei push arriving. */
@RunWith(RobolectricTestRunner.class)
public class RongPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * pushContent is fixed at "a doctor replied to you"; only pushData changes between calls.
     */
    private Intent click(String pushData) {
        Intent sdk = new Intent(PushMessageReceiver.ACTION_CLICKED).putExtra("pushContent", "医生回复了您")
                .putExtra("pushData", pushData);
        new MyRCNotificationReceiver().onReceive(app, sdk);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickedNotificationOpensTheMainScreenWithWhatThePushNames() {
        // params is itself a JSON string inside pushData; its doctor_id comes out as the
        // doctorIdStr extra, while messageType, catalogId and type are copied from the outer
        // object.
        Intent main = click("{\"messageType\":3,\"catalogId\":12,\"params\":\"{\\\"doctor_id\\\":\\\"7\\\"}\",\"type\":\"web\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("messageType", 0));
        assertEquals(12, main.getIntExtra("catalogId", 0));
        assertEquals("7", main.getStringExtra("doctorIdStr"));
        assertEquals("web", main.getStringExtra("type"));

        // Once extra is present, messageType comes out as -1, and catalogId is taken from extra
        // (5) instead of the outer 12, along with documentId.
        main = click("{\"messageType\":3,\"catalogId\":12,\"extra\":\"{\\\"catalogId\\\":5,\\\"documentId\\\":\\\"9\\\"}\"}");
        assertEquals(-1, main.getIntExtra("messageType", 0));
        assertEquals(5, main.getIntExtra("catalogId", 0));
        assertEquals("9", main.getStringExtra("documentId"));
    }

    @Test
    public void clickedNotificationWhoseExtraIsNullOpensTheMainScreen() {
        // extra holding the text null still opens the main screen, with the outer catalogId, 12.
        Intent main = click("{\"catalogId\":12,\"extra\":\"null\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(12, main.getIntExtra("catalogId", 0));
    }

    @Test
    public void huaweiPushArrivingIsToasted() {
        CustomerHMSPushService service = Robolectric.buildService(CustomerHMSPushService.class).create().get();
        service.onMessageReceived(new RemoteMessage("{\"pushData\":\"{}\"}"));
        // The toast reads "the message has arrived".
        assertEquals("消息到达了", ShadowToast.getTextOfLatestToast());
    }
}
