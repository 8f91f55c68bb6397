/*
 * Opens several older doctor screens with no login. It checks their titles, the toasts shown when
 * consultation is unavailable, the redirect to login, and the booking page's link to a visited
 * doctor's history. A shared helper builds each screen from a plain Intent, and no Backend is
 * started.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.login.LoginAC;
import com.velnovel.fengyouhui.bean.Doctor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older doctor pages (doctor list, doctor page, its fans, booking, fast registration), opened as a guest. */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailACTest {

    /**
     * Sets the target class on the given intent, so callers pass only extras. setClass changes
     * that intent object in place and returns it.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Every screen used here is expected to have a TextView with id tv_title.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aGuestOnTheDoctorPageIsSentToLogin() {
        assertEquals("医生", title(start(DoctorListAC.class, new Intent())));
        assertEquals("快速挂号", title(start(FastRegisterAC.class, new Intent())));
        assertEquals("科室", title(start(DocFansAC.class, new Intent().putExtra("doctor_id", "5"))));

        DoctorDetailAC page = start(DoctorDetailAC.class, new Intent().putExtra("doctor_id", "5"));
        assertEquals("医院", title(page));
        // For this doctor, bt_two answers with a toast rather than opening a new screen.
        page.findViewById(R.id.bt_two).performClick();
        assertEquals("该医生暂时无法咨询", ShadowToast.getTextOfLatestToast());
        // bt_three needs a logged-in user, so a guest is sent to LoginAC.
        page.findViewById(R.id.bt_three).performClick();
        assertEquals(LoginAC.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBookingPageOpensTheHistoryOfAVisitedDoctor() {
        Doctor doctor = new Doctor();
        doctor.setDoctor_id("5");
        doctor.setDoctor_name("王医生");
        doctor.setVisit_flag(true);
        // The doctor goes in as a Doctor extra under "wvisit", with visit_flag set to true.
        DoctorAppointmentAC booking = start(DoctorAppointmentAC.class, new Intent().putExtra("wvisit", doctor));

        booking.findViewById(R.id.ll_pictext).performClick();
        assertEquals("该医生暂时无法图文咨询", ShadowToast.getTextOfLatestToast());
        booking.findViewById(R.id.tv_3).performClick();
        // The history screen receives the doctor's id, and the name under "nickname".
        Intent history = shadowOf(booking).getNextStartedActivity();
        assertEquals(ConsultingHistoryAC.class.getName(), history.getComponent().getClassName());
        assertEquals("5", history.getStringExtra("doctor_id"));
        assertEquals("王医生", history.getStringExtra("nickname"));
    }
}
