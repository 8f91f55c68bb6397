/*
 * Bottom-anchored dialog that shows one block of text with a close button. showDialog stores the
 * text, calls show, and then sets the text. The order matters: the first show runs onCreate, which
 * looks up the text view that initData writes into.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.mall.CouponAdapter;
import com.velnovel.fengyouhui.api2.ShareHelper;
import com.velnovel.fengyouhui.bean.mallbean.GoodsReceiveCouponBean;

import java.util.List;

/**
 * 商品功效文字弹窗
 */

public class GoodsEfficacyTextDialog extends Dialog implements View.OnClickListener {


    private ImageView mIvClose;
    private TextView tv_text;
    private Activity context;
    private GoodsReceiveCouponBean.ShareInfoBean mShareInfo;
    private List<GoodsReceiveCouponBean.CouponInfosBean> mCouponList;

    private CouponAdapter mAdapter;
    String efficacy_text;

    private ShareHelper mShareEngine;


    /**
     * Anchors the window at the bottom at full width, as the goods dialogs do, then looks up the
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_efficacytect);

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //从底部弹出
        wl.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(wl);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
    }


    /**
     * Each call replaces the text. Later calls reuse views already looked up, because onCreate
     * runs only on the first show.
     */
    public void showDialog(String efficacy_text) {
        this.efficacy_text = efficacy_text;
        this.show();
        initData();
    }


    /**
     * Private; callers use the Activity constructor, which always applies the skuDialog theme.
     */
    private GoodsEfficacyTextDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GoodsEfficacyTextDialog(Activity context) {
        this(context, R.style.skuDialog);
        this.context = context;
        mShareEngine = new ShareHelper(context);
    }


    /**
     * Only the close icon is registered, and the click is then passed to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Relies on initView having run during show.
     */
    private void initData() {
        tv_text.setText(efficacy_text);
    }

    private void initView() {
        mIvClose = findViewById(R.id.mIvClose);
        tv_text=findViewById(R.id.tv_text);

        mIvClose.setOnClickListener(this);
    }


}
