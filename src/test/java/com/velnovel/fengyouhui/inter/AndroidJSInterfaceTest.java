/*
 * Builds the page through Bridge.open from an intent that carries htmlId "a7", the web view id and
 * the JS interface name, then invokes interface methods by name with string arguments. One page
 * object serves several calls, so each assertOpens takes the next started activity in order. If a
 * call opened nothing, next would be null and the class-name lookup would throw.
 */
package com.velnovel.fengyouhui.inter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.ActivityDetailsAC;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorDetailAC;
import com.velnovel.fengyouhui.activity.share.CommentListAC;
import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.activity.share.ShareAC;
import com.velnovel.fengyouhui.activity.share.TopicDetailsAC;
import com.velnovel.fengyouhui.activity.share.ViedoDetailsAC;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** window.android_js_interface of the legacy activity detail page, called as its HTML calls it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidJSInterfaceTest {

    /**
     * The share package's ActivityDetailsAC is written in full because the center package's class
     * of the same simple name is imported as a screen the page opens.
     */
    private static Bridge activityDetail() {
        return Bridge.open(new Intent(RuntimeEnvironment.getApplication(),
                        com.velnovel.fengyouhui.activity.share.ActivityDetailsAC.class).putExtra(LocalStr.htmlId, "a7"),
                R.id.wv_view, "android_js_interface");
    }

    /**
     * Each screen-opening method is called with "42" and must start exactly the given class,
     * carrying "42" under the given extra key.
     */
    private static void assertOpens(Bridge page, String method, Class<?> screen, String key) {
        page.call(method, "42");
        Intent next = page.nextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra(key));
    }

    @Test
    public void getInterfaceNamesTheBridgeAndContentIsReadBack() {
        Bridge page = activityDetail();
        // getInterface must return the same name the interface was looked up under.
        assertEquals("android_js_interface", page.call("getInterface"));
        // Text written with setContent is read back unchanged, including non-ASCII characters.
        page.call("setContent", "报名信息");
        assertEquals("报名信息", page.call("getContent"));
    }

    @Test
    public void screenOpeningFunctionsPassTheId() {
        Bridge page = activityDetail();
        // Doctor and user pages get their own id keys, while the share, comment, news and video
        // screens all reuse htmlId.
        assertOpens(page, "showDoctorDetil", DoctorDetailAC.class, LocalStr.DOCTORID);
        assertOpens(page, "showUserDetil", OrdUserAC.class, LocalStr.USERID);
        assertOpens(page, "showShare", ShareAC.class, LocalStr.htmlId);
        assertOpens(page, "showComment", CommentListAC.class, LocalStr.htmlId);
        assertOpens(page, "showNewsDetails", TopicDetailsAC.class, LocalStr.htmlId);
        assertOpens(page, "showViedosDetails", ViedoDetailsAC.class, LocalStr.htmlId);
        // showActivityDetails opens the center package's detail screen under ACTIVITYID, and
        // ShowImageBig hands its argument to the image browser as PathFile.
        assertOpens(page, "showActivityDetails", ActivityDetailsAC.class, LocalStr.ACTIVITYID);
        assertOpens(page, "ShowImageBig", BrowserViewPagerActivity.class, LocalStr.PathFile);
    }
}
