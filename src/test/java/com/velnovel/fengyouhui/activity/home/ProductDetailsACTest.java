/*
 * Opens the purine detail screen for food id 9 against the local backend. It checks that the
 * detail request is still sent and that the failure toast is shown.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** A food's purine details, opened with its id as the search results open it; the backend has no answer here. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void asksForTheDetailsAndTellsOfAFailedAnswer() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsAC.class)
                .putExtra(AppConstants.purineId, "9");
        // The activity itself is not needed, since only the backend's paths and the toast are
        // checked.
        Robolectric.buildActivity(ProductDetailsAC.class, intent).setup();
        // This allows about one second for the detail request to fail and its callback to post the
        // toast.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().contains("/api/purine_detail"));
        // The failing request produces the generic network-error toast, not a message from the
        // server.
        assertEquals("网络连接异常，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }
}
