/*
 * Each test sends the bridge a payload that is missing or empty in one field and checks how the
 * bridge refuses it. The outcome is read from three places: the latest toast, whether any activity
 * started, and whether `call` returned an answer to the page. Each test opens its own `JsPage`.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks the bridge functions make on what a page sends. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeRulesTest {

    @Test
    public void openPageWithoutAUrlIsRefusedAndNotAnswered() {
        JsPage page = JsPage.open();
        // A null result means the page got no answer. A missing url must also stop before any
        // screen is started.
        assertNull(page.call("openPage", "{\"title\":\"无链接\"}"));
        assertEquals("跳转URL不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(page.nextStartedActivity());
    }

    @Test
    public void backHomeWithoutAPositionStaysButAnswers() {
        JsPage page = JsPage.open();
        // Unlike `openPage`, a missing position still returns an answer to the page, though
        // nothing opens.
        assertNotNull(page.call("backHome", "{}"));
        assertNull(page.nextStartedActivity());
    }

    @Test
    public void switchTabOfAnUnknownTabGoesHome() {
        JsPage page = JsPage.open();
        // Listening has to start before the call, or the `MessageEvent` posted during the call is
        // not captured.
        Events events = Events.listen();
        page.call("switchTab", "{\"tabName\":\"TAB_NONE\"}");
        assertEquals(MainActivity.class.getName(), page.nextStartedActivity().getComponent().getClassName());
        // An unrecognised `tabName` falls back to tab 0 on `MainActivity`. `messageNotify` posts
        // the same event type with 3.
        assertEquals(0, events.last(MessageEvent.class).getData());
    }

    @Test
    public void familyDoctorChatWithoutADoctorIsRefused() {
        JsPage page = JsPage.open();
        // `pageParams` is present but empty, so the toast comes from the doctor id check, not from
        // a missing `pageParams`.
        page.call("openPage", "{\"url\":\"familyDoctorChatDetail\",\"pageParams\":{}}");
        assertEquals("doctorId为空", ShadowToast.getTextOfLatestToast());
        assertNull(page.nextStartedActivity());
    }
}
