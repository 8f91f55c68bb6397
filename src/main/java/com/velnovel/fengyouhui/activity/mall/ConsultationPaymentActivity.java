/*
 * Shows the payment-method screen for a consultation order and carries the payment through WeChat
 * or Alipay. onCreate reads the order id and amount from the Intent, shows the amount, registers
 * with EventBus and loads the available methods into the list. Tapping a row sets selectedPayType;
 * the submit button calls requestPayInfo, which asks the server for payment parameters for orderId
 * and that type and then starts the matching SDK. Payment outcomes come back as AliPayEvent or
 * WeChatPayEvent, which close the screen and, if isFromSpecialistConsultation is set, open the
 * order page. onDestroy unregisters from EventBus and cancels requests tagged with this activity.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SpanUtils;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovel.fengyouhui.activity.consultation.ConsultationOrderActivity;
import com.velnovel.fengyouhui.activity.model.AliPayEvent;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.ConsultationPaymentInfoBean;
import com.velnovel.fengyouhui.bean.mallbean.ConsultationPaymentBean;
import com.velnovel.fengyouhui.bean.mallbean.PaymentBean;
import com.velnovel.fengyouhui.bean.mallbean.PaymentInfoBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.pay.PayResult;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 专业咨询 --- 支付方式页面
 */
