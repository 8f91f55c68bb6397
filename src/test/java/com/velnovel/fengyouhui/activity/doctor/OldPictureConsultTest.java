/*
 * Opens the older picture consultation form and its chat history with the extras the appointment
 * page passes, with no network involved. The form test checks the fields filled from a
 * BefoVisitBean and the toast shown when the description is empty. The history test checks that
 * the title is the doctor's name.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.BefoVisitBean;
import com.velnovel.fengyouhui.entities.LocalStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older picture consultation and its chat history, opened as the doctor's appointment page opens them. */
@RunWith(RobolectricTestRunner.class)
public class OldPictureConsultTest {

    @Test
    public void formIsPrefilledAndAMissingDescriptionIsRefused() {
        BefoVisitBean bean = new BefoVisitBean();
        bean.setUser_name("王小明");
        bean.setUser_age(30);
        // Sex 1 is expected to show as "男" below, and age 30 as the text "30".
        bean.setUser_sex(1);
        bean.setDoctor_id("7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicConsultAC.class)
                .putExtra(LocalStr.BEANCLASS, bean).putExtra(LocalStr.NICKNAME, "王医生");
        PicConsultAC activity = Robolectric.buildActivity(PicConsultAC.class, intent).setup().get();
        assertEquals("王小明", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        assertEquals("30", ((EditText) activity.findViewById(R.id.et_age)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        // Only name, age and sex are filled, so pressing next without a condition description must
        // give the toast "请输入病情描述".
        activity.findViewById(R.id.bt_next).performClick();
        assertEquals("请输入病情描述", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyIsTitledWithTheDoctor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultingHistoryAC.class)
                .putExtra(LocalStr.DOCTORID, "7").putExtra(LocalStr.NICKNAME, "王医生");
        ConsultingHistoryAC activity = Robolectric.buildActivity(ConsultingHistoryAC.class, intent).setup().get();
        // The title comes from the NICKNAME extra; the doctor id "7" is passed as well but is not
        // checked here.
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
