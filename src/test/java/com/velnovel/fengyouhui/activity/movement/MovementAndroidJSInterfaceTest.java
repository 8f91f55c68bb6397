/*
 * Calls the majsi JavaScript interface of MovementActivity through the Bridge helper and checks
 * what each function returns or which screen it starts. Each test builds its own page with
 * movement(), because several functions finish the activity and isFinishing does not reset.
 * Started screens are read in call order: opened() takes the next plain start and
 * openedForResult() the next start for a result. Both helpers check the target class before any
 * extras are compared. Preferences such as the token, login state and store id are written on the
 * page's activity before the call that reads them.
 */
package com.velnovel.fengyouhui.activity.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarFirstDetectActivity;
import com.velnovel.fengyouhui.activity.circle.PublishDynamicActivity;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.HealthRecordActivity;
import com.velnovel.fengyouhui.activity.doctor.UpdateHealthRecordActivity;
import com.velnovel.fengyouhui.activity.home.CurveValueAC;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.mall.AllCategoryAct;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.mall.ShopMallSearchActivity;
import com.velnovel.fengyouhui.activity.mall.ShoppingCartActivity;
import com.velnovel.fengyouhui.activity.order.SubmitOrderActivity;
import com.velnovel.fengyouhui.activity.personal.PersonalDetailsActivity;
import com.velnovel.fengyouhui.activity.points.IntegralDetailActivity;
import com.velnovel.fengyouhui.activity.stepcount.StepCountSettingActivity;
import com.velnovel.fengyouhui.bean.eventsBean.PatientSelectedBean;
import com.velnovel.fengyouhui.bean.mallbean.MallCommonCateBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Bridge;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** window.majsi of the activity page (MovementActivity): the functions that read values or open screens. */
@RunWith(RobolectricTestRunner.class)
public class MovementAndroidJSInterfaceTest {

    /** The activity page opened as JumpDispatcher opens an activity link. */
    static Bridge movement() {
        // The extras copy an activity link as JumpDispatcher opens it. R.id.mWebView and majsi
        // name the WebView and the interface name that page.call goes through.
        return Bridge.open(new Intent(RuntimeEnvironment.getApplication(), MovementActivity.class)
                .putExtra("url", "https://h5.example.com/act.html").putExtra("urlFlag", true).putExtra("fromFlag", 9)
                .putExtra("isShare", true).putExtra("from", "活动跳转"), R.id.mWebView, "majsi");
    }

