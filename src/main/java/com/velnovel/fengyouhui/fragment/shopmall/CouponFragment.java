/*
 * Shows the signed-in user's coupons for one tab in a pull-to-refresh, load-more list. The tab
 * title given to newInstance decides the coupon type: 1 for unused, 2 for used, 3 for expired.
 * loadForSelectedTab stores that type in currentType and calls loadCoupons, which posts the
 * request. Its callback either replaces or extends the shared coupons list, and CouponAdapter
 * renders that list. The adapter reads currentType at bind time, so unused rows are drawn in
 * colour and used or expired rows in grey with a stamp.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.TrackedFragment;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.homebean.BaseSkipBean;
import com.velnovel.fengyouhui.bean.homebean.UserCouponBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CouponFragment extends TrackedFragment {
    private Context context;
    private ProDialoging loadingDialog;
    /**
     * The adapter is built on this same list object, so it is only changed in place with clear and
     * addAll. Its size also serves as the offset for load-more requests.
     */
    private List<UserCouponBean.CouponListBean> coupons = new ArrayList<>();

    @BindView(R.id.mLv)
    XListView mLv;
    private CouponAdapter adapter;
    /**
     * Read by CouponAdapter.convert for every row it binds, so all visible rows take the styling
     * of the most recently loaded type.
     */
    private int currentType = 1; //优惠券类型，1代表未使用，2代表已使用3已过期
    private String tabTitle;

    public CouponFragment() {
    }

    /**
     * Reads the token from preferences and returns without a request when it is empty. page_count
     * is fixed at 20, and the no-more-data check in the callback relies on that same 20.
     */
    private void loadCoupons(int type, final int pageIndex) {
        String token = (String) SpUtils.getPreference(getActivity(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token))
            return;

        NetworkClient.getHttpInstance().newRequest(ApiUrls.USER_COUPON_LIST).addParam("token", token).addParam("type", "" + type).addParam("page_index", "" + pageIndex).addParam("page_count", "" + 20).tag(context).build().execute(new ResultCallback<RootBean<UserCouponBean>>(context, loadingDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<UserCouponBean> userCouponBeanRootBean, Request request, Response response) {
                // mLv becomes null once CouponFragment_ViewBinding.unbind has run, so the
                // indicators are stopped only while the view is still bound.
                if (mLv != null) {
                    mLv.stopRefresh();
                    mLv.stopLoadMore();
                    mLv.setRefreshTime(DateUtils.currentDateTimeString());
                }

                if (null != userCouponBeanRootBean) {
                    // Only the status string "200" counts as success. Any other status shows the
                    // server's error_msg, and an error_code of "FAIL" also runs
                    // SpUtils.checkLoginState.
                    if ("200".equals(userCouponBeanRootBean.getResult_status())) {

                        // An offset of 0 comes from a first load or a pull-to-refresh, so the old
                        // rows are dropped. Any other offset appends to the end.
                        if (pageIndex == 0) {
                            coupons.clear();
                        }

                        List<UserCouponBean.CouponListBean> couponList = userCouponBeanRootBean.getResult_info().getCoupon_list();
                        if (couponList != null && couponList.size() > 0) {
                            coupons.addAll(couponList);
                            // A page that is not a multiple of 20 ends paging. For example, 13
                            // items gives 13 % 20 != 0, so there is no more data, while exactly 20
                            // keeps load-more on. An empty page ends paging too.
                            mLv.setNoMoreData(couponList.size() % 20 != 0);
                        } else {
                            mLv.setNoMoreData(true);
                        }

                        // Needed because the list was changed in place, and the adapter only
                        // redraws when it is notified.
                        adapter.notifyDataSetChanged();

                    } else {
                        PromptUtils.showToast(getActivity(), "" + userCouponBeanRootBean.getResult_info().getError_msg());
                        if ("FAIL".equals(userCouponBeanRootBean.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(getActivity());

                        }
                    }
                }


            }
        });

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is recreated through its empty constructor, the field is null, so the
        // title is read back from the arguments that newInstance stored.
        if (tabTitle == null && getArguments() != null) {
            tabTitle = getArguments().getString("tabTitle");
        }
        View view = inflater.inflate(R.layout.fm_coupon, null);
        ButterKnife.bind(this, view);
        // This context is used both to tag the network request and to build the loading dialog.
        context = view.getContext();
        loadingDialog = new ProDialoging(context);
        // Must run after the ButterKnife bind and after the dialog exists, because it uses mLv and
        // starts a load that passes loadingDialog.
        setupListView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets the title both on the field and in the arguments, so a fragment restored by the system
     * still knows its tab.
     */
    public static CouponFragment newInstance(String tabTitle) {
        CouponFragment fragment = new CouponFragment();
        fragment.tabTitle = tabTitle;
        Bundle args = new Bundle();
        args.putString("tabTitle", tabTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks the title against three string resources in order, and the first substring match
     * wins. A title that matches none of them sends no request and leaves currentType unchanged.
     */
    private void loadForSelectedTab(int pageIndex) {
        if (tabTitle.contains(getString(R.string.un_use_title))) {
            currentType = 1;
            loadCoupons(1, pageIndex);
        } else if (tabTitle.contains(getString(R.string.used_title))) {
            currentType = 2;
            loadCoupons(2, pageIndex);
        } else if (tabTitle.contains(getString(R.string.expired_title))) {
            currentType = 3;
            loadCoupons(3, pageIndex);
        }
    }

    /**
     * A pull-to-refresh requests offset 0. Load-more requests the current row count, for example
     * 40 after two full pages of 20, which the server receives as page_index.
     */
    private void setupListView() {
        // Hides the list's no-more-data text.
        mLv.getNoMoreTv().setVisibility(View.GONE);
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadForSelectedTab(0);
            }

            @Override
            public void onLoadMore() {
                loadForSelectedTab(coupons.size());
            }
        });

        loadForSelectedTab(0);

        adapter = new CouponAdapter(getActivity(), R.layout.item_coupon_list, coupons);
        mLv.setAdapter(adapter);
    }

    private class CouponAdapter extends CommonAdapter<UserCouponBean.CouponListBean> {

        public CouponAdapter(Context context, int layoutId, List<UserCouponBean.CouponListBean> datas) {
            super(context, layoutId, datas);

        }

        /**
         * Picks the colours and stamp from currentType, then fills in the free tag, the amount,
         * the spending condition, the name and the validity range. The row's banner click is also
         * set here.
         */
        @Override
        protected void convert(ViewHolder viewHolder, final UserCouponBean.CouponListBean couponListBean, int i) {
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd");
            TextView tvTag = viewHolder.getView(R.id.tv_tag);
            TextView tvTagPrice = viewHolder.getView(R.id.tv_tag_price);
            TextView tvCondition = viewHolder.getView(R.id.tv_condition);
            TextView tvTagFree = viewHolder.getView(R.id.tv_tag_free);
            TextView tvTitle = viewHolder.getView(R.id.tv_title);
            TextView tvDate = viewHolder.getView(R.id.tv_date);
            final LinearLayout llBanner = viewHolder.getView(R.id.ll_banner);
            LinearLayout llContent = viewHolder.getView(R.id.ll_content);
            ImageView ivExpireTag = viewHolder.getView(R.id.iv_expire_tag);
            if (currentType == 1) {
                ivExpireTag.setVisibility(View.GONE);
                // An unused coupon shows its banner row only when the bean carries a banner.
                llBanner.setVisibility(couponListBean.banner == null ? View.GONE : View.VISIBLE);

                tvTag.setTextColor(Color.parseColor("#FF3A16"));

                tvTagFree.setTextColor(Color.parseColor("#FF3A16"));
                tvTagPrice.setTextColor(Color.parseColor("#FF3A16"));
                tvCondition.setTextColor(Color.parseColor("#FF3A16"));
                tvTitle.setTextColor(Color.parseColor("#303030"));
                tvDate.setTextColor(Color.parseColor("#909090"));
            } else {
                // Used and expired coupons always hide the banner and show a stamp drawable chosen
                // by type.
                ivExpireTag.setVisibility(View.VISIBLE);
                llBanner.setVisibility(View.GONE);

                if (currentType == 2) {
                    ivExpireTag.setBackgroundResource(R.drawable.userd);
                } else if (currentType == 3) {
                    ivExpireTag.setBackgroundResource(R.drawable.expired);
                }

                tvTag.setTextColor(Color.parseColor("#BEBEBE"));

                tvTagFree.setTextColor(Color.parseColor("#BEBEBE"));
                tvTagPrice.setTextColor(Color.parseColor("#BEBEBE"));
                tvCondition.setTextColor(Color.parseColor("#BEBEBE"));
                tvTitle.setTextColor(Color.parseColor("#BEBEBE"));
                tvDate.setTextColor(Color.parseColor("#BEBEBE"));
            }

            // A coupon with is_free equal to 1 shows the free tag instead of the amount block.
            if (couponListBean.is_free == 1) {
                tvTagFree.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
            } else {
                tvTagFree.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }

            tvTagPrice.setText("" + couponListBean.getOffset_price());

            // An empty or zero order_price, such as "0.00", means the coupon is valid for any
            // amount. "99" displays as 满99可用.
            if (TextUtils.isEmpty(couponListBean.order_price) || Double.parseDouble(couponListBean.order_price) == 0.00) {
                tvCondition.setText("任意金额");
            } else {
                tvCondition.setText("满" + couponListBean.order_price + "可用");
            }

            tvTitle.setText("" + couponListBean.getCoupon_name());

            // start_time and stop_time are in seconds, so they are multiplied by 1000 for Date.
            // The dashes of the yyyy-MM-dd pattern are then replaced with dots.
            String tagetTime = (pattern.format(new Date(couponListBean.getStart_time() * 1000L)) + "至" +
                    pattern.format(new Date(couponListBean.getStop_time() * 1000L))).replace("-", ".");
            tvDate.setText(tagetTime);

            // The listener is set again on every bind because rows are recycled, and it must
            // capture this row's bean.
            llBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseSkipBean banner = couponListBean.banner;
                    if (null != banner) {
                        // A banner of type "mallIndex" opens MainActivity with goMall set to 1 and
                        // finishes the current activity. Any other type goes through
                        // JumpDispatcher with the label "我的优惠券".
                        if (TextUtils.equals("mallIndex", banner.getType())) {
                            startActivity(new Intent(mContext, MainActivity.class).putExtra("goMall", 1));
                            getActivity().finish();
                        } else {
                            new JumpDispatcher().openSkipBean(getContext(), banner, "我的优惠券");
                        }
                    }


                }
            });
        }
    }
}
