package com.velnovel.fengyouhui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** A department's introduction as its page opens it (commonId and depDetailId): it asks for the department; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDetailIntroductionActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void asksForTheDepartmentAndBackClosesIt() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailIntroductionActivity.class)
                .putExtra("commonId", 7).putExtra("depDetailId", (java.io.Serializable) 3);
        DepartmentDetailIntroductionActivity page =
                Robolectric.buildActivity(DepartmentDetailIntroductionActivity.class, intent).setup().get();
        for (int i = 0; i < 20 && backend.paths().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/query_common_item", backend.paths().get(0));
        page.findViewById(com.dratezo.call.R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
