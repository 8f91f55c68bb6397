/*
 * Covers the follow button on the ranking's top card, once with a stored login token and once as a
 * guest. Each test points AppStaticConfig at the stub Backend through the MMKV domain key. topCard
 * pumps the looper, lays out the list at a fixed size so view holders exist, and returns the item
 * view at adapter position 1. The backend's recorded paths show which requests were made.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import backend.Backend;

/** The expert ranking, opened from the circle home: the first user heads the top card; following needs a login. */
@RunWith(RobolectricTestRunner.class)
public class AllHotUserActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private View topCard(AllHotUserAct activity) throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        XRecyclerView list = activity.findViewById(R.id.recyclerView);
        // A fixed 480 by 4000 measure and layout makes the list create view holders, so
        // findViewHolderForAdapterPosition can return one for position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void aMemberFollowsTheTopUser() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        View card = topCard(Robolectric.buildActivity(AllHotUserAct.class).setup().get());
        assertEquals("甲", ((TextView) card.findViewById(R.id.top_user_name)).getText().toString());
        assertEquals("+关注", ((TextView) card.findViewById(R.id.top_user_follow)).getText().toString());

        card.findViewById(R.id.top_user_follow).performClick();
        // The card's context is the activity, so topCard runs again on it to pump the follow
        // response and lay out the refreshed card.
        card = topCard((AllHotUserAct) card.getContext());
        // Exactly two requests in this order: the ranking, then one follow toggle. The ranking is
        // not fetched again.
        assertEquals("[/api/hot_user_list, /api/follow_toggle]", backend.paths().toString());
        assertEquals("已关注", ((TextView) card.findViewById(R.id.top_user_follow)).getText().toString());
        assertEquals("31粉丝", ((TextView) card.findViewById(R.id.top_user_fans)).getText().toString());
    }

    @Test
    public void aGuestWhoFollowsIsSentToLogIn() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        AllHotUserAct activity = Robolectric.buildActivity(AllHotUserAct.class).setup().get();
        // No token is stored here, so the click must start LoginNewActivity without sending a
        // follow. idleFor advances the looper clock one second so any delayed work runs.
        topCard(activity).findViewById(R.id.top_user_follow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[/api/hot_user_list]", backend.paths().toString());
    }
}
