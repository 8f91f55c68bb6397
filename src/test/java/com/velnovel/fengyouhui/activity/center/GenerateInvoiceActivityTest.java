package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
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

/** The invoice screen, opened without extras from the points and balance screens. */
@RunWith(RobolectricTestRunner.class)
public class GenerateInvoiceActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void fillsTheCeilingAndTheReceiverTheServerKeeps() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        GenerateInvoiceActivity activity = Robolectric.buildActivity(GenerateInvoiceActivity.class).setup().get();
        EditText receiver = activity.findViewById(R.id.et_receiver);
        for (int i = 0; i < 40 && receiver.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("王五", receiver.getText().toString());
        assertEquals("可开300.00元", ((EditText) activity.findViewById(R.id.et_money)).getHint().toString());
        assertEquals("纸质发票", ((TextView) activity.findViewById(R.id.tv_invoice_type)).getText().toString());
        assertEquals("浙江  杭州  ", ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());
    }
}
