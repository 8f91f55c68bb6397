/*
 * Toggles the list's no-more-data state and checks that it turns pull-to-load off and on together
 * with the no-more line's visibility and text.
 */
package com.velnovel.fengyouhui.views.refreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    @Test
    public void noMoreDataEndsLoadingAndShowsTheNoMoreLine() {
        Application context = RuntimeEnvironment.getApplication();
        XListView listView = new XListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        // Pull-loading is switched on first, so the check after setNoMoreData(true, ...) shows
        // that this call turned it off.
        listView.setPullLoadEnable(true);
        assertTrue(listView.isPullLoadEnable());

        listView.setNoMoreData(true, "到底咯~");
        assertFalse(listView.isPullLoadEnable());
        assertEquals(View.VISIBLE, listView.getNoMoreLayout().getVisibility());
        assertEquals("到底咯~", listView.getNoMoreTv().getText().toString());

        // The one-argument form lifts the state: loading is enabled again and the line is GONE,
        // taking no space, not merely INVISIBLE.
        listView.setNoMoreData(false);
        assertTrue(listView.isPullLoadEnable());
        assertEquals(View.GONE, listView.getNoMoreLayout().getVisibility());
    }
}
