/*
 * Each sample bar reuses the same child ids (tv_right_text, et_input_search). Lookups therefore
 * start from the bar's own view (search_bar4, search_bar2, search_bar6), since an activity-wide
 * findViewById would return the first bar's child.
 */
package com.dratezo.model_dialog.demo.searchbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_dialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search bar samples as the demo menu opens them: a search bar and a cancel bar. */
@RunWith(RobolectricTestRunner.class)
public class ModelSearchBarDemoActivityTest {

    @Test
    public void theSearchBarAsksForAWordThenSearchesAndTheCancelBarClearsItsText() {
        ModelSearchBarDemoActivity activity = Robolectric.buildActivity(ModelSearchBarDemoActivity.class).setup().get();

        // In search_bar4 the right-hand text acts as the search button: with the field empty a tap
        // shows the prompt toast, and once text is typed it shows the search toast.
        View searchBar = activity.findViewById(R.id.search_bar4);
        TextView search = searchBar.findViewById(R.id.tv_right_text);
        assertEquals(activity.getString(R.string.text_search), search.getText().toString());
        search.performClick();
        assertEquals("请输入搜索药品名或首字母", ShadowToast.getTextOfLatestToast());
        ((EditText) searchBar.findViewById(R.id.et_input_search)).setText("非布司他片");
        search.performClick();
        assertEquals("触发搜索按钮", ShadowToast.getTextOfLatestToast());

        // In search_bar2 the same right-hand view acts as cancel: a tap empties the field and
        // shows the cancel toast.
        EditText typed = activity.findViewById(R.id.search_bar2).findViewById(R.id.et_input_search);
        typed.setText("阿司匹林");
        activity.findViewById(R.id.search_bar2).findViewById(R.id.tv_right_text).performClick();
        assertEquals("", typed.getText().toString());
        assertEquals("触发取消按钮", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneTapOnSearchSearchesOnce() {
        ModelSearchBarDemoActivity activity = Robolectric.buildActivity(ModelSearchBarDemoActivity.class).setup().get();
        View searchBar = activity.findViewById(R.id.search_bar4);
        ((EditText) searchBar.findViewById(R.id.et_input_search)).setText("非布司他片");
        // Counts toasts before and after one tap; the latest text alone would still match if the
        // tap showed the search toast twice.
        int shown = ShadowToast.shownToastCount();
        searchBar.findViewById(R.id.tv_right_text).performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void theSelectBarListsItsOptionsAndTheChosenOneIsShown() {
        ModelSearchBarDemoActivity activity = Robolectric.buildActivity(ModelSearchBarDemoActivity.class).setup().get();
        View selectBar = activity.findViewById(R.id.search_bar6);
        // Tapping ll_select opens a popup, so the option list is taken from the latest popup
        // window rather than from the activity.
        selectBar.findViewById(R.id.ll_select).performClick();

        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerView);
        // A RecyclerView creates no row views until it is measured and laid out; fixed 720×1000
        // bounds give room for the first two rows, so getChildAt(0) and getChildAt(1) exist.
        options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 720, 1000);
        assertEquals("选项一", ((TextView) options.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("选项二二二二二", ((TextView) options.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Tapping the second row copies its title into the bar's left text.
        options.getChildAt(1).performClick();
        assertEquals("选项二二二二二", ((TextView) selectBar.findViewById(R.id.tv_left_text)).getText().toString());
    }
}
