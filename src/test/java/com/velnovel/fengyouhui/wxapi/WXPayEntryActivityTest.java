/*
 * Registers the test itself on the default EventBus, hands a cancelled payment response to the pay
 * callback activity, and checks the single WeChatPayEvent it posts.
 */
package com.velnovel.fengyouhui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * Collects posted events; the default POSTING thread mode delivers on the posting thread, so
     * events are present as soon as onResp returns.
     */
    private final List<WeChatPayEvent> events = new ArrayList<>();

    @Subscribe
    public void onPay(WeChatPayEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from receiving events posted after its test ends.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aCancelledPaymentIsPostedAsUnpaidForThePageThatStartedIt() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.extData = "wenzhen";

        activity.onResp(resp);

        assertEquals(1, events.size());
        // A cancel is posted as result code 0, and extData comes back as from, so the page that
        // started the payment can tell the event is its own.
        assertEquals(0, events.get(0).getResultCode());
        assertEquals("wenzhen", events.get(0).getFrom());
        assertTrue(activity.isFinishing());
    }
}
