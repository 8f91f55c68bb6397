/*
 * Fills CurrentSpellDialog from a Gson-parsed goods detail and reads each team row back through
 * OrderListsTest.rows as "name|action|missing|time". The dialog gets a pair of times, the local
 * elapsedRealtime and a parsed server time, which together give each team's countdown to its
 * teamEndTime. The first test checks names, the action chosen by collageFlag and the missing
 * counts; the second idles the looper once and compares only the hour part of each countdown.
 */
package com.velnovel.fengyouhui.adapter.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.GoodsDetailBean;
import com.velnovel.fengyouhui.fragment.shopmall.OrderListsTest;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.views.dialog.CurrentSpellDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The goods page's "more teams" dialog, filled as the page fills it from the goods detail: every team with its user, action and missing count. */
@RunWith(RobolectricTestRunner.class)
public class SpellGroupAdapterTest {

    @Test
    public void listsEveryTeam() throws Exception {
        // All three end times fall before the 10:00 server time, so every countdown is expected to
        // read zero and not a negative value.
        GoodsDetailBean detail = new Gson().fromJson("{\"collageListCount\":3,\"collagingList\":["
                + "{\"user_name\":\"小王\",\"collageFlag\":1,\"collageNoEnoughNum\":\"1\",\"teamEndTime\":\"2026-01-01 09:00:00\"},"
                + "{\"user_name\":\"小李\",\"collageFlag\":0,\"collageNoEnoughNum\":\"2\",\"teamEndTime\":\"2026-01-01 09:30:00\"},"
                + "{\"user_name\":\"小张\",\"collageFlag\":1,\"collageNoEnoughNum\":\"1\",\"teamEndTime\":\"2026-01-01 09:45:00\"}]}", GoodsDetailBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CurrentSpellDialog dialog = new CurrentSpellDialog(activity);
        // The dialog receives the team list and the total team count as separate values, both read
        // from the parsed detail.
        dialog.setData(detail.getCollagingList());
        dialog.setCollageListCount(detail.getCollageListCount());
        // Both times are set before show(), so the rows are bound with both already known.
        dialog.setLatestLocalTime(SystemClock.elapsedRealtime());
        dialog.setLatestServerTime(DateUtils.parseDateTime("2026-01-01 10:00:00"));
        dialog.show();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_collage);
        // collageFlag 1 shows "去拼单" and 0 shows "邀好友"; collageNoEnoughNum becomes the "还差N人" text.
        assertEquals("[小王|去拼单|还差1人|剩余 00:00:00.0, 小李|邀好友|还差2人|剩余 00:00:00.0, 小张|去拼单|还差1人|剩余 00:00:00.0]",
                OrderListsTest.rows(list, R.id.tv_spell_name, R.id.tv_spell_action, R.id.tv_spell_left, R.id.tv_spell_time).toString());
    }

    @Test
    public void aTeamEndingInMoreThanADayCountsAllItsHours() throws Exception {
        // The first team ends at 2026-01-02 11:00, 25 hours after the server time; the second ends
        // 30 minutes after it.
        GoodsDetailBean detail = new Gson().fromJson("{\"collageListCount\":2,\"collagingList\":["
                + "{\"user_name\":\"小王\",\"collageFlag\":1,\"collageNoEnoughNum\":\"1\",\"teamEndTime\":\"2026-01-02 11:00:00\"},"
                + "{\"user_name\":\"小李\",\"collageFlag\":0,\"collageNoEnoughNum\":\"2\",\"teamEndTime\":\"2026-01-01 10:30:00\"}]}", GoodsDetailBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CurrentSpellDialog dialog = new CurrentSpellDialog(activity);
        dialog.setData(detail.getCollagingList());
        dialog.setCollageListCount(detail.getCollageListCount());
        dialog.setLatestLocalTime(SystemClock.elapsedRealtime());
        dialog.setLatestServerTime(DateUtils.parseDateTime("2026-01-01 10:00:00"));
        dialog.show();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_collage);
        // The rows returned by this first call are not used; the call comes before the looper is
        // idled.
        OrderListsTest.rows(list, R.id.tv_spell_name);
        // Idling runs the pending countdown tick; the regex below then cuts minutes, seconds and
        // tenths, so the first team shows only its hours and the 30-minute team reads "剩余00".
        shadowOf(Looper.getMainLooper()).idle();
        // The first tick comes a little after the start, so only the hours are compared: 25 hours less a tick.
        assertEquals("[小王|剩余24, 小李|剩余00]",
                OrderListsTest.rows(list, R.id.tv_spell_name, R.id.tv_spell_time).toString().replaceAll(":\\d\\d:\\d\\d\\.\\d", ""));
    }
}
