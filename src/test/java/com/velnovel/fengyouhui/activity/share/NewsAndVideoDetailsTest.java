package com.velnovel.fengyouhui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The news and video pages, opened by the web bridge with the item id: each page is asked for its item with the
 * token, and the share button asks the page for its share data.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndVideoDetailsTest {

    private void openAndShare(Class<? extends Activity> screen, String detailCall, String shareCall) {
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(AppConstants.htmlIdKey, "n1");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.webView));
        assertEquals(detailCall, page.getLastLoadedUrl());
        activity.findViewById(R.id.ib_right).performClick();
        assertEquals(shareCall, page.getLastLoadedUrl());
    }

    @Test
    public void theNewsPageIsAskedForItsItemAndItsShareData() {
        openAndShare(TopicDetailsAC.class, "javascript:getNewsDetail('n1','t1')", "javascript:wxShareNews('n1','t1')");
    }

    @Test
    public void theVideoPageIsAskedForItsItemAndItsShareData() {
        openAndShare(ViedoDetailsAC.class, "javascript:getVideoDetail('n1','t1')", "javascript:wxShareVideo('n1','t1')");
    }
}
