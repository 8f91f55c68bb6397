/*
 * Sends mall cart and order requests and relays the results to small callback interfaces. The cart
 * methods hit the shared MALL_API endpoint with app=zcart and an act value, and read a
 * MallFailBean whose status "ok", "nolgin" or "fail" picks the branch. A "nolgin" reply goes to
 * handleNotLoggedIn, which shows a toast and opens login one second later. addToCart also keeps a
 * running cart count in SpUtils under "cartCount" and posts it on the default EventBus. The order
 * and coupon methods send the saved token and pass result_info to OrderCallback.success on "200"
 * and the whole reply to fail on "FAIL".
 */
package com.velnovel.fengyouhui.api2;

import com.velnovel.fengyouhui.R;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.model.CartAddEvent;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.activity.mall.ShoppingCartActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import com.velnovel.fengyouhui.bean.mallbean.OrderIsShowCouponPopBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ProDialoging;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields; every request it sends is tagged with the helper instance.
 */
public class BuyAgainHelper {

    // 加入购物车
    public void addToCart(Context context, String specId, String taskId, int quantity, CartCallback callback, boolean flag2, ProDialoging proDialoging) {
        // The mall endpoint routes by the "app" and "act" params.
        RequestBuilder builder = NetworkClient.newBuilder().url(ApiUrls.MALL_API);
        // act picks the operation, "add" here and "addCartByOrderId" below. quantity is sent as
        // decimal text.
        builder.addParam("app", "zcart")
                .addParam("act", "add")
                .addParam("spec_id", specId)
                .addParam("task_id", taskId)
                .addParam("quantity", quantity + "");
        // The context and dialog go to ResultCallback's constructor, whereas addCartByOrderId uses
        // the no-argument form.
        builder.tag(this).build().execute(new ResultCallback<MallFailBean>(
                context, proDialoging
        ) {

            @Override
            public void onResponse(boolean isSuccess, MallFailBean resultBean, Request request, Response response) {
                if (resultBean != null) {
                    Log.d("---", resultBean.toString());
                    // Only "ok" changes local state. callback.success runs before the count is
                    // saved, so a callback that reads "cartCount" still sees the old value.
                    if ("ok".equals(resultBean.getStatus())) {
                        if (callback != null) {
                            callback.success();
                        }
                        // The count is bumped locally without asking the server, with a default of
                        // 0. A saved 3 plus quantity 2 stores 5 and posts CartCountEvent(5) and
                        // then CartAddEvent(2); a first add of 2 stores 2.
                        int cartCount = (int) SpUtils.getPreference(context, "cartCount", 0);
                        cartCount = cartCount + quantity;
                        SpUtils.putPreference(context, "cartCount", cartCount);
                        CartCountEvent event = new CartCountEvent(cartCount);
                        // flag2 travels only on the CartCountEvent; the CartAddEvent carries just
                        // the added quantity.
                        event.setFlag(flag2);
                        EventBus.getDefault().post(event);
                        EventBus.getDefault().post(new CartAddEvent(quantity));
                    } else if ("nolgin".equals(resultBean.getStatus())) {
                        handleNotLoggedIn(context);
                    } else if ("fail".equals(resultBean.getStatus())) {
                        // The server's msg is shown as a toast before onAddFailed runs, so the
                        // user has already seen it when the callback fires.
                        PromptUtils.showToast(context, resultBean.getMsg());
                        if (callback != null) {
                            callback.onAddFailed();
                        }
                    }
                }
            }
        });
    }

    // 根据订单ID组合添加到购物车
    public void addCartByOrderId(Context context, String orderId, String storeId, CartCallback callback) {
        // storeId is not sent in the request. It is used only after success, to tell the cart
        // screen which store to select.
        RequestBuilder builder = NetworkClient.newBuilder().url(ApiUrls.MALL_API);
        builder.addParam("app", "zcart")
                .addParam("act", "addCartByOrderId")
                .addParam("order_id", orderId);
        builder.tag(this).build().execute(new ResultCallback<MallFailBean>() {

            @Override
            public void onResponse(boolean isSuccess, MallFailBean resultBean, Request request, Response response) {
                if (resultBean != null) {
                    Log.d("---", resultBean.toString());
                    if ("ok".equals(resultBean.getStatus())) {

                        // On "ok", the cart screen starts first with is_select true and the given
                        // store_id, and then callback.success runs.
                        Intent intent = new Intent(context, ShoppingCartActivity.class);
                        intent.putExtra("is_select", true);
                        intent.putExtra("store_id", storeId);
                        context.startActivity(intent);

                        if (callback != null) {
                            callback.success();
                        }
                    } else if ("nolgin".equals(resultBean.getStatus())) {
                        handleNotLoggedIn(context);
                    } else if ("fail".equals(resultBean.getStatus())) {
                        PromptUtils.showToast(context, resultBean.getMsg());
                        if (callback != null) {
                            callback.onAddFailed();
                        }
                    }
                }
            }
        });
    }

