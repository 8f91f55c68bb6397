/*
 * Opens a real screen through the Bridge helper, which finds its web view by id and the JavaScript
 * object by name. The helper then calls the object's methods with string arguments, as page script
 * would. Each test checks one visible effect: a returned value, a javascript: URL loaded into the
 * view, a toast, a started activity with its extra, or a popup. Most calls go to the comment-list
 * page; only the share test opens the news page, whose web view has a different id.
 */
package com.velnovel.fengyouhui.webinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.ActivityDetailsAC;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.share.CommentListAC;
import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.activity.share.ShareAC;
import com.velnovel.fengyouhui.activity.share.TopicDetailsAC;
import com.velnovel.fengyouhui.activity.share.ViedoDetailsAC;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** window.android_js_interface of the legacy comment and news pages, called as their HTML calls it. */
@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {

    /** The comment list of a talk, opened as the user page opens it. */
    private static Bridge comments() {
        // The talk id t5 goes under htmlIdKey, and the comment list's web view is R.id.webview, in
        // lower case.
        return Bridge.open(new Intent(RuntimeEnvironment.getApplication(), CommentListAC.class)
                .putExtra(AppConstants.htmlIdKey, "t5"), R.id.webview, "android_js_interface");
    }

    /**
     * Calls the method with id 42 and reads the intent that call started, checking the target
     * screen and that 42 arrived under the given extra key.
     */
    private static void assertOpens(Bridge page, String method, Class<?> screen, String key) {
        page.call(method, "42");
        Intent next = page.nextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra(key));
    }

    @Test
    public void getInterfaceNamesTheBridge() {
        assertEquals("android_js_interface", comments().call("getInterface"));
    }

    @Test
    public void contentSetByThePageIsReadBack() {
        Bridge page = comments();
        page.call("setContent", "草稿");
        // Both calls go to the same opened page, so the draft must survive from setContent to
        // getContent.
        assertEquals("草稿", page.call("getContent"));
    }

    @Test
    public void loadMoreNineLoadsTheNextCommentPage() {
        Bridge page = comments();
        page.call("loadMore", "9");
        // The loaded URL is the assertion message, so a failure shows it; loadMore("9") must
        // produce a getCommentDetail call for t5 that carries '1' as an argument.
        assertTrue(page.lastLoadedUrl(), page.lastLoadedUrl().startsWith("javascript:getCommentDetail('t5',"));
        assertTrue(page.lastLoadedUrl(), page.lastLoadedUrl().contains("'1',"));
    }

    @Test
    public void showAlertToastsTheMessage() {
        comments().call("showAlert", "已报名");
        assertEquals("已报名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenOpeningFunctionsPassTheId() {
        // A single opened page serves every call; each assertOpens reads the intent started by its
        // own call.
        Bridge page = comments();
        assertOpens(page, "ShowImageBig", BrowserViewPagerActivity.class, AppConstants.pathFileKey);
        assertOpens(page, "showUserDetil", OrdUserAC.class, AppConstants.userIdKey);
        assertOpens(page, "showDoctorDetil", DoctorIndexActivity.class, AppConstants.doctorIdKey);
        assertOpens(page, "showNewsDetails", TopicDetailsAC.class, AppConstants.htmlIdKey);
        assertOpens(page, "showShare", ShareAC.class, AppConstants.htmlIdKey);
        assertOpens(page, "showViedosDetails", ViedoDetailsAC.class, AppConstants.htmlIdKey);
        assertOpens(page, "showComment", CommentListAC.class, AppConstants.htmlIdKey);
        assertOpens(page, "showActivityDetails", ActivityDetailsAC.class, AppConstants.activityIdKey);
    }

    @Test
    public void wxShareOpensTheShareChoiceOfTheNewsPage() {
        // The news screen's web view id is R.id.webView, unlike the comment list's R.id.webview.
        Bridge page = Bridge.open(new Intent(RuntimeEnvironment.getApplication(), TopicDetailsAC.class)
                .putExtra(AppConstants.htmlIdKey, "n1"), R.id.webView, "android_js_interface");
        page.call("wxShare", "标题", "描述", "https://h5.example.com/n1");
        // The share choice is a popup window, so the test reads the latest popup from the
        // application's shadow rather than a started intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
