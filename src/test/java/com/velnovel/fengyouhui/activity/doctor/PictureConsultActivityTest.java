package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The picture consultation form, opened as the doctor's home page opens it for a chosen patient. */
@RunWith(RobolectricTestRunner.class)
public class PictureConsultActivityTest {

    @Test
    public void showsThePatientAndRefusesATooShortDescription() {
        PatientItemBean patient = new PatientItemBean(4);
        patient.setName("王小明");
        patient.setSex("1");
        patient.setAge("30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureConsultActivity.class)
                .putExtra(AppConstants.doctorIdKey, "7").putExtra("consultType", 0)
                .putExtra("fromPage", "医生首页").putExtra("PatientItemBean", patient);
        PictureConsultActivity activity = Robolectric.buildActivity(PictureConsultActivity.class, intent).setup().get();
        assertEquals("图文咨询", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("下一步", ((TextView) activity.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals("王小明，男，30岁", ((TextView) activity.findViewById(R.id.patientInfo)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_input_content)).setText("痛");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入2~500字的病情描述", ShadowToast.getTextOfLatestToast());
    }
}
