/*
 * Opens another user's follows and fans lists with user id 5 and the name 老王, against a TestServer
 * started and stopped around each test. open() builds the activity with those extras and pumps the
 * main looper for about a second so the list request completes. rows() counts the list's data
 * rows. The fans test then follows a fan's row into OrdUserAC, checks the profile request and
 * posts, and sends follow twice: first the server refuses with an error message, then it accepts.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Another user's follows and fans, opened from their page with their id and name: titled with the name and listed
 * from the server; a fan's row opens that fan's page with their posts, where follow is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UserConcernAndFansTest {
    private final TestServer server = new TestServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private <T extends Activity> T open(Class<T> type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(AppConstants.userIdKey, "5").putExtra(AppConstants.familyNameKey, "老王");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        // The adapter count includes header and footer views, so they are subtracted. For example,
        // 4 entries with one header and one footer leave 2 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void followsAreListedUnderTheUsersName() throws Exception {
        UserConcernAC activity = open(UserConcernAC.class);
        assertEquals("老王的关注", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Exactly one request reaches the follows endpoint. The server's default answer for it is
        // expected to give two rows.
        assertEquals(1, server.count("/api/user_attention_list"));
        assertEquals(2, rows(activity));
    }

    @Test
    public void aFansRowOpensTheirPageWithTheirPostsWhereFollowIsSent() throws Exception {
        server.answer("/api/user_fans_list", "{\"result_status\":\"200\",\"result_info\":{\"my_fans_list\":["
                + "{\"user_id\":\"9\",\"user_nickname\":\"小赵\"},{\"user_id\":\"12\",\"user_nickname\":\"小钱\"}]}}")
                .answer("/api/user_info", "{\"result_status\":\"200\",\"result_info\":{\"user_nickname\":\"小钱\",\"my_talk_list\":["
                        + "{\"user_talk_id\":1,\"user_talk_content\":\"今天走了一万步\"},{\"user_talk_id\":2,\"user_talk_content\":\"血糖稳定了\"}]}}")
                .answer("/api/attention", "{\"result_status\":\"500\",\"result_info\":{\"error_msg\":\"不能重复关注\"}}");
        UserFansAC fans = open(UserFansAC.class);
        assertEquals("老王的粉丝", ((TextView) fans.findViewById(R.id.tv_title)).getText().toString());
        ListView list = fans.findViewById(R.id.list_view);
        // rowTexts reads txt_grid_view from each row, so the two fans appear in the server's
        // order.
        assertEquals(Arrays.asList("小赵", "小钱"), TestServer.rowTexts(list, R.id.txt_grid_view));
        // Clicking position 2 opens 小钱, the second fan with id 12, as the user_id=12 check below
        // shows. So one list entry sits before the data rows.
        list.performItemClick(list.getChildAt(2), 2, 2);

        // A token is stored before the page opens, and follow is then expected to reach
        // /api/attention.
        SpUtils.putPreference(fans, AppConstants.tokenKey, "t1");
        // The intent recorded by the row click is fed into a new OrdUserAC, because Robolectric
        // records started activities rather than launching them.
        OrdUserAC page = Robolectric.buildActivity(OrdUserAC.class, shadowOf(fans).getNextStartedActivity()).setup().get();
        assertTrue(server.waitFor("/api/user_info").contains("user_id=12"));
        assertEquals("小钱", ((TextView) page.findViewById(R.id.tv_head_name)).getText().toString());
        assertEquals(Arrays.asList("今天走了一万步", "血糖稳定了"), TestServer.rowTexts(page.findViewById(R.id.elv_lib_doctor_list_info), R.id.tv_content));

        page.findViewById(R.id.btn_nav_concern).performClick();
        // The first follow is sent with toggle=1 and answered with status 500. Its error_msg is
        // expected as the toast.
        assertTrue(server.waitFor("/api/attention").contains("toggle=1"));
        assertEquals("不能重复关注", ShadowToast.getTextOfLatestToast());
        // Switching the answer to status 200 makes the second click succeed. The loop settles up
        // to five times until a second attention request is counted, then settles once more so the
        // success toast is shown.
        server.answer("/api/attention", "{\"result_status\":\"200\",\"result_info\":{}}");
        page.findViewById(R.id.btn_nav_concern).performClick();
        for (int i = 0; i < 5 && server.count("/api/attention") < 2; i++) {
            TestServer.settle();
        }
        TestServer.settle();
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.iv_nav_close).performClick();
        // The close icon must finish the page.
        assertTrue(page.isFinishing());
    }
}
