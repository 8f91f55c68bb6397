package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBaseInfoBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordIndexBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record's base information opened from the health record: the person's relation, name, sex and birthday are shown. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordBaseInfoActivityTest {

    @Test
    public void showsThePersonOfTheRecord() {
        PatientRecordBaseInfoBean person = new PatientRecordBaseInfoBean();
        person.setSick_rel_name("本人");
        person.setUser_name("王一");
        person.setSex(2);
        person.setBirthday("1980-05-01");
        PatientRecordIndexBean record = new PatientRecordIndexBean();
        record.setPatient_record(person);
        Bundle pushBundle = new Bundle();
        pushBundle.putSerializable("hr", record);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordBaseInfoActivity.class)
                .putExtra("pushBundle", pushBundle);
        HealthRecordBaseInfoActivity activity = Robolectric.buildActivity(HealthRecordBaseInfoActivity.class, intent).setup().get();
        assertEquals("本人", ((TextView) activity.findViewById(R.id.tv_sickrel_show)).getText().toString());
        assertEquals("王一", ((TextView) activity.findViewById(R.id.tv_name_show)).getText().toString());
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_sex_show)).getText().toString());
        assertEquals("1980-05-01", ((TextView) activity.findViewById(R.id.tv_birthday_show)).getText().toString());
    }
}
