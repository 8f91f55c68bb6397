/*
 * Opens the follows and fans screens with no signed-in user and no server, and checks each one's
 * title and that its list has no data rows. Data rows are counted as the adapter count minus
 * header and footer views, since the list wraps its adapter with those.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older "my follows" and "my fans" lists: without a signed-in user they open titled and empty, asking nothing. */
@RunWith(RobolectricTestRunner.class)
public class MyConcernAndFansTest {

    @Test
    public void myFollowsOpenTitledAndEmptyWhenSignedOut() {
        MyConcernAC activity = Robolectric.buildActivity(MyConcernAC.class).setup().get();
        assertEquals("我的关注", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.xListview);
        // A non-empty list would leave a positive remainder here, such as 1 for a single data row.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void myFansOpenTitledAndEmptyWhenSignedOut() {
        MyFansAC activity = Robolectric.buildActivity(MyFansAC.class).setup().get();
        assertEquals("我的粉丝", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.xListview);
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
