package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rating a doctor, opened as the current consultation's page opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommentDoctorActTest {

    @Test
    public void asksAboutTheDoctorAndALowRatingNeedsALabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDoctorAct.class)
                .putExtra("doctorName", "王").putExtra("doctorPhotoUrl", "").putExtra("consultId", "55");
        CommentDoctorAct activity = Robolectric.buildActivity(CommentDoctorAct.class, intent).setup().get();
        assertEquals("王医生的问诊体验如何？", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("好的，继续告诉我们更多吧", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());

        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
