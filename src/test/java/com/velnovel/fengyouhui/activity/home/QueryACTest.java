/*
 * Presses the purine search screen's search button twice against the local backend. The first
 * press, with an empty field, is refused before any request. The second, with a keyword, is
 * searched and added to the history list.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** The purine search as the old home opens it: an empty keyword is refused, a keyword is kept and searched. */
@RunWith(RobolectricTestRunner.class)
public class QueryACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAKeywordIsStoredAndSearched() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        QueryAC activity = Robolectric.buildActivity(QueryAC.class).setup().get();
        TextView search = activity.findViewById(R.id.tv_search);

        search.performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // The empty-keyword refusal happens before any network call, so the search path is absent.
        assertFalse(backend.paths().contains("/api/purine_search"));

        ((EditText) activity.findViewById(R.id.et_search)).setText("豆腐");
        search.performClick();
        // This allows about one second for the search request and the main-looper work it posts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().contains("/api/purine_search"));
        // The same view acts as the search button; after a search, its label changes to the cancel
        // text.
        assertEquals("取消", search.getText().toString());
        ListView history = activity.findViewById(R.id.lishiview);
        // The history list is hidden while results show, but its adapter already holds the keyword
        // as row 0, so the row is built from the adapter directly.
        assertEquals(View.GONE, history.getVisibility());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("豆腐", ((TextView) row.findViewById(2131299497)).getText().toString());
    }
}
