/*
 * Checks FHVideoSmallFloatService, the small video window of a call. startFloatService only issues
 * a start intent, so each test takes that intent from the shadow application and runs it through a
 * ServiceController with create and startCommand. The service adds a view to the WindowManager,
 * and the test takes the first added view as the float window. One test follows the ringing tip
 * until the call is taken and a tap back to the call screen; the other destroys the service while
 * a drag is being snapped to the edge. Call type and status live in FHCallConstant, which is
 * shared global state reset after each test.
 */
package com.dratezo.call.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dratezo.call.R;
import com.dratezo.call.constant.FHCallConstant;
import com.dratezo.call.model.CallEventModel;
import com.dratezo.call.model.enums.VideoCallStatus;
import com.dratezo.call.model.enums.VideoCallType;
import com.dratezo.call.ui.FHVideoCallActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The small video window of a call, started as the call view starts it: the ringing tip, a tap back to the call. */
@RunWith(RobolectricTestRunner.class)
public class FHVideoSmallFloatServiceTest {

    @After
    public void reset() {
        // Clears the status and type so that later tests start from null.
        FHCallConstant.INSTANCE.setVideoCallStatus(null);
        FHCallConstant.INSTANCE.setVideoCallType(null);
    }

    @Test
    public void showsTheRingingTipUntilTheCallIsTakenAndATapReturnsToTheCall() {
        Application app = RuntimeEnvironment.getApplication();
        // The type and status are set before the service starts, so the ringing tip is shown from
        // the start.
        FHCallConstant.INSTANCE.setVideoCallType(VideoCallType.CALL);
        FHCallConstant.INSTANCE.setVideoCallStatus(VideoCallStatus.RING);
        FHVideoSmallFloatService.Companion.startFloatService(app);
        // Robolectric records the service start instead of running it, so the test builds the
        // service from the recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<FHVideoSmallFloatService> controller =
                Robolectric.buildService(FHVideoSmallFloatService.class, started).create().startCommand(0, 1);
        // The flag is set once the service is running.
        assertTrue(FHCallConstant.INSTANCE.isFloatVideo());

        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The first view added to the window manager is the float window.
        View window = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        assertEquals(View.VISIBLE, window.findViewById(R.id.tv_float_tip).getVisibility());
        // The status changes first; only after the event is posted and the main looper idled does
        // the tip disappear.
        FHCallConstant.INSTANCE.setVideoCallStatus(VideoCallStatus.CALLING);
        EventBus.getDefault().post(new CallEventModel(100002, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, window.findViewById(R.id.tv_float_tip).getVisibility());

        // Clicking the window's root view opens the call screen.
        window.performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(FHVideoCallActivity.class.getName(), call.getComponent().getClassName());
        controller.destroy();
        // Destroying the service turns the flag off.
        assertFalse(FHCallConstant.INSTANCE.isFloatVideo());
    }

    @Test
    public void theCallEndingWhileTheWindowSnapsToTheEdgeStopsTheSnap() {
        Application app = RuntimeEnvironment.getApplication();
        // Type and status are still null from the reset, so this test starts the window with no
        // call state.
        FHVideoSmallFloatService.Companion.startFloatService(app);
        ServiceController<FHVideoSmallFloatService> controller = Robolectric.buildService(
                FHVideoSmallFloatService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View window = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        // Down at x 10, a move to x 110, then up at x 110, all at y 300: a 100-pixel drag followed
        // by a release.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 300, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 110, 300, 0));

        // The service is destroyed right after the release, while the snap to the edge may still
        // be running.
        controller.destroy();
        // A second of main-looper time lets any pending snap steps run after the destroy; the flag
        // must still read false afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(FHCallConstant.INSTANCE.isFloatVideo());
    }
}
