/*
 * Shows one tab of the mall order list: it pages orders from the mall API into a list whose rows
 * show status-dependent action buttons, and routes each button tap by its label to a cancel, pay,
 * confirm, evaluate, logistics or buy-again flow. The tab name given to newInstance picks the
 * order type sent with every list request. Pull-to-refresh reloads from offset 0, and load-more
 * uses the current list size as the offset. Cancel, confirm and delete post an OrderStatusEvent on
 * EventBus, which comes back on a background thread and is handed to a Handler that edits the
 * shared orders list. The fragment registers with EventBus in onCreate, unregisters in onDestroy,
 * and reloads the first page in every onResume.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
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

public class OrderPendingpaymentFragment extends TrackedFragment {
    /**
     * Backing list for OrderAdapter, and also the paging cursor: its size is the offset for
     * load-more, and the Handler removes or updates entries in place.
     */
    private List<MyOrderListBean.OrdersBean> orders = new ArrayList<MyOrderListBean.OrdersBean>();
    private OrderAdapter adapter;
    @BindView(R.id.mLv)
    XListView mLv;
    @BindView(R.id.cart_empty_layout)
    LinearLayout cartEmptyLayout;
    @BindView(R.id.R_iv)
    ImageView emptyIv;
    @BindView(R.id.goShop)
    TextView goShop;
    // 标签标题，与 tabName 比较以确定订单类型
    private int[] tabTitleIds = {R.string.order_all, R.string.order_pendingpayment, R.string.order_paid, R.string.order_get, R.string.order_complete};
    /**
     * Taken from the inflated view in onCreateView, so it is null until the view exists; used for
     * toasts and some intents.
     */
    private Context context;
    /**
     * Passed to every ResultCallback that this fragment creates for its requests.
     */
    public ProDialoging loadingDialog;
    private String tabName;
    /**
     * Stays empty when tabName matches none of the five tab titles, and is then sent to the server
     * as an empty type parameter.
     */
    private String orderType = "";
    /**
     * Read from the fragment arguments in initView; the value 1 adds my_order=ok to list requests.
     */
    private int fromFlag;
    /**
     * Shared by every row: each status case in convert sets it, and convert writes it to the
     * status label after the switch.
     */
    String statusText = "";

    /**
     * Sets tabName directly on the new instance rather than through arguments, which is why
     * onSaveInstanceState stores it and onCreate restores it.
     */
    public static OrderPendingpaymentFragment newInstance(String tabName) {
        OrderPendingpaymentFragment fragment = new OrderPendingpaymentFragment();
        fragment.tabName = tabName;
        return fragment;
    }

    /**
     * Hides the group when none of its children is VISIBLE and shows it otherwise. For example, a
     * cancelled order with is_rx 1 leaves all four buttons GONE, so invisibleCount equals
     * childCount (4) and the button bar collapses. A group with no children also compares 0 with 0
     * and is hidden.
     */
    private void toggleGroupVisibility(ViewGroup v) {
        int childCount = 0;
        int invisibleCount = 0;
        if (v.getChildCount() > 0) {
            childCount = v.getChildCount();
        }
        for (int i = 0; i < childCount; i++) {
            if (v.getChildAt(i).getVisibility() != View.VISIBLE) {
                invisibleCount++;
            }
        }
        if (childCount == invisibleCount) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a process restart the field set by newInstance is lost, so the saved copy is used
        // only when the field is still null.
        if (tabName == null && savedInstanceState != null) {
            tabName = savedInstanceState.getString("tabName");
        }
        // Registration must come before any list action can post an OrderStatusEvent; it is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_pendingpayment, null);
        ButterKnife.bind(this, view);
        context = view.getContext();
        loadingDialog = new ProDialoging(context);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Needs arguments that hold an Integer under "fromFlag"; if the key is missing, unboxing
        // the null throws.
        fromFlag = (int) getArguments().get("fromFlag");
        Log.d("---", fromFlag + "");
        // Converts the displayed tab title into the API order type by matching it against the
        // string resources in tabTitleIds order. For example, the title of order_paid gives
        // "accepted".
        if (getResources().getString(tabTitleIds[0]).equals(tabName)) {
            orderType = "all";
        } else if (getResources().getString(tabTitleIds[1]).equals(tabName)) {
            orderType = "pending";
        } else if (getResources().getString(tabTitleIds[2]).equals(tabName)) {
            orderType = "accepted";
        } else if (getResources().getString(tabTitleIds[3]).equals(tabName)) {
            orderType = "shipped";
        } else if (getResources().getString(tabTitleIds[4]).equals(tabName)) {
            orderType = "finished";
        }
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);
        adapter = new OrderAdapter(getActivity(), R.layout.item_order_layout, orders);
        mLv.setAdapter(adapter);
        mLv.setDividerHeight(1);
        mLv.setDivider(getResources().getDrawable(R.color.bg_color));
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at offset 0, and the response handler clears the list
                // before adding the new page.
                loadOrders(0);
            }

            @Override
            public void onLoadMore() {
                // The offset is the number of orders already held, so after two full pages of 20
                // the next request asks from index 40.
                loadOrders(orders.size());
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked position is one ahead of the orders index, so position 0 is ignored
                // and position - 1 selects the order.
                if (position > 0) {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", "" + orders.get(position - 1).getOrder_id()));
                }
            }
        });
    }

    /* 取消订单 */
    private void cancelOrder(final int order_id, final int position) {
        NetworkClient.newRequest().url(ApiUrls.MALL_API)
                .addParam("app", "zbuyer_order")
                .addParam("act", "cancel_order")
                .addParam("order_id", "" + order_id)
                .tag(this)
                .build()
                .execute(new ResultCallback<MallFailBean>(getActivity(), loadingDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean result, Request request, Response response) {
                        if ("ok".equals(result.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(order_id, 0, 1));
                        } else {
                            PromptUtils.showToast(context, result.getMsg() + " ");
                        }

                    }
                });
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /* 确认收货 */
    private void confirmReceipt(final int order_id, final int position) {
        NetworkClient.newRequest().url(ApiUrls.MALL_API)
                .addParam("app", "zbuyer_order")
                .addParam("act", "confirm_order")
                .addParam("order_id", "" + order_id)
                .tag(this)
                .build()
                .execute(new ResultCallback<MallFailBean>(getActivity(), loadingDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean result, Request request, Response response) {
                        Log.d("---", result.toString());
                        if ("ok".equals(result.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(order_id, 40, 1));
                        } else {
                            PromptUtils.showToast(context, result.getMsg() + " ");
                        }

                    }
                });
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /* 删除订单 */
    private void deleteOrder(final int order_id, final int position) {
        NetworkClient.newRequest().url(ApiUrls.MALL_API)
                .addParam("app", "zbuyer_order")
                .addParam("act", "del_order")
                .addParam("order_id", "" + order_id)
                .tag(this)
                .build()
                .execute(new ResultCallback<MallFailBean>(getActivity(), loadingDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean result, Request request, Response response) {
                        if ("ok".equals(result.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(order_id, 40, 0));
                        } else {
                            PromptUtils.showToast(context, result.getMsg() + " ");
                        }

                    }
                });
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The parameter means "there is data": true hides the empty-state layout and false shows it
     * with the order-empty image. The null check skips the call when the bound views are absent.
     */
    private void updateEmptyView(boolean visible) {
        Log.d("---", visible + "");
        if (null != cartEmptyLayout) {
            cartEmptyLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
            // The empty state on this screen never offers the go-shopping link, whatever the value
            // passed in.
            goShop.setVisibility(View.GONE);
            emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.order_empty));
        }
    }


    /**
     * Binds one order row: the nested goods list, the order number, amount and item count, then a
     * status-specific set of buttons whose labels later decide the action.
     */
    private class OrderAdapter extends CommonAdapter<MyOrderListBean.OrdersBean> {

        public OrderAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final MyOrderListBean.OrdersBean item, final int position) {
            final TextView statusTv = (TextView) viewHolder.getView(R.id.status_tv);
            final TextView leftTv = (TextView) viewHolder.getView(R.id.left_tv);
            final TextView rightTv = (TextView) viewHolder.getView(R.id.right_tv);
            final TextView centerTv = (TextView) viewHolder.getView(R.id.center_tv);
            final TextView updAddTv = (TextView) viewHolder.getView(R.id.upd_addr_tv);
            final LinearLayout btnLayout = (LinearLayout) viewHolder.getView(R.id.btn_layout);
            LinearLayout itemLayout = (LinearLayout) viewHolder.getView(R.id.item_layout);
            // Each row gets a new GoodsAdapter for its own goods. Rows without goods get a null
            // adapter so a recycled view does not keep the previous order's goods.
            ListView goodsLv = (ExtraListView) viewHolder.getView(R.id.goods_lv);
            List<MyOrderListBean.OrdersBean.OrderGoodsBean> order_goods = item.getOrder_goods();
            if (null != order_goods && order_goods.size() > 0) {
                GoodsAdapter goodsAdapter = new GoodsAdapter(getActivity(), R.layout.item_goods_layout, order_goods);
                // Must be set before the adapter is attached so the first bind already chooses the
                // group-buy price.
                goodsAdapter.setCollageFlag(item.getIs_collage());
                goodsLv.setAdapter(goodsAdapter);
            } else {
                goodsLv.setAdapter(null);
            }
            viewHolder.setText(R.id.order_num_tv, "订单编号 : " + item.getOrder_sn());
            viewHolder.setText(R.id.all_money_tv, " ¥" + item.getOrder_amount());
            viewHolder.setText(R.id.all_num_tv, "共" + item.getOrder_goods_quantity() + "件商品");
            // Because row views are recycled, each case sets the visibility of every button it
            // depends on instead of relying on the layout defaults.
            switch (item.getStatus()) {
                case 0://已取消
                    statusText = "已取消";
                    statusTv.setTextColor(getResources().getColor(R.color.default_gray));
                    btnLayout.setVisibility(View.VISIBLE);
                    leftTv.setVisibility(View.GONE);
                    centerTv.setVisibility(View.GONE);
                    updAddTv.setVisibility(View.GONE);
                    // Orders with is_rx equal to 1 never get the buy-again button, here and in the
                    // paid and completed cases.
                    if (item.getIs_rx() == 1) {
                        rightTv.setVisibility(View.GONE);
                    } else {
                        rightTv.setVisibility(View.VISIBLE);
                        rightTv.setText("继续购买");
                        rightTv.setTextColor(Color.parseColor("#ffffff"));
                        rightTv.setBackground(getResources().getDrawable(R.drawable.corners_order_right));
                    }
                    break;
                case 11://待付款
                    statusText = "待付款";
                    statusTv.setTextColor(getResources().getColor(R.color.text_grey));
                    btnLayout.setVisibility(View.VISIBLE);
                    leftTv.setVisibility(View.GONE);
                    centerTv.setVisibility(View.GONE);
                    updAddTv.setVisibility(View.GONE);
                    // The left button gets the cancel label and styling but stays GONE, so an
                    // unpaid row offers only the pay button.
                    leftTv.setText("取消");
                    rightTv.setVisibility(View.VISIBLE);
                    rightTv.setText("去付款");
                    rightTv.setTextColor(Color.parseColor("#ffffff"));
                    leftTv.setTextColor(Color.parseColor("#bebebe"));
                    leftTv.setBackground(getResources().getDrawable(R.drawable.corners_order_left));
                    rightTv.setBackground(getResources().getDrawable(R.drawable.corners_order_right));
                    break;
                case 12://已支付
                case 20://待发货
                    statusText = "已支付";
                    // Status codes 12 and 20 share one layout and differ only in the status text.
                    if (item.getStatus() == 20) {
                        statusText = "待发货";
                    }
                    statusTv.setTextColor(getResources().getColor(R.color.text_grey));
                    btnLayout.setVisibility(View.VISIBLE);
                    centerTv.setVisibility(View.GONE);
                    leftTv.setVisibility(View.GONE);
                    if (item.getIs_rx() == 1) {
                        rightTv.setVisibility(View.GONE);
                    } else {
                        rightTv.setVisibility(View.VISIBLE);
                        rightTv.setText("继续购买");
                        rightTv.setTextColor(Color.parseColor("#3F54D5"));
                        rightTv.setBackground(getResources().getDrawable(R.drawable.corners_order_left_blue));

                    }
                    // modify_addr_status selects the address button: 0 hides it, 1 shows it
                    // active, and 2 and 3 show it greyed. Any other value leaves the visibility
                    // from the recycled view.
                    if (item.getModify_addr_status() == 0) {
                        updAddTv.setVisibility(View.GONE);
                    } else if (item.getModify_addr_status() == 1) {
                        updAddTv.setText("修改地址");
                        updAddTv.setTextColor(Color.parseColor("#ffffff"));
                        updAddTv.setBackground(getResources().getDrawable(R.drawable.corners_order_right));
                        updAddTv.setVisibility(View.VISIBLE);
                    } else if (item.getModify_addr_status() == 2) {
                        updAddTv.setText("修改地址");
                        updAddTv.setTextColor(Color.parseColor("#bebebe"));
                        updAddTv.setBackground(getResources().getDrawable(R.drawable.corners_order_left));
                        updAddTv.setVisibility(View.VISIBLE);
                    } else if (item.getModify_addr_status() == 3) {
                        updAddTv.setText("修改地址");
                        updAddTv.setTextColor(Color.parseColor("#bebebe"));
                        updAddTv.setBackground(getResources().getDrawable(R.drawable.corners_order_left));
                        updAddTv.setVisibility(View.VISIBLE);
                    }
                    updAddTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only status 1 opens the address correction screen; status 2 shows
                            // the server-provided text, and status 3 does nothing.
                            if (item.getModify_addr_status() == 1) {
                                Intent intent = new Intent(context, ChooseAddressCorrectActivity.class);
                                intent.putExtra("orderid", "" + item.getOrder_id());
                                startActivity(intent);
                            } else if (item.getModify_addr_status() == 2) {
                                PromptUtils.showToast(context, item.getModify_addr_text());
                            }
                        }
                    });
                    break;
                case 30://待收货
                    statusText = "待收货";
                    statusTv.setTextColor(getResources().getColor(R.color.text_grey));
                    btnLayout.setVisibility(View.VISIBLE);
                    leftTv.setVisibility(View.VISIBLE);
                    centerTv.setVisibility(View.GONE);
                    updAddTv.setVisibility(View.GONE);
                    leftTv.setText("查看物流");
                    leftTv.setTextColor(Color.parseColor("#bebebe"));
                    leftTv.setBackground(getResources().getDrawable(R.drawable.corners_order_left));
                    rightTv.setVisibility(View.VISIBLE);
                    rightTv.setText("确认收货");
                    rightTv.setTextColor(Color.parseColor("#ffffff"));
                    rightTv.setBackground(getResources().getDrawable(R.drawable.corners_order_right));
                    break;
                case 40://已完成
                    // The left label here becomes either the evaluate label or the
                    // already-evaluated label, and handleOrderAction uses that label to pick the
                    // evaluation screen.
                    if (item.getEvaluation_status() == 0) {
                        statusText = "交易完成";
                        leftTv.setText("评价赢币");
                        leftTv.setTextColor(Color.parseColor("#3F54D5"));
                        leftTv.setBackground(getResources().getDrawable(R.drawable.corners_order_left_blue));
                    } else {
                        statusText = "交易完成";
                        leftTv.setText("已评价");
                        leftTv.setTextColor(Color.parseColor("#bebebe"));
                        leftTv.setBackground(getResources().getDrawable(R.drawable.corners_order_left));
                    }
                    statusTv.setTextColor(getResources().getColor(R.color.text_grey));
                    btnLayout.setVisibility(View.VISIBLE);
                    leftTv.setVisibility(View.VISIBLE);
                    centerTv.setVisibility(View.GONE);
                    updAddTv.setVisibility(View.GONE);
                    if (item.getIs_rx() == 1) {
                        rightTv.setVisibility(View.GONE);
                    } else {
                        rightTv.setVisibility(View.VISIBLE);
                        rightTv.setText("继续购买");
                        rightTv.setTextColor(Color.parseColor("#ffffff"));
                        rightTv.setBackground(getResources().getDrawable(R.drawable.corners_order_right));
                    }
                    break;
            }
            statusTv.setText("" + statusText);
            // The tap passes the button's current label, so the action always follows what convert
            // last displayed. The left and center buttons pass goods_amount, while the right
            // button passes order_amount.
            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleOrderAction(item.getOrder_id(), "" + leftTv.getText(), position, "" + item.getGoods_amount(), item);
                }
            });
            centerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleOrderAction(item.getOrder_id(), "" + centerTv.getText(), position, "" + item.getGoods_amount(), item);
                }
            });
            // Taps on the nested goods list would otherwise stay inside that list, so they are
            // routed to the same order details screen as the row itself.
            goodsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", "" + item.getOrder_id()));
                }
            });
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleOrderAction(item.getOrder_id(), "" + rightTv.getText(), position, "" + item.getOrder_amount(), item);
                }
            });
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", "" + item.getOrder_id()));
                }
            });
            // Runs after all button visibilities are set so the bar collapses when the status case
            // hid every button.
            toggleGroupVisibility(btnLayout);
        }
    }

    /**
     * Dispatches on the exact button label string, so the labels written in convert must match
     * these literals exactly or the tap does nothing. Cancel, delete and confirm-receipt first
     * show a confirmation dialog and only call the API from its positive button.
     */
    private void handleOrderAction(final int orderId, final String btnName, final int position, final String orderAmount, final MyOrderListBean.OrdersBean ordersBean) {
        if ("删除".equals(btnName)) { // 删除订单
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.tip));
            builder.setMessage(getResources().getString(R.string.delete_order_tip));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteOrder(orderId, position);
                }
            });
            builder.show();
        } else if ("去付款".equals(btnName)) {//跳选择支付页面
            Intent intent = new Intent(getActivity(), OrderChoosePaymentActivity.class);
            // The amount is passed as the string taken from the tapped button; a tap on the right
            // pay button therefore sends order_amount.
            intent.putExtra("order_id", "" + orderId).putExtra("order_amount", "" + orderAmount);
            if (ordersBean != null) {
                // Group-buy orders (is_collage 1) add is_go_buy "20" to the payment screen intent.
                if (ordersBean.getIs_collage() == 1) {
                    intent.putExtra("is_go_buy", "20");
                }

            }
            startActivity(intent);
        } else if ("确认收货".equals(btnName)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.tip));
            builder.setMessage(getResources().getString(R.string.confirm_receipt_tip));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmReceipt(orderId, position);
                }
            });
            builder.show();
        } else if ("评价赢币".equals(btnName) || "已评价".equals(btnName)) {

            List<MyOrderListBean.OrdersBean.OrderGoodsBean> order_goods = ordersBean.getOrder_goods();
            // Orders without a goods list do nothing; a non-null but empty list falls through to
            // the evaluation centre below.
            if (order_goods == null) return;
            // With exactly one item the code skips the evaluation centre: an unevaluated order
            // opens the evaluate form with that item's id and image, and an evaluated one opens
            // its evaluation detail. For example, an order with three items always goes to
            // GoodsEvaluateCenterActivity.
            if (order_goods.size() == 1) {
                if (ordersBean.getEvaluation_status() == 0) {//评价
                    Intent intent = new Intent(getContext(), EvaluateGoodsActivity.class);
                    intent.putExtra("order_id", "" + orderId);
                    intent.putExtra("goods_id", order_goods.get(0).getGoods_id());
                    intent.putExtra("goods_image", order_goods.get(0).getGoods_image());
                    startActivity(intent);
                } else {//已评价
                    Intent intent = new Intent(getContext(), GoodsEvaluateDetailActivity.class);
                    intent.putExtra("order_id", "" + orderId);
                    intent.putExtra("goods_id", order_goods.get(0).getGoods_id());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getContext(), GoodsEvaluateCenterActivity.class);
                intent.putExtra("order_id", "" + orderId);
                startActivity(intent);
            }

        } else if ("取消".equals(btnName)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.tip));
            builder.setMessage(getResources().getString(R.string.cancel_order_tip));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelOrder(orderId, position);
                }
            });
            builder.show();
        } else if ("查看物流".equals(btnName)) {
            // Opens the logistics page in the web view only when the order carries a tracking URL.
            if (ordersBean != null && ordersBean.getHtml_url() != null) {
                startActivity(new Intent(context, UseAgreementWebviewActivity.class).putExtra("titleName", "查看物流").putExtra("murl", ordersBean.getHtml_url()));
            }
        } else if ("继续购买".equals(btnName) || "再次购买".equals(btnName)) {
            // Re-adding the order's goods to the cart needs a seller id. On success, a
            // CartCountEvent(0) is posted so cart badges elsewhere can refresh.
            if (ordersBean != null && !TextUtils.isEmpty(ordersBean.getSeller_id())) {
                new BuyAgainHelper().addCartByOrderId(getActivity(), "" + orderId, ordersBean.getSeller_id(), new BuyAgainHelper.CartCallback() {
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

    /* 获取订单列表 */
    private void loadOrders(final int offset) {
        // The value read here is not added to the request.
        String openid = (String) SpUtils.getPreference(getActivity(), "openid", "");
        RequestBuilder builder = NetworkClient.newRequest();
        builder.addParam("app", "zbuyer_order");
        builder.addParam("act", "index");
        builder.addParam("type", "" + orderType);
        builder.addParam("page_index", "" + offset);
        builder.addParam("page_num", "" + 20);
        if (fromFlag == 1) {
            builder.addParam("my_order", "ok");
        }

        builder.url(ApiUrls.MALL_API)
                .tag(this)
                .build()
                .execute(new ResultCallback<MyOrderListBean>(getActivity(), loadingDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MyOrderListBean result, Request request, Response response) {
                        // The list state is reset before the result is checked, so the refresh and
                        // load-more indicators stop even when the result is null or an error.
                        if (mLv != null) {
                            mLv.setPullLoadEnable(true);
                            mLv.setPullRefreshEnable(true);
                            mLv.stopRefresh();
                            mLv.stopLoadMore();
                            mLv.setRefreshTime(DateUtils.currentDateTimeString());

                        }
                        if (null != result) {
                            if ("ok".equals(result.getStatus())) {
                                // The first page replaces the list, and later pages append to it.
                                // An empty page leaves the list unchanged, but the empty view
                                // still follows the server's item_count.
                                if (offset == 0) { // 第一页
                                    orders.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                updateEmptyView(result.getItem_count() > 0);

                                List<MyOrderListBean.OrdersBean> data = result.getOrders();
                                if (null != data && data.size() > 0) {
                                    orders.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                PromptUtils.showToast(context, result.getMsg() + " ");
                            }
                        }
                    }
                });
    }

    /**
     * Binds one goods line inside an order row: image, name with an optional cross-border tag,
     * quantity, specification and a price chosen by the order's group-buy flag.
     */
    private class GoodsAdapter extends CommonAdapter<MyOrderListBean.OrdersBean.OrderGoodsBean> {
        private int collageFlag;

        public GoodsAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean.OrderGoodsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, MyOrderListBean.OrdersBean.OrderGoodsBean item, int position) {
            ImageView image = viewHolder.getView(R.id.image);
            ImageLoader.loadImage(getActivity(), item.getGoods_image(), image);
            TagTextView nameTv = viewHolder.getView(R.id.name);
            if (item.getIsCrossBorder() == 1) {
                nameTv.setContentAndTag("" + item.getGoods_name(), getContext().getResources().getString(R.string.hong_shui_bao));
            } else {
                nameTv.setText("" + item.getGoods_name());
            }
            viewHolder.setText(R.id.num_tv, "数量 : " + item.getQuantity());
            TextView label_tv = viewHolder.getView(R.id.label_tv);
            // The specification label is hidden for null or empty text, so goods without options
            // show no blank tag.
            if (TextUtils.isEmpty(item.getSpecification())) {
                label_tv.setVisibility(View.GONE);
            } else {
                label_tv.setVisibility(View.VISIBLE);
                label_tv.setText(item.getSpecification());
            }
            TextView priceTv = viewHolder.getView(R.id.price_tv);
            // Price rule: a group-buy order always shows collage_price. Otherwise member_price is
            // shown when it is non-zero, and the normal price is shown when it is 0. For example,
            // member_price 0 with collageFlag 0 shows getPrice().
            if (item.member_price == 0) {
                if (collageFlag == 1) {
                    priceTv.setText("¥" + item.getCollage_price());
                } else {
                    priceTv.setText("¥" + item.getPrice());
                }

            } else {
                if (collageFlag == 1) {
                    priceTv.setText("¥" + item.getCollage_price());
                } else {
                    priceTv.setText("¥" + item.member_price);
                }
            }

        }

        public void setCollageFlag(int collageFlag) {
            this.collageFlag = collageFlag;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab name so that onCreate can rebuild orderType after the fragment is
        // recreated without going through newInstance.
        outState.putString("tabName", tabName);
    }

    @Override
    public void onDestroy() {
        // Paired with register in onCreate so EventBus stops delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opening the all-orders or paid tab resets the shared unread counter to "0".
        if (getResources().getString(tabTitleIds[0]).equals(tabName) || getResources().getString(tabTitleIds[2]).equals(tabName)) {
            AppConstants.unreadMessageCount = "0";
        }
        // Reloads from offset 0 on every resume, so changes made on other screens such as payment
        // or evaluation show when the user returns.
        loadOrders(0);
    }

    /**
     * With ThreadMode.ASYNC, EventBus calls this on a background thread. The event is therefore
     * packed into a Message (type in what, status in arg1, order id in arg2), and the Handler
     * changes the list and views.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onStatusChageEvent(OrderStatusEvent event) {
        Log.d("---", Thread.currentThread().getName() + event.getOrderId() + "----" + event.getStatus() + "----" + event.getType());
        Message msg = new Message();
        msg.what = event.getType();
        msg.arg1 = event.getStatus();
        msg.arg2 = event.getOrderId();
        handler.sendMessage(msg);
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * and it edits orders there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Type 0 removes every matching order from any tab.
                case 0://移除选中订单
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            orders.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView(orders != null && orders.size() > 0);
                    break;
                // Type 1 changes the order's status in place on the tab whose name is literally
                // "全部" and removes the order on every other tab, since the order has left that
                // tab's status filter.
                case 1://修改一处订单状态
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            if ("全部".equals(tabName)) {
                                orders.get(i).setStatus(msg.arg1);
                            } else {
                                orders.remove(i);
                            }

                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView(orders != null && orders.size() > 0);
                    break;
                // Type 4 removes the order only on a tab whose name is "待评价" and leaves other tabs
                // unchanged.
                case 4://待评价列表中移除该订单
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            if ("待评价".equals(tabName) ) {
                                orders.remove(i);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView(orders != null && orders.size() > 0);
                    break;
            }
        }
    };

}
