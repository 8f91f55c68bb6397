/*
 * Checks status bar calls by reading the activity window: the status bar colour, the
 * light-status-bar flag for icon colour, and ImmersionBar's `barHide` parameter for visibility.
 * `darkFont` reports true when `SYSTEM_UI_FLAG_LIGHT_STATUS_BAR` is set, since that flag draws
 * dark icons. `statusBarColor` refuses a payload that lacks the font colour and leaves the bar
 * unchanged. Calls without a state still answer.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The status bar functions (dispatcher #6) sent by an H5 page through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarStrategyTest {

    private static int statusBarColor(JsPage page) {
        return page.activity.getWindow().getStatusBarColor();
    }

    private static boolean darkFont(JsPage page) {
        return (page.activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void statusBarBgColorPaintsTheStatusBar() {
        JsPage page = JsPage.open();
        page.call("statusBarBgColor", "{\"bgColor\":\"#FF3366CC\"}");
        assertEquals(Color.parseColor("#FF3366CC"), statusBarColor(page));
    }

    @Test
    public void statusBarFontColorHighLightTurnsTheIconsLight() {
        JsPage page = JsPage.open();
        // `highLight` clears the flag for light icons and `dark` sets it. Both run on one page to
        // show the flag switches in each direction.
        page.call("statusBarFontColor", "{\"fontColor\":\"highLight\"}");
        assertEquals(false, darkFont(page));
        page.call("statusBarFontColor", "{\"fontColor\":\"dark\"}");
        assertEquals(true, darkFont(page));
    }

    @Test
    public void statusBarColorWithoutTheFontColourIsRefused() {
        JsPage page = JsPage.open();
        // The colour is read first, so the test proves the partial payload changed nothing, not
        // only that a toast appeared.
        int before = statusBarColor(page);
        page.call("statusBarColor", "{\"bgColor\":\"#FF000000\"}");
        assertEquals("颜色代码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, statusBarColor(page));
    }

    @Test
    public void statusBarColorSetsColourAndIcons() {
        JsPage page = JsPage.open();
        page.call("statusBarColor", "{\"bgColor\":\"#FF102030\",\"fontColor\":\"highLight\"}");
        assertEquals(Color.parseColor("#FF102030"), statusBarColor(page));
        assertEquals(false, darkFont(page));
    }

    @Test
    public void statusBarShowStateFalseHidesTheStatusBar() {
        JsPage page = JsPage.open();
        page.call("statusBarShowState", "{\"state\":false}");
        // Visibility is read back from ImmersionBar's parameters for this activity, not from the
        // window flags.
        assertEquals(BarHide.FLAG_HIDE_STATUS_BAR, ImmersionBar.with(page.activity).getBarParams().barHide);
    }

    @Test
    public void statusBarEventSetsColourAndShowsTheBar() {
        JsPage page = JsPage.open();
        page.call("statusBarEvent", "{\"bgColor\":\"#FF203040\",\"fontColor\":\"dark\",\"state\":true}");
        assertEquals(Color.parseColor("#FF203040"), statusBarColor(page));
        assertEquals(BarHide.FLAG_SHOW_BAR, ImmersionBar.with(page.activity).getBarParams().barHide);
    }

    @Test
    public void statusHeightIsAnswered() {
        // `statusHeight` takes no payload, so null is passed as the params; the answer must still
        // contain a height field.
        String answer = JsPage.open().call("statusHeight", null);
        assertTrue(answer, answer.contains("\"height\":"));
    }

    @Test
    public void statusBarShowStateWithoutAStateIsAnswered() {
        assertNotNull(JsPage.open().call("statusBarShowState", "{}"));
    }

    @Test
    public void statusBarEventWithoutAStateStillSetsTheColour() {
        JsPage page = JsPage.open();
        // Without a state, the colour still applies and the page is still answered.
        assertNotNull(page.call("statusBarEvent", "{\"bgColor\":\"#FF203040\",\"fontColor\":\"dark\"}"));
        assertEquals(Color.parseColor("#FF203040"), statusBarColor(page));
    }
}
