/*
 * Checks that navigation bar calls from the page change the hosting activity's toolbar: its
 * background colour, title text colour, visibility and extra menu buttons. Three helpers read the
 * toolbar state straight from the activity's views after each call. `toolbarColor` casts the
 * background to `ColorDrawable`, so it assumes the call left a plain colour there. Some tests send
 * several calls on one page, so later calls act on the views that earlier calls changed. The last
 * test shows that calls without a state field still return an answer.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The navigation bar functions (dispatcher #5) sent by an H5 page through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class NavBarJsInterfaceTest {

    private static int toolbarColor(JsPage page) {
        return ((ColorDrawable) page.activity.findViewById(R.id.toolbar_main_web_view).getBackground()).getColor();
    }

    private static TextView title(JsPage page) {
        return page.activity.findViewById(R.id.tv_toolbar_title);
    }

    private static int toolbarVisibility(JsPage page) {
        return page.activity.findViewById(R.id.toolbar_main_web_view).getVisibility();
    }

    @Test
    public void navBarBgColorPaintsTheToolbar() {
        JsPage page = JsPage.open();
        // Colours are sent as `#AARRGGBB` text and compared with `Color.parseColor` of the same
        // text, so the check is an exact ARGB match.
        page.call("navBarBgColor", "{\"bgColor\":\"#FF336699\"}");
        assertEquals(Color.parseColor("#FF336699"), toolbarColor(page));
    }

    @Test
    public void navBarBgColorWithoutAColourIsRefused() {
        JsPage page = JsPage.open();
        // An empty object has no `bgColor`, which ends in the refusal toast.
        page.call("navBarBgColor", "{}");
        assertEquals("颜色代码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navBarFontColorColoursTheTitle() {
        JsPage page = JsPage.open();
        page.call("navBarFontColor", "{\"fontColor\":\"#FF00AA00\"}");
        assertEquals(Color.parseColor("#FF00AA00"), title(page).getCurrentTextColor());
    }

    @Test
    public void navBarColorSetsBothColours() {
        JsPage page = JsPage.open();
        page.call("navBarColor", "{\"bgColor\":\"#FF112233\",\"fontColor\":\"#FF445566\"}");
        assertEquals(Color.parseColor("#FF112233"), toolbarColor(page));
        assertEquals(Color.parseColor("#FF445566"), title(page).getCurrentTextColor());
    }

    @Test
    public void navBarShowStateFalseHidesTheToolbar() {
        JsPage page = JsPage.open();
        // State false maps to `View.GONE`, not `INVISIBLE`, so the toolbar also gives up its
        // layout space.
        page.call("navBarShowState", "{\"state\":false}");
        assertEquals(View.GONE, toolbarVisibility(page));
    }

    @Test
    public void navBarEventSetsColoursAndVisibility() {
        JsPage page = JsPage.open();
        // One `navBarEvent` carries all three fields. The title colour is sent too, but only the
        // background and visibility are asserted.
        page.call("navBarEvent", "{\"bgColor\":\"#FF010203\",\"fontColor\":\"#FF040506\",\"state\":false}");
        assertEquals(Color.parseColor("#FF010203"), toolbarColor(page));
        assertEquals(View.GONE, toolbarVisibility(page));
    }

    @Test
    public void navAndStatusShowStateHidesTheToolbar() {
        JsPage page = JsPage.open();
        // `navState` false hides the toolbar even though `statusState` is true in the same call.
        page.call("navAndStatusShowState", "{\"navState\":false,\"statusState\":true}");
        assertEquals(View.GONE, toolbarVisibility(page));
    }

    @Test
    public void navBarTypeFiveHidesTheToolbar() {
        JsPage page = JsPage.open();
        // `navType` is sent as the string `"5"`, and that value hides the toolbar.
        page.call("navBarType", "{\"navType\":\"5\"}");
        assertEquals(View.GONE, toolbarVisibility(page));
    }

    @Test
    public void navigationBarButtonsAddARightButtonThatCallsThePage() {
        JsPage page = JsPage.open();
        // The `type` `right` with a `params` array of name and id pairs turns the entry into a
        // `TextView` inside the menu container.
        page.call("navigationBarButtons", "{\"type\":\"right\",\"params\":[{\"name\":\"分享\",\"id\":\"s1\"}]}");
        ViewGroup menu = page.activity.findViewById(R.id.ll_menu_container);
        // The button is read at index 1, not 0. The container already holds a child before the
        // added button, so the new one lands second.
        TextView button = (TextView) menu.getChildAt(1);
        assertEquals("分享", button.getText().toString());
        // Clicking the button evaluates `clickNavigationBarItem` in the page with the button's id
        // `s1`, which tells the page which button was tapped.
        button.performClick();
        // The evaluated script is also the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(page.lastEvaluatedJavascript(), page.lastEvaluatedJavascript().startsWith("javascript:clickNavigationBarItem("));
        assertTrue(page.lastEvaluatedJavascript().contains("s1"));
    }

    @Test
    public void navBarCallsWithoutAStateAreAnswered() {
        JsPage page = JsPage.open();
        // A missing state does not suppress the answer. `navBarEvent` without a state still
        // applies its colours, which the next assertion checks.
        assertNotNull(page.call("navBarShowState", "{}"));
        assertNotNull(page.call("navBarEvent", "{\"bgColor\":\"#FF010203\",\"fontColor\":\"#FF040506\"}"));
        assertEquals(Color.parseColor("#FF010203"), toolbarColor(page));
        assertNotNull(page.call("navAndStatusShowState", "{\"navState\":true}"));
    }
}
