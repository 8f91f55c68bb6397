/*
 * Launches the payment screen with the full set of extras a referral form passes. It checks the
 * title, doctor line, price and coupon text once the Backend's priced order has been bound. Every
 * extra is a string except the int "consultType", so each must keep its type for the activity's
 * typed reads to find it.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

/** Paying for a consultation, opened as a referral form opens it for the referred doctor. */
@RunWith(RobolectricTestRunner.class)
public class ConsultOrderPayActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheOrderTheServerPrices() throws Exception {
        // The Backend's address is stored first so the config reload points requests at it.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultOrderPayActivity.class)
                .putExtra("doctorId", "21").putExtra("documentId", "3").putExtra("isSeeDoctor", "0")
                .putExtra("conditionDescribe", "胸闷").putExtra("illIds", "").putExtra("imgs", "")
                .putExtra("consultType", 2).putExtra("appointmentTime", "").putExtra("referralId", "12")
                .putExtra("useResidualEquity", "0");
        ConsultOrderPayActivity activity = Robolectric.buildActivity(ConsultOrderPayActivity.class, intent).setup().get();
        // Around one second of sleeps with main-looper idles lets the pricing reply land.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("支付诊费", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("赵医生图文咨询", ((TextView) activity.findViewById(R.id.tv_doctor_name)).getText().toString());
        // The price is shown with a yuan sign and two decimals, so thirty appears as "¥30.00".
        assertEquals("¥30.00", ((TextView) activity.findViewById(R.id.tv_spend_money)).getText().toString());
        // With no usable coupon for this order, the coupon line reads "无可用".
        assertEquals("无可用", ((TextView) activity.findViewById(R.id.tv_show_coupon)).getText().toString());
    }
}
