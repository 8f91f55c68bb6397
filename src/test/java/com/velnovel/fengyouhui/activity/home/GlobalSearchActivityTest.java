/*
 * Tests the search screen's start page: the history section, the recommended and hot-word
 * sections, and the suggestion list. Each network test starts a TestServer with a canned answer
 * per path and waits until the screen has requested those paths. It stops the server in finally,
 * so a failed assertion does not leave it running. `open` builds the screen with an empty
 * searchTip.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.utils.SearchHistoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {

    /**
     * These request paths are given to the server as answers and waited on by path.
     */
    private static final String SUGGEST = "/be/api/search-client-c/api/public/es/completion/getSuggestions";
    private static final String HOT_WORDS = "/be/api/search-engine/hotsearch/hotword";
    private static final String HOT_LIST = "/be/api/search-engine/hotsearch/hotlist";

    private static GlobalSearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class).putExtra("searchTip", "");
        return Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
    }

    @Test
    public void anEarlierSearchShowsTheHistorySection() {
        Context context = RuntimeEnvironment.getApplication();
        // A single stored word under indexSearch is enough for the history section to appear.
        SearchHistoryUtils.saveHistory(context, "indexSearch", "cough", 10);
        // As the article page's search button starts it: an empty "searchTip".
        Intent intent = new Intent(context, GlobalSearchActivity.class).putExtra("searchTip", "");
        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_history).getVisibility());
    }

    @Test
    public void answersWithoutDataHideTheRecommendedAndHotWords() throws Exception {
        // Both answers have status 200 but no data field; the sections must end hidden rather than
        // empty and visible.
        TestServer server = new TestServer().answer(HOT_WORDS, "{\"status\":200,\"message\":\"\"}")
                .answer(HOT_LIST, "{\"status\":200,\"message\":\"\"}").start();
        try {
            GlobalSearchActivity activity = open();
            // The visibility checks run only after both paths have been requested, so the answers
            // have reached the screen.
            server.waitFor(HOT_WORDS);
            server.waitFor(HOT_LIST);
            assertEquals(View.GONE, activity.findViewById(R.id.ll_search_recommend).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.hot_search).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aWordFollowedByASpaceListsItsSuggestions() throws Exception {
        TestServer server = new TestServer().answer(SUGGEST, "{\"status\":200,\"data\":[\"感冒灵\",\"感冒药\"]}").start();
        try {
            GlobalSearchActivity activity = open();
            ((EditText) activity.findViewById(R.id.et_search_content)).setText("感冒 ");
            server.waitFor(SUGGEST);
            // rowTexts reads the title_view text of each tips_rv row in order, so the assertion
            // also checks the order of the suggestions.
            assertEquals(Arrays.asList("感冒灵", "感冒药"), TestServer.rowTexts(activity.findViewById(R.id.tips_rv), R.id.title_view));
        } finally {
            server.stop();
        }
    }
}
