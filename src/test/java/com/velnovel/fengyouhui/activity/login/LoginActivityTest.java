/*
 * Exercises the login page, opened from the personal tab, in both of its modes against the stub
 * backend. Before each test, start() points the app at the stub, marks the agreement as accepted
 * in preferences and only then builds a fresh page; stop() shuts the stub down. The SMS path ends
 * by setting a result for the caller and storing the token, while the password path moves on to
 * topic choice.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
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

/** The login page as the personal tab opens it (DetailsFragmentFlag 4): SMS mode first, password on a tap. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));
    private LoginActivity activity;

    @Before
    public void start() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // Stored before setup() so the preference is already in place when the activity is
        // created.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.agreeAgreementKey, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("DetailsFragmentFlag", 4);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void smsCodeThenLoginSetsTheResultForTheCaller() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code_button).getVisibility());
        EditText code = activity.findViewById(R.id.code_or_password_edit);
        // The code field's hint shows which mode is active; in password mode the same field takes
        // the password.
        assertEquals("请输入验证码", code.getHint().toString());
        ((EditText) activity.findViewById(R.id.phone_num_edit)).setText("13812345678");
        // The test waits for the code request to be answered before it types the code, ticks the
        // agreement and presses login.
        activity.findViewById(R.id.code_button).performClick();
        BackendWait.answered(backend, "/api/send_sms_code");
        code.setText("123456");
        activity.findViewById(R.id.agreement_check_image).performClick();
        activity.findViewById(R.id.login_button).performClick();
        BackendWait.answered(backend, "/api/login_by_sms");

        // The page sets result code 2856 on success, and the token is the one carried in the
        // stub's login_by_sms answer.
        assertEquals(2856, shadowOf(activity).getResultCode());
        assertEquals("sms-token", SpUtils.get(activity, AppConstants.TOKEN, ""));
    }

    @Test
    public void passwordLoginWithTopicsOpensTopicChoice() throws Exception {
        activity.findViewById(R.id.password_login_radio).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.code_button).getVisibility());
        ((EditText) activity.findViewById(R.id.phone_num_edit)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.code_or_password_edit)).setText("secret1");
        activity.findViewById(R.id.agreement_check_image).performClick();
        activity.findViewById(R.id.login_button).performClick();
        BackendWait.answered(backend, "/api/login_by_password");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseTopicInterestedActivity.class.getName(), next.getComponent().getClassName());
        // The entry flag 4 given in start() is carried through to the next screen.
        assertEquals(4, next.getIntExtra("DetailsFragmentFlag", 0));
    }
}