    /**
     * Pops the next started activity and fails with "nothing opened" if there is none. It then
     * compares the component's class name and returns the intent for extra checks.
     */
    private static Intent opened(Bridge page, Class<?> screen) {
        Intent next = page.nextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Does the same check for a start made for a result, and returns the request code together
     * with the intent.
     */
    private static ShadowActivity.IntentForResult openedForResult(Bridge page, Class<?> screen) {
        ShadowActivity.IntentForResult next = shadowOf(page.activity).getNextStartedActivityForResult();
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    @Test
    public void getTokenJoinsTokenAndVersion() {
        Bridge page = movement();
        // The token is written after the page exists but before getToken runs, so the function
        // picks it up at call time.
        SpUtils.put(page.activity, AppConstants.tokenKey, "tk1");
        // Only the token before the # is fixed; whatever follows it is not compared.
        assertTrue(String.valueOf(page.call("getToken")).startsWith("tk1#"));
    }

    @Test
    public void deviceIdAndFlagAreTheSameId() {
        Bridge page = movement();
        String id = (String) page.call("getDeviceId");
        assertFalse(id.isEmpty());
        // Both functions must return the same non-empty id.
        assertEquals(id, page.call("getDeviceFlag"));
    }

    @Test
    public void getDoctorIdOfAGuestIsEmpty() {
        // No doctor id is stored in this test, so the function returns the empty string rather
        // than null.
        assertEquals("", movement().call("getDoctorId"));
    }

    @Test
    public void signPagerToNextOpensThePageOfTheNumber() {
        Bridge page = movement();
        page.call("signPagerToNext", "1");
        opened(page, PersonalDetailsActivity.class);
        page.call("signPagerToNext", "3");
        opened(page, CurveValueAC.class);
        page.call("signPagerToNext", "7");
        opened(page, ScanQRCodeActivity.class);
        page.call("signPagerToNext", "9");
        // Number 9 also carries the int extra flag set to 1.
        assertEquals(1, opened(page, IntegralDetailActivity.class).getIntExtra("flag", 0));
        page.call("signPagerToNext", "10");
        opened(page, UpdateHealthRecordActivity.class);
        page.call("signPagerToNext", "5");
        // Number 5 hands over to MainActivity with goUgc set to 1.
        assertEquals(1, opened(page, MainActivity.class).getIntExtra("goUgc", 0));
        // isFinishing is checked only once, at the end. It therefore shows that some call in this
        // sequence finished the page, not which one.
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void giveUpRewardAndPrescriptionBackClose() {
        Bridge page = movement();
        page.call("giveUpReward");
        assertTrue(page.activity.isFinishing());
        // A second page is needed because the first is already finishing after giveUpReward.
        Bridge other = movement();
        other.call("electronicPrescriptionBack", "n1");
        assertTrue(other.activity.isFinishing());
    }

    @Test
    public void publishDynamicOpensThePublisherOfTheCircle() {
        Bridge page = movement();
        // The JSON fields circle_name, circle_id and activity_id arrive as the extras circleName,
        // circleId and activityId, with the values 跑步圈, 4 and 9.
        page.call("publishDynamic", "{\"circle_name\":\"跑步圈\",\"circle_id\":4,\"activity_id\":9}");
        ShadowActivity.IntentForResult next = openedForResult(page, PublishDynamicActivity.class);
        assertEquals(MovementAndroidJSInterface.REQUEST_CODE_SEND_DYNAMIC, next.requestCode);
        assertEquals("跑步圈", next.intent.getStringExtra("circleName"));
        assertEquals(4, next.intent.getIntExtra("circleId", 0));
        assertEquals(9, next.intent.getIntExtra("activityId", 0));
    }

    @Test
    public void mallFunctionsOpenTheMallPages() {
        Bridge page = movement();
        page.call("goShopMallCategory", 5);
        assertEquals(5, opened(page, AllCategoryAct.class).getIntExtra("cateId", 0));
        page.call("goShopMallSearch", "感冒");
        Intent search = opened(page, ShopMallSearchActivity.class);
        // The search keyword travels as the cate_name of a MallCommonCateBean inside pushBundle,
        // next to storeId 2972.
        assertEquals("2972", search.getBundleExtra("pushBundle").getString("storeId"));
        assertEquals("感冒", ((MallCommonCateBean) search.getBundleExtra("pushBundle").getSerializable("cateBean")).getCate_name());
        page.call("goShoppingCart");
        assertEquals("2972", opened(page, ShoppingCartActivity.class).getStringExtra("store_id"));
        // goGoodsDetail reads goodsId and taskId from its JSON argument.
        page.call("goGoodsDetail", "{\"goodsId\":\"g8\",\"taskId\":\"t2\"}");
        Intent goods = opened(page, GoodsDetailActivity.class);
        assertEquals("g8", goods.getStringExtra("goodsId"));
        assertEquals("t2", goods.getStringExtra("taskId"));
        page.call("goShopMallIndex");
        assertEquals(1, opened(page, MainActivity.class).getIntExtra("goMall", 0));
        // goShopMallIndex opens MainActivity with goMall 1, and by the end of the sequence the
        // page is finishing.
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void goDoctorIndexOpensTheDoctor() {
        Bridge page = movement();
        page.call("goDoctorIndex", "im1");
        // The argument is passed through unchanged under AppConstants.doctorIdKey.
        assertEquals("im1", opened(page, DoctorIndexActivity.class).getStringExtra(AppConstants.doctorIdKey));
    }

    @Test
    public void healthPagesOpen() {
        Bridge page = movement();
        page.call("goStepCountSetting");
        opened(page, StepCountSettingActivity.class);
        page.call("enterHealthRecord");
        // The health record screen is started for a result with isshowillness set to show. The
        // blood sugar screen must get status 0; the default of -1 rules out a missing extra.
        assertEquals("show", openedForResult(page, HealthRecordActivity.class).intent.getStringExtra("isshowillness"));
        page.call("goDynamicBloodSugarFirstDetect");
        assertEquals(0, opened(page, DynamicBloodSugarFirstDetectActivity.class).getIntExtra("status", -1));
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void enterChatDetailOpensTheChatAndCloses() {
        Bridge page = movement();
        page.call("enterChatDetail", "c1");
        assertEquals("c1", opened(page, ChatDetailActivity.class).getStringExtra("chatId"));
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void loginFunctionsOpenLoginForTheirResult() {
        Bridge page = movement();
        page.call("goLogin");
        // The login screen is not started at once: the main looper's clock must advance a second
        // before the start can be found. goToLogin below needs the same wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult login = openedForResult(page, LoginNewActivity.class);
        assertEquals(MovementAndroidJSInterface.REQUEST_CODE_GO_LOGIN, login.requestCode);
        assertEquals(222, login.intent.getIntExtra("DetailsFragmentFlag", 0));
        page.call("goToLogin", "wx");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login = openedForResult(page, LoginNewActivity.class);
        // goToLogin uses request code 10001 and passes its argument as LoginType.
        assertEquals(10001, login.requestCode);
        assertEquals("wx", login.intent.getStringExtra("LoginType"));
        page.call("visitorsReceive");
        // visitorsReceive is found without advancing the clock and uses request code 1009.
        // visitorsLiveReceive reuses REQUEST_CODE_GO_LOGIN.
        assertEquals(1009, openedForResult(page, LoginNewActivity.class).requestCode);
        page.call("visitorsLiveReceive");
        assertEquals(MovementAndroidJSInterface.REQUEST_CODE_GO_LOGIN, openedForResult(page, LoginNewActivity.class).requestCode);
    }

    @Test
    public void submitOrderOfASignedInUserOpensTheOrder() {
        Bridge page = movement();
        // The login flag and store id are both stored first. The guest test below shows the same
        // call opening login when the flag is not set.
        SpUtils.put(page.activity, AppConstants.loginStateKey, true);
        SpUtils.put(page.activity, "storeId", "2972");
        page.call("goSubmitOrder", "rp1");
        Intent order = opened(page, SubmitOrderActivity.class);
        assertEquals("rp1", order.getStringExtra("rp_id"));
        // goSubmitOrder sends rp_id and is_go_buy 6, while the prescription variant sets wxrp to
        // 1.
        assertEquals("6", order.getStringExtra("is_go_buy"));
        page.call("goSubmitOrderByPrescription", "rp2");
        assertEquals("1", opened(page, SubmitOrderActivity.class).getStringExtra("wxrp"));
    }

    @Test
    public void submitOrderOfAGuestOpensLogin() {
        Bridge page = movement();
        page.call("goSubmitOrder", "rp1");
        // With no login state stored, goSubmitOrder opens LoginNewActivity instead of the order
        // screen.
        opened(page, LoginNewActivity.class);
    }

    @Test
    public void invitationFriendsOpensTheInvitePage() {
        Bridge page = movement();
        page.call("invitationFriends", "https://h5.example.com/invite.html");
        Intent next = opened(page, MovementActivity.class);
        // The invite page is another MovementActivity, titled 邀请好友, with the call's argument as
        // its url.
        assertEquals("邀请好友", next.getStringExtra("title"));
        assertEquals("https://h5.example.com/invite.html", next.getStringExtra("url"));
    }

    @Test
    public void patientSelectedTellsTheAppAndCloses() {
        Bridge page = movement();
        // Listening starts before the call so the PatientSelectedBean the call posts is captured.
        Events events = Events.listen();
        // The third argument is passed as true. The bean read back carries the id p1 and name 张三,
        // and the page closes.
        page.call("patientSelected", "p1", "张三", true);
        PatientSelectedBean selected = events.last(PatientSelectedBean.class);
        assertEquals("p1", selected.getPatientId());
        assertEquals("张三", selected.getName());
        assertTrue(page.activity.isFinishing());
    }
}
