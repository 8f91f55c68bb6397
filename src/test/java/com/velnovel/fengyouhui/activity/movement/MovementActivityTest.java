package com.velnovel.fengyouhui.activity.movement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen as the login agreement dialog opens it: a plain url, no share, no close button. */
@RunWith(RobolectricTestRunner.class)
public class MovementActivityTest {

    @Test
    public void loadsThePageWithItsSourceAndHidesShareAndClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementActivity.class)
                .putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false)
                .putExtra("from", "登录页面").putExtra("url", "https://h5.example.com/protocol/reg.html");
        MovementActivity activity = Robolectric.buildActivity(MovementActivity.class, intent).setup().get();

        WebView page = activity.findViewById(R.id.mWebView);
        assertEquals("https://h5.example.com/protocol/reg.html?from=登录页面", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_close).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
    }
}
