/*
 * Binds a phone after a WeChat sign-up against the stub backend. The intent carries a CodeBean
 * filled with the four credentials, plus a nickname, an empty avatar URL, two flags and a null
 * login type. The test checks the bind-mode titles, sends a code, enters it and confirms. Once the
 * bind request is answered, the activity's result code must be 2856, and the token stored under
 * KEY_TOKEN must be the one from the stub answer.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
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

/** Binding a phone after a WeChat sign-up, opened by the profile screen with the WeChat credentials. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void checkedCodeBindsThePhoneAndLogsIn() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        CodeBean code = new CodeBean();
        code.setAccess_token("at");
        code.setOpenid("oid");
        code.setRefresh_token("rt");
        code.setUnionid("uid");
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKeys.CODE_BEAN, code);
        bundle.putString("user_headimgurl", "");
        bundle.putString("user_nickname", "小云");
        bundle.putInt("flag", 1);
        bundle.putInt("DetailsFragmentFlag", 4);
        // Put as an explicit null so the key is present in the extras.
        bundle.putString("LoginType", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtras(bundle);
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // These labels show that the screen opened in bind mode, not in its default titles.
        assertEquals("绑定手机号", ((TextView) activity.findViewById(R.id.tab_first)).getText().toString());
        assertEquals("确认绑定", ((TextView) activity.findViewById(R.id.btn_next)).getText().toString());

        ((EditText) activity.findViewById(R.id.phone_input)).setText("13812345678");
        activity.findViewById(R.id.btn_send_code).performClick();
        BackendWait.answered(backend, "/api/send_verify_code");
        ((EditText) activity.findViewById(R.id.code_input)).setText("4321");
        activity.findViewById(R.id.btn_next).performClick();
        // The wait is on the bind path, since confirm in this flow ends in that request.
        BackendWait.answered(backend, "/api/bind_phone_wx_login");

        // The shadow keeps the code passed to setResult, so it can be read without a calling
        // activity.
        assertEquals(2856, shadowOf(activity).getResultCode());
        // The token stored from the bind answer shows that the login was saved to preferences.
        assertEquals("wx-token", SpUtils.get(activity, AppConstants.KEY_TOKEN, ""));
    }
}
