/*
 * Shows the screen reached after an order is submitted or paid. It reads the order id from the
 * launching intent, asks the server for the order's post-payment data, and fills in the points
 * line, the paid total, the coupon discount, an optional banner and a grid of goods. onCreate
 * binds the views with ButterKnife before anything touches them, then sets the title and starts
 * the request. The response callback writes into the bound views and into goodsInfos and
 * goodsAdapter, and GoodsAdapter renders each cell from that list. The request is tagged with this
 * activity so onDestroy can cancel it, and both bottom buttons start the next screen and then
 * finish this one.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.home.LookGoodsWebviewActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.mallbean.OrderPaySuccessBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.MyGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPaymentSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_fengyou)
    TextView tvFengyou;
    @BindView(R.id.ll_fengyou_num)
    LinearLayout llFengyouNum;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_to_home)
    TextView tvToHome;
    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.mgv_goods)
    MyGridView mgvGoods;
    @BindView(R.id.ll_isshow)
    LinearLayout llIsshow;

    /**
     * Read from the "order_id" extra. If the extra is missing it stays null, and the view-order
     * button then passes the string "null" because of the "" + concatenation.
     */
    private String orderId;
    /**
     * Assigned only when the response status is "ok" and datas is present; otherwise it stays null
     * and no adapter is set.
     */
    private List<OrderPaySuccessBean.DatasBean.GoodsInfosBean> goodsInfos;
    private GoodsAdapter goodsAdapter;

    /**
     * Analytics properties for this screen: the screen name and title share the payment-success
     * label, and belongTo files the page under the mall module.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("$screen_name", "支付成功页");
        jsonObject.put("$title", "支付成功页");
        jsonObject.put("belongTo", "商城模块");

        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.activity_order_payment_success);

        // Binding must follow contentView and come before loadOrderInfo, because the response
        // callback writes into the bound fields.
        ButterKnife.bind(OrderPaymentSuccessActivity.this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // ib_left is the back button of BaseActivity's top bar; the listener set at the end of
        // onCreate only finishes this activity.
        ib_left.setImageResource(R.drawable.top_bar_backicon);

        orderId = getIntent().getStringExtra("order_id");

        String orderSuccess = getIntent().getStringExtra("title");

        // Only the exact title "订单提交成功" keeps the submitted wording. A null title, a missing extra
        // or any other text shows the payment-success title instead.
        if (null != orderSuccess && orderSuccess.equals("订单提交成功")) {
            setTitleName("订单提交成功");
        } else {
            setTitleName("订单支付成功");
        }

        loadOrderInfo();

        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Pads the top_view title bar below the status bar, and gives the status bar a white
     * background with dark text so the text stays visible; keyboardEnable lets the layout adjust
     * when the soft keyboard opens.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.top_view)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Sends app=zorder, act=orderPayAfter and the order id, passing BaseActivity's progressDialog
     * to ResultCallback. The content block llIsshow becomes visible only on status "ok". Any other
     * status toasts the server message with a trailing space. A null bean changes nothing on the
     * page.
     */
    private void loadOrderInfo() {
        NetworkClient.request()
                .url(ApiUrls.BASE_URL)
                .addParam("app", "zorder")
                .addParam("act", "orderPayAfter")
                .addParam("order_id", orderId)
                .tag(this)
                .build()
                .execute(new ResultCallback<OrderPaySuccessBean>(OrderPaymentSuccessActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, OrderPaySuccessBean bean, Request request, Response response) {
                        if (bean != null) {
                            String status = bean.getStatus();

                            if ("ok".equals(status)) {
                                llIsshow.setVisibility(View.VISIBLE);
                                final OrderPaySuccessBean.DatasBean datas = bean.getDatas();
                                if (datas != null) {
                                    goodsInfos = datas.getGoods_infos();
                                    goodsAdapter = new GoodsAdapter(OrderPaymentSuccessActivity.this, R.layout.item_goods_normal_payment_success, goodsInfos);
                                    mgvGoods.setAdapter(goodsAdapter);

                                    // The points row appears only for non-empty text; both null
                                    // and "" hide the whole row.
                                    if (datas.getGet_score_text() != null && !datas.getGet_score_text().equals("")) {
                                        llFengyouNum.setVisibility(View.VISIBLE);
                                        tvFengyou.setText(datas.getGet_score_text());
                                    } else {
                                        llFengyouNum.setVisibility(View.GONE);
                                    }
                                    // 设置付款总金额
                                    tvPayMoney.setText(datas.getOrder_amount_text() + " ¥" + datas.getOrder_amount());
                                    // 设置优惠券的金额
                                    if (Double.parseDouble(datas.getCoupon_amount()) <= 0) {
                                        // Taken when the coupon amount parses to 0 or less; for
                                        // example "0.00" gives 0.0, which hides the discount line.
                                        tvDiscountMoney.setVisibility(View.GONE);
                                    } else {
                                        tvDiscountMoney.setVisibility(View.VISIBLE);
                                        // Shown as the label followed by the amount; for example a
                                        // label of "Discount" and an amount of "5" give "Discount
                                        // ¥5".
                                        tvDiscountMoney.setText(datas.getCoupon_amount_text() + " ¥" + datas.getCoupon_amount());
                                    }

                                    // 设置广告栏
                                    if (datas.getNcp_status() == 1) {
                                        // The banner shows only when ncp_status is 1. Tapping it
                                        // opens the web view with ncp_url as the "murl" extra.
                                        // datas is final so this click listener can still read it
                                        // after the callback returns.
                                        ivBanner.setVisibility(View.VISIBLE);
                                        ImageLoader.loadImage(OrderPaymentSuccessActivity.this, datas.getNcp_img_url(), ivBanner);

                                        ivBanner.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                Intent intent = new Intent(OrderPaymentSuccessActivity.this, LookGoodsWebviewActivity.class);
                                                intent.putExtra("murl", datas.getNcp_url());
                                                startActivity(intent);
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        });

                                    } else if (datas.getNcp_status() == 0) {
                                        // Status 0 hides the banner; any other value leaves the
                                        // banner's visibility as the layout set it.
                                        ivBanner.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                PromptUtils.showToast(OrderPaymentSuccessActivity.this.getApplicationContext(), bean.getMsg() + " ");
                            }
                        }
                    }
                });
    }

    /**
     * Home opens MainActivity with goMall=1, and the order button opens OrderDetailsActivity with
     * the order id and from=pay. Both then finish this activity, so pressing Back on the next
     * screen does not return here.
     */
    @OnClick({R.id.tv_to_home, R.id.tv_look_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_home:
                startActivity(new Intent(getContext(), MainActivity.class).putExtra("goMall",1));
                finish();
                break;
            case R.id.tv_look_order:
                startActivity(new Intent(OrderPaymentSuccessActivity.this, OrderDetailsActivity.class).putExtra("order_id", "" + orderId).putExtra("from", "pay"));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels requests carrying this activity as their tag, including the one from
        // loadOrderInfo, so its callback is not left pending for a finished screen.
        NetworkClient.getInstance().cancelTag(OrderPaymentSuccessActivity.this);
    }

    /**
     * 商品的adapter
     */
    private class GoodsAdapter extends CommonAdapter<OrderPaySuccessBean.DatasBean.GoodsInfosBean> {

        public GoodsAdapter(Context context, int layoutId, List<OrderPaySuccessBean.DatasBean.GoodsInfosBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * show_label_type chooses the price text and which extra views show. Type 1 shows the
         * plain price only. Type 2 shows the member price with the original price struck through
         * beside it. Type 3 shows the plain price plus the label1 tag, and type 4 the member price
         * plus the label1 tag. Any other type changes none of these views. The image, name, sales
         * text and click handling are set for every type.
         */
        @Override
        protected void convert(ViewHolder holder, final OrderPaySuccessBean.DatasBean.GoodsInfosBean goodsInfo, int position) {
            ImageView imageView = holder.getView(R.id.iv_img);
            final TextView tv_name = holder.getView(R.id.tv_name);
            final TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_member_price = holder.getView(R.id.tv_member_price);
            TextView tv_low_score = holder.getView(R.id.tv_low_score);
            TextView tv_sale_num = holder.getView(R.id.tv_sale_num);
            LinearLayout itemLl = holder.getView(R.id.ll_item);

            // 处理商品的样式
            // 默认的商品展示
            if (goodsInfo.getShow_label_type() == 1) {
                // 1.1设置价格
                holder.setText(R.id.tv_price, "¥" + goodsInfo.getPrice());
                // 1.2不显示原价和标签
                tv_member_price.setVisibility(View.GONE);
                tv_low_score.setVisibility(View.GONE);
                tv_sale_num.setVisibility(View.GONE);
                // 2.会员价的商品展示
            } else if (goodsInfo.getShow_label_type() == 2) {
                // 2.1设置会员价格
                holder.setText(R.id.tv_price, "¥" + goodsInfo.getMember_price());
                // 2.2设置原来的价格
                tv_member_price.setText("¥" + goodsInfo.getPrice());
                // Strike-through marks the original price beside the member price. The flag is
                // added to the existing paint flags.
                TextPaint textPaint = tv_member_price.getPaint();
                textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // 2.3显示原价，不显示其他标签
                tv_member_price.setVisibility(View.VISIBLE);
                tv_low_score.setVisibility(View.GONE);
                tv_sale_num.setVisibility(View.GONE);
                // 3.标签类型的展示
            } else if (goodsInfo.getShow_label_type() == 3) {
                // 3.1设置价格
                holder.setText(R.id.tv_price, "¥" + goodsInfo.getPrice());
                // 3.2显示标签
                tv_member_price.setVisibility(View.GONE);
                tv_low_score.setVisibility(View.VISIBLE);
                tv_sale_num.setVisibility(View.GONE);
                // Only a non-empty label1 replaces the tag text.
                if (!goodsInfo.getLabel1().equals("")) {
                    holder.setText(R.id.tv_low_score, goodsInfo.getLabel1());
                }
                // 4.会员价和标签共存的展示
            } else if (goodsInfo.getShow_label_type() == 4) {
                // 4.1设置会员价格
                holder.setText(R.id.tv_price, "¥" + goodsInfo.getMember_price());
                // 4.2显示标签
                tv_member_price.setVisibility(View.GONE);
                tv_low_score.setVisibility(View.VISIBLE);
                tv_sale_num.setVisibility(View.GONE);
                if (!goodsInfo.getLabel1().equals("")) {
                    holder.setText(R.id.tv_low_score, goodsInfo.getLabel1());
                }
            }
            ImageLoader.loadImage(OrderPaymentSuccessActivity.this, goodsInfo.getDefault_image(), imageView);
            tv_name.setText(goodsInfo.getGoods_name());
            holder.setText(R.id.tv_name, goodsInfo.getGoods_name());
            holder.setText(R.id.tv_sale_num, goodsInfo.getSales_text());

            // post delays the check until the name has been laid out, so getLineCount reports the
            // real wrapping. If the name fits on one line, the description is appended on a second
            // line.
            tv_name.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_name.getLineCount() == 1) {
                        tv_name.setText(goodsInfo.getGoods_name() + "\n" + goodsInfo.getGoods_description());
                    }
                }
            });

            // Tapping the cell opens GoodsDetailActivity, passing the goods id and task id as
            // strings built by concatenation.
            itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (goodsInfo.getMember_price() != null && !goodsInfo.getMember_price().equals("")) {
                        Float.parseFloat(goodsInfo.getMember_price());
                    }

                    goodsInfo.getLabel1().equals("");

                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", "" + goodsInfo.getGoods_id());
                    intent.putExtra("taskId", "" + goodsInfo.getTask_id());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
