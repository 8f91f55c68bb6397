/*
 * Shows a bottom-anchored, full-width sheet that lists coupons; tapping any coupon shares a web
 * page built from the share info supplied with the list. Callers use showDialog, which copies the
 * coupons into the list the adapter holds, shows the dialog, and then binds or refreshes the
 * RecyclerView. The layout is set and the views are looked up in onCreate, which runs on the first
 * show, so the adapter setup must follow show(). The close icon is the only view this dialog's own
 * click method handles.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.mall.CouponAdapter;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.bean.mallbean.GoodsReceiveCouponBean;
import com.velnovel.fengyouhui.api2.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsReceiveCouponDialog extends Dialog implements View.OnClickListener {

    private ShareHelper mShareEngine;
    private Activity context;

    /**
     * This list stays the same instance for the dialog's lifetime, and the adapter is given this
     * exact list. showDialog refills it in place, so notifyDataSetChanged is enough to refresh.
     */
    private List<GoodsReceiveCouponBean.CouponInfosBean> mCouponList = new ArrayList<>();
    private CouponAdapter mAdapter;
    private RecyclerView mRv;
    private ImageView mIvClose;
    private GoodsReceiveCouponBean.ShareInfoBean mShareInfo;

    /**
     * Stores the activity for the adapter and creates the share helper from it. Both are used only
     * once the list is bound or tapped.
     */
    public GoodsReceiveCouponDialog(Activity context) {
        this(context, R.style.AppUpdateProgressDialogTheme);
        this.context = context;
        mShareEngine = new ShareHelper(context);
    }

    private GoodsReceiveCouponDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_receive_coupon);
        // Anchors the window to the bottom edge. setLayout below then stretches it to full screen
        // width, with the height following the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int gravity = Gravity.BOTTOM;
        params.gravity = gravity;
        onWindowAttributesChanged(params);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }


    private void initView() {
        mRv = findViewById(R.id.rv_data);
        mIvClose = findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
    }

    public void showDialog(List<GoodsReceiveCouponBean.CouponInfosBean> couponInfosList, GoodsReceiveCouponBean.ShareInfoBean shareInfo) {
        // Clearing first means a second call replaces the coupons rather than appending to them. A
        // null list leaves the dialog empty.
        mCouponList.clear();
        if (couponInfosList != null) {
            mCouponList.addAll(couponInfosList);
        }
        mShareInfo = shareInfo;
        // This must come before initData because show() triggers onCreate on the first call, and
        // onCreate is where mRv is found.
        show();
        initData();
    }

    private void initData() {
        // The first call builds the layout manager and the adapter; later calls only refresh.
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRv.setLayoutManager(layoutManager);
            mAdapter = new CouponAdapter(context, R.layout.item_goods_receive_coupon, mCouponList);
            mAdapter.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // mShareInfo is read at click time, so the latest showDialog call decides what
                    // is shared. With no share info, the tap is only tracked.
                    if (mShareInfo != null) {
                        ShareInfoList shareInfoList = new ShareInfoList();
                        shareInfoList.setImageUrl(mShareInfo.getImage());
                        shareInfoList.setTitle(mShareInfo.getTitle());
                        shareInfoList.setDescription(mShareInfo.getDescribe());
                        shareInfoList.setUrl(mShareInfo.getLink());
                        mShareEngine.shareWebpage(0, shareInfoList,"");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
