/*
 * Checks the set-password screen in its flag-5 mode against the stub backend. In this mode it is
 * titled for a new password and hides its skip button, and it sends the password together with the
 * phone and code from its extras. On success it shows a toast, finishes and starts the main
 * screen.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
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

/** A new login password, opened by the bind-phone screen (flag 5) with the phone and its checked code;
 * done, it goes back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SetLoginPWActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void newPasswordIsSentAndTheScreenCloses() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetLoginPWActivity.class).putExtra("flag", 5)
                .putExtra(AppConstants.KEY_PHONE, "13812345678").putExtra(AppConstants.KEY_CODE, "4321");
        SetLoginPWActivity activity = Robolectric.buildActivity(SetLoginPWActivity.class, intent).setup().get();
        assertEquals("设置新密码", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        // INVISIBLE rather than GONE, so the hidden skip button still keeps its layout space in
        // this mode.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_skip).getVisibility());

        ((EditText) activity.findViewById(R.id.et_password)).setText("secret3");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("secret3");
        activity.findViewById(R.id.tv_complete).performClick();
        // The checks below are made only after the reset_password request has been answered.
        BackendWait.answered(backend, "/api/reset_password");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Both things happen on success: isFinishing is already true, and MainActivity has been
        // started.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
