/*
 * Shows one tab of a shop order list: it loads pages of orders from the mall endpoint into a
 * pull-to-refresh list and lets the user act on each order. The tab title is matched against
 * string resources to pick the order type sent with every request, and each resume reloads the
 * first page. A row button's label is also its action, which handleOrderAction matches to open
 * payment, evaluation, logistics or buy-again flows, or to confirm and send cancel,
 * confirm-receipt or delete requests. A successful request posts an OrderStatusEvent, which this
 * fragment receives and passes to a Handler that removes or updates the matching order and
 * redraws. The orders list is shared by the adapter, the paging offset and the event handling.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.velnovel.fengyouhui.activity.home.UseAgreementWebviewActivity;
import com.velnovel.fengyouhui.activity.mall.EvaluateGoodsActivity;
import com.velnovel.fengyouhui.activity.mall.GoodsEvaluateCenterActivity;
import com.velnovel.fengyouhui.activity.mall.GoodsEvaluateDetailActivity;
import com.velnovel.fengyouhui.activity.mall.OrderChoosePaymentActivity;
import com.velnovel.fengyouhui.activity.mall.OrderDetailsActivity;
import com.velnovel.fengyouhui.activity.shop.activity.ChooseAddressCorrectActivity;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.activity.model.OrderStatusEvent;
import com.velnovel.fengyouhui.api2.BuyAgainHelper;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.TrackedFragment;
import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import com.velnovel.fengyouhui.bean.mallbean.MyOrderListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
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

/**
 * Expects arguments holding an int under fromFlag before its view is created; the tab title comes
 * either from newInstance or from the tabTitle argument.
 */
public class OrderPendingevaluatedFragment extends TrackedFragment{

    /**
     * Taken from the inflated view in onCreateView and used for toasts, intents and the progress
     * dialog; it is null until then.
     */
    private Context context;

    /**
     * Title of the tab this instance shows, matched against resource strings for orderType and
     * against literal titles in the handler and onResume.
     */
    private  String tabTitle;
    /**
     * Stores the title only in the field, not in the arguments; onCreate copies it into the
     * arguments when they exist, so a recreated instance can read it back.
     */
    public static OrderPendingevaluatedFragment newInstance(String title) {
        OrderPendingevaluatedFragment fragment = new OrderPendingevaluatedFragment();
        fragment.tabTitle = title;
        return fragment;
    }

