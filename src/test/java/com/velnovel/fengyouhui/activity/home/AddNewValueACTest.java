/*
 * Tests the editor's save button when the screen opens with no extras, which is the add case. The
 * first test points the app at the local backend through the MMKV domain key and AppStaticConfig,
 * then saves an out-of-range value and a valid one. The second test needs no backend, because a
 * value that is not a number is refused before any request.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** A new uric acid value, as the curve's add button opens the screen (no extras). */
@RunWith(RobolectricTestRunner.class)
public class AddNewValueACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aValueOf2500IsRefusedAndAValidOneIsRecorded() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        AddNewValueAC activity = Robolectric.buildActivity(AddNewValueAC.class).setup().get();
        EditText value = activity.findViewById(R.id.et_uric_value);

        value.setText("2500");
        activity.findViewById(R.id.btn_save).performClick();
        // 2500 itself is refused, so the limit excludes the bound. The refusal sends nothing to
        // the backend.
        assertEquals("输入的数值过大，必须小于2500", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.paths().contains("/api/record_uric_value"));

        // 455 is below the limit, so the record request goes out and the screen closes after the
        // success toast.
        value.setText("455");
        activity.findViewById(R.id.btn_save).performClick();
        // This gives the save request about one second of 50 ms sleeps, each followed by a
        // main-looper idle so the answer's callback runs.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().contains("/api/record_uric_value"));
        assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aValueThatIsNoNumberIsRefusedWithAMessage() {
        AddNewValueAC activity = Robolectric.buildActivity(AddNewValueAC.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_uric_value)).setText(".");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入尿酸值", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
