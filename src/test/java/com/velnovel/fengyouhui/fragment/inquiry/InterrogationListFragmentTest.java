/*
 * Adds InterrogationListFragment, built by newInstance from two patient beans, to a bare
 * FragmentActivity, then lays out its xrv list and checks the row count, the first name and the
 * second row's sex-and-age text. The person helper sets only name, sex and age, the fields these
 * rows show.
 */
package com.velnovel.fengyouhui.fragment.inquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The account's patients a quick consultation offers, added to a screen as the chat adds it. */
@RunWith(RobolectricTestRunner.class)
public class InterrogationListFragmentTest {

    private static InterrogationPeopleBean person(String name, String sex, String age) {
        InterrogationPeopleBean bean = new InterrogationPeopleBean();
        bean.setName(name);
        bean.setSex(sex);
        bean.setAge(age);
        return bean;
    }

    @Test
    public void listsEachPatientWithSexAndAge() {
        List<InterrogationPeopleBean> people = new ArrayList<>();
        people.add(person("王小明", "1", "30"));
        // Sex code "0" with age "28" is expected to appear as "女・28岁" in the second row's detail
        // view.
        people.add(person("李小红", "0", "28"));
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, InterrogationListFragment.newInstance(people)).commit();
        // commit() runs the transaction later, so idling the main looper is what creates the
        // fragment's view before findViewById.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup list = screen.findViewById(R.id.xrv);
        // Layout makes the list create its child views; 600 px has to fit both rows for the count
        // of 2 to hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        assertEquals(2, list.getChildCount());
        assertEquals("王小明", ((TextView) list.getChildAt(0).findViewById(R.id.list_item_people_name)).getText().toString());
        assertEquals("女・28岁", ((TextView) list.getChildAt(1).findViewById(R.id.list_item_people_detail)).getText().toString());
    }
}
