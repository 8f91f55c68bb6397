/*
 * Shows one tab of the buyer's shop orders as a paged, pull-to-refresh list and lets the user act
 * on each order. The tab title given to newInstance picks an order type, and loadOrders fetches
 * pages of 20 into the shared orders list that OrderListAdapter draws. Each row's button labels
 * decide what handleOrderAction does: it opens confirm dialogs, payment, review, logistics or
 * address screens, or sends cancel, confirm and delete requests. Events that come back on an
 * EventBus background thread go through messageHandler, which edits orders and refreshes the
 * adapter.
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
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressBean;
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

/**
 * Holds its tab title in a field rather than in arguments, so it saves and restores the title
 * itself. It reads fromFlag from the arguments bundle, which the caller must supply.
 */
public class OrderFragment extends TrackedFragment {
    @BindView(R.id.mLv)
    XListView mLv;
    private int fromFlag;
    /**
     * Shared by the adapter, the paging offset in onLoadMore and messageHandler; the adapter is
     * given this same list instance, so it must be changed in place and never replaced.
     */
    private List<MyOrderListBean.OrdersBean> orders = new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    private Context context;


    private String tabName;
    /**
     * The order of these titles matches the branches in initView: index 0 maps to "all" and index
     * 4 to "finished". onResume compares against indexes 0 and 2.
     */
    private int[] tabNames = {R.string.all, R.string.order_nopay, R.string.order_nosend, R.string.order_noreceiver, R.string.order_income};
    /**
     * Stays empty when the tab title matches none of the five titles, and is then sent as an empty
     * type parameter.
     */
    private String orderType = "";

    @BindView(R.id.emptyIv)
    ImageView emptyIv;
    @BindView(R.id.goShop)
    TextView goShop;
    @BindView(R.id.cartEmptyLayout)
    LinearLayout cartEmptyLayout;

    /**
     * Hides the group when none of its children is VISIBLE. INVISIBLE and GONE both count as
     * hidden. For example, three children that are all GONE give count 3 and goneCount 3, so the
     * group is GONE. A group with no children also gives 0 == 0 and is hidden.
     */
    private void updateGroupVisibility(ViewGroup vg) {

        int count = vg.getChildCount();
        int goneCount = 0;
        for (int i = 0; i < count; i++) {

            View child = vg.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) goneCount++;
        }

