/*
 * Drives the WeChat registration screen end to end against a stub backend that serves the JSON
 * files under stubs/backend/json. The screen is opened with a WeChat code bean, a password and an
 * empty invitation code in its extras. A phone number is typed and a verification code requested,
 * then a code is typed and submitted. The test passes when the next started activity is the main
 * screen and the token read back through SpUtils is the one the stub's registration answer
 * carries.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.wxapi.CodeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The old WeChat sign-up's second step: phone and code, then the WeChat registration, as the first step opens it. */
@RunWith(RobolectricTestRunner.class)
public class WeChatRegtACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void checkedCodeRegistersAndOpensTheMainScreen() throws Exception {
        // start() hands back the address that is written under the domain-name key.
        // loadDomainNames has to run after this write, or the screen's requests would not reach
        // the stub.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        CodeBean code = new CodeBean();
        code.setAccess_token("at");
        code.setOpenid("oid");
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKeys.WECHAT_CODE, code);
        bundle.putString(IntentKeys.PASSWORD, "secret4");
        bundle.putString("invitation_code", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatRegtAC.class).putExtras(bundle);
        WeChatRegtAC activity = Robolectric.buildActivity(WeChatRegtAC.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        activity.findViewById(R.id.bt_get_code).performClick();
        // The test goes on only once this call for the verification-code path returns. That way
        // the code is typed after the code request has been made.
        BackendWait.answered(backend, "/api/get_verify_code");
        ((EditText) activity.findViewById(R.id.et_vcode)).setText("4321");
        activity.findViewById(R.id.bt_submit).performClick();
        // Same wait for the registration path, so the started activity and the stored token are
        // checked only after the stub has been asked.
        BackendWait.answered(backend, "/api/wechat_register");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wxreg-token", SpUtils.get(activity, IntentKeys.TOKEN, ""));
    }
}