public class ConsultationPaymentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView headerImage;
    private List<PaymentBean> payments;
    private PaymentMethodAdapter paymentAdapter;
    /**
     * Set from the "order_id" extra in onCreate, sent as the "id" parameter of the pay request,
     * put into AliPayEvent and passed on to ConsultationOrderActivity.
     */
    private String orderId;
    private boolean isProcessing = false;
    private String isGoBuy;
    private boolean shouldRefresh = true;

    TextView amountText;
    String orderAmount;         //订单金额
    /**
     * Compared as a string against "" + pay_type in the adapter, so a row counts as selected only
     * when its numeric type prints the same; requestPayInfo only starts a payment for "0" or
     * "100".
     */
    String selectedPayType = "0"; // 0 微信  100 支付宝


    LinearLayout emptyLayout;
    ListView listView;
    /**
     * Read from the Intent in onCreate; both payment-event handlers use it to decide whether to
     * open ConsultationOrderActivity before finishing.
     */
    boolean isFromSpecialistConsultation = false;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Builds a new JSON object on each call holding the screen name, title and owning module
        // for the analytics SDK.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "\u652F\u4ED8\u9875");
        properties.put("$title", "\u652F\u4ED8\u9875");
        properties.put("belongTo", "\u5546\u57CE\u6A21\u5757");
        return properties;
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, which is the code startAlipay uses for its result
            // message.
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Posting from the main thread to a MAIN-mode subscriber runs onAliPayEvent
                    // straight away, so its navigation happens before the finish() below.
                    EventBus.getDefault().post(new AliPayEvent(1, orderId));
                } else {
                    EventBus.getDefault().post(new AliPayEvent(0, orderId));
                }
                ConsultationPaymentActivity.this.finish();
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void startAlipay(final String payInfo) {
        // payV2 blocks while the Alipay flow runs, so it is called on a new Thread and its result
        // map is handed to payHandler instead of touching views here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(ConsultationPaymentActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payInfo, true);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Fetches the payment methods and swaps between the list and the empty layout; a null response
     * leaves both views as they were.
     */
    private void loadPaymentMethods() {
        String url = ApiUrls.CONSULTATION_PAY_TYPES;

        NetworkClient.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ResultCallback<ConsultationPaymentBean>(this, progressDialog) {

                    @Override
                    public void onResponse(ConsultationPaymentBean response, int id) {
                        if (response != null) {
                            if (response.getErrorCode() == 0) {
                                emptyLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);

                                // The adapter is only created when the list is non-null, so a
                                // successful but empty reply leaves the list visible with no
                                // adapter.
                                payments = response.getData().getPayment();
                                if (payments != null) {
                                    paymentAdapter = new PaymentMethodAdapter(ConsultationPaymentActivity.this, R.layout.payment_method_item, payments);
                                    listView.setAdapter(paymentAdapter);
                                }
                            } else {
                                PromptUtils.showToast(ConsultationPaymentActivity.this.getApplicationContext(), response.getErrorMsg() + " ");
                                emptyLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                        // Any request failure shows the empty layout; the toast text depends on
                        // whether a network is available at all.
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        if (!NetworkUtils2.isNetworkAvailable(ConsultationPaymentActivity.this)) {
                            PromptUtils.showToastReplacing(ConsultationPaymentActivity.this, "当前网络不可用，请稍后重试！");
                        } else {
                            PromptUtils.showToastReplacing(ConsultationPaymentActivity.this, "网络连接异常，请稍后重试！");
                        }
                    }

                });
    }

    /**
     * 微信支付
     */
    private void startWeChatPay(ConsultationPaymentInfoBean paymentInfoBean) {
        //微信支付
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Without the WeChat app the method shows a toast on the UI thread and returns before
        // registering or building the request.
        if (!msgApi.isWXAppInstalled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "微信客户端未安装", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // The request fields are copied from the server's prepay data in
        // ConsultationPaymentInfoBean; the result of the payment is expected back as a
        // WeChatPayEvent.
        PayReq request = new PayReq();
        try {
            PaymentInfoBean paymentInfoBean2 = paymentInfoBean.getData();

            request.appId = paymentInfoBean2.getAppid();
            request.partnerId = paymentInfoBean2.getPartnerid();
            request.prepayId = paymentInfoBean2.getPrepayid();
            request.nonceStr = paymentInfoBean2.getNoncestr();
            request.timeStamp = paymentInfoBean2.getTimestamp();
            request.packageValue = paymentInfoBean2.getPackageX();
            request.sign = "sign";
        } catch (Exception e) {

        }
        Log.i("", "request" + request.toString());
        msgApi.sendReq(request);
    }

    /**
     * 点击提交支付
     */
    private void requestPayInfo() {
        // Sends the order id and the chosen type; the response string is parsed with Gson and,
        // when errorCode is 0, dispatches on selectedPayType: "0" goes to startWeChatPay and "100"
        // to startAlipay with the Alipay parameter string.
        NetworkClient.get()
                .url(ApiUrls.CONSULTATION_PAY_INFO)
                .tag(this)
                .addParams("id", orderId)
                .addParams("type", selectedPayType)
                .build()
                .execute(new ProgressResultCallback(getContext(), progressDialog) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows the exception text; no payment is started.
                        PromptUtils.showTipToast(ConsultationPaymentActivity.this.getContext(), e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            ConsultationPaymentInfoBean advisory = new Gson().fromJson(response, ConsultationPaymentInfoBean.class);
                            if (advisory.getErrorCode() == 0) {
                                // Any type other than "0" or "100", such as 200, gets a successful
                                // reply but starts no payment.
                                if (selectedPayType.equals("0")) // 微信
                                {
                                    startWeChatPay(advisory);
                                } else if (selectedPayType.equals("100")) // 支付宝
                                {
                                    try {
                                        startAlipay(advisory.getData().getAlipay_params());
                                    } catch (Exception e) {

                                    }

                                }
                            } else {
                                PromptUtils.showTipToast(ConsultationPaymentActivity.this.getContext(), "" + advisory.getErrorMsg());
                            }
                        } else {
                            // An empty response body shows a "server busy" toast.
                            PromptUtils.showTipToast(ConsultationPaymentActivity.this.getContext(), "服务器忙");
                        }
                    }
                });
    }

    /**
     * Runs for every AliPayEvent, successful or not, because the status is not checked here;
     * currentPosition is set to 1 before opening the order page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliPayEvent(final AliPayEvent event) {
        if (isFromSpecialistConsultation){
            AppConstants.currentPosition = 1;

            Intent intent = new Intent(this , ConsultationOrderActivity.class);
            intent.putExtra("id", orderId);
            startActivity(intent);
        }

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatPayEvent(final WeChatPayEvent event) {
        if (isFromSpecialistConsultation){
            AppConstants.currentPosition = 1;

            Intent intent = new Intent(this , ConsultationOrderActivity.class);
            intent.putExtra("id", orderId);
            startActivity(intent);
        }

        finish();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // bt_right submits the payment request and ib_left closes the screen; the click is
        // reported to the analytics helper after the switch for every view.
        switch (view.getId()) {
            case R.id.bt_right:
                requestPayInfo();
                break;
            case R.id.ib_left:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    protected void setImmersionBar() {
        // Uses the white status bar with dark text and the shenColor view as the title bar; called
        // in onCreate after initImmersionBar.
        mImmersionBar
                .titleBar(R.id.shenColor)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.payment_method_layout);

        if (isImmersionBarEnabled())
            initImmersionBar();
        setImmersionBar();

        // Registered here and unregistered in onDestroy, so payment events are received only while
        // the activity exists.
        EventBus.getDefault().register(this);
        ib_left.setImageResource(R.mipmap.newlogo);
        headerImage = findViewById(R.id.iv_logo);
        emptyLayout = findViewById(R.id.priceInfoLayout);
        listView = findViewById(R.id.paymentListView);
        headerImage.setImageResource(R.drawable.common_select);
        findViewById(R.id.bt_right).setOnClickListener(this);
        setTitleName(getResources().getString(R.string.choosePayType));
        // The order_amount extra must be a parseable number; parseDouble below throws on null or
        // non-numeric text.
        orderId = getIntent().getStringExtra("order_id");
        orderAmount = getIntent().getStringExtra("order_amount");
        isGoBuy = getIntent().getStringExtra("is_go_buy");
        isFromSpecialistConsultation = getIntent().getBooleanExtra("isFromSpecialistConsultation" , false);

        amountText = findViewById(R.id.amountText);
        Log.i("", "amountTxt" + orderAmount);
        // Formats to exactly two decimals, e.g. "12.5" becomes "12.50" and "8" becomes "8.00", so
        // the split below always yields a fraction part.
        String orderAmt = new DecimalFormat("0.00").format(Double.parseDouble(orderAmount));

        SpanUtils spanUtils = new SpanUtils();
        // Splits on the literal dot: "12.50" gives ["12", "50"], rendered as a small "¥ ", a bold
        // "12" at normal size and a small bold ".50".
        String[] sArr = orderAmt.split("\\.");
        spanUtils.append("¥ ").setFontSize(11, true).
                append(sArr[0])
                .setBold()
                .append("." + sArr[1]).setFontSize(11, true).setBold();

        amountText.setText(spanUtils.create());

        findViewById(R.id.ib_left).setOnClickListener(this);

        // Loaded last, after the views it updates have been looked up.
        loadPaymentMethods();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any request still running with this activity as its tag, matching the tag(this)
        // calls in both requests.
        NetworkClient.getInstance().cancelTag(ConsultationPaymentActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 1002 the checks only return early on an empty result or a denial; no
        // branch acts on a granted result.
        if (requestCode == 1002) {
            if (grantResults.length == 0) return;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads shared state in AppConstants: "x0222" means nothing pending, and every branch that
        // acts resets fixedCode to it.
        if (AppConstants.fixedCode.equals("0")) {
            // On "0" the success page opens with tempText as the order id; tempText is read for
            // the Intent before it is cleared.
            AppConstants.fixedCode = "x0222";
            AppConstants.pendingContent = "";
            Intent intent = new Intent();
            intent.putExtra("order_id", AppConstants.tempText);
            intent.setClass(ConsultationPaymentActivity.this, OrderPaymentSuccessActivity.class);
            startActivity(intent);
            AppConstants.tempText = "";

            ConsultationPaymentActivity.this.finish();
        } else if (AppConstants.fixedCode.equals("x0222")) {

        } else {
            // Any other value shows pendingContent as a toast unless fixedCode is empty, then
            // clears the shared fields.
            if (!AppConstants.fixedCode.equals("")) {
                PromptUtils.showToast(getApplicationContext(), AppConstants.pendingContent);
            }
            AppConstants.fixedCode = "x0222";
            AppConstants.tempText = "";
            AppConstants.pendingContent = "";
        }
    }

    /**
     * Builds one row per PaymentBean with its icon, name, tip and a checked or unchecked image
     * decided by selectedPayType.
     */
    private class PaymentMethodAdapter extends CommonAdapter<PaymentBean> {

        public PaymentMethodAdapter(Context context, int layoutId, List<PaymentBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final PaymentBean payment, final int index) {
            ImageView bankIcon = (ImageView) viewHolder.getView(R.id.iv_bank_pic);
            final ImageView checkedButton = (ImageView) viewHolder.getView(R.id.bt_checked);
            TextView bankNameText = (TextView) viewHolder.getView(R.id.bankName);
            TextView tv = (TextView) viewHolder.getView(R.id.tip);
            View divider = viewHolder.getView(R.id.divider);
            RelativeLayout contentLayout = (RelativeLayout) viewHolder.getView(R.id.contentLayout);
            ImageLoader.loadImage(ConsultationPaymentActivity.this, payment.getPay_img(), bankIcon);
            bankNameText.setText(payment.getPay_name());

            // The tip text is shown only for pay_type 200.
            if (payment.getPay_type() == 200) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }

            // The first row hides its divider so the list starts without a line above it.
            if (index == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            if (selectedPayType.equals("" + payment.getPay_type())) {
                checkedButton.setImageResource(R.drawable.common_select);
            } else {
                checkedButton.setImageResource(R.drawable.common_unselected);

            }


            // A tap stores this row's type in selectedPayType and redraws the list, so the
            // previous row shows unchecked and only the tapped one shows checked.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectedPayType = ""+payment.getPay_type();
                    PaymentMethodAdapter.this.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }


}
