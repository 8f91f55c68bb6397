/*
 * Opens the patient form with no extras, which makes it a new patient titled "新建患者". It checks
 * that saving first asks for a name and then, once a name is typed, asks for a sex. No network is
 * involved.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new patient's form, opened with no extras as the patient list opens it. */
@RunWith(RobolectricTestRunner.class)
public class PatientInfoActivityTest {

    @Test
    public void newPatientNeedsANameThenASex() {
        PatientInfoActivity activity = Robolectric.buildActivity(PatientInfoActivity.class).setup().get();
        assertEquals("新建患者", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确定", ((TextView) activity.findViewById(R.id.tv_save)).getText().toString());

        // With the form empty, the name check runs before the sex check, so the first toast is
        // about the name.
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.cet_name)).setText("王小明");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
    }
}
