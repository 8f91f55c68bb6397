/*
 * Checks the common bridge functions: token and user answers, login screens, injection state,
 * closing and back navigation, home and tab switching, and EventBus posts. Most tests go through
 * JsPage.call. The token origin test instead calls CommonJsInterface.handle directly with a list
 * as the answer sink, so the web view's URL can change between calls. Other tests read the next
 * started screen, the screen's finishing state, or events recorded from just before the call.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.bean.eventsBean.FamilyRefreshEvent;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The common functions (dispatcher #1) sent by an H5 page through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class CommonJsInterfaceTest {

    private static void assertOpened(Intent next, Class<?> screen) {
        // Fails with a plain message when nothing was started, before the component of a null
        // intent is read.
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tokenOfAGuestIsEmpty() {
        JsPage page = JsPage.open();
        // No login state is stored, so the token field answers as an empty string.
        String answer = page.call("token", null);
        assertTrue(answer, answer.contains("\"token\":\"\""));
    }

    @Test
    public void tokenGoesToTheAppsOwnPagesOnly() {
        JsPage page = JsPage.open();
        BridgeWebView web = (BridgeWebView) page.webView;
        // Marks the user logged in and stores a user code; the app's own page should receive it
        // and another page should not.
        SpUtils.putPreference(page.activity, AppConstants.loginStateKey, true);
        SpUtils.put(page.activity, "globalUserCode", "42");

        List<String> own = new ArrayList<>();
        // loadUrl sets the URL the handler sees; this first handle runs with the app's own page
        // loaded.
        web.loadUrl(JsPage.URL);
        new CommonJsInterface().handle(page.activity, web, "token", null, own::add, null);
        // Only checks that globalUserCode is not empty, not which value it holds.
        assertFalse(own.toString(), own.toString().contains("\"globalUserCode\":\"\""));

        List<String> other = new ArrayList<>();
        // After switching to another host, exactly one answer arrives, and both token and
        // globalUserCode are empty even though the user is logged in.
        web.loadUrl("https://news.example/story.html");
        new CommonJsInterface().handle(page.activity, web, "token", null, other::add, null);
        assertEquals(1, other.size());
        assertTrue(other.get(0), other.get(0).contains("\"token\":\"\"") && other.get(0).contains("\"globalUserCode\":\"\""));
        // Clears the static AppConstants.loginBridge so it does not carry into later tests.
        AppConstants.loginBridge = null;
    }

    @Test
    public void userIdAnswersTheStoredUser() {
        JsPage page = JsPage.open();
        SpUtils.put(page.activity, "primaryUserId", "u-778");
        // The stored primaryUserId is what the userId answer contains.
        assertTrue(page.call("userId", null).contains("u-778"));
    }

    @Test
    public void marketTypeIsAnswered() {
        assertTrue(JsPage.open().call("marketType", null).contains("marketType"));
    }

    @Test
    public void updateTokenWithoutASessionOpensLogin() {
        JsPage page = JsPage.open();
        // With no session stored, updateToken leads to the login screen.
        page.call("updateToken", null);
        assertOpened(page.nextStartedActivity(), LoginNewActivity.class);
    }

    @Test
    public void reLoginOpensLoginWithThePageOptions() {
        JsPage page = JsPage.open();
        page.call("reLogin", "{\"isShowBackButton\":false}");
        Intent next = page.nextStartedActivity();
        assertOpened(next, LoginNewActivity.class);
        assertEquals("h5", next.getStringExtra("from"));
        // The default passed is true, so this check fails if the extra is missing rather than set
        // to false.
        assertFalse(next.getBooleanExtra("isShowBackButton", true));
    }

    @Test
    public void injectFinishedMarksThePageInjected() {
        JsPage page = JsPage.open();
        page.call("injectFinished", null);
        assertTrue(((BridgeWebView) page.webView).isInjected());
    }

    @Test
    public void closeFinishesTheScreen() {
        JsPage page = JsPage.open();
        page.call("close", null);
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void backWithNoHistoryFinishesTheScreen() {
        JsPage page = JsPage.open();
        // A freshly opened page has no history, so back finishes the screen.
        page.call("back", null);
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void slidingStateOffKeepsTheScreenOnBack() {
        JsPage page = JsPage.open();
        // Turning sliding off makes a later back leave the screen open.
        page.call("slidingState", "{\"state\":false}");
        page.call("back", null);
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void returnSpecifiedRouteHandsBackToThePage() {
        JsPage page = JsPage.open();
        // With specifiedRoute set, back stays on the screen and calls the page's
        // returnSpecifiedRoute instead.
        page.call("returnSpecifiedRoute", "{\"specifiedRoute\":1}");
        page.call("back", null);
        assertFalse(page.activity.isFinishing());
        assertEquals("javascript:returnSpecifiedRoute()", page.lastEvaluatedJavascript());
    }

    @Test
    public void backHomeOpensTheHomeAtThePosition() {
        JsPage page = JsPage.open();
        Events events = Events.listen();
        page.call("backHome", "{\"position\":2}");
        Intent next = page.nextStartedActivity();
        assertOpened(next, MainActivity.class);
        // The flags are masked so that only CLEAR_TOP is compared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // position 2 from the data arrives as the MessageEvent's data.
        assertEquals(2, events.last(MessageEvent.class).getData());
    }

    @Test
    public void switchTabOpensTheMyTab() {
        JsPage page = JsPage.open();
        Events events = Events.listen();
        page.call("switchTab", "{\"tabName\":\"TAB_MY\"}");
        assertOpened(page.nextStartedActivity(), MainActivity.class);
        MessageEvent event = events.last(MessageEvent.class);
        // TAB_MY arrives as code -1 with data 4.
        assertEquals(-1, event.getCode());
        assertEquals(4, event.getData());
    }

    @Test
    public void webViewBridgeToAppRefreshPostsTheFamilyRefresh() {
        JsPage page = JsPage.open();
        Events events = Events.listen();
        page.call("webViewBridgeToAppRefresh", null);
        assertNotNull(events.last(FamilyRefreshEvent.class));
    }

    @Test
    public void setInterfaceOrientationsPostsTheOrientations() {
        JsPage page = JsPage.open();
        Events events = Events.listen();
        page.call("setInterfaceOrientations", "{\"orientations\":\"[landscapeRight]\"}");
        MessageEvent event = events.last(MessageEvent.class);
        assertEquals(35, event.getCode());
        // The orientations string is passed through unchanged as the event's data, under code 35.
        assertEquals("[landscapeRight]", event.getData());
    }

    @Test
    public void slidingStateWithoutAStateIsAnswered() {
        // Data without a state field still produces an answer to the page.
        assertNotNull(JsPage.open().call("slidingState", "{}"));
    }
}
