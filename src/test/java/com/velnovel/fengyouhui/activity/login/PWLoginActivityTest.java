/*
 * Tests the old password login against the stub backend. Before each test, start() points the app
 * at the stub and builds the page with entry flag 4 and an empty LoginType. A successful login
 * sets a result for the caller and keeps the stub's token, and the forgotten-password link opens
 * the reset screen with the recovery flag.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The old password login, opened from the old login page with its entry flag. */
@RunWith(RobolectricTestRunner.class)
public class PWLoginActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));
    private PWLoginActivity activity;

    @Before
    public void start() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWLoginActivity.class)
                .putExtra("DetailsFragmentFlag", 4).putExtra("LoginType", "");
        activity = Robolectric.buildActivity(PWLoginActivity.class, intent).setup().get();
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void loginKeepsTheTokenAndReturnsToTheCaller() throws Exception {
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.et_pw)).setText("secret1");
        activity.findViewById(R.id.bt_login).performClick();
        BackendWait.answered(backend, "/api/password_login");
        // This is the same result code, 2856, that the new login page sets on success; here the
        // token is read under IntentKeys.TOKEN.
        assertEquals(2856, shadowOf(activity).getResultCode());
        assertEquals("old-token", SpUtils.get(activity, IntentKeys.TOKEN, ""));
    }

    @Test
    public void forgotPasswordOpensTheResetWithTheRecoveryFlag() {
        activity.findViewById(R.id.tv_forgetpw).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPWActivity.class.getName(), next.getComponent().getClassName());
        // The flag travels as the string "2", not as an int, so it has to be read with
        // getStringExtra.
        assertEquals("2", next.getStringExtra(IntentKeys.VC_FLAG));
    }
}
