/*
 * Shows a bottom-docked dialog that lists coupons in a vertical RecyclerView. onCreate runs on the
 * first show; it inflates the layout, docks and sizes the window and finds the views. showDialog
 * stores the list, shows the dialog and only then builds the adapter. The close icon dismisses the
 * dialog.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.coupon.CouponAdapter;
import com.velnovel.fengyouhui.api2.ShareHelper;
import com.velnovel.fengyouhui.bean.coupon.CouponBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsReceiveCouponBean;
import com.velnovel.fengyouhui.utils.ScreenUtils;

import java.util.List;

public class DoctorCouponListDialog extends Dialog implements View.OnClickListener {

    private Activity context;
    private RecyclerView mRv;
    private ImageView mIvClose;
    private CouponAdapter mAdapter;
    private List<CouponBean> couponBeanAllList;

    private List<GoodsReceiveCouponBean.CouponInfosBean> mCouponList;
    private GoodsReceiveCouponBean.ShareInfoBean mShareInfo;

    private ShareHelper mShareEngine;

    /**
     * The public constructor fixes the theme and keeps the Activity, because CouponAdapter takes
     * it.
     */
    public DoctorCouponListDialog(Activity context) {
        this(context, R.style.CustomAlertDialogStyle);
        this.context = context;

        mShareEngine = new ShareHelper(context);
    }

    private DoctorCouponListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        // Each call builds a fresh adapter over the list last passed to showDialog, so a second
        // showDialog replaces the previous adapter.
        mAdapter = new CouponAdapter(R.layout.item_coupon, couponBeanAllList,context);
        mRv.setAdapter(mAdapter);
    }

    private void initView() {
        mRv = findViewById(R.id.rv);
        mIvClose = findViewById(R.id.iv_close);

        mIvClose.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
        // Tracking runs on every click, after the dismiss when the close icon was hit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_list);;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        // The height is two thirds of the screen width, so a 1080 px wide screen gives 720 px, and
        // the width fills the screen.
        int height = (int) (ScreenUtils.getScreenWidth() / 3 * 2);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                height);

        initView();

    }

    public void showDialog(List<CouponBean> couponBeanAllList) {
        this.couponBeanAllList = couponBeanAllList;
        show();
        // This must come after show(): the first show runs onCreate, which assigns the mRv field
        // that initData uses.
        initData();
    }
}
