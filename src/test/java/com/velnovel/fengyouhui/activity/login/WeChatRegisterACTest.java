/*
 * Tests the old WeChat sign-up against the stub backend. The credentials arrive under WECHAT_CODE,
 * and the screen fetches the WeChat user info during setup and fills the name field. The finish
 * tap then starts the next step with the typed password and the same credentials.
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
import com.velnovel.fengyouhui.wxapi.CodeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The old WeChat sign-up: opened with the WeChat credentials, it shows the WeChat name and asks for a password. */
@RunWith(RobolectricTestRunner.class)
public class WeChatRegisterACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheWeChatNameAndPassesThePasswordOn() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        CodeBean code = new CodeBean();
        code.setAccess_token("at");
        code.setOpenid("oid");
        // This screen takes the credentials under IntentKeys.WECHAT_CODE, not under the CODE_BEAN
        // key that the profile-completion screen uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatRegisterAC.class).putExtra(IntentKeys.WECHAT_CODE, code);
        WeChatRegisterAC activity = Robolectric.buildActivity(WeChatRegisterAC.class, intent).setup().get();
        BackendWait.answered(backend, "/api/url_wechat_user_info");
        assertEquals("小云", ((EditText) activity.findViewById(R.id.et_text)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_pasw)).setText("secret4");
        activity.findViewById(R.id.bt_finish).performClick();
        // The started activity is read right after the tap, without waiting for any request.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeChatRegtAC.class.getName(), next.getComponent().getClassName());
        assertEquals("secret4", next.getStringExtra(IntentKeys.PASSWORD));
        // The openid set above shows that the credential object is handed on with its values.
        assertEquals("oid", ((CodeBean) next.getSerializableExtra(IntentKeys.WECHAT_CODE)).getOpenid());
    }
}
