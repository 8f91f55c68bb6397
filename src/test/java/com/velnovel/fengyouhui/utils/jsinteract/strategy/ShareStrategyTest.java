/*
 * Tests the `share` call by its type number. Type 0 saves image content and answers true or false.
 * Types 1 and 2 hand an image or a link over and leave the page without an immediate answer. Types
 * 2 and 3 refuse missing content with a toast, and type 4 ends at the not-installed toast. A null
 * answer goes with a non-null `AppConstants.shareBridge`, which is kept for answering once the
 * share result comes back.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** share (dispatcher #4) sent by an H5 page: WeChat is absent here, so shares are only handed over. */
@RunWith(RobolectricTestRunner.class)
public class ShareStrategyTest {
    /**
     * Image content sent as the content field. Type 0 answers true with it, while the plain text
     * in the last test answers false.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    @Test
    public void typeZeroSavesTheImageAndAnswers() {
        String answer = JsPage.open().call("share", "{\"type\":0,\"params\":{\"content\":\"" + PNG + "\"}}");
        assertTrue(answer, answer.contains("\"result\":true"));
    }

    @Test
    public void typeOneHandsTheImageToWeChatAndWaitsForItsResult() {
        JsPage page = JsPage.open();
        // Null means no answer yet; the static bridge is what remains to answer the page later.
        assertNull(page.call("share", "{\"type\":1,\"params\":{\"content\":\"" + PNG + "\",\"shareType\":\"1\"}}"));
        assertNotNull(AppConstants.shareBridge);
    }

    @Test
    public void typeTwoHandsTheLinkToWeChatAndWaitsForItsResult() {
        JsPage page = JsPage.open();
        assertNull(page.call("share", "{\"type\":2,\"params\":{\"share_title\":\"t\",\"share_link\":\"https://h5.example.com/s\"}}"));
        assertNotNull(AppConstants.shareBridge);
    }

    @Test
    public void typeTwoWithoutContentIsRefused() {
        JsPage.open().call("share", "{\"type\":2}");
        assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeThreeWithoutContentIsRefused() {
        JsPage.open().call("share", "{\"type\":3}");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("信息为空，无法分享"));
    }

    @Test
    public void typeFourOpensTheMiniProgramInWeChat() {
        // For type 4, `appId` and `path` sit at the top level of the payload, not inside `params`.
        JsPage.open().call("share", "{\"type\":4,\"appId\":\"gh_1\",\"path\":\"pages/index\"}");
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeZeroWithContentThatIsNoPictureAnswersFalse() {
        String answer = JsPage.open().call("share", "{\"type\":0,\"params\":{\"content\":\"no picture\"}}");
        assertTrue(answer, answer.contains("\"result\":false"));
    }
}
