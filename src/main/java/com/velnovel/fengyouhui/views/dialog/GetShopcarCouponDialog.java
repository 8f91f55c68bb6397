/*
 * Shows a bottom-docked dialog with the shopping-cart coupons grouped into at most two named
 * lists, and can also open a share dialog. The constructor stores the coupon data. onCreate runs
 * on the first show; it docks the window, stores this in getShopcarCouponDialog and then runs
 * initView. initView fills one or two lists from the groups and resets the scroll position. Each
 * adapter receives the Activity, one group's coupons, a group number, and the share info with this
 * dialog.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter3.CouponAdapter;
import com.velnovel.fengyouhui.bean.homebean.CouponShopcarListBean;
import com.velnovel.fengyouhui.views.MyListView;

/**
 * 购物车领取优惠券对话框
 */
public class GetShopcarCouponDialog extends Dialog implements View.OnClickListener {

    private Activity context;
    private int mPageIndex = 1;
    private ImageView mIvClose;
    private String mDoctorId;
    private CouponShopcarListBean mCouponList;
    MyListView mlv1;
    MyListView mlv2;
    public CouponAdapter shopcarCouponAdapter;
    private CouponAdapter shopcarCouponAdapter2;
    public GetShopcarCouponDialog getShopcarCouponDialog;
    TextView tvName;
    ScrollView scroll_view;
    TextView tvNameNo;

    /**
     * mCouponList must be non-null and must have a non-null group list, because initView reads
     * both without checks.
     */
    public GetShopcarCouponDialog(Activity context, CouponShopcarListBean mCouponList) {
        this(context, R.style.CustomAlertDialogStyle);
        this.context = context;
        this.mCouponList = mCouponList;
    }

    private GetShopcarCouponDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        tvName = findViewById(R.id.tv_name);
        scroll_view = findViewById(R.id.scroll_view);
        tvNameNo = findViewById(R.id.tv_name_no);
        mlv1 = findViewById(R.id.mlv1);
        mlv2 = findViewById(R.id.mlv2);
        mIvClose = findViewById(R.id.iv_close);
        CouponShopcarListBean.ShareInfoBean share_info = mCouponList.getShare_info();
        // With one group, only the first list and its title show. With two groups, both show,
        // using group numbers 1 and 2. Any other count matches neither branch, so neither list
        // gets an adapter and both keep their layout visibility.
        if (mCouponList.getCoupon_infos().size() == 1) {
            tvName.setText(mCouponList.getCoupon_infos().get(0).getName());
            shopcarCouponAdapter = new CouponAdapter(context, mCouponList.getCoupon_infos().get(0).getMy_coupon(), 1, mCouponList.getShare_info(), getShopcarCouponDialog);
            mlv1.setAdapter(shopcarCouponAdapter);
            tvNameNo.setVisibility(View.GONE);
            mlv2.setVisibility(View.GONE);
        } else if (mCouponList.getCoupon_infos().size() == 2) {
            tvNameNo.setVisibility(View.VISIBLE);
            mlv2.setVisibility(View.VISIBLE);
            tvName.setText(mCouponList.getCoupon_infos().get(0).getName());
            shopcarCouponAdapter = new CouponAdapter(context, mCouponList.getCoupon_infos().get(0).getMy_coupon(), 1, mCouponList.getShare_info(), getShopcarCouponDialog);
            mlv1.setAdapter(shopcarCouponAdapter);
            tvNameNo.setText(mCouponList.getCoupon_infos().get(1).getName());
            shopcarCouponAdapter2 = new CouponAdapter(context, mCouponList.getCoupon_infos().get(1).getMy_coupon(), 2, mCouponList.getShare_info(), getShopcarCouponDialog);
            mlv2.setAdapter(shopcarCouponAdapter2);
        }
        // 延迟100毫秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 100 ms after initView, once the new list rows have been added, so the
                // dialog opens scrolled to the top.
                scroll_view.scrollTo(0, 0);
            }
        }, 100L);
        mIvClose.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_shopcar_coupon);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // This is set before initView because the adapters built there receive this field; before
        // onCreate it is null.
        getShopcarCouponDialog = this;

        initView();

    }

    public void shareGoods() {
        CouponShopcarListBean.ShareInfoBean itemData = mCouponList.getShare_info();
        // Without share info, no share dialog is opened and nothing else happens.
        if (itemData == null) {
            return;
        }
        // The title, description, link and image are passed in that order to build the share
        // payload.
        ShareInfo shareInfo = new ShareInfo(itemData.getTitle(), itemData.getDescribe(), itemData.getLink(), itemData.getImage());

        ShareDialog dialog = new ShareDialog(context, shareInfo, "1");
        dialog.setCancelable(true);
        dialog.show();
    }
}
