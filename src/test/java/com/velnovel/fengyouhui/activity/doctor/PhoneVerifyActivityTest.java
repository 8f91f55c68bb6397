/*
 * Checks the code request on the phone check screen. A malformed number is refused locally with a
 * toast, and a well-formed one sends a request to the stub backend and shows the code-sent toast.
 * The intent carries what the consultation form passes: an empty SubmitContentBean, an empty image
 * list, and isNoFile set to true.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.SubmitContentBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import backend.Backend;

/** The phone check before a phone consultation, opened as the phone consultation form opens it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aWrongNumberIsRefusedAndARightOneGetsACode() throws Exception {
        // The domain is switched to the stub server before the activity is built, so its requests
        // go there.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class)
                .putExtra("consultInfo", new SubmitContentBean()).putExtra("imglist", new ArrayList<String>())
                .putExtra("isNoFile", true);
        PhoneVerifyActivity activity = Robolectric.buildActivity(PhoneVerifyActivity.class, intent).setup().get();
        assertEquals("电话咨询", ((TextView) activity.findViewById(R.id.tv_headTitle)).getText().toString());
        EditText phone = activity.findViewById(R.id.et_addWechat);
        // Five digits fail the format check before any request is made.
        phone.setText("12345");
        activity.findViewById(R.id.tv_sendVerificationCode).performClick();
        // The toast is read right after the click, with no looper idling, which shows the refusal
        // is synchronous.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        // An eleven-digit number passes the check, and the request then runs in the background,
        // hence the wait loop below.
        phone.setText("13800138000");
        activity.findViewById(R.id.tv_sendVerificationCode).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // backend.paths() lists each path the stub served, which proves the request actually
        // reached the server.
        assertTrue(backend.paths().contains("/api/send_verify_code"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }
}
