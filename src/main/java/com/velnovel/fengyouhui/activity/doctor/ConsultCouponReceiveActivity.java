/*
 * Shows the consultation coupons the server lists for the logged-in user, twenty per page, with
 * pull-to-refresh and load-more. Both gestures set pageIndex and call requestCoupons. Its callback
 * either replaces the shared coupons list (first page) or extends it, then refreshes
 * CouponAdapter2, which draws from that list. pageIndex moves before each request and steps back
 * when the request errors or returns a non-200 status, bad JSON or an empty body. onCreate calls
 * initView before initData because the response handler uses the list, the empty view and the
 * adapter.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter3.CouponAdapter2;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.CommonCouponListBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultCouponReceiveActivity extends BaseActivity implements View.OnClickListener  {
    private ImageView backButton;
    private XRecyclerView couponRecyclerView;
    /**
     * Shown, with the list hidden, when the first page comes back empty.
     */
    private View emptyView;
    private CouponAdapter2 couponAdapter;

    /**
     * Backing list handed to the adapter. It is changed in place, followed by
     * notifyDataSetChanged.
     */
    private List<CouponListBean> coupons = new ArrayList<>();

    /**
     * Zero-based page number. The request sends it multiplied by 20 as an offset.
     */
    private int pageIndex = 0;

    //获取优惠卷
    private void requestCoupons() {
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        // The pageIndex parameter carries an item offset, not a page number: page 2 sends 40, with
        // pageCount 20.
        NetworkClient.request()
                .url(ApiUrls.CONSULT_COUPON_LIST)
                .addParam("token", token)
                .addParam("pageIndex", String.valueOf(pageIndex * 20))
                .addParam("pageCount", String.valueOf(20))
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed load-more returns pageIndex to its value before the increment.
                        // Page 0 is never pushed below zero.
                        if (pageIndex > 0) pageIndex--;
                    }

                    @Override
                    public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response response2) {
                        // Both spinners are stopped first, whichever gesture started the request.
                        couponRecyclerView.loadMoreComplete();
                        couponRecyclerView.refreshComplete();

                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when result_status is missing,
                                // which is handled by the catch below.
                                String resultStatus = jsonObject.getString("result_status");
                                if ("200".equals(resultStatus)) {
                                    CommonCouponListBean commonCouponListBean = JsonUtils.fromJson3(response, CommonCouponListBean.class);
                                    List<CouponListBean> result_info = commonCouponListBean.getResult_info();
                                    // The first page replaces the list instead of adding to it.
                                    if (pageIndex == 0) {
                                        coupons.clear();
                                        if (result_info == null || result_info.size() == 0) {
                                            emptyView.setVisibility(View.VISIBLE);
                                            couponRecyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                    if (result_info != null && result_info.size() > 0) {
                                        coupons.addAll(result_info);
                                        // A page whose size is a multiple of 20 means more may
                                        // follow. For example, 20 items keep load-more on and 7
                                        // turn it off. An empty page also ends loading more.
                                        if (result_info.size() % 20 == 0)
                                            couponRecyclerView.setNoMore(false);
                                        else
                                            couponRecyclerView.setNoMore(true);
                                    } else {
                                        couponRecyclerView.setNoMore(true);
                                    }
                                    couponAdapter.notifyDataSetChanged();
                                } else {
                                    // On a non-200 status the server's error_msg is shown. Error
                                    // code WB0015 also runs the login-state check.
                                    PromptUtils.showToastReplacing(getContext(),
                                            jsonObject.getJSONObject("result_info").getString("error_msg"));

                                    if ("WB0015".equals(jsonObject.getJSONObject("result_info").getString("error_code"))) {
                                        SpUtils.checkLoginState(ConsultCouponReceiveActivity.this);
                                    }
                                    if (pageIndex > 0) pageIndex--;
                                }
                            } catch (JSONException e) {
                                if (pageIndex > 0) pageIndex--;
                                e.printStackTrace();
                            }
                        } else if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }
                });
    }

    private void initData() {
        requestCoupons();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        emptyView = findViewById(R.id.empty_layout);
        couponRecyclerView = findViewById(R.id.recycler_view);
        couponRecyclerView.setPullRefreshEnabled(true);
        couponRecyclerView.setLoadingMoreEnabled(true);
        couponRecyclerView.setArrowImageView(R.drawable.x_rec_arrow);
        couponRecyclerView.setRefreshProgressStyle(22);
        couponRecyclerView.setLoadingMoreProgressStyle(22);
        // Refresh restarts at page 0, and load-more asks for the next page.
        couponRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before the request, so the response clears the list.
                pageIndex = 0;
                requestCoupons();
            }

            @Override
            public void onLoadMore() {
                // The page number moves forward before the request and is rolled back if it
                // fails.
                pageIndex++;
                requestCoupons();
            }
        });
        // Adds a 15dp margin on each side and 14dp below each item, with none above.
        couponRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.left = DensityUtils3.dp2px(15);
                outRect.right = DensityUtils3.dp2px(15);
                outRect.top = 0;
                outRect.bottom = DensityUtils3.dp2px(14);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        couponRecyclerView.setLayoutManager(manager);

        // The adapter shares the coupons list, so the response handler only has to change that
        // list and notify.
        couponAdapter = new CouponAdapter2(this, R.layout.item_my_coupon_2, coupons);
        couponAdapter.setListener(new CouponAdapter2.CouponActionListener() {
            @Override
            public void onUseCoupon(CouponListBean couponListBean) {
            }

            @Override
            public void onGetCouponSuccess(CouponListBean couponBean) {
            }
        });
        couponRecyclerView.setAdapter(couponAdapter);

        backButton.setOnClickListener(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject pro = new JSONObject();
        pro.put("$screen_name", "咨询领券页");
        pro.put("belongTo", "问诊模块");
        return pro;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back icon is handled; it closes the screen.
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_coupon_receive);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // initView must run first, because the request's callback uses the views and adapter it
        // creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels requests registered under this activity, the tag set in requestCoupons.
        NetworkClient.getInstance().cancelTag(this);
    }

    protected void setImmersionBar() {
        // White status bar with dark icons, viewStatus kept below the status bar, and the layout
        // adjusting for the soft keyboard.
        mImmersionBar.titleBar(R.id.viewStatus)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }
}
