/*
 * Shows the logistics status and trace list for one order. onCreate sets the layout, binds the
 * views through ButterKnife, reads the order id from the intent and calls loadLogistics, which
 * sends a request tagged with this activity. When the reply's status is "ok", showLogisticsInfo
 * maps the numeric state code to a label and text colour and writes the tracking number and
 * carrier. It then hands the trace list to TraceAdapter, which draws each trace as a timeline row.
 * onDestroy cancels requests carrying this activity's tag.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.mallbean.OrderDetailsBean;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity {

    @BindView(R.id.my_scroll_view)
    MyScrollView myScrollView;
    @BindView(R.id.logistics_list_view)
    ExtraListView mLogisticsListView;//物流信息详情
    @BindView(R.id.logistics_title)
    TextView logisticsTitle;
    @BindView(R.id.logistics)
    TextView logistics;
    @BindView(R.id.shipper_name)
    TextView shipperName;

    private TraceAdapter adapter;
    /**
     * Read once in onCreate from the "order_id" extra. A missing extra leaves it null, and the
     * concatenation in loadLogistics then sends the text "null".
     */
    private String orderId;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "查看物流");
        jsonObject.put("preseat1","健康购");
        jsonObject.put("preseat2","订单");
        jsonObject.put("belongTo","健康购");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before loadLogistics runs, because its callback writes
        // to the bound views.
        contentView(R.layout.activity_logistics);
        ButterKnife.bind(this);

        ib_left.setImageResource(R.drawable.back);
        setTitleName("查看物流");
        // Must be read before loadLogistics, which puts it into the request.
        orderId = getIntent().getStringExtra("order_id");
        loadLogistics();
        myScrollView.scrollTo(0, 0);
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
        // Pairs with .tag(this) in loadLogistics, so a request still pending for this screen is
        // cancelled when the screen is destroyed.
        NetworkClient.getInstance().cancelTag(this);
    }

    /**
     * 物流信息展示
     */
    private void showLogisticsInfo(OrderDetailsBean.OrderBean.LogisticsInfoBean logisticsInfoBean) {
        // Each state code sets both the label and the colour of the logistics view. Codes 5, 6 and
        // any unlisted code all show the same no-information label in #75a6f5, code 0 uses grey
        // #808080 and code 4 uses #ffffff. For example, a code of 201 selects its own label in
        // #75a6f5.
        String stateStr = "";
        int state = logisticsInfoBean.getStateCode();
        switch (state) {
            case 0:
                stateStr = "待揽件";
                logistics.setTextColor(Color.parseColor("#808080"));
                break;
            case 1:
                stateStr = "已揽收";
                logistics.setTextColor(Color.parseColor("#75a6f5"));
                break;
            case 2:
                stateStr = "运输中";
                logistics.setTextColor(Color.parseColor("#75a6f5"));
                break;
            case 3:
                stateStr = "已签收";
                logistics.setTextColor(Color.parseColor("#75a6f5"));
                break;
            case 4:
                stateStr = "问题件";
                logistics.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 5:
                stateStr = "无此物流信息";
                logistics.setTextColor(Color.parseColor("#75a6f5"));
                break;
            case 6:
                stateStr = "无此物流信息";
                logistics.setTextColor(Color.parseColor("#75a6f5"));
                break;
            case 201:
                stateStr = "派件中";
                logistics.setTextColor(Color.parseColor("#75a6f5"));
                break;
            default:
                stateStr = "无此物流信息";
                logistics.setTextColor(Color.parseColor("#75a6f5"));
                break;

        }
        logisticsTitle.setText("物流状态 :");
        logistics.setText("" + stateStr);
        // Two lines in one text view: the service-number resource string followed by the logistic
        // code, then the company resource string followed by the shipper name.
        shipperName.setText(this.getResources().getString(R.string.service_number) + logisticsInfoBean.getLogisticCode() + "\n"

                + this.getResources().getString(R.string.Logistics_company) + logisticsInfoBean.getShipperName());



        // A new adapter replaces any earlier one, so a repeated response redraws the whole list.
        // TraceAdapter keeps this same list object to decide where each row sits.
        List<OrderDetailsBean.OrderBean.TracesBean> datas = logisticsInfoBean.getTraces();
        adapter = new TraceAdapter(this, R.layout.logistics_info_item, datas);
        mLogisticsListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    //加载物流信息
    private void loadLogistics() {
        // Asks the mall API (app zbuyer_order, act instantview_logistics) for this order's
        // logistics.
        NetworkClient.newRequest()
                .url(ApiUrls.MALL_API_URL)
                .addParam("app", "zbuyer_order")
                .addParam("act", "instantview_logistics")
                .addParam("order_id", orderId + "")
                .tag(this)
                .build()
                .execute(new ResultCallback<OrderDetailsBean.OrderBean.LogisticsInfoBean>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, OrderDetailsBean.OrderBean.LogisticsInfoBean data, Request request, Response response) {
                        // A null body is dropped without any message. A non-null body whose status
                        // is not "ok" shows its msg as a toast, with a trailing space appended.
                        if (data != null) {
                            if ("ok".equals(data.getStatus())) {
                                Log.d("---", "查看订单详细" + data.toString());
                                showLogisticsInfo(data);
                            } else {
                                PromptUtils.showToast(getApplicationContext(), data.getMsg() + " ");
                            }
                        }
                    }
                });
    }

    /**
     * Draws each trace as a timeline row: a circle with connector lines above and below it, plus
     * the station text and time. The row's position and the total number of traces decide which
     * lines show and whether the row is highlighted.
     */
    private class TraceAdapter extends CommonAdapter<OrderDetailsBean.OrderBean.TracesBean> {

        /**
         * The same list passed to the superclass; convert reads its size rather than the adapter
         * count.
         */
        List<OrderDetailsBean.OrderBean.TracesBean> traces;

        public TraceAdapter(Context context, int layoutId, List<OrderDetailsBean.OrderBean.TracesBean> datas) {
            super(context, layoutId, datas);
            traces = datas;
        }

        @Override
        protected void convert(ViewHolder holder, OrderDetailsBean.OrderBean.TracesBean item, int position) {
            ImageView circle = holder.getView(R.id.circle);
            View view_top_line = holder.getView(R.id.view_top_line);
            View view_bottom_line = holder.getView(R.id.view_bottom_line);
            TextView contentTx = holder.getView(R.id.content);
            TextView timeTx = holder.getView(R.id.time);

            // With a null or empty list the row is left as inflated.
            if (traces == null || traces.size() <= 0) {
                return;
            }
            // A single trace has no neighbours, so both connector lines are hidden and the plain
            // circle is used. Text colours are not set in this branch.
            if (traces.size() == 1) {
                view_top_line.setVisibility(View.INVISIBLE);
                view_bottom_line.setVisibility(View.INVISIBLE);
                circle.setImageDrawable(getResources().getDrawable(R.drawable.logistics_default_circle));
                contentTx.setText(item.getAcceptStation() + "");
                timeTx.setText(item.getAcceptTime() + "");
            } else if (traces.size() == 2) {
                if (position == 0) {
                    view_top_line.setVisibility(View.INVISIBLE);
                    view_bottom_line.setVisibility(View.GONE);
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.logistics_led_light));
                    contentTx.setTextColor(getResources().getColor(R.color.color_2e80e0));
                    timeTx.setTextColor(getResources().getColor(R.color.color_2e80e0));
                    contentTx.setText(item.getAcceptStation() + "");
                    timeTx.setText(item.getAcceptTime() + "");
                } else {
                    view_top_line.setVisibility(View.GONE);
                    view_bottom_line.setVisibility(View.INVISIBLE);
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.logistics_default_circle));
                    contentTx.setTextColor(getResources().getColor(R.color.color_888888));
                    timeTx.setTextColor(getResources().getColor(R.color.color_888888));
                    contentTx.setText(item.getAcceptStation() + "");
                    timeTx.setText(item.getAcceptTime() + "");
                }
            } else if (traces.size() > 2) {
                // Each branch sets both line visibilities and both text colours itself, because a
                // row view may be reused for another position.
                if (position == 0) {
                    view_top_line.setVisibility(View.INVISIBLE);
                    view_bottom_line.setVisibility(View.VISIBLE);
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.logistics_led_light));
                    contentTx.setTextColor(getResources().getColor(R.color.color_2e80e0));
                    timeTx.setTextColor(getResources().getColor(R.color.color_2e80e0));
                    contentTx.setText(item.getAcceptStation() + "");
                    timeTx.setText(item.getAcceptTime() + "");
                } else if (position == traces.size() - 1) {
                    view_top_line.setVisibility(View.VISIBLE);
                    view_bottom_line.setVisibility(View.INVISIBLE);
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.logistics_default_circle));
                    contentTx.setTextColor(getResources().getColor(R.color.color_888888));
                    timeTx.setTextColor(getResources().getColor(R.color.color_888888));
                    contentTx.setText(item.getAcceptStation() + "");
                    timeTx.setText(item.getAcceptTime() + "");
                } else {
                    view_top_line.setVisibility(View.VISIBLE);
                    view_bottom_line.setVisibility(View.VISIBLE);
                    circle.setImageDrawable(getResources().getDrawable(R.drawable.logistics_default_circle));
                    contentTx.setTextColor(getResources().getColor(R.color.color_888888));
                    timeTx.setTextColor(getResources().getColor(R.color.color_888888));
                    contentTx.setText(item.getAcceptStation() + "");
                    timeTx.setText(item.getAcceptTime() + "");
                }
            }
        }
    }

}
