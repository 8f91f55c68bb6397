package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** The famous-experts page as the home entries open it: it asks for its classes and the search conditions. */
@RunWith(RobolectricTestRunner.class)
public class ExpertMedicalOfficerActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void asksForItsClassesAndTellsWhenTheyCannotBeHad() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Robolectric.buildActivity(ExpertMedicalOfficerActivity.class).setup().get();
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/fetch_categories"));
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/fetch_user_info"));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