    /**
     * success gets only result_info, while fail gets the whole RootBean, so callers read error
     * details from the wrapper. Statuses other than "200" and "FAIL" are dropped.
     */
    public void fetchOrderCoupon(Context context, String orderId, OrderCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        NetworkClient.newBuilder().url(ApiUrls.ORDER_COUPON_POP)
                .addParam("token", token)
                .addParam("order_id", orderId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<OrderIsShowCouponPopBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<OrderIsShowCouponPopBean> resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.getResult_status();
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean.getResult_info());
                                }
                            } else if ("FAIL".equals(status)) {
                                if (callback != null) {
                                    callback.fail(resultBean);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same shape as fetchOrderCoupon, but sends only the token, to COUPON_POP_INFO.
     */
    public void fetchCouponPopupInfo(Context context, OrderCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        NetworkClient.newBuilder().url(ApiUrls.COUPON_POP_INFO)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<OrderIsShowCouponPopBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<OrderIsShowCouponPopBean> resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.getResult_status();
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean.getResult_info());
                                }
                            } else if ("FAIL".equals(status)) {
                                if (callback != null) {
                                    callback.fail(resultBean);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * success is called on "ok" and onAddFailed on "fail". A "nolgin" reply or a null reply calls
     * neither.
     */
    public interface CartCallback {
        void success();
        void onAddFailed();
    }

    /**
     * Shows the not-logged-in string as a toast at once, then opens the login flow through
     * LoginViewModel.RegisterCallback 1000 ms later.
     */
    public void handleNotLoggedIn(Context context) {
        PromptUtils.showToastReplacing(context, context.getString(R.string.unlogin));
        // The no-argument Handler constructor binds to the current thread's Looper, so the calling
        // thread needs one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginViewModel.RegisterCallback.toLogin(context);
            }
        }, 1000L);
    }

    public void fetchOrderList(Context context, String orderId, int startIndex, OrderCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // An empty or null orderId is sent as "0"; TextUtils.isEmpty covers both. startIndex goes
        // out as start_idx, and size is always "10".
        NetworkClient.newBuilder().url(ApiUrls.ORDER_LIST)
                .addParam("token", token)
                .addParam("order_id", TextUtils.isEmpty(orderId) ? "0" : orderId)
                .addParam("start_idx", "" + startIndex)
                .addParam("size", "10")
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<OrderIsShowCouponPopBean>>() {

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<OrderIsShowCouponPopBean> resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.getResult_status();
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean.getResult_info());
                                }
                            } else if ("FAIL".equals(status)) {
                                if (callback != null) {
                                    callback.fail(resultBean);
                                }
                            }
                        }
                    }
                });
    }

    public void fetchPayParams(Context context, String nonceStr, int sourceType, OrderCallback callback) {
        // sourceType is sent as "source" in decimal, so 2 becomes "2".
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // nonceStr is sent unchanged. Results are reported as in the other order calls.
        NetworkClient.newBuilder().url(ApiUrls.PAY_PARAMS)
                .addParam("token", token)
                .addParam("nonce_str", nonceStr)
                .addParam("source", "" + sourceType)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<OrderIsShowCouponPopBean>>() {

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<OrderIsShowCouponPopBean> resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.getResult_status();
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean.getResult_info());
                                }
                            } else if ("FAIL".equals(status)) {
                                if (callback != null) {
                                    callback.fail(resultBean);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends only the token to COUPON_RECORD, and reports results as in the other order calls.
     */
    public void fetchCouponRecord(Context context, OrderCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        NetworkClient.newBuilder().url(ApiUrls.COUPON_RECORD)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<OrderIsShowCouponPopBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<OrderIsShowCouponPopBean> resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            String status = resultBean.getResult_status();
                            if ("200".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean.getResult_info());
                                }
                            } else if ("FAIL".equals(status)) {
                                if (callback != null) {
                                    callback.fail(resultBean);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Every method in this class that uses this interface passes result_info to success and the
     * whole RootBean to fail.
     */
    public interface OrderCallback {
        void success(Object resultInfo);
        void fail(Object resultBean);
    }
}
