/*
 * Exercises the coupon picker of order submission, opened with coupon_flag false. Each test
 * registers the test class on the default EventBus after the screen is built and reads the last
 * CouponSelectEvent that onSelect stored. Picking the second row posts status 0 with that coupon.
 * Turning coupon use on posts status 0 with the first coupon, and with an empty list the same
 * action still posts status 0. tearDown unregisters the test so no earlier test's subscriber stays
 * on the shared default bus.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CouponSelectEvent;
import com.velnovel.fengyouhui.activity.order.bean.CouponInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClipCouponsSubmitorderActivityTest {
    private CouponSelectEvent event;

    @Subscribe
    public void onSelect(CouponSelectEvent event) {
        this.event = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every coupon gets offset price 5; only the use id and selFlag differ.
     */
    private static CouponInfoBean coupon(String useId, String selFlag) {
        CouponInfoBean coupon = new CouponInfoBean();
        coupon.setUse_id(useId);
        coupon.setOffset_price("5");
        coupon.setSelFlag(selFlag);
        return coupon;
    }

    @Test
    public void pickingACouponTurnsCouponUseOnForIt() {
        ArrayList<CouponInfoBean> coupons = new ArrayList<>();
        coupons.add(coupon("1", "yes"));
        coupons.add(coupon("2", "no"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipCouponsSubmitorderActivity.class)
                .putParcelableArrayListExtra("ClipCoupons", coupons).putExtra("coupon_flag", false);
        ClipCouponsSubmitorderActivity activity = Robolectric.buildActivity(ClipCouponsSubmitorderActivity.class, intent).setup().get();
        EventBus.getDefault().register(this);

        ListView list = activity.findViewById(R.id.coupon_list);
        list.performItemClick(null, 1, 1);

        // The same row click that gives status 1 in the coupon_flag true picker gives status 0
        // here.
        assertEquals(0, event.getStatus());
        assertEquals("2", event.getCouponInfo().getUse_id());
    }

    @Test
    public void turningCouponUseOnPicksTheFirstCoupon() {
        ArrayList<CouponInfoBean> coupons = new ArrayList<>();
        // Neither coupon is marked "yes", so turning use on must choose the first one in list
        // order.
        coupons.add(coupon("1", "no"));
        coupons.add(coupon("2", "no"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipCouponsSubmitorderActivity.class)
                .putParcelableArrayListExtra("ClipCoupons", coupons).putExtra("coupon_flag", false);
        ClipCouponsSubmitorderActivity activity = Robolectric.buildActivity(ClipCouponsSubmitorderActivity.class, intent).setup().get();
        EventBus.getDefault().register(this);

        activity.onClick(activity.findViewById(R.id.useCoupon)); // straight to the handler: ButterKnife debounces clicks across tests

        assertEquals(0, event.getStatus());
        assertEquals("1", event.getCouponInfo().getUse_id());
    }

    @Test
    public void turningCouponUseOnWithoutCouponsKeepsTheScreen() {
        // With an empty list, an event must still arrive. Reading its status would throw if none
        // had been posted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipCouponsSubmitorderActivity.class)
                .putParcelableArrayListExtra("ClipCoupons", new ArrayList<CouponInfoBean>()).putExtra("coupon_flag", false);
        ClipCouponsSubmitorderActivity activity = Robolectric.buildActivity(ClipCouponsSubmitorderActivity.class, intent).setup().get();
        EventBus.getDefault().register(this);

        activity.onClick(activity.findViewById(R.id.useCoupon)); // straight to the handler: ButterKnife debounces clicks across tests

        // Only the status is checked. The coupon carried in the event, if any, is not.
        assertEquals(0, event.getStatus());
    }
}
