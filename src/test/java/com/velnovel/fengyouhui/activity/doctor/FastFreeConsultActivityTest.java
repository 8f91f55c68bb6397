/*
 * Builds FastFreeConsultActivity with an earlier chat's id and a consult type, as done to redo
 * that chat, against the Backend. After about one second of main-looper polling it checks the
 * submit label and the illness description the page has filled in.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The quick free consultation (nothing in the app starts it; started to redo an earlier chat). */
@RunWith(RobolectricTestRunner.class)
public class FastFreeConsultActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void anEarlierChatsDescriptionIsFilledIn() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // chatId goes on as the String "31" and consultType as the int 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastFreeConsultActivity.class)
                .putExtra("chatId", "31").putExtra("consultType", 0);
        FastFreeConsultActivity activity = Robolectric.buildActivity(FastFreeConsultActivity.class, intent).setup().get();
        // No early exit: the test always waits twenty passes of 50 ms for the page's requests to
        // be answered.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("提交咨询", ((TextView) activity.findViewById(R.id.tv_submit)).getText().toString());
        // The description is read from the edit field itself, so it must have been set there
        // before the wait ended.
        assertEquals("发热两天", ((EditText) activity.findViewById(R.id.et_illcondition)).getText().toString());
    }
}
