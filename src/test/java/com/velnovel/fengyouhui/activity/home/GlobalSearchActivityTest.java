package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.SearchHistoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {

    @Test
    public void anEarlierSearchShowsTheHistorySection() {
        Context context = RuntimeEnvironment.getApplication();
        SearchHistoryUtils.saveHistory(context, "indexSearch", "cough", 10);
        // As the article page's search button starts it: an empty "searchTip".
        Intent intent = new Intent(context, GlobalSearchActivity.class).putExtra("searchTip", "");
        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_history).getVisibility());
    }
}
