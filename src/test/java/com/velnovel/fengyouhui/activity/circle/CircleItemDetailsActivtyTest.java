/*
 * Opens the circle item page with item_id 7 and item_name 饮食 against the stub backend, and pumps
 * the looper until the detail has arrived. The header title must come from the intent's name and
 * the publisher's name from the answer, and the article HTML must have been loaded into the
 * WebView.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** A circle item, opened from the circle page with its id and name: its publisher and its article. */
@RunWith(RobolectricTestRunner.class)
public class CircleItemDetailsActivtyTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsThePublisherAndTheArticle() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleItemDetailsActivty.class)
                .putExtra("item_id", 7).putExtra("item_name", "饮食");
        CircleItemDetailsActivty activity = Robolectric.buildActivity(CircleItemDetailsActivty.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The title comes from the item_name extra, not from the server's answer.
        assertEquals("饮食", ((TextView) activity.findViewById(R.id.m_title)).getText().toString());
        // The publisher's name comes from the stub's detail answer.
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Robolectric's WebView shadow keeps the last loadDataWithBaseURL call. contains is used
        // because other markup may wrap the article, and the whole page is shown on failure.
        String page = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p>少盐</p>"));
    }
}
