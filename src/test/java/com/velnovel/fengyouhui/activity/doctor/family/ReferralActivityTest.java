/*
 * Opens a referral with the integer id 12 against the stub backend and waits for its data. It
 * checks the doctor, sex and age lines, and that a completed referral shows its done text on a
 * disabled button. It then checks that the doctor row opens the doctor's home page with doctor id
 * 21 as an int extra.
 */
package com.velnovel.fengyouhui.activity.doctor.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** A referral form, opened from the chat's referral card with the referral id as a number. */
@RunWith(RobolectricTestRunner.class)
public class ReferralActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void doneReferralIsShownAndItsDoctorOpens() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The referral id goes in as an int, as the chat card passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralActivity.class).putExtra("referralId", 12);
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("赵医生", ((TextView) activity.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        // The age appears with its unit suffix, so 30 reads as "30岁".
        assertEquals("30岁", ((TextView) activity.findViewById(R.id.tv_age)).getText().toString());
        TextView ok = activity.findViewById(R.id.tv_ok);
        assertEquals("已转诊", ok.getText().toString());
        // For a referral that is already done, the button shows the done text and is disabled.
        assertFalse(ok.isEnabled());

        // The handler picks its branch from the view passed in, here the doctor row.
        activity.onClick(activity.findViewById(R.id.ll_doctor_detailed)); // straight to the handler: ButterKnife debounces clicks across tests
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorIndexActivity.class.getName(), doctor.getComponent().getClassName());
        // Doctor id 21 must arrive as an int extra; the default of 0 shows up if it is missing or
        // was passed as a string.
        assertEquals(21, doctor.getIntExtra(AppConstants.doctorIdKey, 0));
    }
}
