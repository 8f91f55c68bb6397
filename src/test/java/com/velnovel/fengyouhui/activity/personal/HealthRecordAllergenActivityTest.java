/*
 * Opens the allergy editor with a value preloaded through the hrAllergy extra and presses save
 * twice. First with a blank field, which needs no server, then with new text against the local
 * Backend. The second test waits until the activity finishes or about two seconds pass. It then
 * checks the save request, the toast and that the editor closed.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** The allergy editor from the health record: an emptied field is refused, a filled one is saved and closes the editor. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordAllergenActivityTest {

    /**
     * Shared opener. The extra fills the input, which the first test reads before editing it.
     */
    private HealthRecordAllergenActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordAllergenActivity.class)
                .putExtra("hrAllergy", "青霉素");
        return Robolectric.buildActivity(HealthRecordAllergenActivity.class, intent).setup().get();
    }

    @Test
    public void anEmptiedAllergyIsRefused() {
        HealthRecordAllergenActivity activity = open();
        EditText input = activity.findViewById(R.id.et_allergen);
        assertEquals("青霉素", input.getText().toString());
        // Two spaces only; the refusal below shows that whitespace counts as empty.
        input.setText("  ");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入过敏史", ShadowToast.getTextOfLatestToast());
        // A refused save keeps the editor open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFilledAllergyIsSavedAndClosesTheEditor() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            // The address must be stored and loaded before open(), so the save reaches this
            // backend.
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            HealthRecordAllergenActivity activity = open();
            ((EditText) activity.findViewById(R.id.et_allergen)).setText("青霉素、花粉");
            activity.findViewById(R.id.tv_save).performClick();
            // Stops as soon as the activity is finishing, after at most 40 rounds of 50 ms.
            for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // paths() is the assertion message, so a failure shows what was requested.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/save_allergy"));
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
