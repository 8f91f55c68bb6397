/*
 * Builds MovementActivity from the intent extras its callers use and reads the shadow WebView. A
 * plain url with urlFlag gets the from value appended as a query parameter. An ActivityInfoBean
 * link gets the stored token and the from value placed ahead of its own query, and the bean's
 * title shows on screen. The WebViewClient keeps a link on h5.example.com inside the page but
 * sends another host's link to an ACTION_VIEW intent. The WebChromeClient's file chooser answers
 * the page's callback with null when the chooser is cancelled or the message dialog's right button
 * is clicked.
 */
package com.velnovel.fengyouhui.activity.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.homebean.ActivityInfoBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The web page screen as the login agreement dialog opens it (a plain url) and as the home activity popup opens it (an activity). */
@RunWith(RobolectricTestRunner.class)
public class MovementActivityTest {

    @Test
    public void loadsThePageWithItsSourceAndHidesShareAndClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementActivity.class)
                .putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false)
                .putExtra("from", "登录页面").putExtra("url", "https://h5.example.com/protocol/reg.html");
        MovementActivity activity = Robolectric.buildActivity(MovementActivity.class, intent).setup().get();

        WebView page = activity.findViewById(R.id.mWebView);
        // from is appended with ? because this url has no query of its own. The Chinese value is
        // compared unencoded.
        assertEquals("https://h5.example.com/protocol/reg.html?from=登录页面", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_close).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void homeActivityPopupOpensTheActivityPageWithTokenAndSource() {
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "tk");
        ActivityInfoBean activityInfo = new ActivityInfoBean();
        activityInfo.setId(7);
        activityInfo.setTitle("春季义诊");
        activityInfo.setLink("https://h5.example.com/act?id=7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementActivity.class)
                .putExtra("activitybean", activityInfo).putExtra("isShare", 1).putExtra("from", "首页活动弹窗");
        MovementActivity activity = Robolectric.buildActivity(MovementActivity.class, intent).setup().get();

        WebView page = activity.findViewById(R.id.mWebView);
        assertEquals("https://h5.example.com/act?token=tk&from=首页活动弹窗&id=7", shadowOf(page).getLastLoadedUrl());
        assertEquals("春季义诊", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndNotInThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementActivity.class)
                .putExtra("urlFlag", true).putExtra("from", "活动跳转").putExtra("url", "https://h5.example.com/act.html");
        MovementActivity activity = Robolectric.buildActivity(MovementActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.mWebView);

        // shouldOverrideUrlLoading is called directly, as the WebView would for a tapped link. A
        // path under the page's own host is loaded in the page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.example.com/act/rule.html");
        assertEquals("https://h5.example.com/act/rule.html", shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/story.html");
        // The last loaded url is unchanged, so the other host's link was not loaded in the
        // WebView. Instead it appears as the next started activity.
        assertEquals("https://h5.example.com/act/rule.html", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/story.html", browser.getDataString());
    }

    @Test
    public void aCancelledFileChooserAnswersThePageWithNoFile() {
        // With both permissions granted, the chooser starts directly, as the next started activity
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementActivity.class)
                .putExtra("urlFlag", true).putExtra("url", "https://h5.example.com/upload.html");
        MovementActivity activity = Robolectric.buildActivity(MovementActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.mWebView);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the page's ValueCallback, and null is passed for the
        // FileChooserParams.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Returning RESULT_CANCELED with no data must answer the callback exactly once, with null
        // rather than an empty array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void aRefusedPermissionAnswersThePageWithNoFile() {
        // The current time is stored in preferences under the storage permission's name. With that
        // entry present, the test expects a message dialog when the chooser is requested.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE, System.currentTimeMillis() + "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementActivity.class)
                .putExtra("urlFlag", true).putExtra("url", "https://h5.example.com/upload.html");
        MovementActivity activity = Robolectric.buildActivity(MovementActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.mWebView);
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);

        // Clicking the dialog's right button is what answers the callback with null.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_main_msgbox_right).performClick();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
