package com.velnovel.fengyouhui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    @Test
    public void aPageOpenedThroughPageJumperShowsItsTitleAndLoadsItsUrl() {
        Intent intent = PageJumper.createWebIntent(RuntimeEnvironment.getApplication(),
                "Health tips", "https://h5.example/tips", 1, null, false);
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.tv_toolbar_title);
        assertEquals("Health tips", title.getText().toString());
        BridgeWebView web = activity.findViewById(R.id.wv_main_content);
        // The X5 view falls back to the system web view, which is what receives the page.
        assertEquals("https://h5.example/tips", shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }
}
