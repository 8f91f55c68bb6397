/*
 * Drives the fused pay SDK's pay call from a host activity, catches the intent it starts for
 * KqPayResultActivity, and starts that screen to see how it handles the result.
 * FusedPayApiFactory.setNextResult chooses the outcome the next pay call reports, and tearDown
 * resets it to cancel after each test so a result set by one test does not carry into the next. A
 * cancel result must close the screen silently; a "fail" result must close it and toast its
 * message.
 */
package com.velnovel.fengyouhui.dalbevioPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kuaiqian.fusedpay.entity.FusedPayRequest;
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KqPayResultActivityTest {

    @After
    public void tearDown() {
        FusedPayApiFactory.setNextResult(FusedPayApiFactory.STATUS_CANCEL, "支付取消");
    }

    /** Pays the way the launcher does and returns the result screen the pay call opened. */
    private KqPayResultActivity pay() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FusedPayRequest request = new FusedPayRequest();
        request.setPlatform("3");
        request.setMpayInfo("{}");
        // The callback scheme id is the result screen's class name, which is the component the pay
        // call is expected to start, as the check below confirms.
        request.setCallbackSchemeId(KqPayResultActivity.class.getName());
        FusedPayApiFactory.createPayApi(host).pay(request);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(KqPayResultActivity.class.getName(), started.getComponent().getClassName());
        // The result screen is built from the started intent, so it sees exactly the result the
        // pay call wrote into it.
        return Robolectric.buildActivity(KqPayResultActivity.class, started).setup().get();
    }

    @Test
    public void anUnpaidResultClosesTheScreenWithoutAMessage() {
        KqPayResultActivity activity = pay();

        assertTrue(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingPayClientIsToldToTheUser() {
        // Set before pay() so this result is the one the pay call reports.
        FusedPayApiFactory.setNextResult("fail", "未安装支付宝客户端");

        KqPayResultActivity activity = pay();
        // Idling runs posted work so the toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // The text is read from the message view inside the latest toast's view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("未安装支付宝客户端", message.getText().toString());
    }
}
