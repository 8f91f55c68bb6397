/*
 * Drives the consultation pay screen against the JSON-file stub backend. The screen is opened for
 * order 15 with amount 120.50, as the specialist consultation opens it, and must show the amount
 * and the stub's payment list. A cancelled WeChat pay response is then fed through a separate
 * WXPayEntryActivity. The pay screen must react by opening the consultation order for id 15 and
 * finishing.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.consultation.ConsultationOrderActivity;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The consultation pay screen as the specialist consultation opens it; a cancelled payment returns to the order. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationPaymentActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsThePaymentsAndACancelledPaymentOpensTheConsultationOrder() throws Exception {
        // The stub's address has to be stored before loadDomainNames reads the domain names.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationPaymentActivity.class)
                .putExtra("isFromSpecialistConsultation", true).putExtra("order_id", "15").putExtra("order_amount", "120.50");
        ConsultationPaymentActivity activity = Robolectric.buildActivity(ConsultationPaymentActivity.class, intent).setup().get();
        ListView payments = activity.findViewById(R.id.paymentListView);
        // The adapter is set only after the payment answer is handled, so this polls up to 40
        // times 50 ms, idling the main looper.
        for (int i = 0; i < 40 && payments.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The "120.50" extra is shown as "¥ 120.50", with a space after the sign.
        assertEquals("¥ 120.50", ((TextView) activity.findViewById(R.id.amountText)).getText().toString());
        // getView with no recycled view inflates the first row; its bank name comes from the
        // stub's first payment.
        View row = payments.getAdapter().getView(0, null, payments);
        assertEquals("支付宝", ((TextView) row.findViewById(R.id.bankName)).getText().toString());

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The entry activity is only created, and onResp is called on it directly with the cancel
        // code. The idle that follows lets the pay screen handle whatever that response posted
        // before the checks run.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultationOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order id extra handed in as order_id comes back as id on the consultation order
        // intent.
        assertEquals("15", next.getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }
}
