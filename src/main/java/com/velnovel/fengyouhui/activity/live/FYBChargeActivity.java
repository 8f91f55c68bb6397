/*
 * Shows a coin recharge screen: on create it looks up its views, then asks the server for charge
 * options and fills a three-column grid with them. Tapping a grid item copies that item's price
 * into payAmount, marks only that item as selected and redraws the grid, while the pay button
 * label always shows payAmount with two decimals. Pressing pay checks the minimum and asks the
 * server to create a payment, then hands the returned WeChat parameters to PaymentHelper. When a
 * WeChat pay event with status 1 is delivered on the main thread, the screen closes.
 */
package com.velnovel.fengyouhui.activity.live;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.callback.HeartSendCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;
import com.velnovel.fengyouhui.api2.PaymentHelper;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.WeixinPayParamsBean;
import com.velnovel.fengyouhui.bean.live.YYBListBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.netcall.BaseDataResponseCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FYBChargeActivity extends BaseLiveAct implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvAccount;
    private TextView tvCoinCount;
    private RecyclerView rvCharges;
    private ImageView ivOptionA;
    private ImageView ivOptionB;
    private TextView tvHintA;
    private TextView tvHintB;
    private ImageView ivService;
    private TextView btnPay;

    /**
     * Options from the last successful load; the adapter reads this field directly, so the adapter
     * is only created once the field is non-null.
     */
    private List<YYBListBean.ChargesBean> charges;
    private YYBListBean.ChargesBean selectedCharge;
    private ChargeAdapter chargeAdapter;
    /**
     * Coin balance returned with the options and shown in the header.
     */
    private int fybNum;
    private String userName;
    /**
     * Always formats with two decimals, e.g. 12.5 becomes "12.50"; the same text goes to the pay
     * button and to the payment request.
     */
    private DecimalFormat priceFormat2 = new DecimalFormat("0.00");
    /**
     * Amount in yuan of the current choice; it starts at 0, so pressing pay before any choice
     * fails the minimum check.
     */
    private double payAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fyb_charge);
        initView();
        initData();
    }

    private void initData() {
        loadChargeList();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvAccount = findViewById(R.id.tv_account);
        tvCoinCount = findViewById(R.id.tv_coin_count);
        rvCharges = findViewById(R.id.rv_charges);
        ivOptionA = findViewById(R.id.iv_option_a);
        ivOptionB = findViewById(R.id.iv_option_b);
        tvHintA = findViewById(R.id.tv_hint_a);
        tvHintB = findViewById(R.id.tv_hint_b);
        ivService = findViewById(R.id.iv_service);
        btnPay = findViewById(R.id.btn_pay);
        // GridLayoutManager extends LinearLayoutManager, giving three items per row scrolling
        // vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvCharges.setLayoutManager(layoutManager);

        btnPay.setBackgroundColor(getResources().getColor(R.color.main_color));
        ivBack.setOnClickListener(this);
        ivOptionA.setOnClickListener(this);
        ivOptionB.setOnClickListener(this);
        ivService.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    /**
     * Supplies the screen name property attached to analytics events for this screen.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "充值");
        return properties;
    }


    /**
     * White status bar with dark icons; keyboardEnable lets the layout move up when the soft
     * keyboard opens.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Back closes the screen and pay validates first; the option icons and service icon are
     * registered but only reach the tracking call below.
     */
    @Override
    @SensorsDataInstrumented
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay:
                // payAmount*100 turns yuan back into coins, the reverse of the custom input's
                // division by 100: 9.99 gives 999 and shows the toast, 10.00 gives 1000 and starts
                // payment.
                if (payAmount*100 < 1000) {
                    PromptUtils.showToastReplacing(this, "充值优医币数量不能少于1000");
                } else {
                    payWithWeChat();
                }
                break;
        }
        // Runs for every click, after the switch, including the back click that has already called
        // finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fetches options of the fixed type "1"; failed or empty responses and network errors leave
     * the screen unchanged.
     */
    private void loadChargeList() {
        String fybOriginType = "1";
        ApiRequester.getInstance().queryByType(FYBChargeActivity.this, fybOriginType, new
                BaseDataResponseCallback<YYBListBean>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<YYBListBean> response, int id) {
                        if (response.isSuccessAndNotNull()) {
                            YYBListBean yybListBean = response.getDataParse(YYBListBean.class);
                            if (yybListBean != null) {
                                fybNum = yybListBean.getFybNum();
                                userName = yybListBean.getUserName();
                                tvAccount.setText((String.valueOf("充值账户:  " + userName)));
                                tvCoinCount.setText((String.valueOf("优医币:" + fybNum)));
                                charges = yybListBean.getCharges();
                                if (charges != null) {
                                    // The adapter is built once; later loads replace the charges
                                    // field and only notify, since the adapter reads that field on
                                    // each bind.
                                    if (chargeAdapter == null) {
                                        chargeAdapter = new ChargeAdapter();
                                        rvCharges.setAdapter(chargeAdapter);
                                    } else {
                                        chargeAdapter.notifyDataSetChanged();
                                    }
                                    // The first option flagged by the server as selected becomes
                                    // the default amount; if none is flagged, payAmount and the
                                    // button stay as they were.
                                    for (YYBListBean.ChargesBean chargesBean : charges) {
                                        if (chargesBean.getIsSelected() == 1) {
                                            payAmount = chargesBean.getPrice();
                                            btnPay.setVisibility(View.VISIBLE);
                                            btnPay.setText(String.valueOf("立即支付  ¥ " + priceFormat2.format(payAmount)));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });

    }


    /**
     * Caches the child views of one option cell so binding does not search the layout again.
     */
    static class ChargeViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItem;
        private LinearLayout llCustomInput;
        private EditText etCustomAmount;
        private TextView tvTitle;
        private TextView tvSubtitle;
        private TextView tvPrice;
        private TextView tvCoinLabel;
        private ImageView ivDiscountTag;

        public ChargeViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            llCustomInput = itemView.findViewById(R.id.ll_custom_input);
            etCustomAmount = itemView.findViewById(R.id.et_custom_amount);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCoinLabel = itemView.findViewById(R.id.tv_coin_label);
            ivDiscountTag = itemView.findViewById(R.id.iv_discount_tag);

        }

    }

    /**
     * Inner class that reads the activity's charges and writes payAmount and btnPay directly, so a
     * tap updates the pay button without any callback.
     */
    private class ChargeAdapter extends RecyclerView.Adapter<ChargeViewHolder> {
        @Override
        public ChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChargeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_charge_option, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ChargeViewHolder holder, @SuppressLint("RecyclerView") int position) {

            // The listener captures the position at bind time; because every tap calls
            // notifyDataSetChanged, all cells are rebound and their captured positions refreshed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    payAmount = charges.get(position).getPrice();
                    btnPay.setVisibility(View.VISIBLE);
                    btnPay.setText(String.valueOf("立即支付  ¥ " + priceFormat2.format(payAmount)));
                    // Clears every flag and then sets the tapped one, so exactly one option is
                    // marked afterwards and the redraw shows one highlighted cell.
                    for (int i = 0; i < charges.size(); i++) {
                        charges.get(i).setIsSelected(0);
                        if (i == position) {
                            charges.get(i).setIsSelected(1);
                        }
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Treats the typed text as a coin count and derives yuan from it, e.g. typing 2500
            // sets payAmount to 25.00 and the option's coin count to 2500.
            holder.etCustomAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field here calls onTextChanged again with empty text, which
                    // takes the next branch and sets the amount to 0 once more.
                    if (s.toString().startsWith("0")) {
                        payAmount = 0;
                        btnPay.setVisibility(View.VISIBLE);
                        btnPay.setText(String.valueOf("立即支付  ¥ " + priceFormat2.format(payAmount)));
                        selectedCharge.setFybNum(0);
                        selectedCharge.setPrice(0);
                        holder.etCustomAmount.setText("");

                    } else if (TextUtils.isEmpty(s.toString().trim())) {
                        payAmount = 0;
                        btnPay.setVisibility(View.VISIBLE);
                        btnPay.setText(String.valueOf("立即支付  ¥ " + priceFormat2.format(payAmount)));
                        selectedCharge.setFybNum(0);
                        selectedCharge.setPrice(0);
                    } else {
                        // Larger values are replaced by 99999999; that setText re-enters this
                        // watcher with the capped text, and the cursor is then moved to the end.
                        if (Double.parseDouble(s.toString()) > 99999999) {
                            holder.etCustomAmount.setText("99999999");
                            holder.etCustomAmount.setSelection(holder.etCustomAmount.getText().toString().trim().length());
                        }
                        // Reads the field again instead of s, so the capped value is used after a
                        // replacement: 123456789 typed becomes 99999999, giving 999999.99 yuan.
                        payAmount = Double.parseDouble(holder.etCustomAmount.getText().toString().trim()) / 100.0;
                        btnPay.setVisibility(View.VISIBLE);
                        btnPay.setText(String.valueOf("立即支付  ¥ " + priceFormat2.format(payAmount)));
                        selectedCharge.setPrice(payAmount);
                        // The coin count stored is the typed whole number, while the price stored
                        // is that number divided by 100.
                        selectedCharge.setFybNum(Integer.parseInt(holder.etCustomAmount.getText().toString().trim()));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Selection flag drives the text colour of price, input and title, plus the cell
            // background.
            YYBListBean.ChargesBean chargesBean = charges.get(position);
            holder.tvPrice.setTextColor(Color.parseColor(chargesBean.getIsSelected() == 1 ? "#3f54d4" : "#303030"));
            holder.etCustomAmount.setTextColor(Color.parseColor(chargesBean.getIsSelected() == 1 ? "#3f54d4" : "#303030"));
            holder.tvTitle.setTextColor(Color.parseColor(chargesBean.getIsSelected() == 1 ? "#3f54d4" : "#303030"));

            holder.rlItem.setBackgroundResource((chargesBean.getIsSelected() == 1) ? R.mipmap.icon_fyb_charge_bg : R.mipmap.icon_fyb_charge_bg_not_select);
            // Discount tag shows only when the option's discount flag is 1.
            holder.ivDiscountTag.setVisibility(chargesBean.getIsDiscount() == 1 ? View.VISIBLE : View.GONE);
            // Every row is drawn as a fixed option: the custom input and subtitle are hidden and
            // the price and coin label shown.
            holder.llCustomInput.setVisibility(View.GONE);
            holder.tvSubtitle.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvCoinLabel.setVisibility(View.VISIBLE);

            // Price uses the double's default text, so 10.0 shows as "10.0元", unlike the
            // two-decimal pay button.
            holder.tvPrice.setText(String.valueOf(chargesBean.getPrice() + "元"));
            holder.tvCoinLabel.setText(String.valueOf(chargesBean.getFybNum() + "优医币"));
        }

        @Override
        public int getItemCount() {
            // Relies on charges being non-null, which holds because the adapter is only attached
            // after a non-null list arrives.
            return charges.size();
        }
    }

    /**
     * Closes the recharge screen only when the event reports status 1; other statuses leave it
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveChargeWeChatPayEvent(WeChatPayEvent messageWrap) {
        if (messageWrap.getStatus() == 1) {
            finish();
        }
    }

    /**
     * Sends payAmount as a two-decimal string, e.g. 25 becomes "25.00"; the other arguments are
     * fixed.
     */
    private void payWithWeChat() {
        ApiRequester.getInstance().createPayment(
                FYBChargeActivity.this,
                "1",
                priceFormat2.format(payAmount),
                "0",
                "1",
                new HeartSendCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only status "200" continues; data is itself JSON text, and
                                // wxAppPayResultVO inside it is JSON text again, so each level is
                                // parsed in turn.
                                if ("200".equals(jsonObject.getString("status"))) {
                                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                                        String wxAppPayResultVO = new JSONObject((jsonObject.getString("data"))).getString("wxAppPayResultVO");
                                        if (!TextUtils.isEmpty(wxAppPayResultVO)) {
                                            JSONObject json = new JSONObject(wxAppPayResultVO);
                                            WeixinPayParamsBean weixinPayParamsBean = new WeixinPayParamsBean();
                                            // A missing key makes getString throw JSONException,
                                            // which the catch below logs, and no payment is
                                            // started.
                                            weixinPayParamsBean.setAppid(json.getString("appId"));
                                            weixinPayParamsBean.setExtraData(json.getString("extData"));
                                            weixinPayParamsBean.setSign(json.getString("sign"));
                                            weixinPayParamsBean.setTimestamp(json.getString("timeStamp"));
                                            weixinPayParamsBean.setNoncestr(json.getString("nonceStr"));
                                            weixinPayParamsBean.setPartnerid(json.getString("partnerId"));
                                            weixinPayParamsBean.setPrepayid(json.getString("prepayId"));
                                            weixinPayParamsBean.setPackageX(json.getString("packageX"));
                                            // The bean's fields are copied one to one from the
                                            // server's keys before handing off to the WeChat
                                            // payment flow.
                                            new PaymentHelper().payWeixin(FYBChargeActivity.this, weixinPayParamsBean);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Network failures are ignored, so the user sees no message and the pay button
                    // simply does nothing.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