    /**
     * 组的显示/隐藏：所有子View都不可见时隐藏该组，否则显示
     *
     * @param items      item
     */
    private void updateGroupVisibility(ViewGroup items) {
        // INVISIBLE and GONE children both count as hidden. With four children of which three are
        // GONE, gone ends at 3, not 4, so the group stays visible; a group with no children also
        // matches (0 == 0) and is hidden.
        int childCount = items.getChildCount();
        int gone = 0;
        for (int i = 0; i < childCount; i++) {
            View child = items.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                gone++;

            }
        }
        if (childCount == gone) {
            items.setVisibility(View.GONE);
        } else {
            items.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the fields that onStatusChageEvent copies from an OrderStatusEvent: what is the
     * event type, arg1 the new status, arg2 the order id. Built with no Looper argument, it is
     * tied to the Looper of the thread that constructed the fragment, so the list and adapter
     * change there and not on the EventBus worker thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Type 0 drops the matching order on every tab.
                case 0:
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id())
                            orders.remove(i);
                    }
                    // Each case redraws and then shows the empty layout once no orders remain.
                    adapter.notifyDataSetChanged();
                    updateEmptyView(orders != null && orders.size() > 0);
                    break;
                // Type 1 keeps the order on the tab titled 全部 and only swaps in the new status, so
                // convert redraws the row with that status's buttons; on any other tab the order
                // is removed.
                case 1:
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            if ("全部".equals(tabTitle))
                                orders.get(i).setStatus(msg.arg1);
                            else
                                orders.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView(orders != null && orders.size() > 0);
                    break;
                // Type 4 removes the order only on the tab titled 待评价; other tabs leave the list
                // as it is.
                case 4:
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id() && "待评价".equals(tabTitle)) {
                            orders.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView(orders != null && orders.size() > 0);
                    break;
            }

        }
    };
    @BindView(R.id.cart_empty_ok)
    TextView goShop;

    /**
     * String resources for the five tabs, in the order initView maps them to order types: all,
     * pending, accepted, shipped, finished.
     */
    private int[] tabTitleIds = new int[]{R.string.order_list_all, R.string.order_list_daizhifu, R.string.order_list_daifahuo, R.string.order_list_daishouhuo, R.string.order_list_daipingjia};

    /**
     * Value of the type request parameter; it stays empty if the tab title matches none of the
     * resources.
     */
    private String orderType = "";
    /**
     * Backing list of the adapter: loadOrders clears or appends to it, the handler removes from
     * it, and its size is the offset for the next page.
     */
    private List<MyOrderListBean.OrdersBean> orders = new ArrayList<>();
    @BindView(R.id.lv_order)
    XListView mLv;
    private OrderListAdapter adapter;
    public ProDialoging dialog;
    @BindView(R.id.cart_empty)
    LinearLayout cartEmptyLayout;
    @BindView(R.id.cart_empty_img)
    ImageView emptyIv;
    /**
     * Shared by every row bind: convert writes it in the status switch and then puts it on that
     * row's status label.
     */
    String orderStatusText = "";

    /**
     * Read from the arguments in initView; a value of 1 adds my_order=ok to every list request.
     */
    private int fromFlag;//是否我的界面过来的

    private void initView(View view){
        // The arguments must hold an Integer under fromFlag; a missing key or missing arguments
        // makes this line throw.
        fromFlag = (int)getArguments().get("fromFlag");

        // Each tab resource is resolved and compared with the title, and the first match decides
        // orderType; for example, a title equal to the fifth resource gives finished.
        if (getResources().getString(tabTitleIds[0]).equals(tabTitle)) {
            orderType = "all";
        } else if (getResources().getString(tabTitleIds[1]).equals(tabTitle)) {
            orderType = "pending";
        } else if (getResources().getString(tabTitleIds[2]).equals(tabTitle)) {
            orderType = "accepted";
        } else if (getResources().getString(tabTitleIds[3]).equals(tabTitle)) {
            orderType = "shipped";
        } else if (getResources().getString(tabTitleIds[4]).equals(tabTitle)) {
            orderType = "finished";
        }

        // Both gestures are enabled here and enabled again after every response.
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);

        // The adapter wraps the orders list itself, so any change to orders shows after
        // notifyDataSetChanged.
        adapter = new OrderListAdapter(getActivity(), R.layout.order_listview_item, orders);
        mLv.setAdapter(adapter);
        mLv.setDividerHeight(1);
        mLv.setDivider(getResources().getDrawable(R.color.gray_divider));

        // Refresh asks for offset 0; load-more asks from the number of orders already held, so
        // with 20 rows loaded the next request sends page_index 20 with page_num 20.
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadOrders(0);
            }

            @Override
            public void onLoadMore() {
                loadOrders(orders.size());
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // List positions are one ahead of orders, as the index position - 1 shows. Only
                // positions from 1 up open the details screen.
                if (position >= 1 )
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                            .putExtra("order_id", "" + orders.get(position - 1).getOrder_id()));
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

    }

    /**
     * Binds one order row: the goods grid, number, price and count, then a status switch that sets
     * the label and which buttons show, then click handlers that pass each button's text to
     * handleOrderAction.
     */
    private class OrderListAdapter extends CommonAdapter<MyOrderListBean.OrdersBean> {


        public OrderListAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, final MyOrderListBean.OrdersBean data, int pos) {
            // Copied into a final local so the click listeners can pass it on.
            final int position = pos;
            final TextView orderStatus = holder.getView(R.id.tv_order_status);
            final TextView leftButton = holder.getView(R.id.btn_left);
            final TextView rightButton = holder.getView(R.id.btn_right);
            final TextView deleteBtn = holder.getView(R.id.btn_delete);
            final TextView modifybtn = holder.getView(R.id.order_btn_modify);//修改订单地址按钮
            final LinearLayout item = holder.getView(R.id.listview_item_bottem);
            final LinearLayout detailLayout = holder.getView(R.id.listview_item_top);
            final ExtraListView gridView = holder.getView(R.id.gv_order_goods);

            final List<MyOrderListBean.OrdersBean.OrderGoodsBean> orderGoodsList=data.getOrder_goods();
            // The goods grid gets a new adapter only when the order has at least one goods entry;
            // otherwise its adapter is removed, so a recycled row shows no earlier order's goods.
            if(orderGoodsList!=null && orderGoodsList.size()>0){
                OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(getActivity(), R.layout.order_grid_goods_item_single, orderGoodsList);
                goodsAdapter.setIsCollage(data.getIs_collage());
                gridView.setAdapter(goodsAdapter);
            }else{
                gridView.setAdapter(null);
            }

            holder.setText(R.id.listview_goods_number, "订单编号 : "+data.getOrder_sn());
            holder.setText(R.id.listview_order_price, " ¥"+data.getOrder_amount());
            holder.setText(R.id.tv_item_order_goods_num, "共"+ data.getOrder_goods_quantity() +"件商品");

            // Every case sets the visibility of the bottom bar and of all four buttons itself,
            // because recycled rows would otherwise keep an earlier order's buttons; the label
            // text set here is also the action key that handleOrderAction matches.
            switch (data.getStatus()) {
                case 11:
                    //待付款
                    orderStatusText = "待付款";
                    orderStatus.setTextColor(OrderPendingevaluatedFragment.this.getResources().getColor(R.color.color_yellow));
                    item.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.GONE);
                    modifybtn.setVisibility(View.GONE);
                    leftButton.setText("取消");
                    rightButton.setVisibility(View.VISIBLE);
                    // handleOrderAction opens payment for exactly this label, so the two strings
                    // must change together.
                    rightButton.setText("去付款");
                    rightButton.setTextColor(Color.parseColor("#ffffff"));
                    leftButton.setTextColor(Color.parseColor("#bebebe"));
                    leftButton.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                    rightButton.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                    break;
                case 12:
                case 20:
                    //已支付 / 待发货
                    orderStatusText = data.getStatus() == 12 ? "已支付" : "待发货";
                    orderStatus.setTextColor(OrderPendingevaluatedFragment.this.getResources().getColor(R.color.color_yellow));
                    item.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.GONE);
                    leftButton.setVisibility(View.GONE);
                    if(data.getIs_rx()==1){
                        //当前订单属于处方单
                        rightButton.setVisibility(View.GONE);
                    }else {
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText("继续购买");
                        rightButton.setTextColor(Color.parseColor("#3F54D5"));
                        rightButton.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_blue_btn));
                    }
                    //0不显示，1可修改，2、3置灰显示
                    if (data.getModify_addr_status() == 0) {
                        modifybtn.setVisibility(View.GONE);
                    } else if (data.getModify_addr_status() == 1) {
                        modifybtn.setText("修改地址");
                        modifybtn.setTextColor(Color.parseColor("#ffffff"));
                        modifybtn.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                        modifybtn.setVisibility(View.VISIBLE);
                    } else if (data.getModify_addr_status() == 2) {
                        modifybtn.setText("修改地址");
                        modifybtn.setTextColor(Color.parseColor("#bebebe"));
                        modifybtn.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                        modifybtn.setVisibility(View.VISIBLE);
                    } else if (data.getModify_addr_status() == 3) {
                        modifybtn.setText("修改地址");
                        modifybtn.setTextColor(Color.parseColor("#bebebe"));
                        modifybtn.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                        modifybtn.setVisibility(View.VISIBLE);
                    }
                    // The listener acts on status 1 by opening address correction with the order
                    // id under orderid, and on status 2 by showing the server's modify_addr_text
                    // in a toast; at status 3 the gray button does nothing when tapped.
                    modifybtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if (data.getModify_addr_status() == 1) {
                                Intent intent = new Intent(context, ChooseAddressCorrectActivity.class);
                                intent.putExtra("orderid", data.getOrder_id() + "");
                                startActivity(intent);
                            } else if (data.getModify_addr_status() == 2) {
                                PromptUtils.showToast(context, data.getModify_addr_text());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }

                    });
                    break;
                case 30:
                    //待收货
                    orderStatusText = "待收货";
                    orderStatus.setTextColor(OrderPendingevaluatedFragment.this.getResources().getColor(R.color.color_yellow));
                    item.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.GONE);
                    modifybtn.setVisibility(View.GONE);
                    // handleOrderAction sends 查看物流 to the logistics web page and 确认收货 to the
                    // confirmation dialog.
                    leftButton.setText("查看物流");
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setTextColor(Color.parseColor("#bebebe"));
                    leftButton.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText("确认收货");
                    rightButton.setTextColor(Color.parseColor("#ffffff"));
                    rightButton.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                    break;
                case 40:
                    //交易成功
                    if(data.getEvaluation_status()==0){
                        orderStatusText = "交易完成";
                        leftButton.setText("评价赢币");
                        leftButton.setTextColor(Color.parseColor("#3F54D5"));
                        leftButton.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_blue_btn));
                    }else {
                        orderStatusText = "交易完成";
                        leftButton.setText("已评价");
                        leftButton.setTextColor(Color.parseColor("#bebebe"));
                        leftButton.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                    }
                    orderStatus.setTextColor(OrderPendingevaluatedFragment.this.getResources().getColor(R.color.color_yellow));
                    item.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.GONE);
                    modifybtn.setVisibility(View.GONE);
                    if(data.getIs_rx()==1){
                        //当前订单属于处方单
                        rightButton.setVisibility(View.GONE);
                    }else {
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText("继续购买");
                        rightButton.setTextColor(Color.parseColor("#ffffff"));
                        rightButton.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                    }

                    break;

                case 0:
                    //已取消
                    orderStatusText = "已取消";
                    orderStatus.setTextColor(OrderPendingevaluatedFragment.this.getResources().getColor(R.color.color_red));
                    item.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.GONE);
                    modifybtn.setVisibility(View.GONE);
                    if(data.getIs_rx()==1){
                        //当前订单属于处方单
                        rightButton.setVisibility(View.GONE);
                    }else {
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText("继续购买");
                        rightButton.setTextColor(Color.parseColor("#ffffff"));
                        rightButton.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                    }

                    break;
                // Other status codes set none of the views, so the row keeps the label text and
                // buttons left by its previous bind.
                default:
                    break;
            }
            orderStatus.setText("" + orderStatusText);
            // Each button listener sends the button's current text as the operation, so the label
            // set above decides the action. The left and delete buttons pass goods_amount and the
            // right button passes order_amount, which is the amount the payment screen receives.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleOrderAction(data.getOrder_id(), "" + leftButton.getText(), position, "" + data.getGoods_amount(), data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleOrderAction(data.getOrder_id(), "" + deleteBtn.getText(), position, "" + data.getGoods_amount(), data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Tapping any goods cell opens the same order details as tapping the row header.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", "" + data.getOrder_id()));
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleOrderAction(data.getOrder_id(), "" + rightButton.getText(), position, "" + data.getOrder_amount(), data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", data.getOrder_id() + ""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Runs after the switch so the bottom bar collapses when none of its children is
            // visible, and shows again once a later bind makes one visible.
            updateGroupVisibility(item);
        }
    }

    /**
     * Binds one goods cell of an order; the row adapter sets isCollage right after construction
     * and before the grid gets the adapter, and that value decides which price shows.
     */
    private class OrderGoodsAdapter extends CommonAdapter<MyOrderListBean.OrdersBean.OrderGoodsBean> {
        private int isCollage;

        public OrderGoodsAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean.OrderGoodsBean> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, MyOrderListBean.OrdersBean.OrderGoodsBean data, int position) {
            ImageView imageView = holder.getView(R.id.goods_item_image);
            ImageLoader.loadImage(getActivity(), data.getGoods_image(), imageView);

            TagTextView goodsName = holder.getView(R.id.name_PTextView);
            // A cross-border flag of 1 shows the name with a cross-border tag; any other value
            // shows the plain name.
            if(data.getIsCrossBorder() == 1){
                goodsName.setContentAndTag(""+data.getGoods_name(),OrderPendingevaluatedFragment.this.getContext().getResources().getString(R.string.cross_border_product));
            }else{
                goodsName.setText("" + data.getGoods_name());
            }

            holder.setText(R.id.volume_PTextView, "数量 : " + data.getQuantity());

            TextView tvSpecification = holder.getView(R.id.tv_specification);
            // An empty or null specification hides the line, so a recycled cell shows no earlier
            // text.
            if(TextUtils.isEmpty(data.getSpecification())){
                tvSpecification.setVisibility(View.GONE);
            }else {
                tvSpecification.setVisibility(View.VISIBLE);
                tvSpecification.setText(data.getSpecification());
            }

            TextView priceTxt = holder.getView(R.id.price_PTextView);
            // A collage order (isCollage 1) always shows collage_price; otherwise a nonzero
            // member_price wins over price. For example, price 50 with member_price 45 shows ¥45,
            // and member_price 0 shows ¥50.
            if (data.member_price == 0) {
                if(isCollage==1){
                    priceTxt.setText("¥" + data.getCollage_price());
                }else{
                    priceTxt.setText("¥" + data.getPrice());
                }
            } else {
                if(isCollage==1){
                    priceTxt.setText("¥" + data.getCollage_price());
                }else{
                    priceTxt.setText("¥" + data.member_price);
                }
            }
        }
        public void setIsCollage(int isCollage){
            this.isCollage = isCollage;
        }
    }

    /**
     * Sends cancel_order for the order. When the response status is ok it posts an
     * OrderStatusEvent that reaches this fragment's handler and updates the list; any other status
     * shows the server message in a toast.
     */
    private void cancelOrder( final  int orderId,final  int pos){

        NetworkClient.getInstance().url(ApiUrls.MALL_URL)
                .addParam("app", "zbuyer_order")
                .addParam("act", "cancel_order")
                .addParam("order_id", orderId+"")
                .tag(this).build()
                .execute(new ResultCallback<MallFailBean>(getActivity(), dialog){

                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean mallFailBean, Request request, Response response) {
                        if ("ok".equals(mallFailBean.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 0, 1));

                        } else {
                            PromptUtils.showToast(context, mallFailBean.getMsg() + " ");
                          }
                    }

                });
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Follows the same flow as cancelOrder with confirm_order; the event it posts carries 40, the
     * code convert shows as a completed order.
     */
    private void confirmReceipt(final  int orderId,final  int pos){

        NetworkClient.getInstance().url(ApiUrls.MALL_URL)
                .addParam("app", "zbuyer_order")
                .addParam("act", "confirm_order")
                .addParam("order_id", orderId+"")
                .tag(this).build()
                .execute(new ResultCallback<MallFailBean>(getActivity(), dialog){

                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean mallFailBean, Request request, Response response) {
                        Log.d("---",mallFailBean.toString());
                        if ("ok".equals(mallFailBean.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 40, 1));
                        } else {
                            PromptUtils.showToast(context, mallFailBean.getMsg() + " ");
                        }
                    }

                });

        if(dialog.isShowing()){
            dialog.dismiss();

        }
    }

    /**
     * Follows the same flow with del_order; its event differs from the one confirmReceipt posts
     * only in the last argument.
     */
    private void deleteOrder( final  int orderId,final  int pos){

        NetworkClient.getInstance().url(ApiUrls.MALL_URL)
                .addParam("app", "zbuyer_order")
                .addParam("act", "del_order")
                .addParam("order_id", orderId+"")
                .tag(this).build()
                .execute(new ResultCallback<MallFailBean>(getActivity(), dialog){

                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean mallFailBean, Request request, Response response) {
                        if ("ok".equals(mallFailBean.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 40, 0));

                        } else {
                            PromptUtils.showToast(context, mallFailBean.getMsg() + " ");
                        }
                    }

                });

        if(dialog.isShowing()){
            dialog.dismiss();

        }
    }

    /**
     * Shows the empty layout when hasItems is false and hides it otherwise. It does nothing before
     * the layout is bound, and every call hides the go-shop button and sets the same empty image.
     */
    private void updateEmptyView(boolean hasItems) {
        if (cartEmptyLayout != null) {
            cartEmptyLayout.setVisibility(hasItems ? View.GONE : View.VISIBLE);

            goShop.setVisibility(View.GONE);
            emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.none_daiguoyu_icon));

        }
    }

    /**
     * Dispatches on the button label passed as operate; a label that matches no branch does
     * nothing. Cancel, delete and confirm-receipt send their request only after the user taps yes
     * in an AlertDialog, whose negative button has no listener and just closes it.
     */
    private void handleOrderAction(final int orderId, String operate, final int position,String orderAmount,MyOrderListBean.OrdersBean data) {
        if ("删除".equals(operate)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle( getResources().getString(R.string.label_notice));
            builder.setMessage(getResources().getString(R.string.order_delete_tips));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.button_yes),new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteOrder(orderId, position);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }
            });
            builder.show();
        }
        else if ("取消".equals(operate)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle( getResources().getString(R.string.label_notice));
            builder.setMessage(getResources().getString(R.string.order_cancel_tips));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.button_yes),new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    cancelOrder(orderId, position);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }
            });
            builder.show();
        }
        else if ("去付款".equals(operate)) {

            Intent payintent = new Intent(getActivity(),OrderChoosePaymentActivity.class);

            payintent.putExtra("order_id", orderId + "")
                    .putExtra("order_amount", orderAmount+"");

            // Collage orders also pass is_go_buy 20 to the payment screen.
            if(data!=null && data.getIs_collage()==1){
                payintent.putExtra("is_go_buy","20");
            }

            startActivity(payintent);

        } else if ("确认收货".equals(operate)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle( getResources().getString(R.string.label_notice));
            builder.setMessage(getResources().getString(R.string.order_confirm_tips));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.button_yes),new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    confirmReceipt(orderId, position);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }
            });
            builder.show();
        } else if ("评价赢币".equals(operate)||"已评价".equals(operate)) {

            // A null goods list stops here. A single goods item goes straight to writing or
            // viewing its evaluation, chosen by evaluation_status, while any other count,
            // including zero, opens the evaluation center for the whole order.
            List<MyOrderListBean.OrdersBean.OrderGoodsBean> goodsList = data.getOrder_goods();
            if(goodsList==null){
                return;
            }
            if(goodsList.size() == 1){
                if(data.getEvaluation_status()==0){
                    Intent pingjiaIntent = new Intent(getContext(), EvaluateGoodsActivity.class);
                    pingjiaIntent.putExtra("order_id",""+orderId);
                    pingjiaIntent.putExtra("goods_id", goodsList.get(0).getGoods_id());
                    pingjiaIntent.putExtra("goods_image", goodsList.get(0).getGoods_image());
                    startActivity(pingjiaIntent);
                }else {
                    Intent pingjiaDetailIntent = new Intent(getContext(), GoodsEvaluateDetailActivity.class);
                    pingjiaDetailIntent.putExtra("order_id",""+orderId);
                    pingjiaDetailIntent.putExtra("goods_id", goodsList.get(0).getGoods_id());
                    startActivity(pingjiaDetailIntent);
                }

            }else {
                Intent pingjia = new Intent(getContext(), GoodsEvaluateCenterActivity.class);
                pingjia.putExtra("order_id",""+orderId);
                startActivity(pingjia);
            }
        } else if ("继续购买".equals(operate)||"再次购买".equals(operate)) {
            // Buy-again needs the seller id and does nothing without it; a successful add posts
            // CartCountEvent(0), and a failed add is ignored.
            if(data==null||TextUtils.isEmpty(data.getSeller_id())){
                return;
            }
            //订单再次购买
            new BuyAgainHelper().addCartByOrderId(getActivity(), orderId + "", data.getSeller_id(), new BuyAgainHelper.CartCallback() {
                @Override
                public void success() {
                    //更新数量
                    EventBus.getDefault().post(new CartCountEvent(0));
                }

                @Override
                public void onAddFailed() {

                }
            });
        }
        else if ("查看物流".equals(operate)) {
            // The logistics page opens only when the order has an html_url, shown in a web view
            // titled 查看物流.
            if (data != null && data.getHtml_url() != null) {
                Intent intent = new Intent(context, UseAgreementWebviewActivity.class);
                intent.putExtra("titleName", "查看物流");
                intent.putExtra("murl", data.getHtml_url());
                startActivity(intent);
            }
        }
    }

    /**
     * Requests one page of 20 orders of orderType starting at offset, adding my_order=ok when
     * fromFlag is 1. On an ok response, offset 0 replaces the list and any other offset appends to
     * it, so refresh, load-more and onResume share this path.
     */
    private void loadOrders(final int offset) {

        String openid = (String) SpUtils.getPreference(getActivity(), "openid", "");
        RequestBuilder requestBuilder = NetworkClient.getInstance().addParam("app","zbuyer_order")
                .addParam("act", "index")
                .addParam("type", orderType + "")
                .addParam("page_index", "" + offset)
                .addParam("page_num", "20");
        if(fromFlag == 1){//如果是我的界面显示需要加上我的标识
            requestBuilder.addParam("my_order", "ok");
        }
        requestBuilder.url(ApiUrls.MALL_URL).tag(this).build()
                .execute(new ResultCallback<MyOrderListBean>(getActivity(), dialog){
                    @Override
                    public void onResponse(boolean isSuccess, MyOrderListBean orderListBean, Request request, Response response) {

                        // The list's refresh and load-more states are reset before the status
                        // check, so the spinners stop on server errors too.
                        if (mLv != null) {
                            mLv.setPullLoadEnable(true);
                            mLv.setPullRefreshEnable(true);
                            mLv.stopRefresh();
                            mLv.stopLoadMore();
                            mLv.setRefreshTime(DateUtils.currentDateTimeString());
                        }
                        if (orderListBean != null) {
                            if ("ok".equals(orderListBean.getStatus())) {
                                if (offset == 0) {
                                    orders.clear();
                                }
                                // The empty state follows the server's item_count, not the size of
                                // this page: a load-more page with no orders but item_count 35
                                // keeps the list showing, while item_count 0 on a refresh shows
                                // the empty layout.
                                updateEmptyView(orderListBean.getItem_count() > 0);
                                if (orderListBean.getOrders() != null && orderListBean.getOrders().size() > 0) {
                                    orders.addAll(orderListBean.getOrders());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // A status other than ok keeps the current orders and shows the
                                // server message in a toast; a null body changes nothing beyond
                                // the list reset above.
                                PromptUtils.showToast(context, orderListBean.getMsg() + " ");
                            }

                        }
                    }

                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title set by newInstance is saved into the arguments, and a recreated instance, whose
        // field starts null, reads it back from there. Without arguments neither step happens.
        if (getArguments() != null) {
            if (tabTitle != null) {
                getArguments().putString("tabTitle", tabTitle);
            } else {
                tabTitle = getArguments().getString("tabTitle");
            }
        }
        // Registered here and unregistered in onDestroy, so status events keep arriving for the
        // fragment's whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent. context and the progress dialog are set before initView and
        // before onResume calls loadOrders, which hands the dialog to its callback.
        View view = inflater.inflate(R.layout.activity_order, null);
        ButterKnife.bind(this,view);
        context = view.getContext();
        dialog = new ProDialoging(context);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first and third tabs, resuming also resets the global unread message count to 0.
        if (getResources().getString(tabTitleIds[0]).equals(tabTitle) || getResources().getString(tabTitleIds[2]).equals(tabTitle)) {
            AppConstants.unreadMessageCount = "0";
        }

        // Every resume reloads from offset 0, so orders changed on other screens show up when the
        // user returns.
        loadOrders(0);

    }

    /**
     * In ASYNC mode EventBus calls this on a background thread, so it only copies the type, status
     * and order id into a Message; the handler then changes the list on its own thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onStatusChageEvent(OrderStatusEvent event){
        Message msg = new Message();
        msg.what = event.getType();
        msg.arg1 = event.getStatus();
        msg.arg2 = event.getOrderId();
        handler.sendMessage(msg);
    }


}
