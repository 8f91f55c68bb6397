/*
 * Calls MyReceiver.onReceive directly on the application context with JPush intents built by hand,
 * then inspects what the Robolectric shadows recorded: the next started activity, or the latest
 * dialog. The JSON in EXTRA_EXTRA chooses the branch. The OPENED or RECEIVED action decides
 * between routing and showing nothing or a prompt, and the overlay permission set through
 * ShadowSettings decides whether the prompt may appear.
 */
package com.velnovel.fengyouhui.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.entities.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The older JPush receiver: an opened "followed you" notification opens the follower's page; a merely received one opens
 * nothing. A doctor's reply that arrives while the app is in front shows its prompt over the app where the user lets it
 * draw over apps.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void anOpenedFollowNotificationOpensTheFollowersPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The opened intent carries a message id as well as the extras. The follower id "42" under
        // the UserFollowed key must arrive under IntentKeys.USER_ID.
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
        // Same payload, but with the RECEIVED action and no message id; no activity may be queued
        // on the application.
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"UserFollowed\":\"42\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDoctorReplyArrivingInFrontShowsItsPromptAsAnAppOverlay() {
        // Each overlay test sets the permission itself rather than relying on a default.
        ShadowSettings.setCanDrawOverlays(true);
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_ALERT, "医生回复了您")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"DoctorReply\":\"m7\",\"FYHNotificationDoctorName\":\"王\"}"));
        // getLatestDialog returns the last dialog Robolectric saw created. It must be showing and
        // must use the overlay window type, which lets it draw above other apps without an
        // activity window.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, prompt.getWindow().getAttributes().type);
    }

    @Test
    public void aDoctorReplyArrivingInFrontWithoutOverlayPermissionShowsNoPrompt() {
        ShadowSettings.setCanDrawOverlays(false);
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_ALERT, "医生回复了您")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"DoctorReply\":\"m7\",\"FYHNotificationDoctorName\":\"王\"}"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // This passes both when no dialog was made and when one was made but never shown.
        assertFalse(prompt != null && prompt.isShowing());
    }
}
