package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The health-service calendar from the home page: it asks for this month's services; a day without any shows the empty note. */
@RunWith(RobolectricTestRunner.class)
public class HealthServiceActivityTest {

    @Test
    public void aDayWithoutServicesShowsTheEmptyNote() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            HealthServiceActivity activity = Robolectric.buildActivity(HealthServiceActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/health_service_list"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.health_service_empty_detail).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.health_service_aclv_record_list).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
