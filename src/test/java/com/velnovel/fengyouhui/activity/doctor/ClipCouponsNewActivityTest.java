/*
 * Exercises the coupon chooser without any network. Coupons go in as an ArrayList extra under
 * "ClipCoupons", a row is tapped through the ListView, and confirming is checked through the
 * result the activity sets. Row taps pass the header count as the position, since headers come
 * before the coupon rows. The last test swaps the default locale to check how a discount is shown,
 * and restores it in a finally block so later tests keep their locale.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.coupon.CouponBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

/** Choosing a coupon for a consultation order, opened as the order's payment screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ClipCouponsNewActivityTest {

    @Test
    public void theTappedCouponGoesBackToThePayment() {
        // Only the fields the chooser reads are set. The id and number are what the result must
        // carry back.
        CouponBean coupon = new CouponBean();
        coupon.setCouponId(5);
        coupon.setCouponNo("C5");
        coupon.setCouponName("问诊券");
        coupon.setCouponType(1);
        coupon.setCouponAmount(10);
        coupon.setEffectBeginTime("2026-01-01 00:00:00");
        coupon.setEffectEndTime("2026-12-31 00:00:00");
        ArrayList<CouponBean> coupons = new ArrayList<>();
        coupons.add(coupon);
        // "couponCount" is kept equal to the size of the "ClipCoupons" list, and "ClipCoupons2" is
        // passed empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipCouponsNewActivity.class)
                .putExtra("ClipCoupons", coupons).putExtra("ClipCoupons2", new ArrayList<CouponBean>())
                .putExtra("coupon_flag", false).putExtra("couponCount", 1);
        ClipCouponsNewActivity activity = Robolectric.buildActivity(ClipCouponsNewActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.coupon_list_view);
        // Headers take the first positions, so the first coupon sits at the header count. With no
        // scrolling, the child index equals that position.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        activity.findViewById(R.id.tv_confirm).performClick();

        // 33 is the result code the screen answers with on confirm. The id comes back as the
        // string "5" even though it was set as an int.
        assertEquals(33, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("5", result.getStringExtra("couponId"));
        assertEquals("C5", result.getStringExtra("couponNo"));
        assertTrue(result.getBooleanExtra("useCouponFlag", false));
    }

    @Test
    public void aTapOnASecondRowMovesTheChoiceToThatCoupon() {
        ArrayList<CouponBean> coupons = new ArrayList<>();
        for (int i = 5; i <= 6; i++) {
            CouponBean coupon = new CouponBean();
            coupon.setCouponId(i);
            coupon.setCouponNo("C" + i);
            coupon.setCouponName("问诊券");
            coupon.setCouponType(1);
            coupon.setCouponAmount(10);
            coupon.setEffectBeginTime("2026-01-01 00:00:00");
            coupon.setEffectEndTime("2026-12-31 00:00:00");
            coupons.add(coupon);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipCouponsNewActivity.class)
                .putExtra("ClipCoupons", coupons).putExtra("ClipCoupons2", new ArrayList<CouponBean>())
                .putExtra("coupon_flag", false).putExtra("couponCount", 2);
        ClipCouponsNewActivity activity = Robolectric.buildActivity(ClipCouponsNewActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.coupon_list_view);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        // The second tap, at position row + 1 with id 1, must replace the first choice rather than
        // add to it, so the result carries coupon 6 only.
        list.performItemClick(list.getChildAt(row + 1), row + 1, 1);
        activity.findViewById(R.id.tv_confirm).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("6", result.getStringExtra("couponId"));
        assertEquals("C6", result.getStringExtra("couponNo"));
    }

    @Test
    public void confirmWithNoCouponsStillAnswersThePayment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipCouponsNewActivity.class)
                .putExtra("ClipCoupons", new ArrayList<CouponBean>()).putExtra("coupon_flag", false);
        ClipCouponsNewActivity activity = Robolectric.buildActivity(ClipCouponsNewActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_confirm).performClick();

        assertEquals(33, shadowOf(activity).getResultCode());
        // With nothing chosen, the result still arrives with code 33, and "couponId" is an empty
        // string rather than missing.
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("couponId"));
    }

    @Test
    public void aWholeDiscountShowsWhereTheDecimalMarkIsAComma() {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, so any formatting that follows the
        // locale would show a comma here.
        Locale.setDefault(Locale.GERMANY);
        try {
            CouponBean coupon = new CouponBean();
            coupon.setCouponType(2);
            // A type-2 coupon carries a discount fraction: 0.8 must show as "8", with no decimal
            // part and no comma, so "8,0" would fail.
            coupon.setDiscountPrecent(0.8);
            coupon.setEffectBeginTime("2026-01-01 00:00:00");
            coupon.setEffectEndTime("2026-12-31 00:00:00");
            ArrayList<CouponBean> coupons = new ArrayList<>();
            coupons.add(coupon);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipCouponsNewActivity.class)
                    .putExtra("ClipCoupons", coupons).putExtra("ClipCoupons2", new ArrayList<CouponBean>())
                    .putExtra("coupon_flag", false).putExtra("couponCount", 1);
            ClipCouponsNewActivity activity = Robolectric.buildActivity(ClipCouponsNewActivity.class, intent).setup().get();
            ListView list = activity.findViewById(R.id.coupon_list_view);
            assertEquals("8", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_amount)).getText().toString());
        } finally {
            // Locale.setDefault is global to the JVM, so the old locale is put back even when an
            // assertion fails.
            Locale.setDefault(before);
        }
    }
}
