/*
 * Runs the circle chooser with no server at all. One test starts it with a circle already chosen
 * in the intent; it expects the footer to start AddCircleActivity and confirm to return that
 * circle with RESULT_OK. The other test posts two join events on the default EventBus after setup;
 * it expects both circles to appear as rows and the tapped one to be returned on confirm. Both
 * read the result from Robolectric's shadow of the activity, because no calling activity exists.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.circledetail.AddCircleItemBean;
import com.velnovel.fengyouhui.activity.model.AddCircleEvent;
import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;

import org.greenrobot.eventbus.EventBus;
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
        // The bean goes in as the "circleBean" extra and is read back with getSerializableExtra,
        // so it round-trips as a Serializable.
        RecommendList chosen = new RecommendList();
        chosen.setCircle_id(12);
        chosen.setCircle_name("糖友圈");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceCircleActivity.class)
                .putExtra("circleBean", chosen);
        ChoiceCircleActivity activity = Robolectric.buildActivity(ChoiceCircleActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_item_fm_choice_circle).performClick();
        assertEquals(AddCircleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Confirm runs after the footer click and still returns circle 12, so opening the circle
        // list does not change the choice.
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RecommendList back = (RecommendList) shadowOf(activity).getResultIntent().getSerializableExtra("circleBean");
        assertEquals("糖友圈", back.getCircle_name());
        assertEquals(12, back.getCircle_id());
    }

    @Test
    public void circlesJoinedMeanwhileAreListedAndTheTappedOneIsHandedBack() {
        ChoiceCircleActivity activity = Robolectric.buildActivity(ChoiceCircleActivity.class).setup().get();
        // No looper pumping follows the posts, so the joined rows are expected as soon as post
        // returns.
        EventBus.getDefault().post(new AddCircleEvent(joined("7", "糖友圈")));
        EventBus.getDefault().post(new AddCircleEvent(joined("8", "高血压圈")));

        ListView list = activity.findViewById(R.id.lv_choice_circle);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Child 2 holds the second posted circle, so the list shows one row before the two joined
        // ones.
        TextView second = list.getChildAt(2).findViewById(R.id.tv_item_recommend_name);
        assertEquals("高血压圈", second.getText().toString());

        // The tapped row was posted with id "8" as a string, and it comes back from confirm as the
        // int 8.
        list.performItemClick(list.getChildAt(2), 2, 2);
        activity.findViewById(R.id.tv_confirm).performClick();
        RecommendList back = (RecommendList) shadowOf(activity).getResultIntent().getSerializableExtra("circleBean");
        assertEquals(8, back.getCircle_id());
    }

    /**
     * Builds the event payload with its id as a string and whetherJoin set, as a joined circle.
     */
    private static AddCircleItemBean joined(String id, String name) {
        AddCircleItemBean circle = new AddCircleItemBean();
        circle.setCircle_id(id);
        circle.setCircle_name(name);
        circle.setWhetherJoin(true);
        return circle;
    }
}
