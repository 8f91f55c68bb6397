/*
 * Drives the profile-completion screen against the stub backend. It checks that the screen fills
 * in the nickname from the account lookup and hands the WeChat credentials on to phone binding.
 * The stub's address must be stored and the domain names reloaded before the activity is built,
 * because the screen makes its requests during setup.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.wxapi.CodeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The profile after a WeChat sign-up (flag 1), opened by the old login page with the WeChat credentials. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {
    /**
     * Serves canned JSON answers from the shared stub folder; the test starts it and stop() shuts
     * it down afterwards.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheWeChatNameAndGoesOnToBindThePhone() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        CodeBean code = new CodeBean();
        code.setAccess_token("at");
        code.setOpenid("oid");
        // The null LoginType is cast to String so the call resolves to putExtra(String, String); a
        // bare null would match several overloads and would not compile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class)
                .putExtra(IntentKeys.CODE_BEAN, code).putExtra("flag", 1).putExtra("LoginType", (String) null);
        CompleteInfoActivity activity = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
        // Setup triggers these two requests, and the test waits for them in this order; the field
        // and button checks below depend on both answers.
        BackendWait.answered(backend, "/api/wechat_user_info");
        BackendWait.answered(backend, "/api/check_register_step");
        assertEquals("小云", ((EditText) activity.findViewById(R.id.et_nickname)).getText().toString());
        assertEquals("完成", ((TextView) activity.findViewById(R.id.bt_nextstep)).getText().toString());

        activity.findViewById(R.id.bt_nextstep).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("flag", 0));
        assertEquals("oid", ((CodeBean) next.getSerializableExtra(IntentKeys.CODE_BEAN)).getOpenid());
    }
}
