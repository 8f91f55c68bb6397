/*
 * Tests the signature editor behind a stub backend reached through the app's domain store. The
 * existing signature is shown, a padded new one is typed and confirmed, and the screen must finish
 * with result code 3000 and the trimmed text. With no extras at all, the field opens empty.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The signature editor as the profile opens it: the trimmed signature is sent and handed back on success. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSignatureActivityTest {

    @Test
    public void savesTheSignatureAndHandsItBack() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSignatureActivity.class)
                    .putExtra("signature", "旧签名");
            PersonalSignatureActivity activity = Robolectric.buildActivity(PersonalSignatureActivity.class, intent).setup().get();
            EditText text = activity.findViewById(R.id.signature_edit);
            assertEquals("旧签名", text.getText().toString());

            // Spaces on both sides check trimming: the extra handed back must be the text without
            // them.
            text.setText(" 新签名 ");
            // The confirm control on this screen is the title bar's right-hand view.
            activity.findViewById(R.id.tv_right).performClick();
            for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The request checked for is the token-verification path, which the stub must have
            // received once the save goes out.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/verify_token"));
            assertEquals(3000, shadowOf(activity).getResultCode());
            assertEquals("新签名", shadowOf(activity).getResultIntent().getStringExtra("signature"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void opensEmptyWithoutASignature() {
        // Built without an intent, so there is no signature extra to show; the field must hold
        // empty text.
        PersonalSignatureActivity activity = Robolectric.buildActivity(PersonalSignatureActivity.class).setup().get();
        assertEquals("", ((EditText) activity.findViewById(R.id.signature_edit)).getText().toString());
    }
}
