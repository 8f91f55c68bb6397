/*
 * Bottom-anchored dialog that shows a tax detail text passed in at construction. onCreate sets the
 * layout and window placement, then calls initView to bind the views. initView must follow
 * setContentView because the view lookups need the inflated layout. Both the close icon and the
 * confirm button dismiss the dialog.
 */
package com.velnovel.fengyouhui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.ScreenUtils;

public class TaxDetailDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    /**
     * Set to this dialog in onCreate; it is null before the dialog is first created.
     */
    public TaxDetailDialog getShopcarCouponDialog;
    ScrollView scroll_view;
    private ImageView mIvClose;
    String taxDetailString;
    TextView tvTaxDetail;
    TextView btnConfirm;

    private TaxDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TaxDetailDialog(Activity context, String taxDetailString) {
        this(context, R.style.DialogTheme);
        this.context = context;
        this.taxDetailString = taxDetailString;

    }

    private void initView() {

        scroll_view = findViewById(R.id.scroll_view);
        tvTaxDetail = findViewById(R.id.tv_tax_detail);
        tvTaxDetail.setText(taxDetailString);
        mIvClose = findViewById(R.id.iv_close);
        btnConfirm = findViewById(R.id.btn_confirm);

        // The Handler is bound to the thread running onCreate, and the scroll back to the top runs
        // 100 ms later, so it happens after this setup rather than during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_view.scrollTo(0, 0);
            }
        },100);


        mIvClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm || id == R.id.iv_close) {
            dismiss();
        }
        // Reports every click to the Sensors analytics helper, whether or not the click dismissed
        // the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tax_detial_layout);

        Window dialogWindow = this.getWindow(); //得到dialog的Window
        // getAttributes returns the window's own params, so the gravity change edits them in place
        // before they are applied.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //得到这个Window的LayoutParams
        lp.gravity = Gravity.BOTTOM; //设置gravity为下方
        onWindowAttributesChanged(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight());
        getShopcarCouponDialog = this;

        initView();


    }
}
