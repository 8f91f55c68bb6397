package com.dratezo.model_dialog.demo.searchbar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratezo.model_dialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search bar samples as the demo menu opens them: a search bar and a cancel bar. */
@RunWith(RobolectricTestRunner.class)
public class ModelSearchBarDemoActivityTest {

    @Test
    public void theSearchBarAsksForAWordThenSearchesAndTheCancelBarClearsItsText() {
        ModelSearchBarDemoActivity activity = Robolectric.buildActivity(ModelSearchBarDemoActivity.class).setup().get();

        View searchBar = activity.findViewById(R.id.search_bar4);
        TextView search = searchBar.findViewById(R.id.tv_right_text);
        assertEquals(activity.getString(R.string.text_search), search.getText().toString());
        search.performClick();
        assertEquals("请输入搜索药品名或首字母", ShadowToast.getTextOfLatestToast());
        ((EditText) searchBar.findViewById(R.id.et_input_search)).setText("非布司他片");
        search.performClick();
        assertEquals("触发搜索按钮", ShadowToast.getTextOfLatestToast());

        EditText typed = activity.findViewById(R.id.search_bar2).findViewById(R.id.et_input_search);
        typed.setText("阿司匹林");
        activity.findViewById(R.id.search_bar2).findViewById(R.id.tv_right_text).performClick();
        assertEquals("", typed.getText().toString());
        assertEquals("触发取消按钮", ShadowToast.getTextOfLatestToast());
    }
}
