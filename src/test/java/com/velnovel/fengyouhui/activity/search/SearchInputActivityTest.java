/*
 * Checks that submitting the search field starts the sort-search results screen with the trimmed
 * keyword. The caller's searchType extra is passed on when one was given, and the input screen
 * then finishes.
 */
package com.velnovel.fengyouhui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.home.SortSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchInputActivityTest {

    @Test
    public void searchingOpensTheResultsWithTheKeywordAndTheCallersSearchType() {
        // As the find-doctor screen starts it: searchType 7.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchInputActivity.class)
                .putExtra("searchType", 7);
        SearchInputActivity activity = Robolectric.buildActivity(SearchInputActivity.class, intent).setup().get();

        EditText field = activity.findViewById(R.id.et_search);
        // The surrounding spaces check the trimming: "  headache " arrives as "headache".
        field.setText("  headache ");
        // Fires the IME search action directly, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SortSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("headache", next.getStringExtra("keyWord"));
        assertEquals(7, next.getIntExtra("searchType", 0));
        // The input screen closes itself once it has handed off the search.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchingWithoutExtrasOpensTheResultsWithTheKeyword() {
        // No extras are given, so searchType is absent and only the target and the keyword are
        // checked.
        SearchInputActivity activity = Robolectric.buildActivity(SearchInputActivity.class).setup().get();

        EditText field = activity.findViewById(R.id.et_search);
        field.setText("headache");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SortSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("headache", next.getStringExtra("keyWord"));
    }
}
