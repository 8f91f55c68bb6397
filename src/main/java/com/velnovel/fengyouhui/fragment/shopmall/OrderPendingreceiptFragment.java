/*
 * Shows one tab of a shop order list, choosing the server filter from the tab title and loading
 * orders 20 at a time into a pull-to-refresh list. OrderListAdapter binds each row and labels its
 * buttons by order status. A tap goes to handleOrderAction, which acts on the button's text and
 * opens a dialog, another screen, or the cancel, confirm or delete request. On success those
 * requests post an OrderStatusEvent; onStatusChageEvent receives it on a background thread and
 * passes it as a Message to handler, which edits the shared orders list and notifies the adapter.
 * onCreateView must run before any request, because it creates the context and progress dialog
 * they use, and onResume reloads the first page each time it runs.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.activity.model.OrderStatusEvent;
import com.velnovel.fengyouhui.activity.home.UseAgreementWebviewActivity;
import com.velnovel.fengyouhui.activity.mall.EvaluateGoodsActivity;
import com.velnovel.fengyouhui.activity.mall.GoodsEvaluateCenterActivity;
import com.velnovel.fengyouhui.activity.mall.GoodsEvaluateDetailActivity;
import com.velnovel.fengyouhui.activity.mall.OrderChoosePaymentActivity;
import com.velnovel.fengyouhui.activity.mall.OrderDetailsActivity;
import com.velnovel.fengyouhui.activity.shop.activity.ChooseAddressCorrectActivity;
import com.velnovel.fengyouhui.base.TrackedFragment;
import com.velnovel.fengyouhui.bean.mallbean.ConfirmGetGoodsBean;
import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import com.velnovel.fengyouhui.bean.mallbean.MyOrderListBean;
import com.velnovel.fengyouhui.api2.BuyAgainHelper;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.TagTextView;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPendingreceiptFragment extends TrackedFragment {

    /**
     * Pull-to-refresh list of orders. Refresh asks for offset 0 and load-more asks from the
     * current row count.
     */
    @BindView(R.id.xlv_order_list)
    XListView mLv;
    /**
     * Shown in place of the list when there are no orders. Only setEmptyViewVisible changes its
     * visibility.
     */
    @BindView(R.id.goods_empty_layout)
    LinearLayout cartEmptyLayout;
    @BindView(R.id.empty_order_iv)
    ImageView emptyIv;
    @BindView(R.id.bt_to_shop)
    TextView goShop;

    /**
     * Tab label given to newInstance. initView uses it to choose the request type, and handler
     * uses it to decide whether a status event edits or removes a row. onSaveInstanceState keeps
     * it across recreation.
     */
    private String tabTitle;
    private Context context;
    /**
     * The index order matters: initView maps positions 0 to 4 onto all, pending, accepted, shipped
     * and finished, and onResume reuses the titles at positions 0 and 2.
     */
    private int[] tabTitleIds = new int[]{R.string.allorder, R.string.wait_payment, R.string.wait_send_goods, R.string.wait_shouhuo, R.string.end_order};
    private OrderListAdapter adapter;
    /**
     * Backing list owned by the fragment and shared by reference with OrderListAdapter, so every
     * add, clear or remove must be followed by notifyDataSetChanged before the screen reflects it.
     */
    private List<MyOrderListBean.OrdersBean> orders = new ArrayList<>();
    /**
     * Created in onCreateView and passed to every ResultCallback, so no request should start
     * before the view has been created.
     */
    public ProDialoging dialog;
    /**
     * Read from the fromFlag argument in initView. A value of 1 makes loadOrders add my_order=ok
     * to the request.
     */
    private int fromFlag;
    /**
     * Filter value for the order list request, set in initView. It stays an empty string when the
     * tab title matches none of the five titles.
     */
    private String type = "";
    /**
     * Shared by every row bind in OrderListAdapter. Each handled status case overwrites it before
     * it is written into that row's status label.
     */
    String statusText = "";
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment. The message fields come from onStatusChageEvent: what is the
     * event type, arg1 the status and arg2 the order id.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Event type 0 removes the matching order from this tab, whatever the tab title
                // is.
                case 0:
                    for (int i = 0; i < orders.size(); i++) {
                        if(msg.arg2 == orders.get(i).getOrder_id()){
                            orders.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Passing true means rows remain, which hides the empty layout. An empty list
                    // shows it.
                    setEmptyViewVisible(orders != null && orders.size() > 0);
                    break;
                // Event type 1: on the tab titled 全部 the row stays and takes the new status from
                // arg1, so the next bind redraws its buttons for that status. On any other tab the
                // row is removed.
                case 1:
                    for (int i = 0; i < orders.size(); i++) {
                        if(msg.arg2 == orders.get(i).getOrder_id()){
                            if("全部".equals(tabTitle)) {
                                orders.get(i).setStatus(msg.arg1);
                            }else{
                                orders.remove(i);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setEmptyViewVisible(orders != null && orders.size() > 0);
                    break;
                // Event type 4 removes the order only on a tab titled 待评价. On other tabs the list
                // is only redrawn.
                case 4:
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            if("待评价".equals(tabTitle)){
                                orders.remove(i);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setEmptyViewVisible(orders != null && orders.size() > 0);
                    break;
                default:
                    break;
            }
    }};

    /**
     * Stores the title in a field, not in the arguments bundle, which is why onCreate and
     * onSaveInstanceState carry it through recreation themselves.
     */
    public static OrderPendingreceiptFragment newInstance(String title) {
        OrderPendingreceiptFragment fragment = new OrderPendingreceiptFragment();
        fragment.tabTitle = title;
        return fragment;
    }

    // 更新view显示状态
    private void updateVisibility(ViewGroup field) {
        // Counts children that are not VISIBLE (INVISIBLE or GONE) and hides the whole group when
        // that count equals the number of children. For example, four children that are all GONE
        // collapse the group, while one visible child keeps it shown. A group with no children
        // also becomes GONE, because 0 equals 0.
        int invisibleCount = 0;
        int childCount = field.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (field.getChildAt(i).getVisibility() != View.VISIBLE) {
                invisibleCount++;
            }
        }

        if (childCount == invisibleCount) {
            field.setVisibility(View.GONE);
        } else {
            field.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs the ButterKnife binding to be done first, because it configures mLv. The arguments
     * must hold an Integer under fromFlag, since the cast unboxes it and a missing bundle or key
     * throws a NullPointerException.
     */
    private void initView(View view) {

        fromFlag = (int) getArguments().get("fromFlag");
        Log.d("---", fromFlag+"");
        // Matches the tab title against the localized strings in tabTitleIds order. For example,
        // the R.string.wait_send_goods title maps to accepted.
        if (getResources().getString(tabTitleIds[0]).equals(tabTitle)) {
            type = "all";
        } else if (getResources().getString(tabTitleIds[1]).equals(tabTitle)) {
            type = "pending";
        } else if (getResources().getString(tabTitleIds[2]).equals(tabTitle)) {
            type = "accepted";
        } else if (getResources().getString(tabTitleIds[3]).equals(tabTitle)) {
            type = "shipped";
        } else if (getResources().getString(tabTitleIds[4]).equals(tabTitle)) {
            type = "finished";
        }

        // Both pull directions start enabled, and loadOrders enables them again after every reply.
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);
        // The adapter is created once per view. After this, loadOrders and handler only change
        // orders and notify the adapter.
        adapter = new OrderListAdapter(getActivity(), R.layout.item_order_list_fen, orders);
        mLv.setAdapter(adapter);
        mLv.setDividerHeight(1);
        mLv.setDivider(getResources().getDrawable(R.color.list_item_divider));

        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Offset 0 also makes loadOrders clear the current rows once a successful reply
                // arrives, so a refresh replaces the list.
                loadOrders(0);
            }

            @Override
            public void onLoadMore() {
                // The offset is the number of rows already held. For example, after one full page
                // it is 20, so the request sends page_index 20.
                loadOrders(orders.size());
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position 0 never maps to an order. Positions from 1 up are shifted down by
                // one to index orders, and the upper bound skips positions past the loaded rows.
                if (position > 0 && position - 1 < orders.size()) {
                    // The order id is sent as a string extra, matching how the other order screens
                    // here receive it.
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", orders.get(position - 1).getOrder_id() + ""));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });
    }

    /**
     * Asks the mall API to cancel the order with act cancel_order. A status of ok posts an
     * OrderStatusEvent that onStatusChageEvent relays to handler; any other status shows the
     * server message as a toast.
     */
    private void cancelOrder(final int orderId, final int index) {
        NetworkClient.request()
                .url(ApiUrls.MALL_API)
                .addParam("app", "zbuyer_order")
                .addParam("act", "cancel_order")
                .addParam("order_id", orderId + "")
                .tag(this)
                .build()
                .execute(new ResultCallback<MallFailBean>(getActivity(),dialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean entity, Request request, okhttp3.Response response) {
                        if ("ok".equals(entity.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 0, 1));
                        } else {
                            PromptUtils.showToast(context, entity.getMsg() + " ");
                        }
                    }
                });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Confirms delivery with act confirm_order. A status of ok posts an OrderStatusEvent carrying
     * 40, the code OrderListAdapter shows as a completed trade; any other status shows the server
     * message as a toast.
     */
    private void confirmReceipt(final int orderId,final int index) {
        NetworkClient.request()
                .url(ApiUrls.MALL_API)
                .addParam("app", "zbuyer_order")
                .addParam("act", "confirm_order")
                .addParam("order_id", orderId + "")
                .tag(this)
                .build()
                .execute(new ResultCallback<ConfirmGetGoodsBean>(getActivity(),dialog) {
                    @Override
                    public void onResponse(boolean isSuccess, ConfirmGetGoodsBean entity, Request request, okhttp3.Response response) {
                        Log.d("---",entity.toString());
                        if ("ok".equals(entity.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 40, 1));
                            // The extra toast with text1 appears only when data is present and
                            // is_pop equals 2. Other is_pop values add nothing.
                            if (entity.getData() != null && entity.getData().getIs_pop() == 2) {
                                PromptUtils.showToast(context, entity.getData().getText1() + "");
                            }
                        } else {
                            PromptUtils.showToast(context, entity.getMsg() + " ");
                        }
                    }

                });

    }

    /**
     * Deletes the order with act del_order. On success it posts an OrderStatusEvent whose
     * arguments differ from the confirm event only in the last one (0 instead of 1). On failure it
     * shows the server message as a toast.
     */
    private void deleteOrder(final int orderId, final int index) {
        NetworkClient.request()
                .url(ApiUrls.MALL_API)
                .addParam("app", "zbuyer_order")
                .addParam("act", "del_order")
                .addParam("order_id", orderId + "")
                .tag(this)
                .build()
                .execute(new ResultCallback<MallFailBean>(getActivity(),dialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean entity, Request request, okhttp3.Response response) {
                        if ("ok".equals(entity.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 40, 0));
                        } else {
                            PromptUtils.showToast(context, entity.getMsg() + " ");
                        }
                    }

                });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }


    }

    /**
     * The flag means the list has content: true hides the empty layout and false shows it, so an
     * item_count of 0 from loadOrders shows it. The shop button is hidden either way, and the null
     * check skips all of it when the views are not bound.
     */
    private void setEmptyViewVisible(boolean flag) {
        Log.d("---",flag+"");
        if (cartEmptyLayout != null) {
            cartEmptyLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
            goShop.setVisibility(View.GONE);
            emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.order_empty));
        }
    }

    /**
     * Binds the goods lines inside one order row. OrderListAdapter creates a new instance on every
     * row bind and sets the order's is_collage value before attaching it.
     */
    private class GoodsAdapter extends CommonAdapter<MyOrderListBean.OrdersBean.OrderGoodsBean> {
        /**
         * Stays 0 until setIsCollage is called, and 0 selects the non-collage price path in
         * convert.
         */
        private int isCollage;
        public GoodsAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean.OrderGoodsBean> datas) {

            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, MyOrderListBean.OrdersBean.OrderGoodsBean item, int position) {
            ImageView goodsIv = viewHolder.getView(R.id.iv_goods_icon);
            ImageLoader.loadImage(getActivity(), item.getGoods_image(), goodsIv);
            //标签
            TagTextView tagTextView = viewHolder.getView(R.id.tv_goods_title);
            // Goods with the cross-border flag set to 1 show a tag string next to the name. Any
            // other value shows the plain name.
            if(item.getIsCrossBorder() == 1){
                tagTextView.setContentAndTag(item.getGoods_name()+"", getContext().getResources().getString(R.string.order_tag_cross_border));
            }else {
                tagTextView.setText(item.getGoods_name() + "");
            }

            viewHolder.setText(R.id.tv_amount, "数量 : " + item.getQuantity());
            TextView tvSpec = viewHolder.getView(R.id.tv_spec);
            // An empty or null specification hides the view. Otherwise the view is shown
            // explicitly, so a reused row view never keeps the visibility left by an earlier item.
            if(TextUtils.isEmpty(item.getSpecification())){
                tvSpec.setVisibility(View.GONE);
            }else{
                tvSpec.setVisibility(View.VISIBLE);
                tvSpec.setText(item.getSpecification());
            }
            TextView tvPrice = viewHolder.getView(R.id.tv_goods_price);
            // Chooses the price shown: isCollage 1 always shows the collage price. Otherwise
            // member_price is shown when it is not 0, and price is shown when it is 0. For
            // example, member_price 0 with isCollage 0 shows price, and member_price 88 with
            // isCollage 0 shows ¥88.
            if (item.member_price == 0) {
                if(isCollage == 1){
                    tvPrice.setText("¥" + item.getCollage_price());
                }else {
                    tvPrice.setText("¥" + item.getPrice());
                }
            } else {
                if(isCollage == 1){
                    tvPrice.setText("¥" + item.getCollage_price());
                }else {
                    tvPrice.setText("¥" + item.member_price);
                }
            }

        }

        public void setIsCollage(int isCollage){
            this.isCollage = isCollage;
        }
    }

    /**
     * Acts on the visible text of the tapped button, so the labels set in OrderListAdapter.convert
     * must match these literals exactly; a label that matches none does nothing. Delete, confirm
     * receipt and cancel go through a confirmation dialog whose positive button starts the
     * request. The other labels open screens or the buy-again flow.
     */
    private void handleOrderAction(final int orderId, String actionName, final int index, String orderAmount, final MyOrderListBean.OrdersBean order) {
        if ("删除".equals(actionName)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.tishi));
            builder.setMessage(getResources().getString(R.string.delete_order_confirm));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.okk),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            deleteOrder(orderId, index);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
            builder.show();

        } else if ("去付款".equals(actionName)) {
            // orderAmount is whatever the caller passed: tvAddBtn sends order_amount, while tvDel
            // and addTv send goods_amount.
            Intent intent = new Intent(getActivity(), OrderChoosePaymentActivity.class);
            intent.putExtra("order_id", orderId + "")
                    .putExtra("order_amount", orderAmount + "");
            // Orders with is_collage equal to 1 also get is_go_buy set to 20 for the payment
            // screen.
            if(order != null && order.getIs_collage() == 1){
                intent.putExtra("is_go_buy", "20");
            }
           startActivity(intent);

        } else if ("确认收货".equals(actionName)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.tishi));
            builder.setMessage(getResources().getString(R.string.save_get_tip));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.okk),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            confirmReceipt(orderId,index);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
            builder.show();

        } else if ("评价赢币".equals(actionName) || "已评价".equals(actionName)) {
            List<MyOrderListBean.OrdersBean.OrderGoodsBean> orderGoods = order.getOrder_goods();
            // Returns without action when the order has no goods list.
            if(orderGoods == null)
                return;
            // With exactly one goods line, evaluation_status 0 opens the review-writing screen
            // with that item's id and image, and any other value opens its review detail. Two or
            // more lines, or an empty list, open the evaluation centre for the whole order.
            if(orderGoods.size() == 1){
                if(order.getEvaluation_status() == 0){
                    Intent intent = new Intent(getContext(), EvaluateGoodsActivity.class);
                    intent.putExtra("order_id",orderId+"");
                    intent.putExtra("goods_id",orderGoods.get(0).getGoods_id());
                    intent.putExtra("goods_image",orderGoods.get(0).getGoods_image());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), GoodsEvaluateDetailActivity.class);
                    intent.putExtra("order_id",orderId+"");
                    intent.putExtra("goods_id",orderGoods.get(0).getGoods_id());
                    startActivity(intent);
                }
            }else {
                Intent intent = new Intent(getContext(), GoodsEvaluateCenterActivity.class);
                intent.putExtra("order_id",orderId+"");
                startActivity(intent);
            }
        } else if ("取消".equals(actionName)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.tishi));
            builder.setMessage(getResources().getString(R.string.cancel_order_confirm));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.okk),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrder(orderId, index);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
            builder.show();

        } else if ("查看物流".equals(actionName)) {
            // Opens the web view titled 查看物流 only when the order carries an html_url. Otherwise
            // the tap does nothing.
            if(order != null && order.getHtml_url() != null){
                startActivity(new Intent(context, UseAgreementWebviewActivity.class).putExtra("titleName", "查看物流").putExtra("murl", order.getHtml_url()));
            }

        }else if("继续购买".equals(actionName) || "再次购买".equals(actionName)){
            // Needs a non-empty seller_id. On success a CartCountEvent with 0 is posted to
            // EventBus; a failure is ignored.
            if(order != null && !TextUtils.isEmpty(order.getSeller_id())){
                BuyAgainHelper helper = new BuyAgainHelper();
                helper.addCartByOrderId(getActivity(), orderId+"", order.getSeller_id(), new BuyAgainHelper.CartCallback() {
                    @Override
                    public void onAddFailed() {

                    }

                    @Override
                    public void success() {
                        EventBus.getDefault().post(new CartCountEvent(0));
                    }
                });
            }
        }
    }

    /**
     * Binds one order row in this order: the goods sub-list, the order number, amount and item
     * count, then a status switch that sets each action button's label, colour and visibility, and
     * finally new click listeners.
     */
    private class OrderListAdapter extends CommonAdapter<MyOrderListBean.OrdersBean> {
        public OrderListAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final MyOrderListBean.OrdersBean order, final int position) {
            final TextView tvOrderStatus = viewHolder.getView(R.id.tv_order_status);
            final TextView tvDel = viewHolder.getView(R.id.tv_order_delete);
            final TextView tvAddBtn = viewHolder.getView(R.id.tv_add_order);
            final TextView changeOrderTv = viewHolder.getView(R.id.tv_change_order);
            final LinearLayout buttonLL = viewHolder.getView(R.id.order_btn_layout);
            final ExtraListView goodsLv = viewHolder.getView(R.id.lv_order_goods);
            // Each bind creates a new GoodsAdapter. A null or empty goods list sets the inner
            // adapter to null, so a reused row drops the goods of the order it showed before.
            List<MyOrderListBean.OrdersBean.OrderGoodsBean> orderGoods = order.getOrder_goods();
            if (orderGoods != null && orderGoods.size() > 0) {
                GoodsAdapter goodsAdapter = new GoodsAdapter(getActivity(), R.layout.item_order_goods_fen, orderGoods);
                goodsAdapter.setIsCollage(order.getIs_collage());
                goodsLv.setAdapter(goodsAdapter);
            } else {
                goodsLv.setAdapter(null);
            }
            viewHolder.setText(R.id.tv_order_sn, "订单编号 : " + order.getOrder_sn());
            viewHolder.setText(R.id.order_money_tv, " ¥" + order.getOrder_amount());
            viewHolder.setText(R.id.tv_pay_status, "共" + order.getOrder_goods_quantity() + "件商品");
            final TextView addTv = viewHolder.getView(R.id.add_tv);

            // Status codes as the labels show them: 0 cancelled, 11 awaiting payment, 12 paid, 20
            // awaiting shipment, 30 awaiting receipt and 40 trade completed. Each case sets the
            // visibility of every button it touches, because row views are reused.
            switch (order.getStatus()) {
                case 0:
                    statusText = "已取消";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.color_B2B2B2));
                    buttonLL.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.GONE);
                    addTv.setVisibility(View.GONE);
                    changeOrderTv.setVisibility(View.GONE);

                    if (order.getIs_rx() == 1) {//处方商品
                        tvAddBtn.setVisibility(View.GONE);
                    } else {
                        tvAddBtn.setVisibility(View.VISIBLE);
                        tvAddBtn.setText("继续购买");
                        tvAddBtn.setTextColor(Color.WHITE);
                        tvAddBtn.setBackground(getResources().getDrawable(R.drawable.red_button_shape));
                    }
                    break;
                // Awaiting payment: tvDel is given the 取消 text and style but stays GONE, so only
                // the 去付款 button is shown.
                case 11:
                    statusText = "待付款";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.color_9445ED));
                    buttonLL.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.GONE);
                    addTv.setVisibility(View.GONE);
                    changeOrderTv.setVisibility(View.GONE);
                    tvDel.setText("取消");
                    tvAddBtn.setVisibility(View.VISIBLE);

                    tvAddBtn.setText("去付款");
                    tvAddBtn.setTextColor(Color.WHITE);
                    tvDel.setTextColor(Color.parseColor("#bebebe"));
                    tvDel.setBackground(getResources().getDrawable(R.drawable.border_txt_background));
                    tvAddBtn.setBackground(getResources().getDrawable(R.drawable.red_button_shape));
                    break;
                case 12:
                case 20:
                    // Statuses 12 and 20 share this layout and differ only in the status label.
                    statusText = order.getStatus() == 12 ? "已支付" : "待发货";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.color_9445ED));
                    buttonLL.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);
                    if (order.getIs_rx() == 1) {
                        tvAddBtn.setVisibility(View.GONE);
                    } else {
                        tvAddBtn.setVisibility(View.VISIBLE);
                        tvAddBtn.setText("继续购买");
                        tvAddBtn.setTextColor(Color.parseColor("#3F54D5"));
                        tvAddBtn.setBackground(getResources().getDrawable(R.drawable.border_txt_bule_background));
                    }
                    // modify_addr_status 0 hides the change-address button, 1 shows it in the
                    // active red style, and 2 and 3 show it greyed. Any other value leaves its
                    // visibility as it was.
                    if (order.getModify_addr_status() == 0) {
                        changeOrderTv.setVisibility(View.GONE);
                    } else if (order.getModify_addr_status() == 1) {
                        changeOrderTv.setText("修改地址");
                        changeOrderTv.setTextColor(Color.parseColor("#ffffff"));
                        changeOrderTv.setBackground(getResources().getDrawable(R.drawable.red_button_shape));
                        changeOrderTv.setVisibility(View.VISIBLE);
                    } else if (order.getModify_addr_status() == 2) {
                        changeOrderTv.setText("修改地址");
                        changeOrderTv.setTextColor(Color.parseColor("#bebebe"));
                        changeOrderTv.setBackground(getResources().getDrawable(R.drawable.border_txt_background));
                        changeOrderTv.setVisibility(View.VISIBLE);
                    } else if (order.getModify_addr_status() == 3) {
                        changeOrderTv.setText("修改地址");
                        changeOrderTv.setTextColor(Color.parseColor("#bebebe"));
                        changeOrderTv.setBackground(getResources().getDrawable(R.drawable.border_txt_background));
                        changeOrderTv.setVisibility(View.VISIBLE);
                    }
                    // Only status 1 opens the address correction screen with the order id, and
                    // status 2 shows the server's modify_addr_text as a toast. With status 3 the
                    // greyed button does nothing when tapped.
                    changeOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (order.getModify_addr_status() == 1) {
                                Intent intent = new Intent(context, ChooseAddressCorrectActivity.class);
                                intent.putExtra("orderid", "" + order.getOrder_id());
                                startActivity(intent);
                            } else if (order.getModify_addr_status() == 2) {

                                PromptUtils.showToast(context, order.getModify_addr_text());

                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // Awaiting receipt: the left button opens logistics and the right one confirms
                // receipt, both through handleOrderAction.
                case 30:
                    statusText = "待收货";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.color_9445ED));
                    buttonLL.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                    changeOrderTv.setVisibility(View.GONE);

                    tvDel.setText("查看物流");
                    tvDel.setTextColor(Color.parseColor("#bebebe"));
                    tvDel.setBackground(getResources().getDrawable(R.drawable.border_txt_background));

                    tvAddBtn.setVisibility(View.VISIBLE);
                    tvAddBtn.setText("确认收货");
                    tvAddBtn.setTextColor(Color.parseColor("#ffffff"));
                    tvAddBtn.setBackground(getResources().getDrawable(R.drawable.red_button_shape));
                    break;
                case 40:
                    // Completed: evaluation_status 0 labels the left button 评价赢币 in blue, and any
                    // other value labels it 已评价 in grey. Both labels lead to the same review
                    // branch in handleOrderAction.
                    if (order.getEvaluation_status() == 0) {
                        statusText = "交易完成";
                        tvDel.setText("评价赢币");
                        tvDel.setTextColor(Color.parseColor("#3F54D5"));
                        tvDel.setBackground(getResources().getDrawable(R.drawable.border_txt_bule_background));
                    } else {
                        statusText = "交易完成";
                        tvDel.setText("已评价");
                        tvDel.setTextColor(Color.parseColor("#bebebe"));
                        tvDel.setBackground(getResources().getDrawable(R.drawable.border_txt_background));
                    }
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.color_9445ED));
                    buttonLL.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                    changeOrderTv.setVisibility(View.GONE);
                    if (order.getIs_rx() == 1) {
                        tvAddBtn.setVisibility(View.GONE);
                    } else {
                        tvAddBtn.setVisibility(View.VISIBLE);
                        tvAddBtn.setText("继续购买");
                        tvAddBtn.setTextColor(Color.WHITE);
                        tvAddBtn.setBackground(getResources().getDrawable(R.drawable.red_button_shape));
                    }
                    break;
                default:
                    break;
            }

            tvOrderStatus.setText("" + statusText);
            // Listeners are set again on every bind, so a reused view acts on the order bound to
            // it now. The button's current text is read at tap time to choose the action.
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleOrderAction(order.getOrder_id(), tvDel.getText() + "", position, order.getGoods_amount() + "", order);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

            // Uses the same action dispatch as tvDel and also passes goods_amount as the amount.
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleOrderAction(order.getOrder_id(), addTv.getText() + "", position, order.getGoods_amount() + "", order);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            // Taps on the inner goods list open the same order details screen as a tap on the row
            // itself.
            goodsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", order.getOrder_id() + ""));

                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            tvAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleOrderAction(order.getOrder_id(), tvAddBtn.getText() + "", position, order.getOrder_amount() + "", order);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            LinearLayout parent = viewHolder.getView(R.id.order_parent);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", order.getOrder_id() + ""));

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Runs last so it sees the visibility chosen above. If every child of the button row
            // ended up hidden, the row collapses.
            updateVisibility(buttonLL);
        }
    }
    /**
     * Requests one page of orders for the current type, with page_index set to skip and page_num
     * 20. skip 0 replaces the list and any other value appends, so onLoadMore after a full first
     * page sends 20.
     */
    private void loadOrders(final int skip) {
        String openId = (String) SpUtils.getPreference(getActivity(), "openid", "");
        RequestBuilder builder = NetworkClient.request();
        builder.addParam("app", "zbuyer_order")
                .addParam("act", "index")
                .addParam("type", type + "")
                .addParam("page_index", skip + "")
                .addParam("page_num", "20");
        // Only a fromFlag of exactly 1 adds my_order. Any other value sends the request without
        // it.
        if (fromFlag == 1) {
            builder.addParam("my_order", "ok");
        }
        builder.url(ApiUrls.MALL_API)
                .tag(this)
                .build()
                .execute(new ResultCallback<MyOrderListBean>(getActivity(),dialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MyOrderListBean entity, Request request, okhttp3.Response response) {
                        // Every reply stops both pull animations, enables both pulls again and
                        // stamps the refresh time. mLv is checked for null first.
                        if (mLv != null) {
                            mLv.setPullLoadEnable(true);
                            mLv.setPullRefreshEnable(true);
                            mLv.stopRefresh();
                            mLv.stopLoadMore();
                            mLv.setRefreshTime(DateUtils.currentDateTimeString());
                        }
                        if (entity != null) {
                            if ("ok".equals(entity.getStatus())) {
                                // Clearing only after a successful reply keeps the old rows on
                                // screen when a refresh fails.
                                if (skip == 0) {
                                    orders.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // Emptiness follows the server's item_count, not the size of this
                                // page, so a later page with no rows does not show the empty
                                // layout while earlier rows remain.
                                setEmptyViewVisible(entity.getItem_count() > 0);
                                List<MyOrderListBean.OrdersBean> data = entity.getOrders();
                                if (data != null && data.size() > 0) {
                                    orders.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                // A status other than ok shows the server message as a toast. A
                                // null entity changes nothing beyond stopping the pulls.
                                PromptUtils.showToast(context, entity.getMsg() + " ");
                            }
                        }
                    }

                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance keeps the title only in a field, so a recreated fragment starts with null
        // and restores it from the bundle written in onSaveInstanceState. The EventBus
        // registration below pairs with the unregister call in onDestroy.
        if (savedInstanceState != null && tabTitle == null) {
            tabTitle = savedInstanceState.getString("tabTitle");
        }
        //注册事件监听
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view must be bound before initView runs, because initView uses mLv. context and
        // dialog are set first because the request callbacks use them.
        View rootView = inflater.inflate(R.layout.order_receipt_list, null);
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        dialog = new ProDialoging(context);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the title under the same key that onCreate reads back.
        outState.putString("tabTitle", tabTitle);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, matching the register call in onCreate, so no further status
        // events reach handler.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Showing the all-orders tab or the R.string.wait_send_goods tab sets
        // AppConstants.unreadMessageCount to 0. Every resume then reloads from offset 0, which
        // replaces the list.
        if (getResources().getString(R.string.allorder).equals(tabTitle) || getResources().getString(R.string.wait_send_goods).equals(tabTitle)) {
            AppConstants.unreadMessageCount = "0";
        }
        loadOrders(0);
    }

    /**
     * 更改UI事件，有标志位
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onStatusChageEvent(OrderStatusEvent event) {
        // ThreadMode.ASYNC delivers this call on a background thread. The event is therefore
        // copied into a Message (what = event type, arg1 = status, arg2 = order id) and handed to
        // handler, which changes orders and the adapter on its own looper.
        Log.d("---",Thread.currentThread().getName()+event.getOrderId()+"----"+event.getStatus()+"----"+event.getEventType());
        Message msg = new Message();
        msg.what = event.getEventType();
        msg.arg1 = event.getStatus();
        msg.arg2 = event.getOrderId();
        handler.sendMessage(msg);
    }


}
