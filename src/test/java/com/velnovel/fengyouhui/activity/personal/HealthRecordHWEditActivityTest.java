package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new height/weight record, as the list's add row opens it: a zero becomes 1, and a missing weight is asked for. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordHWEditActivityTest {

    @Test
    public void aZeroBecomesOneAndAMissingWeightIsAskedFor() {
        HealthRecordHWEditActivity activity = Robolectric.buildActivity(HealthRecordHWEditActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_delete_button).getVisibility());
        EditText height = activity.findViewById(R.id.et_height_input);
        height.setText("0");
        assertEquals("1", height.getText().toString());

        height.setText("172");
        activity.findViewById(R.id.tv_health_hw_save).performClick();
        assertEquals("请输入体重", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
