/*
 * Tests the last step of password recovery against the stub backend. With the phone, the checked
 * code and the recovery flag as extras, two matching passwords are sent to url_reset_password, and
 * success shows a toast and closes the screen.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.IntentKeys;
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

/** The new password, opened by the reset screen with the phone, the checked code and the recovery flag. */
@RunWith(RobolectricTestRunner.class)
public class SetNewPWActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void matchingPasswordsAreResetAndTheScreenCloses() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // All three extras are strings; PHONE and VC_FLAG are the extras the reset screen passes
        // on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNewPWActivity.class)
                .putExtra(IntentKeys.PHONE, "13812345678").putExtra(IntentKeys.VERIFY_CODE, "4321")
                .putExtra(IntentKeys.VC_FLAG, "2");
        SetNewPWActivity activity = Robolectric.buildActivity(SetNewPWActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_newpwd)).setText("secret2");
        ((EditText) activity.findViewById(R.id.et_secondpwd)).setText("secret2");
        activity.findViewById(R.id.bt_certain).performClick();
        BackendWait.answered(backend, "/api/url_reset_password");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Only the finish is checked here; unlike the flag-5 password screen, no started activity
        // is asserted.
        assertTrue(activity.isFinishing());
    }
}
