/*
 * Opens the QR code page signed in against the stub backend and checks that its request reaches
 * the QR endpoint. The reply must then produce the expired-sign-in toast and close the page. The
 * domain and token are stored before the activity is built, and the backend is stopped in finally.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** The user's QR code page asks for the code; an expired sign-in is told to the user and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class MySweepACTest {

    @Test
    public void anExpiredSignInIsShownAndClosesThePage() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            // A stored token makes the page treat the user as signed in, so it sends the request.
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            MySweepAC activity = Robolectric.buildActivity(MySweepAC.class).setup().get();
            // Polls up to about 2 s, stopping early once the activity is finishing.
            for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The message lists every requested path, so a failure shows what was asked instead.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/my_qr_code"));
            assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
