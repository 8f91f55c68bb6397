/*
 * Shows one tab of the buyer's mall order list, pages orders in from the mall API, and turns each
 * order's status code into a status label and action buttons. Button taps go to handleOrderAction
 * by the button's current text, which opens other screens or calls cancel, confirm or delete
 * endpoints. A successful call posts an OrderStatusEvent, and every registered instance of this
 * fragment, one per tab, gets it through the handler, which edits the shared orders list on the
 * handler's thread. The orders list is shared by the adapter, the paging callbacks and the
 * handler, so any change must be followed by notifyDataSetChanged.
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
 * The fragment registers with EventBus from onCreate to onDestroy, so status events can arrive
 * while its view is gone.
 */
public class OrderPendingdeliveryFragment extends TrackedFragment {
    /**
     * Tab label in the current language; initView maps it to the server's order type, and the
     * handler compares it with fixed Chinese labels.
     */
    private String tabTitle;

    /**
     * Backing list handed to OrderAdapter by reference; paging appends to it, a refresh clears it,
     * and the handler removes or updates entries in place.
     */
    private List<MyOrderListBean.OrdersBean> orders = new ArrayList<>();

    private OrderAdapter adapter;
    @BindView(R.id.listView)
    XListView mLv;
    @BindView(R.id.cart_empty_layout)
    LinearLayout cartEmptyLayout;
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.go_shop)
    TextView goShop;
    /**
     * Taken from the inflated view in onCreateView, so it is null until the view has been created
     * once.
     */
    private Context context;
    /**
     * Progress dialog built in onCreateView and passed to every request callback; the action
     * methods dismiss it after starting their request.
     */
    public ProDialoging dialog;
    /**
     * Read from the arguments in initView; a value of 1 adds my_order=ok to each list request.
     */
    private int fromFlag;
    /**
     * Order matters: indexes 0 to 4 line up with the all, pending, accepted, shipped and finished
     * order types in initView, and onResume reads indexes 0 and 2.
     */
    private int[] tabTitleIds = {R.string.all, R.string.pending, R.string.accepted, R.string.shipped, R.string.finished};
    /**
     * Stays empty when the tab title matches none of the five labels, in which case the request
     * sends an empty type.
     */
    private String orderType = "";

    /**
     * Sets only the tab title; the caller must also supply arguments holding the int "fromFlag",
     * because initView casts that value without checking for it.
     */
    public static OrderPendingdeliveryFragment newInstance(String title) {
        OrderPendingdeliveryFragment fragment = new OrderPendingdeliveryFragment();
        fragment.tabTitle = title;
        return fragment;
    }

    /**
     * 判断传进来的viewGroup下所有的子View是否隐藏，如果全部隐藏，则隐藏自身
     */
    private void updateVisibility(ViewGroup viewGroup) {
        // Counts children that are not VISIBLE, so INVISIBLE counts the same as GONE.
        int count = viewGroup.getChildCount();
        int countisgone = 0;
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view.getVisibility() != View.VISIBLE) {
                countisgone += 1;
            }
        }
        // With 4 children and 4 hidden the group becomes GONE; with 3 of 4 hidden it is shown
        // again, which matters because recycled rows may have been hidden before. A group with no
        // children is hidden too.
        if (count == countisgone) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View inflate) {
        // Unboxing the Integer throws if the arguments or the key are missing, so the key is a
        // precondition of creating the view.
        fromFlag = (Integer) getArguments().get("fromFlag");

        // Compares against resource strings, so the mapping follows the app's language; the first
        // match wins.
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

        // Both gestures stay on for the whole life of the list; the load callback turns them on
        // again after each reply.
        mLv.setPullRefreshEnable(true);//设置下拉刷新
        mLv.setPullLoadEnable(true);//设置上拉加载

        adapter = new OrderAdapter(getActivity(), R.layout.item_order, orders);
        mLv.setAdapter(adapter);
        mLv.setDividerHeight(1);
        mLv.setDivider(getResources().getDrawable(R.color.item_bg_gray));
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // Sends the count of orders already held as the page index, so the index is an
                // offset, not a page number: after two full pages of 20 the next request sends 40.
                loadOrders(orders.size());
            }

            @Override
            public void onRefresh() {
                // Index 0 makes the reply callback clear the list before adding, which is what
                // makes this a refresh.
                loadOrders(0);
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not an order row, so orders sit one place later in the list;
                // tapping position 3 opens the order at index 2.
                if (position >= 1)
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", orders.get(position - 1).getOrder_id() + ""));
            }
        });
    }

    /**
     * Asks the server to cancel one order; the list changes only later, when the posted event
     * reaches the handler.
     */
    private void cancelOrder(final int orderId, final int position) {
        NetworkClient.newRequest().url(ApiUrls.MALL_URL)
                .addParam("app", "zbuyer_order")
                .addParam("act", "cancel_order")
                .addParam("order_id", orderId + "")
                .tag(OrderPendingdeliveryFragment.this)
                .build().execute(new ResultCallback<MallFailBean>(getActivity(), dialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean result, Request request, Response response) {
                        // Status "ok" is the only success test; the isSuccess flag from the
                        // callback is not read here.
                        if ("ok".equals(result.getStatus())) {
                            // Every live instance of this fragment receives this event, so tabs
                            // that are not on screen update too.
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 00, 1));
                        } else {
                            PromptUtils.showToast(context, result.getMsg() + " ");
                        }
                    }
                });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Asks the server to mark the order as received and, on "ok", posts an event carrying 40, the
     * completed status code shown in the adapter.
     */
    private void confirmReceipt(final int orderId, int position) {
        NetworkClient.newRequest().url(ApiUrls.MALL_URL)
                .addParam("app", "zbuyer_order")
                .addParam("act", "confirm_order")
                .addParam("order_id", orderId + "")
                .tag(OrderPendingdeliveryFragment.this)
                .build().execute(new ResultCallback<MallFailBean>(getActivity(), dialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean result, Request request, Response response) {
                        Log.d("---", result.toString());
                        if ("ok".equals(result.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 40, 1));
                        } else {
                            PromptUtils.showToast(context, result.getMsg() + " ");
                        }

                    }
                });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Deletes an order on the server after the user confirmed in the dialog; on "ok" the posted
     * event lets each tab drop the row.
     */
    private void deleteOrder(final int orderId, int position) {
        NetworkClient.newRequest().url(ApiUrls.MALL_URL)
                .addParam("app", "zbuyer_order")
                .addParam("act", "del_order")
                .addParam("order_id", orderId + "")
                .tag(OrderPendingdeliveryFragment.this)
                .build().execute(new ResultCallback<MallFailBean>(getActivity(), dialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean result, Request request, Response response) {
                        if ("ok".equals(result.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(orderId, 40, 0));
                        } else {
                            PromptUtils.showToast(context, result.getMsg() + " ");
                        }

                    }
                });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }



    /**
     * Shows or hides the empty placeholder; the null check lets it run from the handler after the
     * view is gone. The shop button is always hidden and the no-order image set on every call.
     */
    private void updateEmptyState(boolean hasData) {
        if (cartEmptyLayout != null) {
            if (hasData) {
                cartEmptyLayout.setVisibility(View.GONE);
            } else {
                cartEmptyLayout.setVisibility(View.VISIBLE);
            }
            goShop.setVisibility(View.GONE);
            emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.no_order));
        }
    }

    /**
     * Asks the server to refresh the order's address first, and only when that answers "ok" opens
     * the address picker for the order.
     */
    private void changeAddress(final String orderId) {
        NetworkClient.newRequest().url(ApiUrls.MALL_URL)
                .addParam("app", "zsaveaddr")
                .addParam("act", "refresh_address")
                .addParam("order_id", orderId + "")
                .tag(OrderPendingdeliveryFragment.this)
                .build().execute(new ResultCallback<AddressBean>(getActivity(), dialog) {
                    @Override
                    public void onResponse(boolean isSuccess, AddressBean result, Request request, Response response) {
                        if ("ok".equals(result.getStatus())) {
                            Intent intent = new Intent(context, ChooseAddressCorrectActivity.class);
                            // The picker reads the id under the key "orderid", unlike the
                            // "order_id" key used by the other screens.
                            intent.putExtra("orderid", orderId);
                            startActivity(intent);
                        } else {
                            PromptUtils.showToast(context, result.getMsg() + " ");
                        }

                    }
                });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tabTitle lives in a plain field, not in the arguments, so after the system recreates the
        // fragment it must come back from the saved state written in onSaveInstanceState.
        if (savedInstanceState != null && tabTitle == null) {
            tabTitle = savedInstanceState.getString("tabTitle");
        }
        // Registered here and unregistered in onDestroy, not with the view, so the handler can run
        // while the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout parameters from XML are not applied.
        View inflate = inflater.inflate(R.layout.order_list, null);
        ButterKnife.bind(this, inflate);
        context = inflate.getContext();
        // The dialog is created before initView, because the callbacks of every later request use
        // it.
        dialog = new ProDialoging(context);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it a recreated tab would lose its label and
        // its order type.
        outState.putString("tabTitle", tabTitle);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super keeps events from reaching the handler once the fragment is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //消息未读数量清0
        if (getResources().getString(tabTitleIds[0]).equals(tabTitle) || getResources().getString(tabTitleIds[2]).equals(tabTitle)) {
            AppConstants.unreadMessageCount = "0";
        }
        // Reloads the first page on every resume, so returning from detail, payment or review
        // screens shows fresh data.
        loadOrders(0);
    }

    /**
     * Builds one paged list request; index is the number of orders already shown, and each reply
     * either replaces the list when index is 0 or appends to it.
     */
    private void loadOrders(int index) {
        final String openid = (String) SpUtils.getPreference(getActivity(), "openid", "");
        RequestBuilder requestBuilder = NetworkClient.newRequest();
        requestBuilder.addParam("app", "zbuyer_order");
        requestBuilder.addParam("act", "index");
        // Concatenating with "" turns a null into the text "null", so the type parameter is always
        // present.
        requestBuilder.addParam("type", orderType + "");
        requestBuilder.addParam("page_index", index + "");
        // Fixed page size of 20 orders per request.
        requestBuilder.addParam("page_num", "20");
        // Any other fromFlag value leaves the parameter out.
        if (fromFlag == 1) {
            requestBuilder.addParam("my_order", "ok");
        }
        requestBuilder.url(ApiUrls.MALL_URL).tag(OrderPendingdeliveryFragment.this)
                .build().execute(new ResultCallback<MyOrderListBean>(getActivity(), dialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MyOrderListBean result, Request request, Response response) {
                        // mLv is null when the reply arrives after the view was torn down; the
                        // list data below is still updated.
                        if (mLv != null) {
                            // Both gestures are turned on again and both spinners are stopped
                            // whichever of the two started the request.
                            mLv.setPullLoadEnable(true);
                            mLv.setPullRefreshEnable(true);
                            mLv.stopRefresh();//刷新停止
                            mLv.stopLoadMore();//加载停止
                            mLv.setRefreshTime(DateUtils.currentDateTimeString());//刷新显示时间
                        }
                        if (result != null) {
                            if ("ok".equals(result.getStatus())) {
                                // The list is cleared only once the refresh reply has arrived, so
                                // old rows stay on screen while it loads.
                                if (index == 0) {
                                    orders.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // Empty state follows the server's total item count, not the size
                                // of the page just received.
                                updateEmptyState(result.getItem_count() > 0);

                                List<MyOrderListBean.OrdersBean> tempOrders = result.getOrders();
                                // A null or empty page adds nothing, so loading more past the end
                                // leaves the list as it is.
                                if (tempOrders != null && tempOrders.size() > 0) {
                                    orders.addAll(tempOrders);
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
     * Fragment field shared by every row the adapter binds; each status case in convert sets it
     * before the label below is written.
     */
    String statusText = "";

    /**
     * 订单状态发生了改变
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onStatusChageEvent(OrderStatusEvent statusEvent) {
        // Runs on a background EventBus thread, so it only copies the event into a Message and
        // leaves all list and view changes to the handler.
        Message msg = new Message();
        msg.what = statusEvent.getAction();
        msg.arg1 = statusEvent.getStatus();
        msg.arg2 = statusEvent.getOrderId();
        // The event's action becomes what, its status arg1 and its order id arg2.
        handler.sendMessage(msg);
    }

    /**
     * Built with no Looper, so it handles messages on the thread that created the fragment; the
     * list and adapter are changed only there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The case labels 00, 01 and 04 are Java octal literals with the values 0, 1 and 4.
            switch (msg.what) {
                case 00:
                    //删除订单
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            orders.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyState(orders != null && orders.size() > 0);
                    break;
                case 01:
                    //取消订单或确认收货
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            // Only the tab labelled 全部 keeps the row and takes the new status
                            // code; every other tab drops the order because it no longer fits
                            // there.
                            if ("全部".equals(tabTitle)) {
                                orders.get(i).setStatus(msg.arg1);
                            } else {
                                orders.remove(i);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyState(orders != null && orders.size() > 0);
                    break;
                case 04:
                    for (int i = 0; i < orders.size(); i++) {
                        if (msg.arg2 == orders.get(i).getOrder_id()) {
                            // Only the tab labelled 待评价 removes the order; the other tabs leave
                            // their list as it was and only refresh the adapter.
                            if ("待评价".equals(tabTitle))
                            orders.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyState(orders != null && orders.size() > 0);
                    break;
            }
        }
    };

    /**
     * Dispatches on the button's displayed label, so labels set in convert must match these
     * strings exactly. money is the goods amount for the left button and the order amount for the
     * right one.
     */
    private void handleOrderAction(final int orderId, String text, final int position, String money, MyOrderListBean.OrdersBean ordersBean) {
        // Delete, confirm receipt and cancel all ask in a dialog first and call the server only
        // from its positive button.
        if ("删除".equals(text)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(getResources().getString(R.string.dialog_title));
            dialog.setMessage(getResources().getString(R.string.delect_str));
            dialog.setNegativeButton(getResources().getString(R.string.cancel), null);
            dialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteOrder(orderId, position);
                }
            });
            dialog.show();

        } else if ("去付款".equals(text)) {
            Intent intent = new Intent(getActivity(), OrderChoosePaymentActivity.class);
            intent.putExtra("order_id", orderId + "").putExtra("order_amount", money + "");
            if (ordersBean != null) {
                // Orders with is_collage 1 open the payment screen with is_go_buy set to "20";
                // others send no such extra.
                if (ordersBean.getIs_collage() == 1) {
                    intent.putExtra("is_go_buy", "20");
                }
            }
            startActivity(intent);
        } else if ("确认收货".equals(text)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(getResources().getString(R.string.dialog_title));
            dialog.setMessage(getResources().getString(R.string.receivd_str));
            dialog.setNegativeButton(getResources().getString(R.string.cancel), null);
            dialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmReceipt(orderId, position);
                }
            });
            dialog.show();
        } else if ("评价赢币".equals(text) || "已评价".equals(text)) {
            //跳转到该商品评价页
            List<MyOrderListBean.OrdersBean.OrderGoodsBean> orderGoodsBeanList = ordersBean.getOrder_goods();
            // The evaluation branch reads ordersBean without a null check, unlike the payment,
            // logistics and buy-again branches.
            if (orderGoodsBeanList == null) return;
            // A single-goods order goes straight to one product: evaluation_status 0 opens the
            // review form with that goods id and image, any other value opens the finished review.
            if (orderGoodsBeanList.size() == 1) {
                if (ordersBean.getEvaluation_status() == 0) {
                    Intent intent = new Intent(getContext(), EvaluateGoodsActivity.class);
                    intent.putExtra("order_id", orderId + "");
                    intent.putExtra("goods_id", orderGoodsBeanList.get(0).getGoods_id());
                    intent.putExtra("goods_image", orderGoodsBeanList.get(0).getGoods_image());
                    startActivity(intent);
                } else {
                    //跳转到订单评价页
                    Intent intent = new Intent(getContext(), GoodsEvaluateDetailActivity.class);
                    intent.putExtra("order_id", orderId + "");
                    intent.putExtra("goods_id", orderGoodsBeanList.get(0).getGoods_id());
                    startActivity(intent);
                }
            } else {
                // Orders with two or more goods, and orders with an empty goods list, open the
                // evaluation center for the whole order.
                Intent intent = new Intent(getContext(), GoodsEvaluateCenterActivity.class);
                intent.putExtra("order_id",orderId + "");
                startActivity(intent);
            }
        } else if ("取消".equals(text)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(getResources().getString(R.string.dialog_title));
            dialog.setMessage(getResources().getString(R.string.cannel_str));
            dialog.setNegativeButton(getResources().getString(R.string.cancel), null);
            dialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelOrder(orderId, position);
                }
            });
            dialog.show();

        } else if ("查看物流".equals(text)) {
            // Opens the logistics page in the web view only when the order has an html_url;
            // otherwise the tap does nothing.
            if (ordersBean != null && ordersBean.getHtml_url() != null) {
                Intent intent = new Intent(context, UseAgreementWebviewActivity.class);
                intent.putExtra("titleName","查看物流").putExtra("murl",ordersBean.getHtml_url());
                startActivity(intent);
            }
        }
        else if ("继续购买".equals(text) || "再次购买".equals(text)) {

            // Re-adding to the cart needs the seller id, so a missing bean or an empty seller id
            // ends here without a request.
            if (null == ordersBean || TextUtils.isEmpty(ordersBean.getSeller_id())) {
                return;
            }

            BuyAgainHelper buyAgainHelper = new BuyAgainHelper();
            // On success a CartCountEvent(0) is posted; on failure nothing happens here.
            buyAgainHelper.addCartByOrderId(getActivity(), orderId + "", ordersBean.getSeller_id(), new BuyAgainHelper.CartCallback() {

                @Override
                public void success() {
                    EventBus.getDefault().post(new CartCountEvent(0));
                }

                @Override
                public void onAddFailed() {

                }
            });
        }
    }

    /**
     * Binds one order row: nested goods list, order number, total, item count, a status label and
     * up to four action views, whose visibility depends on the status code.
     */
    private class OrderAdapter extends CommonAdapter<MyOrderListBean.OrdersBean> {

        public OrderAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final MyOrderListBean.OrdersBean ordersBean, final int position) {
            TextView status_item_order = holder.getView(R.id.status_item_order);
            TextView reject_order_item_order = holder.getView(R.id.reject_order_item_order);
            TextView accept_tv = holder.getView(R.id.order_receive_tv);
            TextView extra_action_tv = holder.getView(R.id.view_logistics);
            TextView modify_address_tv = holder.getView(R.id.modify_address_tv);
            LinearLayout action_ll = holder.getView(R.id.action_ll);
            LinearLayout card_ll = holder.getView(R.id.card_ll);

            ExtraListView good_item_item_order = holder.getView(R.id.goods_ll_item_order);
            // A new GoodsAdapter is created on every bind and gets the order's collage flag before
            // it is set on the nested list.
            final List<MyOrderListBean.OrdersBean.OrderGoodsBean> orderGoodsBeanList = ordersBean.getOrder_goods();
            // A row whose order has no goods gets no goods adapter, so a recycled row drops the
            // goods of the order it showed before.
            if (orderGoodsBeanList != null && orderGoodsBeanList.size() > 0) {
                GoodsAdapter goodsAdapter = new GoodsAdapter(getActivity(), R.layout.item_good, orderGoodsBeanList);
                goodsAdapter.setCollageFlag(ordersBean.getIs_collage());
                good_item_item_order.setAdapter(goodsAdapter);
            } else {
                good_item_item_order.setAdapter(null);
            }

            // Text written with plain Chinese literals, not resources, unlike the tab labels.
            holder.setText(R.id.order_number_item_order, "订单编号 : " + ordersBean.getOrder_sn());
            holder.setText(R.id.total_price_tv_item_order, " ¥" + ordersBean.getOrder_amount());
            holder.setText(R.id.goods_num_item_order, "共" + ordersBean.getOrder_goods_quantity() + "件商品");


            //00已取消，11待付款，12已付款，20待发货
            //30待收货，40交易完成
            switch (ordersBean.getStatus()) {
                // Cancelled orders show only "继续购买" as the right button, and only when the order
                // is not a prescription order (is_rx 1).
                case 00:
                    statusText = "已取消";
                    status_item_order.setTextColor(getResources().getColor(R.color.item_order_cancel));
                    action_ll.setVisibility(View.VISIBLE);
                    reject_order_item_order.setVisibility(View.GONE);
                    extra_action_tv.setVisibility(View.GONE);
                    modify_address_tv.setVisibility(View.GONE);
                    //如果是处方药订单那么不显示'继续购买'按钮
                    if(ordersBean.getIs_rx() ==1){
                        accept_tv.setVisibility(View.GONE);
                    }else{
                        accept_tv.setVisibility(View.VISIBLE);
                        accept_tv.setText("继续购买");
                        accept_tv.setTextColor(Color.parseColor("#FFFFFF"));
                        accept_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_selector));
                    }
                    break;
                case 12:
                case 20:
                    // Paid (12) and waiting-to-ship (20) share one layout and differ only in
                    // label; the right button is outlined blue instead of filled.
                    statusText = ordersBean.getStatus() == 12 ? "已支付" : "待发货";
                    status_item_order.setTextColor(getResources().getColor(R.color.default_blue));
                    action_ll.setVisibility(View.VISIBLE);
                    extra_action_tv.setVisibility(View.GONE);
                    reject_order_item_order.setVisibility(View.GONE);
                    //如果是处方药订单那么不显示'继续购买'按钮
                    if(ordersBean.getIs_rx() ==1){
                        accept_tv.setVisibility(View.GONE);
                    }else{
                        accept_tv.setVisibility(View.VISIBLE);
                        accept_tv.setText("继续购买");
                        accept_tv.setTextColor(Color.parseColor("#3F54D5"));
                        accept_tv.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_blue_btn));
                    }
                    // Address change has four states: 0 hides the button, 1 shows it active in
                    // white, 2 and 3 show it grey. Any other value leaves the visibility from the
                    // recycled row.
                    if(ordersBean.getModify_addr_status() == 0){
                        modify_address_tv.setVisibility(View.GONE);
                    }else if(ordersBean.getModify_addr_status() == 1){
                        //改地址
                        modify_address_tv.setText("修改地址");
                        modify_address_tv.setTextColor(Color.parseColor("#ffffff"));
                        modify_address_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_selector));
                        modify_address_tv.setVisibility(View.VISIBLE);
                    }else if(ordersBean.getModify_addr_status() == 2){
                        //改地址
                        modify_address_tv.setText("修改地址");
                        modify_address_tv.setTextColor(Color.parseColor("#bebebe"));
                        modify_address_tv.setBackground(getResources().getDrawable(R.drawable.bg_gray_demiss_selector));
                        modify_address_tv.setVisibility(View.VISIBLE);
                    }else if(ordersBean.getModify_addr_status() == 3){
                        //改地址
                        modify_address_tv.setText("修改地址");
                        modify_address_tv.setTextColor(Color.parseColor("#bebebe"));
                        modify_address_tv.setBackground(getResources().getDrawable(R.drawable.bg_gray_demiss_selector));
                        modify_address_tv.setVisibility(View.VISIBLE);
                    }
                    // The listener reads the status again at tap time: 1 calls changeAddress, 2
                    // shows modify_addr_text as a toast, 3 does nothing.
                    modify_address_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(ordersBean.getModify_addr_status() == 1){
                                //去修改地址
                                changeAddress(ordersBean.getOrder_id()+"");
                            }else  if(ordersBean.getModify_addr_status() == 2){
                                //展示modify_addr_text
                                PromptUtils.showToast(context,ordersBean.getModify_addr_text());
                            }else if(ordersBean.getModify_addr_status() == 3){
                            }
                        }
                    });
                    break;
                // Waiting for receipt shows "查看物流" on the left and "确认收货" on the right, both
                // handled by handleOrderAction.
                case 30:
                    statusText = "待收货";
                    status_item_order.setTextColor(getResources().getColor(R.color.default_blue));
                    action_ll.setVisibility(View.VISIBLE);
                    reject_order_item_order.setVisibility(View.VISIBLE);
                    extra_action_tv.setVisibility(View.GONE);
                    modify_address_tv.setVisibility(View.GONE);
                    reject_order_item_order.setText("查看物流");
                    reject_order_item_order.setTextColor(Color.parseColor("#bebebe"));
                    reject_order_item_order.setBackground(getResources().getDrawable(R.drawable.bg_gray_demiss_selector));

                    accept_tv.setVisibility(View.VISIBLE);
                    accept_tv.setText("确认收货");
                    accept_tv.setTextColor(Color.parseColor("#ffffff"));
                    accept_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_selector));
                    break;
                // Waiting for payment hides the left button, so its "取消" label is not reachable
                // from this row; only "去付款" on the right is shown.
                case 11:
                    statusText = "待付款";
                    status_item_order.setTextColor(getResources().getColor(R.color.default_blue));
                    action_ll.setVisibility(View.VISIBLE);
                    reject_order_item_order.setVisibility(View.GONE);
                    extra_action_tv.setVisibility(View.GONE);
                    modify_address_tv.setVisibility(View.GONE);
                    reject_order_item_order.setText("取消");
                    accept_tv.setVisibility(View.VISIBLE);
                    accept_tv.setText("去付款");
                    accept_tv.setTextColor(Color.parseColor("#ffffff"));
                    reject_order_item_order.setTextColor(Color.parseColor("#bebebe"));
                    reject_order_item_order.setBackground(getResources().getDrawable(R.drawable.bg_gray_demiss_selector));
                    accept_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_selector));
                    break;
                // Completed orders show "评价赢币" until evaluation_status leaves 0 and "已评价" after;
                // both labels lead into the same evaluation branch.
                case 40:
                    if (ordersBean.getEvaluation_status() == 0) {
                        statusText = "交易完成";
                        reject_order_item_order.setText("评价赢币");
                        reject_order_item_order.setTextColor(Color.parseColor("#3F54D5"));
                        reject_order_item_order.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_blue_btn));
                    } else {
                        statusText = "交易完成";
                        reject_order_item_order.setText("已评价");
                        reject_order_item_order.setTextColor(Color.parseColor("#bebebe"));
                        reject_order_item_order.setBackground(getResources().getDrawable(R.drawable.bg_gray_demiss_selector));
                    }
                    status_item_order.setTextColor(getResources().getColor(R.color.default_blue));
                    action_ll.setVisibility(View.VISIBLE);
                    reject_order_item_order.setVisibility(View.VISIBLE);
                    extra_action_tv.setVisibility(View.GONE);
                    modify_address_tv.setVisibility(View.GONE);
                    //如果是处方药订单那么不显示'继续购买'按钮
                    if(ordersBean.getIs_rx() ==1){
                        accept_tv.setVisibility(View.GONE);
                    }else{
                        accept_tv.setVisibility(View.VISIBLE);
                        accept_tv.setText("继续购买");
                        accept_tv.setTextColor(Color.parseColor("#FFFFFF"));
                        accept_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_selector));
                    }
                    break;
            }

            // A status code outside the switch leaves the views and the shared statusText as the
            // previous bind left them.
            status_item_order.setText(statusText + "");

            // The label is read when tapped, not when bound, so it always matches what the row
            // shows at that moment.
            reject_order_item_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleOrderAction(ordersBean.getOrder_id(), reject_order_item_order.getText() + "", position, ordersBean.getGoods_amount() + "", ordersBean);
                }
            });
            extra_action_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleOrderAction(ordersBean.getOrder_id(), extra_action_tv.getText() + "", position, ordersBean.getGoods_amount() + "", ordersBean);
                }
            });
            // Tapping any goods line opens the whole order's details, not the single product.
            good_item_item_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", ordersBean.getOrder_id() + ""));
                }
            });

            // The right button passes order_amount as the amount, unlike the left button, which
            // passes goods_amount.
            accept_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleOrderAction(ordersBean.getOrder_id(), accept_tv.getText() + "", position, ordersBean.getOrder_amount() + "", ordersBean);
                }
            });
            // Taps on the card body open the same details screen as a tap on the row.
            card_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到订单详情页面
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("order_id", ordersBean.getOrder_id() + ""));
                }
            });
            // Runs last, after every case has set each action view, so the row counts the final
            // visibilities.
            updateVisibility(action_ll);
        }

    }

    /**
     * Binds one goods line inside an order row: image, name with a cross-border tag, quantity,
     * optional specification and a price chosen by member and collage status.
     */
    private class GoodsAdapter extends CommonAdapter<MyOrderListBean.OrdersBean.OrderGoodsBean> {

        /**
         * Copied from the order's is_collage by OrderAdapter before the adapter is attached; 1
         * means the collage price is shown.
         */
        private int collageFlag;

        public GoodsAdapter(Context context, int layoutId, List<MyOrderListBean.OrdersBean.OrderGoodsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MyOrderListBean.OrdersBean.OrderGoodsBean bean, int position) {
            ImageView pic = holder.getView(R.id.goods_iv_item_order);
            ImageLoader.loadImage(getActivity(), bean.getGoods_image(), pic);
            //1为跨境商品
            TagTextView name = (TagTextView) holder.getView(R.id.name_item_order);
            // A goods item with isCrossBorder 1 gets the cross-border tag after its name; others
            // get the plain name.
            if(bean.getIsCrossBorder() == 1){
                name.setContentAndTag(""+bean.getGoods_name(),getContext().getResources().getString(R.string.cross_border_commodity));
            }else{
                name.setText(""+bean.getGoods_name());
            }
            holder.setText(R.id.number_item_order, "数量 : " + bean.getQuantity());
            TextView specs = (TextView) holder.getView(R.id.specs_item_order);
            // An empty or null specification hides the line, so recycled views do not keep the
            // previous goods' text.
            if (TextUtils.isEmpty(bean.getSpecification())) {
                specs.setVisibility(View.GONE);
            } else {
                specs.setVisibility(View.VISIBLE);
                specs.setText(bean.getSpecification());
            }

            TextView price = (TextView) holder.getView(R.id.price_item_order);
            // The collage price wins whenever collageFlag is 1; otherwise a member_price of 0
            // shows the normal price and any other value shows member_price.
            if(bean.member_price ==0){
                //判断是否开团，开团的话展示开团价
                if (collageFlag == 1) {
                    price.setText("\u00A5" + bean.getCollage_price());
                }else{
                    price.setText("\u00A5" + bean.getPrice());
                }

            }else{
                //会员价处理
                if (collageFlag == 1) {
                    price.setText("\u00A5" + bean.getCollage_price());
                }else {
                    price.setText("\u00A5" + bean.member_price);
                }
            }
        }

        /**
         * Must be called before setAdapter, because convert reads the flag each time it binds a
         * row.
         */
        public void setCollageFlag(int collageFlag) {
            this.collageFlag = collageFlag;
        }
    }
}
