/*
 * Feeds each login page a refusal from a one-file stub backend and checks that the server's own
 * message reaches a toast and that nothing moves on. The old password login reads its error from
 * result_info.error_msg under a non-200 result_status. The new page reads a top-level message next
 * to status 500. Each test must call answer() before building its activity, since that call
 * creates the backend that stop() later shuts down.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** A refused login: the server's message is shown, the page stays, and no login is kept. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorAnswersTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Writes the JSON to a fresh temp folder under a name derived from the path:
     * "/api/password_login" loses its leading slash and its slashes become underscores, giving
     * api_password_login.json. A Backend on that folder then answers the path, and its address is
     * stored and the domain names reloaded.
     */
    private void answer(String path, String json) throws Exception {
        File folder = Files.createTempDirectory("answers").toFile();
        Files.write(new File(folder, path.substring(1).replace('/', '_') + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        backend = new Backend(folder);
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @Test
    public void wrongPasswordIsShownOnTheOldPasswordLogin() throws Exception {
        answer("/api/password_login", "{\"result_status\":\"WB0002\",\"result_info\":{\"error_msg\":\"账号或密码错误\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWLoginActivity.class).putExtra("DetailsFragmentFlag", 4);
        PWLoginActivity activity = Robolectric.buildActivity(PWLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.et_pw)).setText("wrong");
        activity.findViewById(R.id.bt_login).performClick();
        BackendWait.answered(backend, "/api/password_login");

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // No result was set, so the code stays at the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The empty default comes back, which shows that no token was stored.
        assertEquals("", SpUtils.get(activity, AppConstants.TOKEN, ""));
    }

    @Test
    public void wrongPasswordIsShownOnTheLoginPage() throws Exception {
        answer("/api/login_by_password", "{\"status\":500,\"message\":\"密码错误\"}");
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.agreeAgreementKey, true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.password_login_radio).performClick();
        ((EditText) activity.findViewById(R.id.phone_num_edit)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.code_or_password_edit)).setText("wrong");
        activity.findViewById(R.id.agreement_check_image).performClick();
        activity.findViewById(R.id.login_button).performClick();
        BackendWait.answered(backend, "/api/login_by_password");

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Staying on the page means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
