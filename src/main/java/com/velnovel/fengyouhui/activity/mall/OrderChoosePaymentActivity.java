/*
 * Lets the user pick how to pay for one order, then drives that payment through to a result
 * screen. onCreate reads order_id, order_amount and is_go_buy from the intent, shows the formatted
 * amount and calls loadPaymentList. The rows of PaymentAdapter write the chosen type into the
 * shared payType field. A tap on the pay button shows loadingDialog and calls requestPayment,
 * which asks the server for parameters and branches by payType into payWeChat, payAlipay, a direct
 * success page or startPuKangbaoPayment. Alipay results return through payHandler and WeChat
 * results through onWeChatPayEvent; both send group-buy orders (is_go_buy "20") to
 * loadSpellGroupDetail and others to the success or order details page.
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
import android.view.KeyEvent;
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
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovel.fengyouhui.activity.model.OrderRefreshEvent;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.mallbean.ChoosePaymentBean;
import com.velnovel.fengyouhui.bean.mallbean.PaymentBean;
import com.velnovel.fengyouhui.bean.mallbean.SpellGroupDetailBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.pay.PayResult;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.dialog.ConfirmCancelDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class OrderChoosePaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The Handler is built during field initialization on the main thread, so the no-argument
     * constructor ties it to that thread's looper. payAlipay's worker thread posts here, which
     * moves the payment result onto the UI thread before any activity is started.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, which is the value payAlipay sets; msg.obj is then the
            // Map returned by PayTask.payV2.
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared as a string. Only "9000" counts as paid below; every
                    // other status takes the failure path to the order details page.
                    String resultStatus = payResult.getResultStatus();

                    //拼团订单
                    if (TextUtils.equals("20", isGoBuy)) {
                        // This is the group-buy branch. On success it fetches the group detail to
                        // choose the next screen; on failure it falls back to the order details
                        // page marked from=pay.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //支付成功
                            loadSpellGroupDetail(orderId);
                        } else {
                            //支付失败
                            Intent intent2 = new Intent(OrderChoosePaymentActivity.this, OrderDetailsActivity.class);
                            intent2.putExtra("order_id", orderId);
                            intent2.putExtra("from", "pay");
                            startActivity(intent2);
                            // finish removes this page, so going back from the order details page
                            // does not return to the payment chooser.
                            finish();
                        }
                    } else {
                        //普通订单
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //跳转支付成功页面
                            startActivity(new Intent(OrderChoosePaymentActivity.this, OrderPaymentSuccessActivity.class).putExtra("order_id", orderId + ""));
                        } else {
                            //跳转订单详情页面
                            Intent intent2 = new Intent(OrderChoosePaymentActivity.this, OrderDetailsActivity.class);
                            intent2.putExtra("order_id", orderId);
                            intent2.putExtra("from", "pay");
                            startActivity(intent2);
                            finish();
                        }
                    }
                    break;
            }
        }
    };
    private boolean pendingFlag = false;
    private boolean enabledFlag = true;
    /**
     * Holds the payment rows from the last ok response of loadPaymentList; the same list backs
     * adapter.
     */
    private List<PaymentBean> payments;
    ListView paymentListView;
    private String orderId;//订单Id
    /**
     * The selected pay type, kept as a string and compared against each row's integer pay_type. It
     * starts at "0", so a row with pay_type 0 is shown checked, and requestPayment sends "0" if
     * the user never taps a row.
     */
    String payType = "0";//支付方式标识
    /**
     * The raw order_amount extra; onCreate formats it for amountText.
     */
    String orderAmount;//订单金额
    private ImageView headerImage;
    TextView amountText;//应付款金额
    /**
     * A new dialog is created on each tap of the pay button. It is dismissed in the response
     * branches of requestPayment and startPuKangbaoPayment, and in onDestroy.
     */
    private ProDialoging loadingDialog;
    LinearLayout errorLayout;//网络异常布局
    private PaymentAdapter adapter;
    /**
     * The is_go_buy extra; "20" selects the group-buy routing in payHandler and onWeChatPayEvent.
     */
    private String isGoBuy;

    //加载支付列表
    private void loadPaymentList() {

        // Asks the mall endpoint for the methods available to orderId. progressDialog comes from
        // BaseActivity and is handed to ResultCallback along with this activity.
        NetworkClient.request()
                .url(ApiUrls.MALL_URL)
                .addParam("app", "zorder")
                .addParam("act", "getAppPayment")
                .addParam("order_id", orderId)
                .tag(this)
                .build()
                .execute(new ResultCallback<ChoosePaymentBean>(this, progressDialog) {

                    @Override
                    public void onResponse(boolean success, ChoosePaymentBean choosePaymentBean, Request request, Response response) {
                        // A null bean leaves the views as they are; only a parsed response
                        // switches between the list and the error layout.
                        if (choosePaymentBean != null) {
                            if ("ok".equals(choosePaymentBean.getStatus())) {
                                errorLayout.setVisibility(View.GONE);
                                paymentListView.setVisibility(View.VISIBLE);
                                payments = choosePaymentBean.getPayment();
                                // With status ok but no payment array, the list is made visible
                                // without an adapter, so it shows no rows.
                                if (payments != null) {
                                    adapter = new PaymentAdapter(OrderChoosePaymentActivity.this, R.layout.payment_item, payments);
                                    paymentListView.setAdapter(adapter);
                                }
                            } else {
                                // The appended space makes a null msg display as "null " instead
                                // of throwing.
                                PromptUtils.showToast(getApplicationContext(), choosePaymentBean.getMsg() + " ");
                                errorLayout.setVisibility(View.VISIBLE);
                                paymentListView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Calls through to the base callback first, then swaps the list for the
                        // error layout.
                        super.onError(call, e, id);
                        errorLayout.setVisibility(View.VISIBLE);
                        paymentListView.setVisibility(View.GONE);
                        // Separates having no connectivity from a failed request on a connected
                        // device, only to choose the toast text. showToastReplacing is used in
                        // both cases.
                        if (!NetworkUtils2.isNetworkAvailable(OrderChoosePaymentActivity.this)) {
                            PromptUtils.showToastReplacing(OrderChoosePaymentActivity.this, "当前网络不可用，请稍后重试！");
                        } else {
                            PromptUtils.showToastReplacing(OrderChoosePaymentActivity.this, "网络连接异常，请稍后重试！");
                        }
                    }
                });
    }

    /**
     * 支付宝支付业务
     *
     * @param payInfo
     */
    private void payAlipay(final String payInfo) {
        // payV2 returns only when the payment flow ends, so it runs on a new thread. Its result
        // map travels back through payHandler with what = 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(OrderChoosePaymentActivity.this);
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    // 通过handler把，支付的结果发送回来
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // If payV2 or the send throws, the catch below posts nothing, so no screen
                    // change follows for that attempt.
                    payHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        };

        // 开启支付宝支付线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 加载拼团详情
     * orderId
     * teamId
     * specId
     */
    private void loadSpellGroupDetail(String orderId) {
        // Looks up the group detail by order alone; teamId and specId are sent as "0". The bean is
        // put directly into the intent, so SpellGroupDetailBean must be Serializable or Parcelable
        // for putExtra to accept it.
        NetworkClient.request()
                .url(ApiUrls.SPELL_GROUP_DETAIL_URL)
                .addParam("orderId", orderId)
                .addParam("teamId", "0")
                .addParam("specId", "0")
                .tag(this)
                .build()
                .execute(new ResultCallback<SpellGroupDetailBean>() {

                    @Override
                    public void onResponse(boolean success, SpellGroupDetailBean spellGroupDetailBean, Request request, Response response) {
                        if (spellGroupDetailBean != null) {
                            // A non-"ok" status opens the order details with from=pay instead of
                            // the group detail.
                            if ("ok".equals(spellGroupDetailBean.getStatus())) {
                                //跳转拼团详情
                                Intent intent = new Intent(OrderChoosePaymentActivity.this, SpellGroupDetailActivity.class);
                                intent.putExtra("spellGroupDetail", spellGroupDetailBean);
                                startActivity(intent);

                                //发送刷新事件
                                EventBus.getDefault().post(new OrderRefreshEvent());
                                finish();
                            } else {
                                //跳转订单详情页面
                                Intent intent2 = new Intent(OrderChoosePaymentActivity.this, OrderDetailsActivity.class);
                                intent2.putExtra("order_id", orderId);
                                intent2.putExtra("from", "pay");
                                startActivity(intent2);
                                finish();
                            }
                        } else {
                            // A null bean only shows a toast, and the user stays on this page even
                            // though the payment already succeeded.
                            PromptUtils.showToast(getApplicationContext(), " 请求失败");
                        }
                    }
                });
    }

    //用户返回时进行提示
    private void showGiveUpDialog() {
        // The confirm action leaves for the order details page with from=pay and finishes this
        // page. doCancel does nothing here, so the user stays on the chooser.
        ConfirmCancelDialog confirmCancelDialog = new ConfirmCancelDialog(OrderChoosePaymentActivity.this, "确认放弃支付？", "超过订单支付时效，订单将被取消，请尽快完成支付", "确认离开", "继续支付");
        confirmCancelDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                //跳转订单详情
                startActivity(new Intent(OrderChoosePaymentActivity.this, OrderDetailsActivity.class).
                        putExtra("order_id", orderId).putExtra("from", "pay"));
                finish();
            }

            @Override
            public void doCancel() {
            }
        });
        confirmCancelDialog.show();
    }

    /**
     * 微信支付
     */
    private void payWeChat(String orderInfo) {
        // The API object is created on every call. registerApp with the same id runs only when the
        // client is installed.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        if (!msgApi.isWXAppInstalled()) {
            // runOnUiThread is used because payWeChat is called from requestPayment's
            // parseNetworkResponse, and a toast needs the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "微信客户端未安装", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            try {
                // orderInfo is the whole ok-response body of requestPayment, and the PayReq fields
                // come from its top-level keys. If a key is missing, getString throws and the
                // fields after it stay unset, yet the request below is still sent.
                JSONObject json = new JSONObject(orderInfo);
                request.appId = json.getString("appid");//微信开放平台审核通过的应用APPID
                request.partnerId = json.getString("partnerid");
                request.prepayId = json.getString("prepayid");//预支付订单
                request.nonceStr = json.getString("noncestr");
                request.timeStamp = json.getString("timestamp");
                request.packageValue = json.getString("package");
                request.sign = json.getString("sign");
            } catch (Exception e) {
            }
            Log.i("", "request" + request.toString());
            // sendReq hands the request to the WeChat client. No outcome returns here; completion
            // is handled in onWeChatPayEvent.
            msgApi.sendReq(request);
        }
    }

    /**
     * 开启浦康宝支付流程，得到平台信息（WebView）
     *
     * @param payUrl           支付接口地址
     * @param oderMerchantCode 商户号
     * @param orderRefCode     订单编号
     * @param orderAmt         订单金额
     * @param orderDate        订单日期
     * @param orderCardCode    银行卡类型
     * @param orderMobile      手机号
     * @param orderMerchantUrl 商户域名
     * @param orderBackUrl     返回地址
     * @param orderMemo        备注
     * @param orderContent     交易内容
     * @param orderMD5Sign     MD5签名
     * @param orderTransCode   交易码
     */

    private void
    startPuKangbaoPayment(String payUrl,
                          String oderMerchantCode,
                          String orderRefCode,
                          String orderAmt,
                          String orderDate,
                          String orderCardCode,
                          String orderMobile,
                          String orderMerchantUrl,
                          String orderBackUrl,
                          String orderMemo,
                          String orderContent,
                          String orderMD5Sign,
                          String orderTransCode) {
        // Form-encoded header. The twelve form fields below come straight from pkb_params in
        // requestPayment's "300" branch.
        Map<String, String> headersMap = new HashMap();
        headersMap.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        RequestBuilder requestBuilder =
                NetworkClient.request()
                        .url(payUrl)

                        .addParam("orderMerchantcode", oderMerchantCode) //商户号
                        .addParam("orderRefcode", orderRefCode) //订单编号
                        .addParam("orderAmt", orderAmt)//订单金额
                        .addParam("orderDate", orderDate) //订单日期
                        .addParam("orderCardcode", orderCardCode) //银行卡类型
                        .addParam("orderMobile", orderMobile) //手机号
                        .addParam("orderMerchanturl", orderMerchantUrl) //商户域名
                        .addParam("orderMerchantbackurl", orderBackUrl) //返回地址
                        .addParam("orderTranscontent", orderContent) // 交易内容
                        .addParam("signMD5", orderMD5Sign) // MD5签名
                        .addParam("orderMemo", orderMemo) //备注
                        .addParam("orderTranscode", orderTransCode) //    交易码
                        .headers(headersMap)
                        .tag(this);

        requestBuilder
                .build()
                .execute(new ResultCallback<Object>() {

                    @Override
                    public Response parseNetworkResponse(final Response response, int id) {
                        try {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // The body can be read only once. Its text goes to
                            // PuKangbaoPaymentActivity as webhtml, with the request URL as
                            // pkb_url.
                            String infoJson = response.body().string();
                            Intent intent = new Intent(OrderChoosePaymentActivity.this, PuKangbaoPaymentActivity.class);
                            intent.putExtra("webhtml", infoJson);
                            intent.putExtra("pkb_url", payUrl);
                            startActivity(intent);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Nothing is returned; all the work of this response is done above.
                        return null;
                    }
                });
    }

    /**
     * 请求支付url地址，获取支付参数
     */
    private void requestPayment() {

        // Sends orderId and the current payType. The body is parsed by hand in
        // parseNetworkResponse instead of into a bean, because its shape depends on both status
        // and pay type.
        NetworkClient.request()
                .url(ApiUrls.ORDER_PAY_URL)
                .tag(this)
                .addParam("order_id", orderId)
                .addParam("pay_type", payType)
                .build()
                .execute(new ResultCallback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) {

                        try {
                            String infoJson = response.body().string();
                            JSONObject jsonObject = new JSONObject(infoJson);

                            final String status;
                            // getString throws when "status" is absent. The outer catch logs it,
                            // dismisses loadingDialog and shows a toast.
                            status = jsonObject.getString("status");
                            // Status "ok" dispatches by payType. Statuses "200" and "300" show a
                            // dialog leading to goods detail. Any other status matches no branch
                            // and reaches the final return with nothing done.
                            if ("ok".equals(status)) {
                                Log.i("", "statusjson" + status + "---" + infoJson);
                                //微信支付
                                if (payType.equals("0")) {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    payWeChat(infoJson);
                                    return null;
                                }
                                //支付宝
                                if (payType.equals("100")) {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    try {
                                        String payInfo = new JSONObject(infoJson).getString("alipay_params");
                                        payAlipay(payInfo);
                                    } catch (Exception e) {
                                    }
                                    return null;
                                }
                                // No external payment here. When the response echoes pay_type
                                // "200", the success page opens with the title 订单提交成功; any other
                                // value does nothing.
                                if (payType.equals("200")) {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    try {
                                        String payString = new JSONObject(infoJson).getString("pay_type");
                                        if (payString != null && payString.equals("200")) {
                                            startActivity(new Intent(OrderChoosePaymentActivity.this, OrderPaymentSuccessActivity.class).
                                                    putExtra("order_id", orderId + "").putExtra("title", "订单提交成功"));
                                        }
                                    } catch (Exception e) {
                                    }
                                    return null;
                                }
                                //浦康宝支付
                                if (payType.equals("300")) {

                                    try {
                                        JSONObject jsonObj = new JSONObject(infoJson);
                                        String payUrl = jsonObj.getString("pkb_url");    //支付地址
                                        JSONObject payInfo = jsonObj.getJSONObject("pkb_params"); //支付参数
                                        String oderMerchantCode = payInfo.getString("orderMerchantcode");  //商户号
                                        String orderRefCode = payInfo.getString("orderRefcode");           //订单编号
                                        String orderAmt = payInfo.getString("orderAmt");                  //订单金额
                                        String orderDate = payInfo.getString("orderDate");                //订单日期
                                        String orderCardCode = payInfo.getString("orderCardcode");         //银行卡类型
                                        String orderMobile = payInfo.getString("orderMobile");            //手机号
                                        String orderMerchantUrl = payInfo.getString("orderMerchanturl");  //商户域名
                                        String orderBackUrl = payInfo.getString("orderMerchantbackurl");  //返回地址
                                        String orderMemo = payInfo.getString("orderMemo");                //备注
                                        String orderContent = payInfo.getString("orderTranscontent");     //交易内容
                                        String orderMD5Sign = payInfo.getString("signMD5");               //MD5签名
                                        String orderTransCode = payInfo.getString("orderTranscode");      //交易码

                                        //开启浦康宝支付
                                        startPuKangbaoPayment(payUrl,
                                                oderMerchantCode,
                                                orderRefCode,
                                                orderAmt,
                                                orderDate,
                                                orderCardCode,
                                                orderMobile,
                                                orderMerchantUrl,
                                                orderBackUrl,
                                                orderMemo,
                                                orderContent,
                                                orderMD5Sign,
                                                orderTransCode);

                                    } catch (Exception e) {
                                    }

                                    return null;
                                }
                            } else if ("200".equals(status)) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                final String msg = jsonObject.getString("msg");
                                final String goods_id = jsonObject.getString("goods_id");
                                final String task_id = jsonObject.getString("task_id");

                                // The dialog is shown on the main thread. Only the confirm button
                                // acts: it posts OrderRefreshEvent, opens GoodsDetailActivity with
                                // goodsId, taskId and a fixed storeId, then finishes. The cancel
                                // button gets a null listener.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogFactory.showImageDialog(OrderChoosePaymentActivity.this, msg, "确定",
                                                new View.OnClickListener() {
                                                    @Override
                                                    @SensorsDataInstrumented
                                                    public void onClick(View v) {
                                                        //发送刷新事件
                                                        EventBus.getDefault().post(new OrderRefreshEvent());

                                                        //跳转商品详情
                                                        Intent intent = new Intent(OrderChoosePaymentActivity.this, GoodsDetailActivity.class);
                                                        intent.putExtra("goodsId", goods_id);
                                                        intent.putExtra("taskId", task_id);
                                                        intent.putExtra("storeId", "2972");
                                                        startActivity(intent);
                                                        finish();
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                }, "取消", null, false, 0.75f);
                                    }
                                });

                            } else if ("300".equals(status)) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                final String msg = jsonObject.getString("msg");
                                final String goods_id = jsonObject.getString("goods_id");
                                final String task_id = jsonObject.getString("task_id");

                                // This is the same dialog flow as the "200" status branch above.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogFactory.showImageDialog(OrderChoosePaymentActivity.this, msg, "确定",
                                                new View.OnClickListener() {
                                                    @Override
                                                    @SensorsDataInstrumented
                                                    public void onClick(View v) {

                                                        //发送刷新事件
                                                        EventBus.getDefault().post(new OrderRefreshEvent());

                                                        //跳转商品详情
                                                        Intent intent = new Intent(OrderChoosePaymentActivity.this, GoodsDetailActivity.class);
                                                        intent.putExtra("goodsId", goods_id);
                                                        intent.putExtra("taskId", task_id);
                                                        intent.putExtra("storeId", "2972");
                                                        startActivity(intent);
                                                        finish();
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                }, "取消", null, false, 0.75f);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // This catch also covers a body that is not JSON, so that case ends in
                            // the same toast.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    PromptUtils.showToast(getApplicationContext(), " 请求失败");
                                }
                            });
                        }

                        // Every branch returns null, because results are acted on inside this
                        // method and never passed on.
                        return null;
                    }
                });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Screen properties reported for this page by the Sensors Analytics SDK: screen name and
        // title 支付页, and the module 商城模块.
        JSONObject object = new JSONObject();
        object.put("$screen_name", "支付页");
        object.put("$title", "支付页");
        object.put("belongTo", "商城模块");
        return object;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each tap on the pay button creates a new ProDialoging and replaces the reference to any
        // earlier one before requestPayment runs.
        int id = v.getId();
        if (id == R.id.bt_pay) {
            //支付
            loadingDialog = new ProDialoging(this);
            loadingDialog.show();
            requestPayment();

        } else if (id == R.id.iv_left) {
            //返回
            showGiveUpDialog();

        }
        // trackViewOnClick runs after handling for any clicked view, in line with the
        // @SensorsDataInstrumented marker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Renders one row per PaymentBean. The checked state is not stored per row; each call to
     * convert derives it from the activity field payType.
     */
    private class PaymentAdapter extends CommonAdapter<PaymentBean> {

        public PaymentAdapter(Context context, int layoutId, List<PaymentBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final PaymentBean payment, final int position) {
            ImageView image = holder.getView(R.id.iv_image);
            final ImageView cb = holder.getView(R.id.cb_switch);
            TextView title = holder.getView(R.id.tv_title);
            TextView recommend = holder.getView(R.id.tv_recommend);
            final View dividerView = holder.getView(R.id.view_divider);
            RelativeLayout payLayout = holder.getView(R.id.rl_payment);

            ImageLoader.loadImage(OrderChoosePaymentActivity.this, payment.getPay_img(), image);
            title.setText(payment.getPay_name());

            // Only rows with pay_type 200 show the recommend label.
            if (payment.getPay_type() == 200) {
                recommend.setVisibility(View.VISIBLE);
            } else {
                recommend.setVisibility(View.GONE);
            }

            // The divider is shown on every row except position 0.
            if (position == 0) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            // Example: with payType "100", a row whose pay_type is 100 gives "100".equals("100"),
            // so that row shows the blue checkbox and all others the default one.
            if (payType.equals(payment.getPay_type() + "")) {
                cb.setImageResource(R.drawable.wbui_checkbox_blue_s);
            } else {
                cb.setImageResource(R.drawable.wbui_checkbox_normal_default);
            }

            payLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Setting payType and calling notifyDataSetChanged runs convert again for the
                    // rows, which moves the check mark. This is the value requestPayment sends.
                    payType = payment.getPay_type() + "";
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        contentView(R.layout.activity_choose_payment);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // Registered here and unregistered in onDestroy; onWeChatPayEvent receives nothing without
        // this registration.
        EventBus.getDefault().register(this);
        ib_left.setImageResource(R.drawable.icon_white_x);
        headerImage = findViewById(R.id.iv_header);
        errorLayout = findViewById(R.id.error_layout);
        paymentListView = findViewById(R.id.lv_payment);
        headerImage.setImageResource(R.drawable.wbui_checkbox_blue_s);
        findViewById(R.id.bt_pay).setOnClickListener(this);
        setTitleName(getResources().getString(R.string.choose_payment));
        // The caller must supply order_id, order_amount and is_go_buy; orderId is sent unchanged
        // in every request on this page.
        orderId = getIntent().getStringExtra("order_id");

        orderAmount = getIntent().getStringExtra("order_amount");
        isGoBuy = getIntent().getStringExtra("is_go_buy");
        amountText = findViewById(R.id.tv_amount);
        Log.i("", "amountTxt" + orderAmount);

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // order_amount must parse as a number; null or non-numeric text makes parseDouble throw,
        // and onCreate fails. Example: "12.5" formats to "12.50", which is split on the dot into
        // "12" and "50".
        String keyword = decimalFormat.format(Double.parseDouble(orderAmount));//format 返回的是字符串
        SpanUtils spanUtils = new SpanUtils();
        // The ¥ sign and the fractional part are set to font size 11, while the integer part keeps
        // the default size; both numbers are bold. "12.50" therefore shows a large 12 and a small
        // .50.
        spanUtils.append("¥ ").setFontSize(11, true).append(keyword.split("\\.")[0]).setBold()
                .append("." + keyword.split("\\.")[1]).setFontSize(11, true).setBold();
        amountText.setText(spanUtils.create());
        findViewById(R.id.iv_left).setOnClickListener(this);
        // The list is loaded last, after the views it updates have been looked up.
        loadPaymentList();

    }

    protected void setImmersionBar() {
        // Uses top_layout as the title bar, sets a white status bar with dark font, and turns on
        // the builder's keyboard handling.
        mImmersionBar.titleBar(R.id.top_layout)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. cancelTag(this) targets the requests on this page,
        // since each of them sets tag(this).
        EventBus.getDefault().unregister(this);
        NetworkClient.getInstance().cancelTag(this);
        // Both dialogs are dismissed so that neither stays attached after this activity is
        // destroyed.
        if ((progressDialog != null && progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
        if ((loadingDialog != null && loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press opens the dialog, so holding the key does not stack
        // dialogs. Returning true stops the default back handling, which would finish the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showGiveUpDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 1002, the method returns on an empty result or on the first denied
        // entry; all other codes go to default.
        switch (requestCode) {
            case 1002:
                if (grantResults.length == 0) {
                    return;
                }
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppConstants holds static state shared with other screens. If fixedCode is "0", the
        // success page opens for the order id in tempText, the fields are reset and this page
        // finishes. "x0222" does nothing. An empty value resets silently, and any other value
        // first shows pendingContent as a toast. Every path that acts leaves fixedCode at "x0222",
        // so later resumes do nothing until it is set again.
        if (AppConstants.fixedCode.equals("0")) {
            AppConstants.fixedCode = "x0222";
            AppConstants.pendingContent = "";
            Intent intent = new Intent();
            intent.putExtra("order_id", AppConstants.tempText);
            intent.setClass(this, OrderPaymentSuccessActivity.class);
            startActivity(intent);
            AppConstants.tempText = "";
            finish();
        } else if (AppConstants.fixedCode.equals("x0222")) {
            //无操作
        } else {
            if (!AppConstants.fixedCode.equals("")) {
                PromptUtils.showToast(getApplicationContext(), AppConstants.pendingContent);
            }
            AppConstants.fixedCode = "x0222";
            AppConstants.tempText = "";
            AppConstants.pendingContent = "";
        }
    }

    //微信支付回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatPayEvent(WeChatPayEvent weChatPayEvent) {
        //拼团订单
        if (TextUtils.equals("20", isGoBuy)) {
            // resultCode 1 is the only success value. Routing matches payHandler's, and the
            // normal-order success path here also finishes this page.
            if (weChatPayEvent.getResultCode() == 1) {
                //支付成功
                loadSpellGroupDetail(orderId);
            } else {
                //支付失败
                Intent intent2 = new Intent(OrderChoosePaymentActivity.this, OrderDetailsActivity.class);
                intent2.putExtra("order_id", orderId);
                intent2.putExtra("from", "pay");
                startActivity(intent2);
                finish();
            }
        } else {
            //普通订单
            if (weChatPayEvent.getResultCode() == 1) {
                //跳转支付成功页面
                startActivity(new Intent(OrderChoosePaymentActivity.this, OrderPaymentSuccessActivity.class).putExtra("order_id", orderId + ""));
                finish();
            } else {
                //跳转订单详情页面
                Intent intent2 = new Intent(OrderChoosePaymentActivity.this, OrderDetailsActivity.class);
                intent2.putExtra("order_id", orderId);
                intent2.putExtra("from", "pay");
                startActivity(intent2);
                finish();
            }
        }
    }
}
