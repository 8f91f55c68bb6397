/*
 * Opens the record list with query_type 1, as the curve screen does, and checks the first record
 * row once the local backend answers. It then clicks that row and builds the editor from the
 * intent the click started. This checks the hand-off from list to editor: the editor's value and
 * delete button come from the record passed along.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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

/** All records, as the curve's right button opens the list; a row opens its record in the editor. */
@RunWith(RobolectricTestRunner.class)
public class RecordUricListActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheUricRowAndItOpensTheEditorOnTheRecord() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordUricListAct.class).putExtra("query_type", 1);
        RecordUricListAct activity = Robolectric.buildActivity(RecordUricListAct.class, intent).setup().get();
        // This allows about one second for the record list to arrive and be bound on the main
        // looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = activity.findViewById(R.id.lv_uric_records);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Record rows come after any header views, so the first record sits at index
        // getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("血尿酸", ((TextView) row.findViewById(R.id.item_uric_h_title)).getText().toString());
        // The value is shown as the double's text, 455.0, not as 455.
        assertEquals("455.0", ((TextView) row.findViewById(R.id.item_uric_h_value)).getText().toString());
        assertEquals("μmol/L", ((TextView) row.findViewById(R.id.item_uric_t_unit)).getText().toString());

        // The row is built outside the list, so this click reaches only the row's own listener,
        // not a ListView item click listener.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNewValueAC.class.getName(), next.getComponent().getClassName());
        AddNewValueAC editor = Robolectric.buildActivity(AddNewValueAC.class, next).setup().get();
        assertEquals("455.0", ((TextView) editor.findViewById(R.id.et_uric_value)).getText().toString());
        // The delete button is visible when the editor opens on a passed record.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_delete).getVisibility());
    }
}
