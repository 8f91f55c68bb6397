/*
 * Opens the invoice screen without extras against a MockWebServer that answers one queued reply.
 * The test waits until the amount field gets a hint and then shuts the server down. It covers
 * three replies: one with a 300 ceiling and a saved receiver, one refusal, and one where paying
 * 400 is checked against the ceiling.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The invoice screen, opened without extras from the points and balance screens. */
@RunWith(RobolectricTestRunner.class)
public class GenerateInvoiceActivityTest {
    /**
     * Queues the given reply, so only the first request is answered with it. The domain names are
     * reloaded after the server's address is stored, and the screen is built after that.
     */
    private static GenerateInvoiceActivity open(String answer) throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(answer));
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        GenerateInvoiceActivity activity = Robolectric.buildActivity(GenerateInvoiceActivity.class).setup().get();
        EditText amount = activity.findViewById(R.id.et_money);
        // A null hint means the reply has not been applied. The loop waits up to forty 50 ms
        // rounds, stopping as soon as the hint is set.
        for (int i = 0; i < 40 && amount.getHint() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is shut after the reply is shown, so later clicks in the test do not depend
        // on it.
        server.shutdown();
        return activity;
    }

    @Test
    public void fillsTheCeilingAndTheReceiverTheServerKeeps() throws Exception {
        GenerateInvoiceActivity activity = open("{\"result_status\":\"200\",\"result_info\":{\"money\":300,\"receiver_info\":"
                + "{\"receiver\":\"王五\",\"area\":\"浙江,杭州\"},\"invoice_type\":[{\"invoice_type\":2,\"invoice_type_name\":\"纸质发票\"}]}}");
        // money 300 is shown with two decimals in the hint "可开300.00元".
        assertEquals("可开300.00元", ((EditText) activity.findViewById(R.id.et_money)).getHint().toString());
        assertEquals("王五", ((EditText) activity.findViewById(R.id.et_receiver)).getText().toString());
        assertEquals("纸质发票", ((TextView) activity.findViewById(R.id.tv_invoice_type)).getText().toString());
        // The area "浙江,杭州" is split at the comma, and each part is followed by two spaces.
        assertEquals("浙江  杭州  ", ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void aRefusalLocksTheAmountAndItsReasonIsShownOnPaying() throws Exception {
        GenerateInvoiceActivity activity = open("{\"result_status\":\"500\",\"result_info\":{\"error_msg\":\"本月已开过发票\"}}");
        // A result_status of 500 sets the hint "未满200元", and the reply's error_msg is kept for the
        // pay button.
        assertEquals("未满200元", ((EditText) activity.findViewById(R.id.et_money)).getHint().toString());
        activity.findViewById(R.id.tv_pay_button).performClick();
        // Paying shows the kept refusal reason as a toast.
        assertEquals("本月已开过发票", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountAboveTheCeilingIsRefusedOnPaying() throws Exception {
        GenerateInvoiceActivity activity = open("{\"result_status\":\"200\",\"result_info\":{\"money\":300,\"receiver_info\":"
                + "{\"receiver\":\"王五\",\"contact_phone\":\"13812345678\",\"address\":\"西湖路1号\",\"area\":\"浙江,杭州\"}}}");
        // Switches to the personal tab before typing the amount.
        activity.findViewById(R.id.tv_tab_personal).performClick();
        ((EditText) activity.findViewById(R.id.et_money)).setText("400");
        activity.findViewById(R.id.tv_pay_button).performClick();
        // 400 is above the 300 ceiling, so paying is refused with this toast.
        assertEquals("不能超过最大金额", ShadowToast.getTextOfLatestToast());
    }
}
