/*
 * Checks the business bridge functions: payment results and fused payment, image picking and
 * camera capture, media permission status, location and voice input. Each test opens the page,
 * grants only the permissions it names through pageWith, sends one call and checks one outcome.
 * That outcome is an EventBus event, the next started screen or its request code, the answer's
 * JSON, a dialog or a static field on AppConstants.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The business functions (dispatcher #8) sent by an H5 page; payment goes to the unpaid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJsInterfaceTest {

    private static JsPage pageWith(String... granted) {
        JsPage page = JsPage.open();
        // Permissions are granted after the page opens but before any call; with no arguments
        // every permission stays denied.
        shadowOf(page.activity.getApplication()).grantPermissions(granted);
        return page;
    }

    @Test
    public void webViewPayResultSuccessPostsTheServicePackEvent() {
        JsPage page = JsPage.open();
        // Listening starts after the page opens, so events from opening are not recorded; last()
        // also unregisters the listener.
        Events events = Events.listen();
        // The answer must be non-null, so the pay result is both answered to the page and posted
        // as an event.
        assertNotNull(page.call("webViewPayResult", "{\"type\":\"servicePackge\",\"state\":\"success\"}"));
        assertEquals(10, events.last(MessageEvent.class).getCode());
    }

    @Test
    public void webViewFusedPayGoesToThePayResultScreenUnpaid() {
        JsPage page = JsPage.open();
        page.call("webViewFusedPay", "{\"payTradeType\":\"KUAIQIAN_MOBILE_SDK_WX\",\"mpayInfo\":\"m1\"}");
        // No payment runs in the test, so the result screen receives cancel as its
        // fusedpay_result_status.
        Intent next = page.nextStartedActivity();
        assertEquals("com.velnovel.fengyouhui.dalbevioPay.KqPayResultActivity", next.getComponent().getClassName());
        assertEquals("cancel", next.getStringExtra("fusedpay_result_status"));
    }

    @Test
    public void pickerImageOpensTheGridWithTheLimit() {
        JsPage page = pageWith(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.call("pickerImage", "{\"maxImagesCount\":3}");
        ShadowActivity.IntentForResult next = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), next.intent.getComponent().getClassName());
        // The grid is started for a result with request code 102, and maxImagesCount from the data
        // becomes the shared ImagePicker's selection limit.
        assertEquals(102, next.requestCode);
        assertEquals(3, ImagePicker.getInstance().getSelectLimit());
    }

    @Test
    public void cameraOpensTheCamera() {
        JsPage page = pageWith(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.call("camera", null);
        ShadowActivity.IntentForResult next = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.intent.getAction());
        assertEquals(1001, next.requestCode);
    }

    @Test
    public void mediaAuthorizationStatusWithoutAskingIsNotDetermined() {
        // With no permission granted and no requestIfNotDetermined, the video status is
        // notDetermined.
        String answer = JsPage.open().call("mediaAuthorizationStatus", "{\"mediaType\":\"video\"}");
        assertTrue(answer, answer.contains("\"status\":\"notDetermined\""));
    }

    @Test
    public void mediaAuthorizationStatusOfAGrantedCameraIsAuthorized() {
        // Only CAMERA is granted, which is enough for video to report authorized.
        String answer = pageWith(Manifest.permission.CAMERA)
                .call("mediaAuthorizationStatus", "{\"mediaType\":\"video\",\"requestIfNotDetermined\":true}");
        assertTrue(answer, answer.contains("\"status\":\"authorized\""));
    }

    @Test
    public void mediaAuthorizationStatusOfAnotherMediaFails() {
        // Photo answers with result fail rather than with a status field.
        String answer = JsPage.open().call("mediaAuthorizationStatus", "{\"mediaType\":\"photo\",\"requestIfNotDetermined\":true}");
        assertTrue(answer, answer.contains("\"result\":\"fail\""));
    }

    @Test
    public void accessLocationWithLocationOffAsksToTurnItOn() {
        JsPage page = pageWith(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location permissions are granted but the secure location mode is switched off, so the
        // call must stop at the dialog, with AppConstants.shareBridge set by then.
        Settings.Secure.putInt(page.activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        page.call("accessLocation", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(AppConstants.shareBridge);
    }

    @Test
    public void voiceToTextOpensTheVoiceInputOnce() {
        JsPage page = pageWith(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The flag is set true first; the call turning it false is what the test reads as the
        // voice input opening once.
        AppConstants.isAutoLoginEnabled = true;
        page.call("voiceToText", null);
        assertFalse(AppConstants.isAutoLoginEnabled);
        assertNotNull(AppConstants.shareBridge);
    }
}
