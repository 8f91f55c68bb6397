/*
 * Drives the phone consultation form under Robolectric against a local stub backend that serves
 * canned JSON from stubs/backend/json. The test points the app's domain setting at that backend,
 * stores a login token, and opens the form with a doctor and a booked time. It then enters a
 * description, submits, and checks the hand-off to the phone check screen.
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
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.entities.AppConstants;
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

/** The phone consultation form (nothing in the app starts it; started with the doctor and the booked time). */
@RunWith(RobolectricTestRunner.class)
public class PhoneConsultActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aDescribedCaseGoesOnToThePhoneCheck() throws Exception {
        // The backend's base address is written under the domain key first, and loadDomainNames is
        // called after it so the app's config picks up that address before any request goes out.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The token must be stored before the activity is built, because setup() runs onCreate and
        // the form's first load starts there.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.TOKEN, "t1");
        DoctorBean doctor = new DoctorBean();
        doctor.setDoctor_id("7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneConsultActivity.class)
                .putExtra("doctorBean", doctor).putExtra("consultTime", "2026-12-21|上午(周一)");
        PhoneConsultActivity activity = Robolectric.buildActivity(PhoneConsultActivity.class, intent).setup().get();
        // Robolectric's main looper does not run posted work on its own. Twenty rounds of a 50 ms
        // sleep, each followed by idle(), give the stub's answer about a second to come back and
        // reach the views.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A filled user line shows the load finished before the form is submitted.
        assertEquals("王小明，男，", ((TextView) activity.findViewById(R.id.tv_user_info)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_sick_describe)).setText("头晕");
        // With a description of two characters entered, submit goes on to the phone check instead
        // of refusing.
        activity.findViewById(R.id.tv_phone_consult_submit).performClick();

        // getNextStartedActivity removes the intent from the queue, so a second call would return
        // the next started activity or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        // The booked time reaches the next screen unchanged, inside the SubmitContentBean extra.
        assertEquals("2026-12-21|上午(周一)", ((SubmitContentBean) next.getSerializableExtra("consultInfo")).getmZxDoctorTime());
        // No pictures were attached in this test, so isNoFile is expected to be true; the false
        // default makes a missing extra fail the check.
        assertTrue(next.getBooleanExtra("isNoFile", false));
    }
}
