package com.velnovel.fengyouhui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * An activity's detail page, opened with the activity id it reads (nothing in the app opens it yet): the page is
 * loaded and, once loaded, is handed the id and the token with quotes escaped.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsACTest {

    @Test
    public void theLoadedPageIsHandedTheIdAndTheToken() {
        SpUtils.put(RuntimeEnvironment.getApplication(), LocalStr.token, "t'1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsAC.class)
                .putExtra(LocalStr.htmlId, "5");
        ActivityDetailsAC activity = Robolectric.buildActivity(ActivityDetailsAC.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.wv_view);
        ShadowWebView shadow = shadowOf(page);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith("/fyh_h5/active_detail.html"));

        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        assertEquals("javascript:getActivityDetail('5','t\\'1')", shadow.getLastLoadedUrl());
    }
}
