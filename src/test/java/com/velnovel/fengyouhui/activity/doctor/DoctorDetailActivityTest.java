/*
 * Checks two doctor screens without a Backend. The first is the doctor page a guest opens from the
 * doctor tab, where following requires login and back finishes the page. The second is the
 * introduction page, built from a DoctorBean extra with some fields left unset so its placeholders
 * show.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.login.LoginAC;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older doctor page as the doctor tab opens it (the doctor's id), and the doctor's introduction. */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailActivityTest {

    @Test
    public void aGuestFollowingTheDoctorIsSentToLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("doctor_id", "5");
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
        // A guest tapping follow is sent to LoginAC instead of following.
        page.findViewById(R.id.tv_attention).performClick();
        assertEquals(LoginAC.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.ib_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theIntroductionShowsTheDoctorAndPlaceholdersForWhatIsMissing() {
        // The good-at field is never set, so its placeholder text must show. sanjia set to false
        // should hide the badge.
        DoctorBean doctor = new DoctorBean();
        doctor.setDoctor_name("王");
        doctor.setDoctor_positional("主任医师");
        doctor.setDoctor_office("心内科");
        doctor.setDoctor_hospital("仁和医院");
        doctor.setSanjia(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorIntroActivity.class)
                .putExtra("doctorBean", doctor);
        DoctorIntroActivity intro = Robolectric.buildActivity(DoctorIntroActivity.class, intent).setup().get();
        // The title joins the name with "医生简介", so "王" reads "王医生简介".
        assertEquals("王医生简介", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());
        // Position and office are joined with " | ".
        assertEquals("主任医师 | 心内科", ((TextView) intro.findViewById(R.id.doctor_position_large)).getText().toString());
        assertEquals("暂无相关内容", ((TextView) intro.findViewById(R.id.doctor_good_at_large)).getText().toString());
        // GONE, not INVISIBLE, is expected when sanjia is false.
        assertEquals(View.GONE, intro.findViewById(R.id.badge).getVisibility());
    }
}
