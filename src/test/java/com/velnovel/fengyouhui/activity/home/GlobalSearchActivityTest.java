package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.utils.SearchHistoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {

    private static final String HOT_WORDS = "/be/api/search-engine/hotsearch/hotword";
    private static final String HOT_LIST = "/be/api/search-engine/hotsearch/hotlist";

    private static GlobalSearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class).putExtra("searchTip", "");
        return Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
    }

    @Test
    public void anEarlierSearchShowsTheHistorySection() {
        Context context = RuntimeEnvironment.getApplication();
        SearchHistoryUtils.saveHistory(context, "indexSearch", "cough", 10);
        // As the article page's search button starts it: an empty "searchTip".
        Intent intent = new Intent(context, GlobalSearchActivity.class).putExtra("searchTip", "");
        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_history).getVisibility());
    }

    @Test
    public void answersWithoutDataHideTheRecommendedAndHotWords() throws Exception {
        TestServer server = new TestServer().answer(HOT_WORDS, "{\"status\":200,\"message\":\"\"}")
                .answer(HOT_LIST, "{\"status\":200,\"message\":\"\"}").start();
        try {
            GlobalSearchActivity activity = open();
            server.waitFor(HOT_WORDS);
            server.waitFor(HOT_LIST);
            assertEquals(View.GONE, activity.findViewById(R.id.ll_search_recommend).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.hot_search).getVisibility());
        } finally {
            server.stop();
        }
    }
}
