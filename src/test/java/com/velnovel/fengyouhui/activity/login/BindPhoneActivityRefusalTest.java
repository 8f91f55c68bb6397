/*
 * Binds a phone against a stub backend built from a temporary folder that holds only two answers:
 * status 200 for sending the code and status 11002 with a message for checking it. After both
 * clicks, the latest toast must be that message, and the recorded paths must not include the
 * WeChat bind-and-login request.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** Binding a phone whose code the server refuses: its message is shown and no WeChat login is asked for. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityRefusalTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void refusedCodeIsShownAndNothingIsBound() throws Exception {
        File folder = Files.createTempDirectory("answers").toFile();
        // Each file name matches a request path with its slashes as underscores, as
        // /api/send_verify_code here.
        Files.write(new File(folder, "api_send_verify_code.json").toPath(), "{\"status\":200}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "api_check_verify_code.json").toPath(),
                "{\"status\":11002,\"message\":\"验证码错误\"}".getBytes(StandardCharsets.UTF_8));
        backend = new Backend(folder);
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKeys.CODE_BEAN, new CodeBean());
        bundle.putInt("flag", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtras(bundle);
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.phone_input)).setText("13812345678");
        activity.findViewById(R.id.btn_send_code).performClick();
        BackendWait.answered(backend, "/api/send_verify_code");
        ((EditText) activity.findViewById(R.id.code_input)).setText("0000");
        activity.findViewById(R.id.btn_next).performClick();
        // The wait covers the check request, so the refusal has been handled before the asserts.
        BackendWait.answered(backend, "/api/check_verify_code");

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Checked on the recorded paths, so any attempt to bind would fail the test even if its
        // answer had no visible effect.
        assertFalse(backend.paths().contains("/api/bind_phone_wx_login"));
    }
}
