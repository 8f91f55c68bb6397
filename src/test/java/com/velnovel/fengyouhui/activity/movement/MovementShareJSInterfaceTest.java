/*
 * Drives the activity page's JavaScript bridge through a Bridge page from
 * MovementAndroidJSInterfaceTest.movement(), and checks what each call leaves behind: view
 * visibility, the loaded URL, a toast, a popup, a dialog or the next started activity. Each test
 * builds a fresh page, so share info stored by sendShareInfo only carries between calls inside one
 * test. Toasts, popups and dialogs are read from Robolectric's shared shadows after the call.
 * Where a test checks two calls in a row, it resets the toast between them so that the second
 * assertion depends only on the second call.
 */
package com.velnovel.fengyouhui.activity.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * window.majsi of the activity page: share, pay and settings functions. QQ and WeChat are absent here
 * (the QQ stand-in answers every share with an error), so a share ends in the page's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class MovementShareJSInterfaceTest {
    /**
     * Share payload given to sendShareInfo and liveShare: title, description, page url and image
     * url in one JSON object string.
     */
    private static final String SHARE_INFO =
            "{\"title\":\"义诊\",\"description\":\"周末义诊\",\"url\":\"https://h5.example.com/act.html\",\"imageUrl\":\"https://h5.example.com/a.png\"}";

    /**
     * Returns the visibility constant of a view in the page's activity. findViewById returning
     * null would throw here, so the id must exist in the activity's layout.
     */
    private static int visibility(Bridge page, int id) {
        return page.activity.findViewById(id).getVisibility();
    }

    /**
     * Reports only whether the most recent PopupWindow recorded by the application shadow is
     * showing. It does not say which call opened that popup.
     */
    private static boolean popupShown() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
    }

    @Test
    public void showShareButtonShowsAndHidesTheShareIcon() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        // "no" hides the icon with INVISIBLE rather than GONE, so the icon still takes up its
        // space; "yes" makes it VISIBLE again.
        page.call("showShareButton", "no");
        assertEquals(View.INVISIBLE, visibility(page, R.id.iv_share));
        page.call("showShareButton", "yes");
        assertEquals(View.VISIBLE, visibility(page, R.id.iv_share));
    }

    @Test
    public void showWebViewButtonShowsTheNamedButtons() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        // buttonJson names the buttons to show. Only share is listed, so the tool row and the
        // share icon become visible while search and cart end up GONE.
        page.call("showWebViewButton", "{\"buttonJson\":[{\"name\":\"share\"}]}");
        assertEquals(View.VISIBLE, visibility(page, R.id.ll_webview_tool));
        assertEquals(View.VISIBLE, visibility(page, R.id.iv_share));
        assertEquals(View.GONE, visibility(page, R.id.iv_search));
        assertEquals(View.GONE, visibility(page, R.id.fl_cart));
    }

    @Test
    public void sharesWithoutShareInfoReloadThePage() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        for (String share : new String[]{"QQShare", "shareToQzone", "shareWechat", "shareWechatFriends",
                "welfareShareWechatFriends", "signShareWechatFriends", "newPeopleWelfareShareWechatFriends"}) {
            // Loading about:blank before each call means lastLoadedUrl reflects this share's
            // reload, not the one from the previous iteration.
            page.webView.loadUrl("about:blank");
            page.call(share);
            // The function name is the assertion message, so a failure shows which share did not
            // reload the page.
            assertTrue(share, page.lastLoadedUrl().startsWith("https://h5.example.com/act.html"));
        }
    }

    @Test
    public void qqSharesOfTheSentShareInfoReachQq() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        // The share info is stored first; without it, the same share calls reload the page, as the
        // test above shows.
        page.call("sendShareInfo", SHARE_INFO);
        page.call("QQShare");
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the Qzone assertion depend on its own call.
        ShadowToast.reset();
        page.call("shareToQzone");
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleChannelShareToQqReachesQq() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        page.call("sendShareInfo", SHARE_INFO);
        // Channel qqFriend sends a single-channel share down the QQ path, which ends in the same
        // error toast.
        page.call("singleChannelShare", "{\"channel\":\"qqFriend\"}");
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showShareDialogAndMultiChannelShareOpenTheShareChoice() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        page.call("showShareDialog");
        assertTrue(popupShown());
        // The channel "all" asks for every channel and leaves a showing popup.
        page.call("multiChannelShare", "{\"channel\":\"all\"}");
        assertTrue(popupShown());
    }

    @Test
    public void liveSharesNeedWeChat() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        // liveShare takes the share info directly rather than from sendShareInfo, and with WeChat
        // absent it ends in the install toast.
        page.call("liveShare", SHARE_INFO);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The single picture share names a WeChat channel and an image, and ends in the same
        // toast.
        page.call("livePictureSingleShare", "{\"channel\":\"weixin_friend\",\"share_image\":\"x\"}");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayAndBindingNeedWeChat() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        // With pay parameters the call stops at the installed-client check and shows the
        // not-installed toast.
        page.call("weixinPay", "{\"appid\":\"wx1\",\"prepayid\":\"p1\"}");
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        page.call("bindWeChat", "{\"callback\":\"onBind\"}");
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingFunctionsOpenTheAppDetails() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        // weixinPay with no argument lands here, unlike the call with pay parameters above, which
        // ends in a toast.
        for (String function : new String[]{"weixinPay", "autoOpenAppSetting", "permissionSetting"}) {
            page.call(function);
            // nextStartedActivity takes the intent off the queue, so each loop round reads the
            // intent from its own call.
            android.content.Intent next = page.nextStartedActivity();
            assertEquals(function, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
            // The data URI is "package:" followed by the activity's own package name.
            assertEquals("package:" + page.activity.getPackageName(), next.getDataString());
        }
    }

    @Test
    public void skipLocationSettingPageOpensASettingsScreen() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        page.call("skipLocationSettingPage");
        // Only the android.settings. action prefix is checked, so any settings screen passes.
        assertTrue(page.nextStartedActivity().getAction().startsWith("android.settings."));
    }

    @Test
    public void openImageShowsTheImages() {
        // images lists the URLs and index picks the one shown first. Only a showing dialog is
        // checked.
        MovementAndroidJSInterfaceTest.movement().call("openImage", "{\"images\":[\"https://h5.example.com/a.png\"],\"index\":0}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateAppShowsTheDownloadProgress() {
        // The argument is the download URL. A showing dialog is what the test takes as the
        // progress display.
        MovementAndroidJSInterfaceTest.movement().call("updateApp", "https://h5.example.com/app.apk");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
