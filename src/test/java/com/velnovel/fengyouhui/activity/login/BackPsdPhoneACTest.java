/*
 * Walks phone password recovery with vc_flag "2": a phone is entered, a code is requested, the
 * code is entered and submitted. BackendWait.answered follows each click, so the request reaches
 * the stub and its answer runs on the main thread before the next step. The screen must then start
 * the new-password screen with the phone and the code as extras.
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** Password recovery by phone, opened from the old login form's "forgot password" with vc_flag 2. */
@RunWith(RobolectricTestRunner.class)
public class BackPsdPhoneACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void checkedCodeOpensTheNewPasswordScreenWithPhoneAndCode() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The flag is put as the string "2", not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackPsdPhoneAC.class).putExtra(IntentKeys.VC_FLAG, "2");
        BackPsdPhoneAC activity = Robolectric.buildActivity(BackPsdPhoneAC.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        activity.findViewById(R.id.bt_get_code).performClick();
        // The code must be fetched before the check can be submitted.
        BackendWait.answered(backend, "/api/url_get_verify_code");
        ((EditText) activity.findViewById(R.id.et_vcode)).setText("4321");
        activity.findViewById(R.id.bt_submit).performClick();
        BackendWait.answered(backend, "/api/url_check_verify_code");

        // Only the started intent is read; the new-password screen itself is never opened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetNewPWActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13812345678", next.getStringExtra(IntentKeys.PHONE));
        assertEquals("4321", next.getStringExtra(IntentKeys.VERIFY_CODE));
    }
}
