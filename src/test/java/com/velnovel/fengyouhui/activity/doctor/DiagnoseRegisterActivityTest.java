/*
 * Covers signing up for a free clinic as a logged-in user. A token is saved in preferences, the
 * screen loads the patient from the Backend, and a condition is typed in. Submitting must then
 * move on to phone verification with the clinic consultation type. The doctor id and the period
 * travel as strings.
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
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** Signing up for a free clinic, opened from the expert's periods with the doctor and the period. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseRegisterActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void patientIsShownAndADescribedCaseGoesOnToThePhoneCheck() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The token is saved before launch because the screen is started as a logged-in user.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.TOKEN, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnoseRegisterActivity.class)
                .putExtra(IntentKeys.DOCTOR_ID, "7").putExtra("diagnosePeriod", "3");
        DiagnoseRegisterActivity activity = Robolectric.buildActivity(DiagnoseRegisterActivity.class, intent).setup().get();
        // About one second of sleeps and main-looper idles lets the patient reply be applied.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The text is compared exactly, including the trailing full-width comma, so any change to
        // how the parts are joined breaks it.
        assertEquals("王小明，男，", ((TextView) activity.findViewById(R.id.tv_patientinfo)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_illcondition)).setText("咳嗽一周");
        // A non-empty condition is entered first, since this case covers a described condition.
        activity.findViewById(R.id.tv_submit).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        // The phone check must receive consultType 2 and isNoFile true for this sign-up.
        assertEquals(2, next.getIntExtra("consultType", 0));
        assertTrue(next.getBooleanExtra("isNoFile", false));
    }
}
