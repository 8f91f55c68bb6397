/*
 * Shows a bottom sheet listing a doctor's consultation coupons in an XRecyclerView whose
 * pull-refresh and load-more are both switched off. The list passed to the constructor is the same
 * object the adapter renders, so findReceiveConsultCoupon() appends fetched coupons to it and
 * notifyDataSetChanged() displays them. onCreate() sets the content view and positions the window,
 * then initView() finds the views before initData() attaches the adapter; that order matters
 * because initData() uses mRv. The close icon dismisses the dialog through onClick().
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.CouponAdapter2;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.doctor.CommonCouponListBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultCouponDialog extends Dialog implements View.OnClickListener {

    /**
     * Passed to the adapter and to SpUtils.checkLoginState().
     */
    private Activity context;

    private XRecyclerView mRv;
    private ImageView mIvClose;

    /**
     * Shared by reference with the caller and the adapter; fetched coupons are appended to it and
     * it is never replaced.
     */
    private List<CouponListBean> mCouponList;
    private CouponAdapter2 mAdapter;

    private String mDoctorId;


    /**
     * Multiplied by the page size of 5 when sent, so the starting value 1 sends "5".
     */
    private int mPageIndex = 1;

    /**
     * Sets the theme only; the public constructor delegates here and then stores the fields.
     */
    private ConsultCouponDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConsultCouponDialog(@NonNull Activity context, List<CouponListBean> couponList, String doctorId) {
        this(context, R.style.AppUpdateProgressDialogTheme);
        this.context = context;
        mCouponList = couponList;
        mDoctorId = doctorId;
    }

    private void findReceiveConsultCoupon() {
        // The token is read from preferences with an empty default, so it is sent as "" when none
        // is stored.
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");

        // The request is tagged with this dialog and asks for 5 coupons at a pageIndex of
        // mPageIndex × 5.
        NetworkClient.newRequest()
                .url(ApiUrls.FIND_RECEIVE_CONSULT_COUPON)
                .addParam("token", token)
                .addParam("docOpenid", mDoctorId)
                .addParam("pageIndex", String.valueOf(mPageIndex * 5))
                .addParam("pageCount", String.valueOf(5))
                .tag(this)
                .build().execute(new ProgressResultCallback() {
            @Override
            public void onResponse(boolean isSuccess, String result, Request request, @Nullable Response response) {

                // 结束刷新和加载更多状态
                mRv.loadMoreComplete();
                mRv.refreshComplete();

                // An empty result does nothing more, but the loading indicators above have already
                // been stopped.
                if (!TextUtils.isEmpty(result)) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String result_status = jsonObject.getString("result_status");

                        // The status is compared as the string "200"; any other value is treated
                        // as an error whose result_info carries error_msg and error_code.
                        if ("200".equals(result_status)) {
                            CommonCouponListBean commonInquirySettingBean = JsonUtils.fromJson3(result, CommonCouponListBean.class);
                            List<CouponListBean> coupon_list = commonInquirySettingBean.getResult_info();
                            // E.g. 5 returned coupons gives 5 % 5 == 0 and setNoMore(false); 3
                            // coupons gives setNoMore(true); a null or empty list also ends
                            // paging.
                            if (coupon_list != null && coupon_list.size() > 0) {
                                mCouponList.addAll(coupon_list);
                                // 满页时可能还有更多数据
                                if (coupon_list.size() % 5 == 0) {

                                    mRv.setNoMore(false);

                                } else {
                                    mRv.setNoMore(true);
                                }
                            } else {
                                mRv.setNoMore(true);
                            }

                            // Called on every successful status, even with nothing new, so the
                            // list redraws from mCouponList.
                            mAdapter.notifyDataSetChanged();


                        } else {
                            String error_msg = jsonObject.getJSONObject("result_info").getString("error_msg");
                            // The server's error text is shown as a toast, and one specific error
                            // code also triggers SpUtils.checkLoginState() with the activity.
                            PromptUtils.showToastReplacing(getContext(), error_msg);

                            String error_code = jsonObject.getJSONObject("result_info").getString("error_code");
                            if ("WB0015".equals(error_code)) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException is printed and dropped; since every org.json read comes
                        // before addAll(), the list is then left unchanged.
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_consult_coupon);

        // Pins the window to the bottom, MATCH_PARENT wide and WRAP_CONTENT tall.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(attributes);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();

        initData();

    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);

        mAdapter = new CouponAdapter2(context, R.layout.item_consult_coupon, mCouponList);
        mAdapter.setMode(1);
        mAdapter.setListener(new CouponAdapter2.CouponActionListener() {
            @Override
            public void onUseCoupon(CouponListBean itemBean) {

            }

            @Override
            public void onGetCouponSuccess(CouponListBean itemBean) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("couponType", itemBean.getConsultTypeText());
                    jsonObject.put("pageName", "医生首页");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mRv.setAdapter(mAdapter);

    }

    private void initView() {
        mRv = findViewById(R.id.rv);
        mIvClose = findViewById(R.id.iv_close);

        // Pull-to-refresh and load-more are both switched off here.
        mRv.setPullRefreshEnabled(false);
        mRv.setLoadingMoreEnabled(false);

        mRv.setArrowImageView(R.drawable.xrecycler_arrow);
        mRv.setRefreshProgressStyle(22);
        mRv.setLoadingMoreProgressStyle(22);

        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

            }
        });

        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each item gets 15 dp on both sides and no top gap; all items except adapter
                // position 0 also get a 14 dp bottom gap.
                int childAdapterPosition = parent.getChildAdapterPosition(view);

                outRect.left = DensityUtils3.dp2px(15.0F);
                outRect.right = DensityUtils3.dp2px(15.0F);
                outRect.top = 0;
                outRect.bottom = childAdapterPosition != 0 ? DensityUtils3.dp2px(14.0F) : 0;

            }
        });

        mIvClose.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // Only the close icon dismisses; the click is reported to SensorsDataAutoTrackHelper for
        // any id.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
