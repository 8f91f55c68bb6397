/*
 * Shows a bottom sheet listing delivery addresses in a RecyclerView, with a close icon and an
 * add-new-address action. Callers use showDialog, which stores the list and callback and shows the
 * dialog before binding any data. The first show runs onCreate, which sets the layout, anchors a
 * full-width window to the bottom and looks up the views. The first binding creates the
 * AddressAdapter, and later calls only pass the new list to it. A row tap hands the chosen address
 * to the callback and closes the dialog.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.mall.AddressAdapter;
import com.velnovel.fengyouhui.bean.mallbean.DeliveryAddressBean;

import java.util.List;

public class DeliveryAddressListDialog extends Dialog implements View.OnClickListener {
    private RecyclerView mRv;
    private ImageView mIvClose;
    private List<DeliveryAddressBean.DataBean> mCouponList;
    private AddressAdapter mAdapter;
    private Context context;
    private AddressDialogClickListener addressDialogClickListener;
    private TextView tvAddNewAddress;

    public interface AddressDialogClickListener {
        void onSelectedOtherAddressClick();

        void onAddressItemClick(DeliveryAddressBean.DataBean addressBean);
    }

    /**
     * Public entry point; it applies DialogTheme and keeps the context for building the adapter.
     */
    public DeliveryAddressListDialog(Context context) {
        this(context, R.style.DialogTheme);
        this.context = context;
    }

    private DeliveryAddressListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initData() {
        // The adapter and its click handler are built once. On later calls the else branch only
        // pushes the new list into the existing adapter.
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            mRv.setLayoutManager(layoutManager);
            mAdapter = new AddressAdapter(context, R.layout.list_item_delivery_address, mCouponList);
            mAdapter.setItemClickListener(new AddressAdapter.OnAddressClickListener() {
                @Override
                public void onAddressClick(final int position) {
                    // Without a listener, a row tap does nothing and the dialog stays open.
                    if (addressDialogClickListener != null) {
                        addressDialogClickListener.onAddressItemClick(mCouponList.get(position));
                        dismiss();
                    }
                }
            });
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.setDatas(mCouponList);
        }
    }

    private void initView() {
        mRv = findViewById(R.id.rv_coupon_dialog);
        mIvClose = findViewById(R.id.iv_close);
        tvAddNewAddress = findViewById(R.id.tv_add_new_address);


        mIvClose.setOnClickListener(this);
        tvAddNewAddress.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_add_new_address:
                // Closes first, then notifies the listener if one is set.
                dismiss();
                if (addressDialogClickListener != null) {
                    addressDialogClickListener.onSelectedOtherAddressClick();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_address_list_dialog);

        //设置窗口从底部弹出
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM; //设置对话框位置为屏幕底部
        // Passes the edited attributes back so that the window sits at the bottom edge.
        this.onWindowAttributesChanged(lp);

        //设置宽高
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Views are looked up here, so they exist only after the first show.
        initView();
    }

    public void showDialog(List<DeliveryAddressBean.DataBean> couponList, AddressDialogClickListener addressDialogClickListener) {

        this.mCouponList = couponList;
        this.addressDialogClickListener = addressDialogClickListener;

        // show must come first: on the first call it triggers onCreate, which finds mRv. Binding
        // before it would find no RecyclerView.
        show();
        initData();
    }
}
