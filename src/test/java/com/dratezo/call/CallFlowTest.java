/*
 * Runs the patient side of a video call end to end under Robolectric, with every backend call
 * aimed at a local MockWebServer. setUp stores the server's URL as the app's domain before
 * HttpEngine is built, then logs into IM as a USER, using the queued getUserSig reply and waiting
 * until the login status reads logged in. Messages from the doctor are injected with fromDoctor,
 * and each status sync the app sends is read back in arrival order through nextSyncedAction, so a
 * test's assertions follow the order of its requests. Call state is read from FHCallConstant,
 * which outlives each test and is cleared in setUp.
 */
package com.dratezo.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dratezo.call.common.CallVideoManager;
import com.dratezo.call.constant.FHCallConstant;
import com.dratezo.call.model.VideoParams;
import com.dratezo.call.model.enums.VideoCallStatus;
import com.dratezo.call.model.enums.VideoRoleType;
import com.dratezo.call.ui.FHVideoCallActivity;
import com.dratezo.call.utils.VideoCallUtils;
import com.dratezo.model_network.HttpEngine;
import com.petterp.floatingx.FloatingX;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** An invite from the doctor, the patient answering, the doctor hanging up: the call states and the status sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class CallFlowTest {
    /**
     * A fresh server for each test; its base URL becomes the domain for that test.
     */
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // Order matters: the domain is stored, then loaded into AppStaticConfig, then handed to
        // HttpEngine, so the engine's base URL is this server.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        HttpEngine.getInstance().initialize(AppStaticConfig.getInstance().getDomainName(), app, Collections.emptyList());
        // Clears any call status left behind by an earlier test.
        FHCallConstant.INSTANCE.setVideoCallStatus(null);
        // The sig reply is queued before registerTM sends its request, so that request finds its
        // answer waiting.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":200,\"result\":{\"imUserSig\":\"sig\",\"userImAcc\":\"patient1\",\"sdkAppid\":\"1400\",\"ringTime\":30}}"));
        CallVideoManager.get().registerTM(app, VideoRoleType.USER);
        assertEquals("/be/api/video-consult-product/im/getUserSig", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The login finishes asynchronously, so the test polls until the status changes.
        waitFor(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    }

    @After
    public void tearDown() throws Exception {
        // Logging out leaves no IM session for the next test's setUp to run into.
        V2TIMManager.getInstance().logout(null);
        server.shutdown();
    }

    /**
     * At most 250 rounds of idling the main looper and sleeping 20 ms, about five seconds. The
     * final assert makes a condition that never comes true fail the test instead of passing
     * silently.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Wraps the payload's bytes in a custom message and dispatches it as if it had been received
     * from doctor1. getBytes uses the platform's default charset.
     */
    private static void fromDoctor(String payload) {
        V2TIMManager.getMessageManager().dispatchReceived("doctor1",
                V2TIMManager.getMessageManager().createCustomMessage(payload.getBytes()));
    }

    /**
     * Fails unless the next request within five seconds is a status sync, then returns its body
     * for content checks.
     */
    private String nextSyncedAction() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/be/api/video-consult-product/video/syncCallStatus", request.getPath());
        return request.getBody().readUtf8();
    }

    @Test
    public void inviteAnswerHangUp() throws Exception {
        // One reply for the CallReceived sync and one for the Accept sync.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered as the current activity, so the call code has an activity to start screens
        // from.
        FHCallConstant.INSTANCE.setCurrentActivity(activity);
        // The Call invite moves the status to RING and sends a CallReceived sync addressed to
        // doctor1.
        fromDoctor("{\"action\":\"Call\",\"callType\":\"1\",\"diagnoseId\":\"d1\",\"roomId\":\"r1\"}");
        assertEquals(VideoCallStatus.RING, FHCallConstant.INSTANCE.getVideoCallStatus());
        String received = nextSyncedAction();
        assertTrue(received, received.contains("\"action\":\"CallReceived\"") && received.contains("\"toAcc\":\"doctor1\""));

        // The permissions are granted before answering, so answerEvent finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoParams invite = new VideoParams();
        invite.setUserId("doctor1");
        invite.setDiagnoseId("d1");
        invite.setRoomId("r1");
        // Answering moves the status to CALLING, syncs Accept, and starts the call screen from the
        // current activity.
        VideoCallUtils.get().answerEvent(activity, invite);
        assertEquals(VideoCallStatus.CALLING, FHCallConstant.INSTANCE.getVideoCallStatus());
        assertTrue(nextSyncedAction().contains("\"action\":\"Accept\""));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FHVideoCallActivity.class.getName(), started.getComponent().getClassName());

        // An End from the doctor ends the call with HANGUP.
        fromDoctor("{\"action\":\"End\",\"callType\":\"1\",\"diagnoseId\":\"d1\"}");
        assertEquals(VideoCallStatus.HANGUP, FHCallConstant.INSTANCE.getVideoCallStatus());
    }

    @Test
    public void theDoctorCancellingClosesTheIncomingCallFloat() throws Exception {
        // Only the CallReceived sync is answered; nothing in this test reads it back.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FHCallConstant.INSTANCE.setCurrentActivity(activity);
        fromDoctor("{\"action\":\"Call\",\"callType\":\"1\",\"diagnoseId\":\"d1\"}");
        // A second of main-looper time lets the incoming-call float appear before the Cancel
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(FloatingX.control().isShow());
        // The Cancel sets HANGUP, hides the float and clears isFloatCallingView.
        fromDoctor("{\"action\":\"Cancel\",\"callType\":\"1\",\"diagnoseId\":\"d1\"}");
        assertEquals(VideoCallStatus.HANGUP, FHCallConstant.INSTANCE.getVideoCallStatus());
        assertFalse(FloatingX.control().isShow());
        assertFalse(FHCallConstant.INSTANCE.isFloatCallingView());
    }

    @Test
    public void theDoctorCancellingRightAwayKeepsTheFloatClosed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FHCallConstant.INSTANCE.setCurrentActivity(activity);
        fromDoctor("{\"action\":\"Call\",\"callType\":\"1\",\"diagnoseId\":\"d1\"}");
        // The Cancel arrives before the main looper has run. After a second of idling, the float
        // is still hidden, so whatever the Call scheduled does not bring it back.
        fromDoctor("{\"action\":\"Cancel\",\"callType\":\"1\",\"diagnoseId\":\"d1\"}");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(FloatingX.control().isShow());
    }

    @Test
    public void aMessageThatIsNoCallIsLeftAside() throws Exception {
        // A payload that is not a call message leaves the status at the null that setUp set.
        fromDoctor("hello");
        assertEquals(null, FHCallConstant.INSTANCE.getVideoCallStatus());
    }

    @Test
    public void twoQuickTapsOnCallStartOneCall() throws Exception {
        // The same diagnose reply is queued twice because each tap sends its own request.
        String diagnose = "{\"code\":200,\"result\":{\"diagnoseId\":\"d1\",\"imRoom\":\"r1\",\"doctorImAcc\":\"doctor1\"}}";
        server.enqueue(new MockResponse().setBody(diagnose));
        server.enqueue(new MockResponse().setBody(diagnose));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FHCallConstant.INSTANCE.setCurrentActivity(activity);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoCallUtils.get().callEvent(activity, "d1");
        VideoCallUtils.get().callEvent(activity, "d1");
        // Both requests are taken, so both replies have been sent before the wait.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
        waitFor(() -> FHCallConstant.INSTANCE.getVideoCallStatus() == VideoCallStatus.RING);
        // About another second of idling gives a second screen start time to appear, if one were
        // coming.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(FHVideoCallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second lookup returns null, so exactly one call screen was started for the two taps.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void secondInviteWhileRingingIsAnsweredBusy() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        fromDoctor("{\"action\":\"Call\",\"callType\":\"1\",\"diagnoseId\":\"d1\"}");
        // The first invite rings, and its CallReceived sync is taken and set aside.
        nextSyncedAction();
        fromDoctor("{\"action\":\"Call\",\"callType\":\"1\",\"diagnoseId\":\"d2\"}");
        // A second invite for d2 while d1 is still ringing is answered with a Linebusy sync for
        // d2, and the status stays RING for the first call.
        String busy = nextSyncedAction();
        assertTrue(busy, busy.contains("\"action\":\"Linebusy\"") && busy.contains("\"diagnoseId\":\"d2\""));
        assertEquals(VideoCallStatus.RING, FHCallConstant.INSTANCE.getVideoCallStatus());
    }

    @Test
    public void callScreenEntersTheRoomAndLoadsThePeer() throws Exception {
        // The order-detail reply with an empty result object.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{}}"));
        VideoParams params = new VideoParams();
        params.setUserId("doctor1");
        params.setDiagnoseId("d1");
        params.setRoomId("r1");
        // CALLING is set before the screen is launched, which matches the state after an answer.
        FHCallConstant.INSTANCE.setVideoCallStatus(VideoCallStatus.CALLING);
        Intent intent = new Intent(app, FHVideoCallActivity.class).putExtra("VideoParams", params);
        FHVideoCallActivity screen = Robolectric.buildActivity(FHVideoCallActivity.class, intent).setup().get();
        // Creating the screen asks for the order detail, and the request body carries the diagnose
        // id d1.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/consult-product/common-consult/user/queryOrderDetailByDiagnoseId", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("d1"));
        // The main looper is idled before checking the room, so posted room work can run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.tencent.trtc.TRTCCloud.sharedInstance(screen).isInRoom());
    }
}
