/*
 * Tests the hospital page opened with hospital id 5. The first request must be the hospital info
 * lookup. The list's laid-out header must show the stubbed name and address, and "--" in the phone
 * field. As with the other screens, the stub's address goes under the MMKV domain-name key and the
 * domain names are loaded again before the activity is built.
 */
package com.velnovel.fengyouhui.activity.hospital;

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

/** A hospital's page as the find-doctor list opens it with its id: name and address, "--" for no phone. */
@RunWith(RobolectricTestRunner.class)
public class HospitalMainActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheHospitalAndADashForTheMissingPhone() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalMainActivity.class).putExtra("mHospitalId", 5);
        HospitalMainActivity activity = Robolectric.buildActivity(HospitalMainActivity.class, intent).setup().get();
        // About a second of sleeps and idles, so the answer is bound before the views are read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The info lookup must be the first path the backend saw.
        assertEquals("/api/query_hospital_info", backend.paths().get(0));
        View list = activity.findViewById(R.id.rv_hospital_main);
        // Measured with measure(0, 0), which gives unspecified specs in both directions, then laid
        // out at 480 by 800, so the list creates its rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // findViewById on the list searches its laid-out rows and returns the first view with each
        // id.
        assertEquals("仁和医院", ((TextView) list.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("长街1号", ((TextView) list.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("--", ((TextView) list.findViewById(R.id.tv_phone)).getText().toString());
    }
}
