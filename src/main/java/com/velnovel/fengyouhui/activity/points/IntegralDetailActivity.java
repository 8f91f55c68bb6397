/*
 * Shows one of three tabbed screens, chosen by the integer "flag" extra or by a push bundle. Type
 * 1 builds five order-status fragments, type 2 builds three points-detail fragments, and type 3
 * fetches the user's coupon list and builds three coupon tabs only after a "200" status. Each
 * branch adds its pages to the shared fragments list. The inner TabPagerAdapter reads that list
 * for page count and items, and picks titles from the resource arrays or tabTitles by the same
 * type. On the order screen, a coupon popup lookup decides whether the coupon icon shows; tapping
 * it opens a share popup whose two callbacks hide the icon and show toasts.
 */
package com.velnovel.fengyouhui.activity.points;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.BaseMallAct;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.bean.homebean.UserCouponBean;
import com.velnovel.fengyouhui.bean.mallbean.OrderIsShowCouponPopBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.fragment.integral.IntegralDetailFragment;
import com.velnovel.fengyouhui.fragment.shopmall.CouponFragment;
import com.velnovel.fengyouhui.fragment.shopmall.OrderFragment;
import com.velnovel.fengyouhui.fragment.shopmall.OrderPendingdeliveryFragment;
import com.velnovel.fengyouhui.fragment.shopmall.OrderPendingevaluatedFragment;
import com.velnovel.fengyouhui.fragment.shopmall.OrderPendingpaymentFragment;
import com.velnovel.fengyouhui.fragment.shopmall.OrderPendingreceiptFragment;
import com.velnovel.fengyouhui.api2.BuyAgainHelper;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDetailActivity extends BaseMallAct implements View.OnClickListener {

    @BindView(R.id.viewpagertab)
    SlidingTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Tab title resources for the points screen (type 2); their order must match both the
     * fragments created in onCreate and the index lookup in getPageTitle.
     */
    private int[] titleResIds = {R.string.integral_all, R.string.integral_obtain, R.string.integral_useup};
    /**
     * Five order tab titles; the loop in onCreate has one branch per index 0..4, so adding an
     * entry here also needs a new branch there, or the title would have no page.
     */
    private int[] orderTabResIds = {R.string.order_all, R.string.order_pending_payment, R.string.order_pending_delivery, R.string.order_pending_receipt, R.string.order_pending_evaluated};
    /**
     * Coupon tab titles, filled only when the coupon request returns status 200; otherwise the
     * list stays empty and no coupon pages exist.
     */
    private List<String> tabTitles = new ArrayList<>();
    private int type;       //区分这个活动的,1是订单，2是积分明细，3是优惠券
    private int fromFlag;       //判断是从哪来的
    /**
     * Starting order tab index; only applied when type is 1, while types 2 and 3 always open on
     * tab 0.
     */
    private int position;
    private Bundle pushBundle;  // 推送的bundle

    private TabPagerAdapter pagerAdapter;
    /**
     * Pages served by the adapter; filled once, either in onCreate or in the coupon response, and
     * never cleared.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ImageView couponIcon;
    /**
     * Result of the coupon popup lookup; stays null until PopCallback succeeds, and onClick reads
     * it.
     */
    private OrderIsShowCouponPopBean couponPop;


    @Override
    public void clickRight() {
        // Concatenating with "" turns the CharSequence into a String for the comparison, so the
        // toast shows only when the right-hand label reads 客服.
        if ("客服".equals(tv_right.getText() + "")) {
            PromptUtils.showToast(this, "联系客服");
        }
        super.clickRight();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        String screenName = "";
        if (type == 1) {
            screenName = "订单列表页";
            object.put("$title", "订单列表页");
            object.put("belongTo", "商城模块");
        } else if (type == 2) {
            screenName = "积分明细";
            object.put("belongTo", "我的");
        } else if (type == 3) {
            screenName = "优惠券";
            object.put("belongTo", "我的");
        }
        object.put("$screen_name", screenName);
        return object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.act_integraldetail);
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        setImmersionBar();

        couponIcon = findViewById(R.id.iv_coupon);

        Intent intent = getIntent();
        // The launching intent supplies type, origin and starting tab, each defaulting to 0; type
        // 0 matches no branch below, so no pages are built.
        type = intent.getIntExtra("flag", 0);
        fromFlag = getIntent().getIntExtra("fromFlag", 0);
        pushBundle = getIntent().getBundleExtra("pushBundle");
        position = getIntent().getIntExtra("position", 0);

        // A push bundle overrides type and position, and here a missing flag defaults to 3, the
        // coupon screen, rather than 0.
        if (pushBundle != null) {
            type = pushBundle.getInt("flag", 3);
            position = pushBundle.getInt("position", 0);
        }

        ib_left.setImageResource(R.mipmap.back);

        if (type == 2) {
            setTitleName(getResources().getString(R.string.integral_integraldetail));
            // One IntegralDetailFragment per title, each created with its resolved title string.
            for (int titleResId : titleResIds) {
                fragments.add(IntegralDetailFragment.newInstance(getResources().getString(titleResId)));
            }
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            viewpager.setAdapter(pagerAdapter);
            viewpagertab.setViewPager(viewpager);
            viewpager.setCurrentItem(0);
        } else if (type == 1) {
            setTitleName("订单");
            tv_right.setText(getResources().getString(R.string.service));
            tv_right.setTextSize(16);
            tv_right.setTextColor(getResources().getColor(R.color.col_666666));
            tv_right.setPadding(15, 5, 1, 5);
            tv_right.setVisibility(View.VISIBLE);
            // Each order fragment gets its status label and then a fresh argument bundle carrying
            // fromFlag; because setArguments replaces the bundle, any arguments newInstance had
            // set are dropped.
            for (int i = 0; i < orderTabResIds.length; i++) {
                if (i == 0) {
                    Fragment fragment = OrderFragment.newInstance("全部");
                    // This local bundle shadows the pushBundle field, which is left untouched.
                    Bundle pushBundle = new Bundle();
                    pushBundle.putInt("fromFlag", fromFlag);
                    fragment.setArguments(pushBundle);
                    fragments.add(fragment);
                } else if (i == 1) {
                    Fragment fragment = OrderPendingpaymentFragment.newInstance("待付款");
                    Bundle pushBundle = new Bundle();
                    pushBundle.putInt("fromFlag", fromFlag);
                    fragment.setArguments(pushBundle);
                    fragments.add(fragment);
                } else if (i == 2) {
                    Fragment fragment = OrderPendingdeliveryFragment.newInstance("待发货");
                    Bundle pushBundle = new Bundle();
                    pushBundle.putInt("fromFlag", fromFlag);
                    fragment.setArguments(pushBundle);
                    fragments.add(fragment);
                } else if (i == 3) {
                    Fragment fragment = OrderPendingreceiptFragment.newInstance("待收货");
                    Bundle pushBundle = new Bundle();
                    pushBundle.putInt("fromFlag", fromFlag);
                    fragment.setArguments(pushBundle);
                    fragments.add(fragment);
                } else if (i == 4) {
                    Fragment fragment = OrderPendingevaluatedFragment.newInstance("待评价");
                    Bundle pushBundle = new Bundle();
                    pushBundle.putInt("fromFlag", fromFlag);
                    fragment.setArguments(pushBundle);
                    fragments.add(fragment);
                }
            }
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            viewpager.setAdapter(pagerAdapter);
            viewpagertab.setViewPager(viewpager);
            // Opens the tab given by position; for example, position 2 lands on the 待发货 page.
            viewpager.setCurrentItem(position);

            // Asks whether a coupon popup can be offered; PopCallback shows or hides the coupon
            // icon based on the answer.
            BuyAgainHelper buyAgainHelper = new BuyAgainHelper();
            buyAgainHelper.fetchCouponPopupInfo(this, new PopCallback());
        } else if (type == 3) {
            setTitleName(getResources().getString(R.string.coupon));
            // Coupon pages are built only inside the request callback, so the pager stays empty
            // until a successful response arrives.
            loadCoupons();
        }
        couponIcon.setOnClickListener(this);
        ib_left.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The tab listener is registered only for orders, and both of its methods are empty.
        if (type == 1) {
            viewpagertab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, such as the coupon list request tagged in
        // loadCoupons.
        NetworkClient.getInstance().cancelTag(IntegralDetailActivity.this);
    }

    protected void setImmersionBar() {
        // Keeps the title view clear of the status bar, uses a white status bar with dark icons,
        // and lets the layout adjust when the keyboard opens.
        mImmersionBar.titleBar(R.id.tv_head_center)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Receives the popup lookup result. A null result leaves the icon as the layout set it, and
     * failures are ignored.
     */
    class PopCallback implements BuyAgainHelper.OrderCallback {

        @Override
        public void success(Object result) {
            //优惠券界面显示
            couponPop = (OrderIsShowCouponPopBean) result;
            if (couponPop == null) return;
            // The icon shows only when isCould_get is true, and is removed from layout otherwise.
            couponIcon.setVisibility(couponPop.isCould_get() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void fail(Object error) {

        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Opens the share popup only when the lookup returned at least one coupon.
        List<CouponListBean> coupons = couponPop.getCoupons();
        if (coupons != null && coupons.size() > 0) {
            showSharePopup("", couponPop, shareCallback, receiveCallback);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Note the pairing: shareCallback is a ReceiveCallback and receiveCallback is a TipCallback,
     * and showSharePopup receives them in that order.
     */
    ReceiveCallback shareCallback = new ReceiveCallback();
    TipCallback receiveCallback = new TipCallback();

    /**
     * Runs when a coupon is claimed through sharing: it hides the coupon icon so it cannot be
     * tapped again, and tells the user where to find the coupon.
     */
    class ReceiveCallback implements BuyAgainHelper.OrderCallback {

        @Override
        public void success(Object result) {
            OrderIsShowCouponPopBean pop = (OrderIsShowCouponPopBean) result;

            try {
                JSONObject sensorsData = new JSONObject();
                sensorsData.put("FxLj_Tcnewuser", pop.isIs_first_share_get());
                sensorsData.put("FxLj_Tcsharechannel", shareChannel);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            couponIcon.setVisibility(View.GONE);

            Toast.makeText(IntegralDetailActivity.this, "优惠券领取成功，在[我的-优惠券]中查看", Toast.LENGTH_LONG).show();
        }

        @Override
        public void fail(Object error) {

        }
    }

    /**
     * Shows the tip message carried in the popup result as a short toast; failures are ignored.
     */
    class TipCallback implements BuyAgainHelper.OrderCallback {

        @Override
        public void success(Object result) {
            OrderIsShowCouponPopBean pop = (OrderIsShowCouponPopBean) result;
            Toast.makeText(IntegralDetailActivity.this, pop.getTip_msg(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void fail(Object error) {

        }
    }

    /**
     * Fetches the first page (index 0, up to 20 items) of type 1 coupons for the stored token;
     * with no token it returns at once, and the coupon screen stays without tabs.
     */
    private void loadCoupons() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            return;
        }
        NetworkClient.newRequest().url(ApiUrls.USER_COUPON_LIST)
                .addParams("token", token)
                .addParams("type", "1")
                .addParams("page_index", "0")
                .addParams("page_count", "20").tag(this)
                .build().execute(new ResultCallback<RootBean<UserCouponBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<UserCouponBean> bean, Request request, Response response) {
                if (bean == null) {
                    return;
                }
                // On status 200, the three coupon titles are added and one CouponFragment is
                // created per title, keeping tabTitles and fragments index-aligned for
                // getPageTitle.
                if ("200".equals(bean.getResult_status())) {
                    tabTitles.add(IntegralDetailActivity.this.getResources().getString(R.string.coupon_not_used));
                    tabTitles.add(IntegralDetailActivity.this.getResources().getString(R.string.coupon_used));
                    tabTitles.add(IntegralDetailActivity.this.getResources().getString(R.string.coupon_stale));
                    for (String tabTitle : tabTitles) {
                        fragments.add(CouponFragment.newInstance(tabTitle));
                    }
                    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                    viewpager.setAdapter(pagerAdapter);
                    viewpagertab.setViewPager(viewpager);
                    viewpager.setCurrentItem(0);
                } else {
                    PromptUtils.showToast(IntegralDetailActivity.this, bean.getResult_info().getError_msg() + "");
                    // After the error toast, an error code of FAIL also triggers the login state
                    // check.
                    if ("FAIL".equals(bean.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(IntegralDetailActivity.this);
                    }
                }
            }
        });
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Serves pages from the activity's fragments list and looks titles up by type, so a type
     * outside 1 to 3 gets null titles.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (type == 1) {
                return getResources().getString(orderTabResIds[position]);
            } else if (type == 2) {
                return getResources().getString(titleResIds[position]);
            } else if (type == 3) {
                return tabTitles.get(position);
            }
            return null;
        }

        /**
         * Does not call super, so a fragment is not detached when its page leaves the offscreen
         * range; every page stays attached for the activity's lifetime.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
