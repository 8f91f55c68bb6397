/*
 * Opens the invoice detail screen against the stub backend, passing an invoice id in the intent,
 * and checks the fields it fills once the reply arrives. The stub's start result is stored under
 * the domain-name key before loadDomainNames runs, and the activity is built only after both. The
 * final assertion also pins which endpoint was asked last.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** An invoice's detail, opened with its id as the invoice list row opens it. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailActivityTest {
    /**
     * Serves canned JSON from the stubs directory; one instance per test object, stopped after
     * each test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheInvoiceOfTheGivenId() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // "31" is the id the list test expects a row click to pass, so both screens agree on the
        // extra's name and value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
                .putExtra("invoiceId", "31");
        InvoiceDetailActivity activity = Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();
        TextView amount = activity.findViewById(R.id.textView_money);
        // Polls at most 40 times 50 ms, about 2 s, idling the main looper each pass so the posted
        // reply can fill the views; it stops early once the amount text is non-empty.
        for (int i = 0; i < 40 && amount.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("12.5元", amount.getText().toString());
        assertEquals("浙江  杭州  西湖", ((TextView) activity.findViewById(R.id.textView_area)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_social_code).getVisibility());
        // Only the newest recorded path is checked, so earlier setup requests do not matter.
        assertEquals("/api/invoice_detail", backend.paths().get(backend.paths().size() - 1));
    }
}
