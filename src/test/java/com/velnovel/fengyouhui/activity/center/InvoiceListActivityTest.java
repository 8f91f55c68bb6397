/*
 * Opens the invoice list against the stub backend, waits for its adapter, and renders the first
 * data row directly through the adapter to check its title and price. It then clicks that row and
 * reads the intent the activity started. The backend setup order matches the detail test: start,
 * store the domain, load domain names, then build the activity.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** The invoice record, opened from the invoice screen; a row opens that invoice's detail. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceListActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheInvoicesAndARowOpensItsDetail() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        InvoiceListActivity activity = Robolectric.buildActivity(InvoiceListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // The adapter is attached only after the reply, so the poll waits up to about 2 s for it.
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position headerCount is the first data row; the view is built detached and is not taken
        // from the list's children.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("企业(张三)", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The list shows two decimals ("12.50"), while the detail screen shows "12.5元" for the
        // same invoice.
        assertEquals("12.50", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

        // A detached row's performClick runs only the row's own click listener, not the ListView's
        // item click, so the row view itself has to carry the handler.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("invoiceId"));
    }
}
