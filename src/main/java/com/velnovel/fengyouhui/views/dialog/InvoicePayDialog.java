/*
 * Bottom sheet that shows an amount to pay and hands a payment-method code back through a listener
 * when the pay button is tapped. The layout is set and the views are found in the constructor, so
 * setPayMoney and setInvoiceMoney can be called before show(). onCreate only docks the window to
 * the bottom at full width, with the height following the content.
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

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

public class InvoicePayDialog extends Dialog implements View.OnClickListener {

    private OnPayClickListener mPayClickListener;

    public void setOnPayClickListener(OnPayClickListener payClickListener) {
        mPayClickListener = payClickListener;
    }

    private DecimalFormat mDecimalFormat00 = new DecimalFormat("0.00");
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvPriceExpression;
    private ImageView mIvSelectWeChat;
    private ImageView mIvSelectZfb;
    private TextView mTvAccountRemain;
    private TextView mTvAccountRemainTip;
    private ImageView mIvSelectAccount;
    private TextView mTvPay;

    /**
     * The value handed to onPayClick; it starts at 1.
     */
    private int mCurrentPayWay = 1;

    public InvoicePayDialog(Context context) {
        this(context, R.style.AppUpdateProgressDialogTheme);
    }

    private InvoicePayDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Runs in the constructor, so the text setters below work before the dialog is first
        // shown.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int gravity = Gravity.BOTTOM;
        params.gravity = gravity;
        onWindowAttributesChanged(params);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    private void initView() {
        setContentView(R.layout.layout_choose_invoice_pay);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPrice = findViewById(R.id.tv_price);
        mTvPriceExpression = findViewById(R.id.tv_price_expression);
        mIvSelectWeChat = findViewById(R.id.iv_select_wechat);
        mIvSelectZfb = findViewById(R.id.iv_select_zfb);
        mTvAccountRemain = findViewById(R.id.tv_account_remain);
        mTvAccountRemainTip = findViewById(R.id.tv_account_remain_tip);
        mIvSelectAccount = findViewById(R.id.iv_select_account);
        mTvPay = findViewById(R.id.tv_pay);

        // Gives the pay button the theme color read from resources.
        mTvPay.setBackgroundColor(mContext.getResources().getColor(R.color.themecolor));

        mIvSelectWeChat.setOnClickListener(this);
        mIvSelectZfb.setOnClickListener(this);
        mIvSelectAccount.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
    }

    public void setPayMoney(String payMoney) {
        // The string is shown exactly as given, with no formatting. For example, "12.50" gives "¥
        // 12.50" and a pay button reading "立即支付  ¥ 12.50".
        mTvPrice.setText("¥ " + payMoney);
        mTvPay.setText("立即支付  ¥ " + payMoney);
    }

    public void setInvoiceMoney(String money) {
        // Only builds display text and does no arithmetic. For example, money "250" gives
        // "(250元*0.04)".
        mTvPriceExpression.setText("(" + money + "元*0.04)");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        // Only the pay button acts. Taps on the three selection images also reach this method but
        // are only tracked.
        if (vId == R.id.tv_pay) {
            if (mPayClickListener != null) {
                // The sheet is dismissed before the listener runs. With no listener set, tapping
                // pay does not close it.
                dismiss();
                mPayClickListener.onPayClick(mCurrentPayWay);

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives the payment-method code held in mCurrentPayWay.
     */
    public interface OnPayClickListener {
        void onPayClick(int payWay);
    }
}