        if (count == goneCount)
            vg.setVisibility(View.GONE);
        else vg.setVisibility(View.VISIBLE);

    }

    private void initView(View view) {

        Bundle bundle = getArguments();
        // The Bundle value is cast and unboxed to int, so the arguments must hold an integer under
        // "fromFlag".
        fromFlag = (int) bundle.get("fromFlag");
        Log.d("---", fromFlag + "");

        // Compares against the localized title strings, so the tab title passed to newInstance
        // must be one of these resource strings for a type to be set.
        if (getResources().getString(tabNames[0]).equals(tabName)) {
            orderType = "all";
        } else if (getResources().getString(tabNames[1]).equals(tabName)) {
            orderType = "pending";
        } else if (getResources().getString(tabNames[2]).equals(tabName)) {
            orderType = "accepted";
        } else if (getResources().getString(tabNames[3]).equals(tabName)) {
            orderType = "shipped";
        } else if (getResources().getString(tabNames[4]).equals(tabName)) {
            orderType = "finished";
        }
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);

        orderListAdapter = new OrderListAdapter(getActivity(), R.layout.item_order_list, orders);
        mLv.setAdapter(orderListAdapter);
        mLv.setDividerHeight(1);
        mLv.setDivider(getResources().getDrawable(R.color.global_background_color));
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadOrders(0);

            }

            @Override
            public void onLoadMore() {
                // Passes the count already loaded as page_index, so the server gets an item offset
                // rather than a page number. After two pages of 20, the next request sends 40.
                loadOrders(orders.size());
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are shifted by one because of the row above the data. Position 0
                // opens nothing, and position 3 opens orders.get(2).
                if (position >= 1) {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("order_id", "" + orders.get(position - 1).getOrder_id());
                    startActivity(intent);
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });

    }

    /**
     * Shared by every convert call. A status that no switch case matches shows whatever text the
     * previous row set.
     */
    String statusText = "";
    /**
     * Runs list edits posted from onStatusChageEvent on the thread this Handler was bound to when
     * the fragment was built. what selects the case, arg1 carries the new status and arg2 the
     * order id.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // In the tab titled "全部" the matching order only gets its new status. In any other
                // tab it is removed.
                case 1://改变订单状态

                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            if ("全部".equals(tabName)) {
                                orders.get(i).setStatus(msg.arg1);
                            } else {
                                orders.remove(i);
                            }
                        }
                    }

                    orderListAdapter.notifyDataSetChanged();
                    // setEmptyVisible takes "list has content". A non-empty list passes true and
                    // hides the empty layout.
                    setEmptyVisible(!(orders == null || orders.size() <= 0));
                    break;
                // Removes the matching order in every tab.
                case 0:

                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            orders.remove(i);
                        }
                    }

                    orderListAdapter.notifyDataSetChanged();
                    setEmptyVisible(!(orders == null || orders.size() == 0));

                    break;
                // Removes the matching order only when the tab title is "待评价". In other tabs it
                // just refreshes.
                case 4:

                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            if ("待评价".equals(tabName)) {
                                orders.remove(i);
                            }
                        }
                    }

                    orderListAdapter.notifyDataSetChanged();
                    setEmptyVisible(!(orders == null || orders.size() <= 0));
                    break;
                default:
                    break;
            }
        }
    };

    private class OrderListAdapter extends CommonAdapter<MyOrderListBean.OrdersBean> {


        public OrderListAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final MyOrderListBean.OrdersBean item, final int position) {

            TextView status = viewHolder.getView(R.id.status);
            final TextView leftTv = viewHolder.getView(R.id.leftTv);
            final TextView rightTv = viewHolder.getView(R.id.rightTv);
            final TextView actionBtn = viewHolder.getView(R.id.actionBtn);
            TextView modifyAddrBtn = viewHolder.getView(R.id.modifyAddrBtn);
            LinearLayout actionLayout = viewHolder.getView(R.id.actionLayout);
            LinearLayout item_my_order = viewHolder.getView(R.id.item_my_order);
            ExtraListView mLv = viewHolder.getView(R.id.goodsLv);

            List<MyOrderListBean.OrdersBean.OrderGoodsBean> goods = item.getOrder_goods();
            if (goods != null && goods.size() > 0) {
                OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(getActivity(), R.layout.item_of_orderlist, goods);
                // The goods adapter needs the order's collage flag to choose which price to show.
                orderGoodsAdapter.setCollageType(item.getIs_collage());
                mLv.setAdapter(orderGoodsAdapter);
            } else {
                mLv.setAdapter(null);
            }


            viewHolder.setText(R.id.orderNum, "订单编号 : " + item.getOrder_sn());
            viewHolder.setText(R.id.allPrice, " ¥" + item.getOrder_amount());
            viewHolder.setText(R.id.numGoods, "共" + item.getOrder_goods_quantity() + "件商品");

            // The texts set on leftTv, rightTv and actionBtn here are later matched word for word
            // in handleOrderAction. Changing a label here changes or stops that button's action.
            switch (item.getStatus()) {
                case 0:
                    statusText = "已取消";
                    status.setTextColor(getResources().getColor(R.color.global_main_gray));
                    actionLayout.setVisibility(View.VISIBLE);
                    leftTv.setVisibility(View.GONE);
                    actionBtn.setVisibility(View.GONE);
                    modifyAddrBtn.setVisibility(View.GONE);
                    // For orders with is_rx equal to 1, the continue-buying button is hidden.
                    if (item.getIs_rx() == 1) {
                        rightTv.setVisibility(View.GONE);
                    } else {
                        rightTv.setVisibility(View.VISIBLE);
                        rightTv.setText("继续购买");
                        rightTv.setTextColor(Color.WHITE);
                        rightTv.setBackground(getResources().getDrawable(R.drawable.blue_solid_shape));
                    }
                    break;

                case 30:
                    statusText = "待收货";
                    status.setTextColor(getResources().getColor(R.color.global_main_hui));
                    actionLayout.setVisibility(View.VISIBLE);
                    leftTv.setVisibility(View.VISIBLE);
                    actionBtn.setVisibility(View.GONE);

                    modifyAddrBtn.setVisibility(View.GONE);

                    leftTv.setText("查看物流");
                    leftTv.setTextColor(Color.parseColor("#bebebe"));
                    leftTv.setBackground(getResources().getDrawable(R.drawable.white_line_shape));

                    rightTv.setVisibility(View.VISIBLE);
                    rightTv.setText("确认收货");
                    rightTv.setTextColor(Color.parseColor("#ffffff"));

                    rightTv.setBackground(getResources().getDrawable(R.drawable.blue_solid_shape));

                    break;

                case 11:
                    statusText = "待付款";
                    status.setTextColor(getResources().getColor(R.color.global_main_hui));
                    actionLayout.setVisibility(View.VISIBLE);
                    leftTv.setVisibility(View.GONE);
                    actionBtn.setVisibility(View.GONE);
                    modifyAddrBtn.setVisibility(View.GONE);
                    // The label "取消" is set, but leftTv stays GONE for this status, so only "去付款"
                    // can be tapped.
                    leftTv.setText("取消");
                    rightTv.setVisibility(View.VISIBLE);
                    rightTv.setText("去付款");
                    rightTv.setTextColor(Color.WHITE);

                    leftTv.setTextColor(Color.parseColor("#bebebe"));
                    leftTv.setBackground(getResources().getDrawable(R.drawable.white_line_shape));

                    rightTv.setBackground(getResources().getDrawable(R.drawable.blue_solid_shape));

                    break;

                case 12:
                case 20:
                    // Statuses 12 and 20 share one layout and differ only in the label text.
                    statusText = item.getStatus() == 12 ? "已支付" : "待发货";
                    status.setTextColor(getResources().getColor(R.color.global_main_hui));
                    actionLayout.setVisibility(View.VISIBLE);
                    actionBtn.setVisibility(View.GONE);
                    leftTv.setVisibility(View.GONE);

                    if (item.getIs_rx() == 1) {
                        rightTv.setVisibility(View.GONE);
                    } else {
                        rightTv.setVisibility(View.VISIBLE);
                        rightTv.setText("继续购买");
                        rightTv.setTextColor(Color.parseColor("#3F54D5"));
                        rightTv.setBackground(getResources().getDrawable(R.drawable.blue_line_shape));
                    }

                    // Modify-address state 1 shows an active filled button. States 2 and 3 show a
                    // grey outlined one. State 0 and any other value leave the button hidden only
                    // for 0.
                    if (item.getModify_addr_status() == 0) {
                        modifyAddrBtn.setVisibility(View.GONE);
                    } else if (item.getModify_addr_status() == 1) {
                        modifyAddrBtn.setText("修改地址");

                        modifyAddrBtn.setTextColor(Color.parseColor("#ffffff"));
                        modifyAddrBtn.setBackground(getResources().getDrawable(R.drawable.blue_solid_shape));
                        modifyAddrBtn.setVisibility(View.VISIBLE);

                    } else if (item.getModify_addr_status() == 2) {
                        modifyAddrBtn.setText("修改地址");
                        modifyAddrBtn.setTextColor(Color.parseColor("#bebebe"));
                        modifyAddrBtn.setBackground(getResources().getDrawable(R.drawable.white_line_shape));
                        modifyAddrBtn.setVisibility(View.VISIBLE);
                    } else if (item.getModify_addr_status() == 3) {
                        modifyAddrBtn.setText("修改地址");
                        modifyAddrBtn.setTextColor(Color.parseColor("#bebebe"));
                        modifyAddrBtn.setBackground(getResources().getDrawable(R.drawable.white_line_shape));
                        modifyAddrBtn.setVisibility(View.VISIBLE);
                    }

                    modifyAddrBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {

                            // State 1 asks the server before opening the address screen, state 2
                            // shows the server's message, and state 3 does nothing.
                            if (item.getModify_addr_status() == 1) {
                                refreshAddress(item.getOrder_id() + "");

                            } else if (item.getModify_addr_status() == 2) {
                                PromptUtils.showToast(context, item.getModify_addr_text());
                            } else if (item.getModify_addr_status() == 3) {

                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    break;

                case 40:
                    if (item.getEvaluation_status() == 0) {
                        statusText = "交易完成";
                        leftTv.setText("评价赢币");
                        leftTv.setTextColor(Color.parseColor("#3F54D5"));

                        leftTv.setBackground(getResources().getDrawable(R.drawable.blue_line_shape));

                    } else {
                        statusText = "交易完成";
                        leftTv.setText("已评价");
                        leftTv.setTextColor(Color.parseColor("#bebebe"));
                        leftTv.setBackground(getResources().getDrawable(R.drawable.white_line_shape));
                    }
                    status.setTextColor(getResources().getColor(R.color.global_main_hui));
                    actionLayout.setVisibility(View.VISIBLE);
                    leftTv.setVisibility(View.VISIBLE);
                    actionBtn.setVisibility(View.GONE);
                    modifyAddrBtn.setVisibility(View.GONE);
                    if (item.getIs_rx() == 1) {
                        rightTv.setVisibility(View.GONE);
                    } else {
                        rightTv.setVisibility(View.VISIBLE);
                        rightTv.setText("继续购买");
                        rightTv.setTextColor(Color.WHITE);
                        rightTv.setBackground(getResources().getDrawable(R.drawable.blue_solid_shape));
                    }
                    break;
            }

            status.setText(statusText);

            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Passes goods_amount for the left and action buttons, while the right button
                    // passes order_amount. Only the payment branch uses this amount.
                    handleOrderAction(item.getOrder_id(), leftTv.getText() + "", position, item.getGoods_amount() + "", item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    handleOrderAction(item.getOrder_id(), actionBtn.getText() + "", position, item.getGoods_amount() + "", item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            // Tapping any goods row inside the order opens the same order detail screen as tapping
            // the order itself.
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("order_id", "" + item.getOrder_id());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleOrderAction(item.getOrder_id(), rightTv.getText() + "", position, item.getOrder_amount() + "", item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            item_my_order.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("order_id", "" + item.getOrder_id());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Must run after the switch has set every button's visibility. Otherwise the bar could
            // show empty or stay hidden.
            updateGroupVisibility(actionLayout);

        }
    }


    /**
     * Draws the goods rows inside one order. The only per-order state is collageType, which must
     * be set before the list is attached.
     */
    private class OrderGoodsAdapter extends CommonAdapter<MyOrderListBean.OrdersBean.OrderGoodsBean> {

        public OrderGoodsAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean.OrderGoodsBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * 团购类型
         */
        private int collageType;

        public void setCollageType(int collageType) {
            this.collageType = collageType;
        }

        @Override
        protected void convert(ViewHolder viewHolder, MyOrderListBean.OrdersBean.OrderGoodsBean item, final int position) {

            ImageView goodsPic = viewHolder.getView(R.id.goodsPic);
            ImageLoader.load(getActivity(), item.getGoods_image(), goodsPic);
            TagTextView goodsTitle = viewHolder.getView(R.id.goodsTitle);
            if (item.getIsCrossBorder() == 1) {
                // Goods flagged cross-border get the cross-border tag next to the name. Others get
                // plain text.
                goodsTitle.setContentAndTag(item.getGoods_name() + "", getContext().getResources().getString(R.string.cross_border_goods));
            } else {
                goodsTitle.setText(item.getGoods_name() + "");
            }
            viewHolder.setText(R.id.goodsNum, "数量 : " + item.getQuantity());

            final TextView specTv = viewHolder.getView(R.id.typeTv);
            if (TextUtils.isEmpty(item.getSpecification())) {
                specTv.setVisibility(View.GONE);
            } else {
                specTv.setVisibility(View.VISIBLE);
                specTv.setText(item.getSpecification());
            }
            final TextView priceTv = viewHolder.getView(R.id.priceTv);

            // Whenever collageType is 1, the collage price is shown whether or not a member price
            // exists. Otherwise a member_price of 0 falls back to the normal price. For example,
            // price 50 with member_price 45 and collageType 0 shows ¥45.0 or ¥45, depending on the
            // field's type.
            if (item.member_price == 0) {
                if (collageType == 1) {//团购类型
                    priceTv.setText("¥" + item.getCollage_price());//团购价
                } else {
                    priceTv.setText("¥" + item.getPrice());
                }

            } else {
                if (collageType == 1) {
                    priceTv.setText("¥" + item.getCollage_price());
                } else {
                    priceTv.setText("¥" + item.member_price);
                }

            }
        }

    }


    /**
     * Created in onCreateView and passed to every request callback. It must exist before any
     * request is made.
     */
    public ProDialoging loadingDialog;

    /**
     * Dispatches on the tapped button's visible text, not on the order status. Delete,
     * confirm-receipt and cancel first ask in a dialog. Payment, review and logistics open
     * screens, and continue-buying adds the order's goods to the cart. A label with no branch does
     * nothing.
     */
    private void handleOrderAction(final int orderId, String status, final int position, String order_amount, MyOrderListBean.OrdersBean item) {
        if ("删除".equals(status)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.warm_reminder));
            builder.setMessage(getResources().getString(R.string.sure_delete_order));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    deleteOrder(orderId, position);

                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();

        } else if ("去付款".equals(status)) {
            Intent intent = new Intent(getActivity(), OrderChoosePaymentActivity.class);//订单支付页面
            intent.putExtra("order_id", orderId + "").putExtra("order_amount", order_amount + "");
            if (item != null && item.getIs_collage() == 1) {
                // Collage orders add is_go_buy "20" to the payment screen's extras.
                intent.putExtra("is_go_buy", "20");
            }
            startActivity(intent);

        } else if ("确认收货".equals(status)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.warm_reminder));
            builder.setMessage(getResources().getString(R.string.order_confirm_get_goods));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    confirmOrder(orderId, position);

                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();

        } else if ("评价赢币".equals(status) || "已评价".equals(status)) {
            List<MyOrderListBean.OrdersBean.OrderGoodsBean> goodsInfos = item.getOrder_goods();
            // A null goods list ends the action. An empty list is not caught here and falls
            // through to the review center branch.
            if (goodsInfos == null) {
                return;
            }
            // With exactly one item, the review or review-detail screen opens for that item,
            // chosen by evaluation_status. With several items, the review center opens for the
            // whole order.
            if (goodsInfos.size() == 1) {

                if (item.getEvaluation_status() == 0) {
                    Intent intent = new Intent(getContext(), EvaluateGoodsActivity.class);
                    intent.putExtra("order_id", orderId + "");
                    intent.putExtra("goods_id", goodsInfos.get(0).getGoods_id());
                    intent.putExtra("goods_image", goodsInfos.get(0).getGoods_image());
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getContext(), GoodsEvaluateDetailActivity.class);
                    intent.putExtra("order_id", orderId + "");
                    intent.putExtra("goods_id", goodsInfos.get(0).getGoods_id());
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent(getContext(), GoodsEvaluateCenterActivity.class);
                intent.putExtra("order_id", orderId + "");
                startActivity(intent);

            }

        } else if ("取消".equals(status)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.warm_reminder));
            builder.setMessage(getResources().getString(R.string.sure_cancel_order));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    cancelOrder(orderId, position);

                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();

        } else if ("查看物流".equals(status)) {

            // Without a logistics page URL the tap is ignored.
            if (item == null || item.getHtml_url() == null) {
                return;
            }
            Intent intent = new Intent(context, UseAgreementWebviewActivity.class).putExtra("titleName", "查看物流").putExtra("murl", item.getHtml_url());
            startActivity(intent);

        } else if ("继续购买".equals(status) || "再次购买".equals(status)) {

            // Needs a non-empty seller id. On success it posts CartCountEvent(0) so cart badges
            // can update, and a failure is not reported to the user.
            if (item != null && !TextUtils.isEmpty(item.getSeller_id())) {
                new BuyAgainHelper().addCartByOrderId(getActivity(), orderId + "", item.getSeller_id(), new BuyAgainHelper.CartCallback() {
                    @Override
                    public void success() {
                        //购物车产生变化
                        EventBus.getDefault().post(new CartCountEvent(0));
                    }

                    @Override
                    public void onAddFailed() {
                    }
                });

            }
        }
    }

    /**
     * Sends the cancel_order request for one order. When the reply status is "ok", it posts an
     * OrderStatusEvent with the order id and the values 0 and 1. Otherwise it shows the server
     * message. The position argument is not used.
     */
    private void cancelOrder(final int orderId, final int position) {

        NetworkClient.getBuilder()
                .url(ApiUrls.BASE_URL)
                .param("app", "zbuyer_order")
                .param("act", "cancel_order")
                .param("order_id", orderId + "")
                .tag(this)
                .build()
                .enqueue(new ResultCallback<MallFailBean>(getActivity(), loadingDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean response, Request request, Response errorResponse) {
                        if ("ok".equals(response.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 0, 1));
                        } else {
                            PromptUtils.showToast(context, response.getMsg() + " ");
                        }
                    }
                });
        // Runs right after the request is queued, not when the reply arrives.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends the confirm_order request. On "ok", it posts an OrderStatusEvent with values 40 and 1,
     * and also shows text1 as a toast when the reply's is_pop is 2.
     */
    private void confirmOrder(final int orderId, final int position) {

        NetworkClient.getBuilder()
                .url(ApiUrls.BASE_URL)
                .param("app", "zbuyer_order")
                .param("act", "confirm_order")
                .param("order_id", orderId + "")
                .tag(this)
                .build()
                .enqueue(new ResultCallback<ConfirmGetGoodsBean>(getActivity(), loadingDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, ConfirmGetGoodsBean response, Request request, Response errorResponse) {
                        Log.d("---", response.toString());
                        if ("ok".equals(response.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 40, 1));
                            if (response.getData() != null && response.getData().getIs_pop() == 2) {
                                PromptUtils.showToast(context, response.getData().getText1() + "");
                            }

                        } else {
                            PromptUtils.showToast(context, response.getMsg() + " ");
                        }
                    }
                });
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends the del_order request. On "ok", it posts an OrderStatusEvent with values 40 and 0.
     * Otherwise it shows the server message.
     */
    private void deleteOrder(final int orderId, final int position) {

        NetworkClient.getBuilder()
                .url(ApiUrls.BASE_URL)
                .param("app", "zbuyer_order")
                .param("act", "del_order")
                .param("order_id", orderId + "")
                .tag(this)
                .build()
                .enqueue(new ResultCallback<MallFailBean>(getActivity(), loadingDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean response, Request request, Response errorResponse) {
                        if ("ok".equals(response.getStatus()))
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 40, 0));

                        else {
                            PromptUtils.showToast(context, response.getMsg() + " ");
                        }
                    }
                });
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Stores the title straight into the field, not into arguments. onSaveInstanceState and
     * onCreate keep it across re-creation.
     */
    public static OrderFragment newInstance(String tabName) {
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.tabName = tabName;
        return orderFragment;
    }

    /**
     * Requests one page of up to 20 orders of the tab's type, starting at offset index. fromFlag 1
     * adds my_order=ok. Offset 0 replaces the list, and any other offset appends.
     */
    private void loadOrders(int index) {
        String openid = (String) SpUtils.getPreference(getActivity(), "openid", "");
        RequestBuilder build = NetworkClient.getBuilder();
        build.param("app", "zbuyer_order");
        build.param("act", "index");
        build.param("type", orderType + "");
        build.param("page_index", index + "");
        build.param("page_num", "20");
        if (fromFlag == 1) {
            build.param("my_order", "ok");
        }
        build.url(ApiUrls.BASE_URL)
                .tag(this)
                .build()
                .enqueue(new ResultCallback<MyOrderListBean>(getActivity(), loadingDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MyOrderListBean response, Request request, Response errorResponse) {

                        // The list view's refresh and load-more indicators are reset before the
                        // response is checked, so they stop even on a null or failed reply.
                        if (mLv != null) {
                            mLv.setPullLoadEnable(true);
                            mLv.setPullRefreshEnable(true);
                            mLv.stopRefresh();
                            mLv.stopLoadMore();
                            mLv.setRefreshTime(DateUtils.currentDateTimeString());
                        }

                        if (response == null) {
                            return;
                        }
                        if ("ok".equals(response.getStatus())) {
                            // Clearing before adding makes a refresh replace the list rather than
                            // duplicate it.
                            if (index == 0) {
                                orders.clear();
                                orderListAdapter.notifyDataSetChanged();
                            }

                            // Uses the server's total item_count, not the page size. An empty
                            // later page with a positive total keeps the list showing.
                            setEmptyVisible(response.getItem_count() > 0);
                            List<MyOrderListBean.OrdersBean> orderses = response.getOrders();
                            if (orderses != null && orderses.size() > 0) {
                                orders.addAll(orderses);
                                orderListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            PromptUtils.showToast(context, response.getMsg() + " ");
                        }
                    }
                });
    }

    /**
     * Asks the server to refresh the order's address first, and opens the address correction
     * screen with the order id under "orderid" only when the reply is "ok".
     */
    private void refreshAddress(String orderId) {
        NetworkClient.getBuilder()
                .url(ApiUrls.BASE_URL)
                .param("app", "zsaveaddr")
                .param("act", "refresh_address")
                .param("order_id", orderId + "")
                .tag(this)
                .build()
                .enqueue(new ResultCallback<AddressBean>(getActivity(), loadingDialog) {

                    @Override
                    public void onResponse(boolean isSuccess, AddressBean response, Request request, Response errorResponse) {
                        Log.d("---", response.toString());
                        if ("ok".equals(response.getStatus())) {
                            Intent intent = new Intent(context, ChooseAddressCorrectActivity.class);
                            intent.putExtra("orderid", orderId);
                            startActivity(intent);
                        } else {

                            PromptUtils.showToast(context, response.getMsg() + " ");
                        }
                    }
                });
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the title only when newInstance did not set it, as when the system re-creates
        // the fragment from saved state.
        if (tabName == null && savedInstanceState != null) {
            tabName = savedInstanceState.getString("tabName");
        }
        // Registration here is paired with unregister in onDestroy, so status events still arrive
        // while the view is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tabName", tabName);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view holds context and loadingDialog, which initView and later requests rely on, so
        // they are set before initView runs.
        View view = inflater.inflate(R.layout.fragment_all_order, null);
        ButterKnife.bind(this, view);
        context = view.getContext();
        loadingDialog = new ProDialoging(context);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The argument means "there are orders to show": true hides the empty layout and false shows
     * it. It does nothing once the bound views are gone.
     */
    private void setEmptyVisible(boolean visible) {

        Log.d("---", "" + visible);
        if (cartEmptyLayout != null) {
            cartEmptyLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
            goShop.setVisibility(View.GONE);
            emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.order_empty_bj_icon));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tabs at title indexes 0 and 2 reset the shared unread count to "0" on each resume.
        if (getResources().getString(tabNames[0]).equals(tabName) || getResources().getString(tabNames[2]).equals(tabName)) {
            AppConstants.unreadMessageCount = "0";
        }
        // Reloads from offset 0 on every resume, which also makes the first load after the view is
        // created.
        loadOrders(0);
    }

    /**
     * ASYNC delivery runs on a background thread, so this only copies the event into a Message:
     * type into what, status into arg1 and order id into arg2. The handler then edits orders.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onStatusChageEvent(OrderStatusEvent event) {

        Log.d("---", Thread.currentThread().getName() + event.getOrderId() + "----" + event.getStatus() + "----" + event.getType());
        Message message = new Message();
        message.what = event.getType();
        message.arg1 = event.getStatus();
        message.arg2 = event.getOrderId();
        messageHandler.sendMessage(message);
    }
}
