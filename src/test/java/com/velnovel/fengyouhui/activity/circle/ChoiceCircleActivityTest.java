package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The circle to publish to, opened from an article's comment box with the circle chosen so far. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceCircleActivityTest {

    @Test
    public void confirmHandsBackTheChosenCircleAndTheFooterOpensTheCircleList() {
        RecommendList chosen = new RecommendList();
        chosen.setCircle_id(12);
        chosen.setCircle_name("糖友圈");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceCircleActivity.class)
                .putExtra("circleBean", chosen);
        ChoiceCircleActivity activity = Robolectric.buildActivity(ChoiceCircleActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_item_fm_choice_circle).performClick();
        assertEquals(AddCircleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RecommendList back = (RecommendList) shadowOf(activity).getResultIntent().getSerializableExtra("circleBean");
        assertEquals("糖友圈", back.getCircle_name());
        assertEquals(12, back.getCircle_id());
    }
}
