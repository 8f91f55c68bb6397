/*
 * Runs the shopping cart screen. It loads the cart for the selected tab and an optional delivery
 * address, and shows each goods row with selection, quantity, spec, coupon and delete controls.
 * Checkout opens the order-submission screen only after a server check passes. Network callbacks
 * either update views directly or post messages to cartHandler, which refills or trims the one
 * cartGoods list behind GoodsAdapter. Each row keeps its selection in two flags, isSelected and
 * is_selected; refreshTotals and the adapter keep them in step, and they drive the total, the
 * checkout count and the free-shipping hint. Quantity, spec and address changes all end by
 * replacing or reloading that list, and onResume reloads the cart every time the screen comes
 * back.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.activity.order.SubmitOrderActivity;
import com.velnovel.fengyouhui.activity.shop.activity.view.SelectAddressDialog;
import com.velnovel.fengyouhui.activity.shop.activity.view.myinterface.SelectAddressInterface;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.homebean.CouponShopcarListBean;
import com.velnovel.fengyouhui.bean.mallbean.DeleteGoodsBean;
import com.velnovel.fengyouhui.bean.mallbean.DeliveryAddressBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsSpecInfosBean;
import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import com.velnovel.fengyouhui.bean.mallbean.ShoppingCartListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.entities.TabEntity;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.GoodsCoverImageView;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.SwipeMenuLayout;
import com.velnovel.fengyouhui.views.TagTextView;
import com.velnovel.fengyouhui.views.dialog.CartGoodsAttributeDialog;
import com.velnovel.fengyouhui.views.dialog.ConfirmCancelDialog;
import com.velnovel.fengyouhui.views.dialog.CountSelectDialog;
import com.velnovel.fengyouhui.views.dialog.DeliveryAddressListDialog;
import com.velnovel.fengyouhui.views.dialog.GetShopcarCouponDialog;
import com.velnovel.fengyouhui.views.dialog.GlobalNormalMixSelectorDialog;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, SelectAddressInterface {

    @BindView(R.id.go_shop)
    TextView goShop;
    /**
     * allSelected records whether every row was selected after the last toggle or icon refresh.
     * toggleSelectAll reads it as the state before the click and flips it at the end. editMode is
     * flipped by clickRight and chooses between the checkout controls and the delete button.
     */
    private boolean allSelected = false, editMode = false;
    @BindView(R.id.x_list_view)
    XListView mLv;//货品主列表

    /**
     * Created once in onCreate and handed to the adapter. Later code clears and refills this same
     * instance, or removes rows from it, and never assigns a new list, so the adapter always sees
     * the current rows.
     */
    private List<ShoppingCartListBean.CartInfoBean.GoodsBean> cartGoods;
    /**
     * Read from the "store_id" intent extra. It is sent with the index and drop requests and
     * passed on to the order screen.
     */
    private String storeId;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.tv_cart_total_price)
    TextView totalPrice;
    @BindView(R.id.to_accounts)
    TextView toAccounts;
    @BindView(R.id.to_delete)
    TextView toDelete;
    @BindView(R.id.id_7f090b33)
    TextView taxFree;
    @BindView(R.id.rl_cart_total_price)
    RelativeLayout rlTotalPrice;
    /**
     * selectedRecIds is filled by confirmDeleteSelected and deleteRecIds by the single-row delete
     * paths. Each is cleared before reuse and passed by reference to deleteGoods, which gives the
     * same list to cartHandler after a successful delete.
     */
    private List<Integer> selectedRecIds = new ArrayList<>();
    private List<Integer> deleteRecIds = new ArrayList<>();
    /**
     * Comma-joined form of selectedRecIds, kept in a field so the confirm button of the delete
     * dialog can read it after the dialog closes.
     */
    private String selectedRecIdsText;
    private GetShopcarCouponDialog couponDialog;
    /**
     * Down arrow drawn at the right of the title. The title's touch listener uses its bounds to
     * tell whether a touch landed on it.
     */
    private Drawable arrowDrawable;
    DeliveryAddressListDialog addressListDialog;
    SelectAddressDialog addressPickerDialog;
    /**
     * Set together with addressType by applyAddress, and consumed and reset by the next loadCart.
     */
    private DeliveryAddressBean.DataBean selectedAddress;

    /**
     * Creates the region picker on first use and reuses it after that. The chosen area comes back
     * through setAreaString.
     */
    private void showAddressPicker() {
        if (addressPickerDialog == null) {
            addressPickerDialog = new SelectAddressDialog(this, this::setAreaString, 3, null, "");
        }
        addressPickerDialog.showDialog();
    }

    /**
     * Switches every row between all selected and none selected. allSelected is read as the state
     * before the click: it picks the labels and icon, sets both selection flags on each row and
     * reports the new selection to the server. Only then is it flipped. A null or empty cart
     * leaves everything untouched.
     */
    private void toggleSelectAll() {
        if (cartGoods != null && cartGoods.size() > 0) {
            for (ShoppingCartListBean.CartInfoBean.GoodsBean _bean : cartGoods) {
                _bean.setSelected(!allSelected);
            }
            // Sums every row, using the member price when positive and the list price otherwise.
            // For example, member 10 × 2 plus price 30 × 1 gives 50. The sum is only shown when
            // the click selects all rows.
            float totalPriceValue = 0f;
            int crossBorderCount = 0, normalCount = 0;

            for (ShoppingCartListBean.CartInfoBean.GoodsBean bean : cartGoods) {
                float itemPrice = (bean.getMember_price() > 0 ?
                        bean.getMember_price() : bean.getPrice()) * bean.getQuantity();
                totalPriceValue += itemPrice;
                if (bean.getIsCrossBorder() != 0) crossBorderCount++;
                else normalCount++;
            }

            // True only when the cart holds both cross-border and normal goods. In that case
            // updateTaxFreeHint keeps "不含运费" instead of a free-shipping message.
            boolean hasMixed = crossBorderCount != 0 && normalCount != 0;
            if (!allSelected) {//选中
                totalPrice.setText("¥" + priceFormat.format(totalPriceValue));
                updateTaxFreeHint(totalPriceValue, hasMixed);
                int totalSelected = 0;
                for (ShoppingCartListBean.CartInfoBean.GoodsBean bean : cartGoods) {
                    totalSelected += bean.getQuantity();
                }
                // Counts units, not rows: quantities 2 and 3 give "去结算(5)".
                toAccounts.setText("去结算(" + totalSelected + ")");
            } else {
                totalPrice.setText("¥" + "0.00");
                toAccounts.setText("去结算");
                taxFree.setText("不含运费");
            }

            // Still chosen from the old state, so selecting all shows ic14 and clearing shows
            // ic14_pre. This matches refreshTotals, where ic14 marks an all-selected cart.
            Drawable drawable = null;
            if (allSelected) {
                drawable = getResources().getDrawable(R.drawable.ic14_pre);
            } else {
                drawable = getResources().getDrawable(R.drawable.ic14);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectAll.setCompoundDrawables(drawable, null, null, null);

            // is_selected is kept equal to isSelected because list reloads and adapter binding
            // rebuild isSelected from is_selected.
            if (!allSelected) {
                for (ShoppingCartListBean.CartInfoBean.GoodsBean bean : cartGoods) {
                    bean.setIs_selected(1);
                }
            } else {
                for (ShoppingCartListBean.CartInfoBean.GoodsBean bean : cartGoods) {
                    bean.setIs_selected(0);
                }
            }
            // Rebinding runs convert for visible rows, and each bind calls refreshTotals(true).
            // That run then recomputes allSelected from the rows before the flip below.
            goodsAdapter.notifyDataSetChanged();
            //拼接订单号
            String rec_ids = "";
            // Joins the selected rec ids and trims the last comma: ids 7 and 9 give "7,9," and
            // then "7,9". With nothing selected an empty string is sent.
            for (int i = 0; i < cartGoods.size(); i++) {
                if (cartGoods.get(i).isSelected()) {
                    rec_ids += cartGoods.get(i).getRec_id() + ",";
                }
            }
            if (rec_ids.length()>0){
                rec_ids = rec_ids.substring(0,rec_ids.length()-1);
            }
            reportCartSelection(""+rec_ids);
            allSelected = !allSelected;
        }
    }

    /**
     * Recomputes the bottom bar from selected rows only: the row count, the unit count, the total
     * and whether the selection mixes cross-border and normal goods. With isChangingIcon true it
     * also sets the select-all icon and allSelected; with false it changes only the text. It is
     * called from every row bind, after deletes and reloads, and before quantity requests.
     */
    private void refreshTotals(boolean isChangingIcon){
        float totalPriceValue = 0f;
        int selectedCount = 0, totalChecked = 0, crossBorderCount = 0, normalCount = 0;
        for (ShoppingCartListBean.CartInfoBean.GoodsBean bean : cartGoods) {
            if (bean.isSelected()) {
                selectedCount++;
                totalChecked += bean.getQuantity();
                float itemPrice;
                // The member price applies when it is positive or when free_goods is 1. So a free
                // row with member price 0 adds 0 instead of its list price. For example, price 25
                // × 2 with free_goods 1 adds 0; the same row with free_goods 0 adds 50.
                if (bean.getMember_price() > 0 || bean.free_goods == 1) {
                    itemPrice = bean.getMember_price() * bean.getQuantity();
                } else {
                    itemPrice = bean.getPrice() * bean.getQuantity();
                }
                totalPriceValue += itemPrice;
                if (bean.getIsCrossBorder() != 0) crossBorderCount++;
                else normalCount++;
            }
        }
        boolean hasMixed = crossBorderCount != 0 && normalCount != 0;
        // Formats with two fixed decimals: 49.5 becomes "49.50".
        DecimalFormat df = new DecimalFormat("0.00");

        // With no selected rows, including an empty cart, the labels go back to ¥0.00, a bare
        // checkout label and "不含运费".
        if (selectedCount > 0) {
            totalPrice.setText("¥" + df.format(totalPriceValue));
            toAccounts.setText("去结算(" + totalChecked + ")");
            updateTaxFreeHint(totalPriceValue, hasMixed);
        } else {
            totalPrice.setText("¥" + "0.00");
            toAccounts.setText("去结算");
            taxFree.setText("不含运费");
        }

        if (isChangingIcon){
            Drawable drawable = null;
            // Compares the selected row count with the list size. An empty list gives 0 == 0, so
            // it shows ic14 and sets allSelected to true.
            if (selectedCount == cartGoods.size()){
                drawable = getResources().getDrawable(R.drawable.ic14);
                allSelected = true;
            }else {
                drawable = getResources().getDrawable(R.drawable.ic14_pre);
                allSelected = false;
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectAll.setCompoundDrawables(drawable, null, null, null);
        }
    }



    /**
     * Flips edit mode. Edit mode shows the delete button and hides the checkout button and the
     * total; the right label reads "完成" in edit mode and "编辑" otherwise. The base class handler
     * runs afterwards.
     */
    @Override
    public void clickRight() {
        tv_right.getText().equals("编辑");

        editMode = !editMode;
        tv_right.setText(editMode ? "完成" : "编辑");
        toAccounts.setVisibility(editMode ? View.GONE : View.VISIBLE);
        toDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        rlTotalPrice.setVisibility(editMode ? View.GONE : View.VISIBLE);
        super.clickRight();
    }


    /**
     * 删除货品的接口，需要传入指定需要删除的购物车项目的ID
     *
     * @param _rec_id
     */
    private void deleteGoods(final String _rec_id, final List<Integer> _selectedRecIds) {
        // Shows progress and posts act=drop for the given rec ids. The response is handled inside
        // parseNetworkResponse, which returns null, so every screen update goes through
        // cartHandler messages.
        progressDialog.show();

        NetworkClient.post().url(ApiUrls.MALL_API)
                .addParam("app", "zcart")
                .addParam("act", "drop")
                .addParam("store_id", storeId)
                .addParam("rec_id", "" + _rec_id)
                .tag(ShoppingCartActivity.this)
                .build()
                .execute(new ResultCallback<ShoppingCartListBean>() {
                    @Override
                    public ShoppingCartListBean parseNetworkResponse(Response response, int id) {


                        try {
                            // Reads the body directly and parses it as DeleteGoodsBean, not as the
                            // callback's declared ShoppingCartListBean.
                            String responseData = response.body().string();
                            Log.d("---", "responseData2" + responseData.toString());

                            DeleteGoodsBean shoppingCartListBean = new Gson().fromJson(responseData, DeleteGoodsBean.class);

                            Log.d("---", "shoppingCartListBean" + shoppingCartListBean.toString());


                            // On "ok", message 5 carries the removed id list so the handler can
                            // drop those rows, and the new sum is saved under "cartCount". On
                            // "empty_cart", message 12 switches to the empty layout.
                            if ("ok".equals(shoppingCartListBean.getStatus())) {
                                Message msg = new Message();
                                msg.obj = _selectedRecIds;
                                msg.what = 5;
                                cartHandler.sendMessage(msg);
                                //保存数量
                                SpUtils.putPreference(ShoppingCartActivity.this, "cartCount", shoppingCartListBean.getSum());
                            } else if ("empty_cart".equals(shoppingCartListBean.getStatus())) {//购物车为空了

                                Message msg = new Message();
                                msg.what = 12;
                                cartHandler.sendMessage(msg);
                            }

                            // Posted for every status that parses, so listeners of CartCountEvent
                            // get the server's sum even when the status is neither ok nor
                            // empty_cart.
                            EventBus.getDefault().post(new CartCountEvent(shoppingCartListBean.getSum()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            ShoppingCartActivity.this.progressDialog.dismiss();
                        }

                        return null;
                    }

                    // On a network failure the dialog closes and the list stays as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ShoppingCartActivity.this.progressDialog.dismiss();
                    }
                });
    }

    /**
     * 点击删除购物车的时候的弹窗，点击确认之后删除
     */
    private void confirmDeleteSelected() {
        // Does nothing for a null or empty cart. Otherwise it collects every selected row's rec id
        // into selectedRecIds and a comma-joined string.
        if (cartGoods != null && cartGoods.size() > 0) {
            selectedRecIds.clear();
            String rec_id = "";
            for (int i = 0; i < cartGoods.size(); i++) {
                if (cartGoods.get(i).isSelected()) {
                    selectedRecIds.add(cartGoods.get(i).getRec_id());
                    // The comma goes only between ids: 7 and then 9 build "7", then "7,9".
                    rec_id = TextUtils.isEmpty(rec_id) ? rec_id + cartGoods.get(i).getRec_id() : rec_id + "," + cartGoods.get(i).getRec_id();
                }
            }
            selectedRecIdsText = rec_id;
            // With no selected rows it shows a toast and sends no request.
            if (selectedRecIds.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShoppingCartActivity.this);
                builder.setTitle(getResources().getString(R.string.memory_tip));
                builder.setMessage(getResources().getString(R.string.menu_store_dia));
                builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the two fields when confirm is tapped, which still holds the ids
                        // collected just above.
                        deleteGoods(selectedRecIdsText, selectedRecIds);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.show();
            } else {
                PromptUtils.showToast(getApplicationContext(), "" + getResources().getString(R.string.menu_toast));
            }
        }
    }

    /**
     * Created during field setup, so it is bound to the looper of the thread that builds the
     * activity. It applies list changes posted from network callbacks. Codes: 5 means delete
     * succeeded and obj is the removed rec ids; 12 means the cart is empty; 2 means a full reload
     * and obj is the new goods list.
     */
    private Handler cartHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //删除货品成功的情况
                case 5:
                    // Scans the rows for each removed id and removes the matching ones. It then
                    // refreshes the adapter, shows the empty layout when no rows remain, and
                    // updates the totals without touching the icon.
                    List<Integer> _deleteRecIds = (List<Integer>) msg.obj;
                    for (int i = 0; i < _deleteRecIds.size(); i++) {
                        for (int j = 0; j < cartGoods.size(); j++) {
                            if (_deleteRecIds.get(i) == cartGoods.get(j).getRec_id()) {
                                cartGoods.remove(j);
                            }
                        }
                    }
                    goodsAdapter.notifyDataSetChanged();
                    if (cartGoods.size() == 0) {
                        tv_right.setVisibility(View.GONE);
                        cartEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    refreshTotals(false);
                    break;
                //购物车为空了
                case 12:
                    // Hides the edit button and shows the empty layout. cartGoods itself is not
                    // cleared here.
                    tv_right.setVisibility(View.GONE);
                    cartEmptyLayout.setVisibility(View.VISIBLE);
                    break;
                //刷新列表
                case 2:
                    // Resets allSelected first. refreshTotals(true) at the end recomputes it from
                    // the restored flags.
                    allSelected = false;
                    List<ShoppingCartListBean.CartInfoBean.GoodsBean> shoppingCartListBeen = (List<ShoppingCartListBean.CartInfoBean.GoodsBean>) msg.obj;

                    if (shoppingCartListBeen.size() == 0) {
                        cartEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        cartEmptyLayout.setVisibility(View.GONE);
                    }
                    // The clear runs before the size check, so a reload with no goods also empties
                    // cartGoods.
                    cartGoods.clear();
                    if (shoppingCartListBeen.size() > 0) {
                        cartGoods.addAll(shoppingCartListBeen);
                        goodsAdapter.notifyDataSetChanged();
                    }
                    // Only turns isSelected on for rows the server marks with is_selected 1. Rows
                    // already true stay true.
                    for (int i = 0; i < cartGoods.size(); i++) {
                        if (cartGoods.get(i).getIs_selected() == 1) {
                            cartGoods.get(i).setSelected(true);
                        }
                    }
                    refreshTotals(true);

                    break;
            }
        }
    };

    /**
     * Sends act=clickCart with the current selection as comma-joined rec ids. The response is
     * parsed, and nothing on screen changes from it.
     */
    private void reportCartSelection(String recIdsText) {
        NetworkClient.post().url(ApiUrls.MALL_API).addParam("app", "zcart").addParam("act", "clickCart").addParam("rec_id", recIdsText).tag(this).build().execute(new ResultCallback<ShoppingCartListBean>() {
            @Override
            public ShoppingCartListBean parseNetworkResponse(Response response, int id) {
                try {
                    String responseData = response.body().string();
                    ShoppingCartListBean bean = new Gson().fromJson(responseData, ShoppingCartListBean.class);
                    "ok".equals(bean.getStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        });
    }


    /**
     * 更新购物车数量
     */
    private void updateCartItem(final String specId, String taskId, final int _goods_number, int position, String
            oldSpecId) {
        // Maps the first tab, "药品清单", to is_pres "1" and the second to "0". loadCart uses the same
        // mapping.
        String label = cartTabLayout.getCurrentTab() == 0 ? "1" : "0";
        // For plain quantity changes spec_id and old_spec_id are equal. The spec dialog passes the
        // new spec as spec_id and the row's current spec as old_spec_id. The position argument is
        // not sent.
        NetworkClient.post().url(ApiUrls.MALL_API)
                .addParam("app", "zcart")
                .addParam("act", "update")
                .addParam("task_id", taskId)
                .addParam("spec_id", "" + specId)
                .addParam("quantity", "" + _goods_number)
                .addParam("old_spec_id", oldSpecId)
                .addParam("is_pres", label)
                .tag(this)
                .build()
                .execute(new ResultCallback<ShoppingCartListBean>(this, progressDialog) {

                    @Override
                    public void onResponse(boolean is_success, ShoppingCartListBean backResult, Request request, Response
                            response) {
                        // A null result means the callback could not produce a bean, and the user
                        // sees "请求失败".
                        if (backResult != null) {

                            // The count event goes out before the status is checked, so every
                            // non-null reply updates the badge.
                            EventBus.getDefault().post(new CartCountEvent(backResult.getSum()));
                            // Both "ok" and "understock" replace the rows with the goods of the
                            // first cart_info entry; understock also shows the server message.
                            // Totals are not recomputed here directly. They update as convert
                            // rebinds each row and calls refreshTotals(true).
                            if ("ok".equals(backResult.getStatus()) || "understock".equals(backResult.getStatus())) {
                                List<ShoppingCartListBean.CartInfoBean.GoodsBean> datas = backResult.getCart_info().get(0).getGoods();
                                if (cartGoods != null && goodsAdapter != null) {
                                    cartGoods.clear();
                                    cartGoods.addAll(datas);
                                    goodsAdapter.notifyDataSetChanged();

                                    // Uses the list view's child count at this moment to decide
                                    // whether the edit button is shown.
                                    if (mLv.getChildCount() > 0) {
                                        tv_right.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_right.setVisibility(View.GONE);
                                    }
                                }
                                if ("understock".equals(backResult.getStatus())) {
                                    PromptUtils.showTipToast(ShoppingCartActivity.this, "" + backResult.getMsg());
                                }
                            } else if ("nolgin".equals(backResult.getStatus())) {
                                ClassroomUtils.toLogin();
                            } else if ("empty_cart".equals(backResult.getStatus())) {
                                tv_right.setVisibility(View.GONE);
                                cartEmptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                PromptUtils.showTipToast(ShoppingCartActivity.this, "" + backResult.getMsg());
                            }
                        } else {
                            PromptUtils.showTipToast(ShoppingCartActivity.this, "请求失败");
                        }
                    }
                });
    }

    /**
     * Splits the selected rows into normal and cross-border groups and counts their units. With no
     * selection it shows a hint. With both groups it asks the user through the mix dialog. With
     * one group it joins that group's rec ids and runs the server check before opening the order
     * screen.
     */
    private void checkoutSelected() {
        // 点击结算按钮，调用接口查询，然后跳转至提交订单的页面
        if (cartGoods != null && cartGoods.size() > 0) {
            List<Integer> goNormalRecIds = new ArrayList<>();//把跨境和常规分开
            List<Integer> goGlobalRecIds = new ArrayList<>();

            int tImNum = 0;
            int tImGn = 0;

            // cartTotal counts units in the whole cart, selected or not, while tImNum and tImGn
            // count selected units per group. For example: normal A ×2 selected, cross-border B ×1
            // selected and C ×3 unselected give cartTotal 6, tImNum 2 and tImGn 1.
            int cartTotal = 0;
            for (ShoppingCartListBean.CartInfoBean.GoodsBean bean : cartGoods) {
                cartTotal += bean.getQuantity();
                if (bean.isSelected()) {// 已选中的

                    if (bean.getIsCrossBorder() == 0) {//非跨境
                        tImNum += bean.getQuantity();
                        goNormalRecIds.add(bean.getRec_id());
                    } else {//跨境
                        tImGn += bean.getQuantity();
                        goGlobalRecIds.add(bean.getRec_id());
                    }
                }

                if (!TextUtils.isEmpty(bean.getOtc_type())) {
                    bean.getOtc_type().equals("3");
                }
            }

            // Neither group has a selected row, so a hint is shown and nothing else happens.
            if (goNormalRecIds.size() <= 0 && goGlobalRecIds.size() <= 0) {//两种都不是，就提示去选择进行下一步
                PromptUtils.showToast(ShoppingCartActivity.this, "" + getResources().getString(R.string.menu_availability_hint));
            } else {
                // Both groups are present. The dialog shows both unit counts, and the choice
                // continues in mixSelectedListener, which recounts and picks one group.
                if (goNormalRecIds.size() > 0 && goGlobalRecIds.size() > 0) {//同时存在
                    GlobalNormalMixSelectorDialog globalNormalMixSelectorDialog = new GlobalNormalMixSelectorDialog(ShoppingCartActivity.this, tImNum, tImGn);
                    globalNormalMixSelectorDialog.setOnMixSelectedClickListener(mixSelectedListener);
                    globalNormalMixSelectorDialog.show();
                } else if (goNormalRecIds.size() > 0) {//仅存在非跨境，直接进入下单
                    // Starts from the first id, which exists because the size is above 0, and adds
                    // ", id" for the rest: [3, 8, 11] gives "3,8,11".
                    String rec_ids = "";
                    rec_ids = rec_ids + goNormalRecIds.get(0);
                    for (int i = 1; i < goNormalRecIds.size(); i++) {
                        rec_ids = rec_ids + "," + goNormalRecIds.get(i);
                    }
                    Double.parseDouble(getTotalPriceValue());
                    int selectedTotal = Integer.parseInt(String.valueOf(tImNum));
                    // The order screen receives these two bundle keys: ShoppingCartTotal for
                    // whole-cart units and ShoppingCartSelected for the units of the group being
                    // ordered.
                    Bundle bundle = new Bundle();
                    bundle.putInt("ShoppingCartTotal", cartTotal);
                    bundle.putInt("ShoppingCartSelected", selectedTotal);
                    checkCartAndOpenOrder(rec_ids, bundle);

                } else if (goGlobalRecIds.size() > 0) {//仅存在跨境，直接进入下单
                    // Same joining and bundle as the normal branch, using the cross-border ids and
                    // tImGn.
                    String rec_ids = "";
                    rec_ids = rec_ids + goGlobalRecIds.get(0);
                    for (int i = 1; i < goGlobalRecIds.size(); i++) {
                        rec_ids = rec_ids + "," + goGlobalRecIds.get(i);
                    }
                    Double.parseDouble(getTotalPriceValue());
                    int selectedTotal = Integer.parseInt(String.valueOf(tImGn));
                    Bundle bundle = new Bundle();
                    bundle.putInt("ShoppingCartTotal", cartTotal);
                    bundle.putInt("ShoppingCartSelected", selectedTotal);
                    checkCartAndOpenOrder(rec_ids, bundle);

                }
            }
        }
    }


    /**
     * 在跳到提交订单页面之前要验证是否可以跳转，条件是：拼接传递过来的id是否满足购买条件
     */
    private void checkCartAndOpenOrder(final String rec_ids, final Bundle bundle) {
        // Posts act=checkCart to the zorder app with the joined rec ids. The progress dialog is
        // handed to the callback.
        NetworkClient.post().url(ApiUrls.MALL_API).addParam("app", "zorder").addParam("act", "checkCart").addParam("rec_ids", rec_ids).tag(this).build().execute(new ResultCallback<MallFailBean>(ShoppingCartActivity.this, progressDialog) {
            @Override
            protected void onResponse(boolean is_success, MallFailBean backResult, @Nullable Request request, @Nullable Response response) {
                if (backResult != null) {
                    // On "ok" it opens SubmitOrderActivity with rec_id, is_go_buy "0", store_id
                    // and the bundle counts.
                    if (backResult.getStatus().equals("ok")) {
                        startActivity(new Intent(ShoppingCartActivity.this, SubmitOrderActivity.class).putExtra("rec_id", "" + rec_ids).putExtra("is_go_buy", "0").putExtra("store_id", storeId).putExtras(bundle));
                    } else {
                        // Any other status shows the server message in a one-button dialog. Both
                        // listener methods are empty, so closing it changes nothing else.
                        ConfirmCancelDialog dialog = new ConfirmCancelDialog(ShoppingCartActivity.this.getContext(), "提示", "" + backResult.getMsg(), "确定", "");
                        dialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                            }

                            @Override
                            public void doCancel() {
                            }
                        });
                        dialog.show();
                    }
                }
            }

            // A transport failure shows the exception's string form in an alert. Its confirm
            // button only records the click for analytics.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                AlertDialog.Builder dialog = new AlertDialog.Builder(ShoppingCartActivity.this.getContext());
                dialog.setTitle(ShoppingCartActivity.this.getResources().getString(R.string.memory_tip));
                dialog.setMessage("" + e);
                dialog.setNegativeButton(ShoppingCartActivity.this.getResources().getString(R.string.cancel), null);
                dialog.setPositiveButton(ShoppingCartActivity.this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                dialog.show();
            }
        });
    }

    /* 获取优惠券列表 */
    private void loadCoupons(String _goods_id) {
        // Asks act=getCouponList for one goods id and shows the result in a coupon dialog. A
        // non-ok reply shows the server message as a replacing toast.
        NetworkClient.post().url(ApiUrls.MALL_API).addParam("app", "zgoods").addParam("act", "getCouponList").addParam("goods_id", _goods_id).tag(this).build().execute(new ResultCallback<CouponShopcarListBean>(ShoppingCartActivity.this, progressDialog) {
            @Override
            public void onResponse(boolean is_success, CouponShopcarListBean backResult, Request request, Response response) {
                if (backResult != null) {
                    if ("ok".equals(backResult.getStatus())) {
                        backResult.getCoupon_infos();
                        // A new dialog is built only when none exists or the last one is closed.
                        // Taps while it is open do not stack dialogs, and the open dialog keeps
                        // its data.
                        if (couponDialog == null || (couponDialog != null && !couponDialog.isShowing())) {
                            couponDialog = new GetShopcarCouponDialog(ShoppingCartActivity.this, backResult);
                            couponDialog.setCancelable(true);
                            couponDialog.show();
                        }
                    } else {
                        PromptUtils.showToastReplacing(ShoppingCartActivity.this, "" + backResult.getMsg());
                    }
                }
            }
        });
    }

    /* 获取地址 */
    private void loadDeliveryAddresses() {
        // Loads the saved delivery addresses. A null result returns without any message.
        NetworkClient.post().url(ApiUrls.ADDRESS_LIST).tag(this).build().execute(new ResultCallback<DeliveryAddressBean>(ShoppingCartActivity.this, progressDialog) {
            @Override
            public void onResponse(boolean is_success, DeliveryAddressBean backResult, Request request, @Nullable Response response) {
                if (backResult == null)
                    return;

                if (backResult.getStatus().equals("ok")) {
                    // With addr_status 1 and at least one address it shows the list dialog,
                    // created once and reused. Otherwise it falls back to the region picker. Both
                    // paths end in applyAddress.
                    if (backResult.getAddr_status() == 1 && !backResult.getData().isEmpty()) {
                        if (addressListDialog == null) {
                            addressListDialog = new DeliveryAddressListDialog(ShoppingCartActivity.this.getContext());
                        }
                        if (!addressListDialog.isShowing()) {
                            addressListDialog.showDialog(backResult.getData(), addressDialogListener);
                        }
                    } else {
                        showAddressPicker();
                    }
                } else {
                    PromptUtils.showTipToast(ShoppingCartActivity.this.getContext(), backResult.getMsg());
                }
            }
        });
    }


    /**
     * Builds the act=index request. Address fields go out only when addressType is 2 and an
     * address is set, and addr_id only when non-empty; a picker result has just addr. Both are
     * then reset, so the next load from a resume or tab switch sends addr_type 1 without an
     * address.
     */
    private void loadCart() {
        RequestBuilder b = new RequestBuilder();
        b.addParam("addr_type", addressType + "");
        if (addressType == 2 && selectedAddress != null) {
            b.addParam("addr", selectedAddress.getAddr() + "");
            if (!TextUtils.isEmpty(selectedAddress.getAddr_id())) {
                b.addParam("addr_id", selectedAddress.getAddr_id() + "");
            }
        }
        selectedAddress = null;
        addressType = 1;
        String label = cartTabLayout.getCurrentTab() == 0 ? "1" : "0";
        b.url(ApiUrls.MALL_API)
                .addParam("app", "zcart")
                .addParam("act", "index")
                .addParam("store_id", storeId + "")
                .addParam("is_pres", label)
                .tag(this).build().execute(new ResultCallback<ShoppingCartListBean>(ShoppingCartActivity.this, progressDialog) {
            @Override

            public void onResponse(boolean is_success, ShoppingCartListBean backResult, Request request, Response
                    response) {
                if (backResult != null) {
                    // On "ok" the first cart_info entry's goods go to the handler as message 2,
                    // and the sum is saved under "cartCount" and broadcast. "empty_cart" sends
                    // message 12 and the event. Other statuses change nothing.
                    if ("ok".equals(backResult.getStatus())) {

                        List<ShoppingCartListBean.CartInfoBean.GoodsBean> datas = backResult.getCart_info().get(0).getGoods();
                        Message msg = new Message();
                        msg.obj = datas;
                        msg.what = 2;
                        cartHandler.sendMessage(msg);

                        SpUtils.putPreference(ShoppingCartActivity.this, "cartCount", backResult.getSum());
                        EventBus.getDefault().post(new CartCountEvent(backResult.getSum()));
                    } else if ("empty_cart".equals(backResult.getStatus())) {
                        Message msg = new Message();
                        msg.what = 12;
                        cartHandler.sendMessage(msg);
                        EventBus.getDefault().post(new CartCountEvent(backResult.getSum()));
                    }
                }
            }
        });
    }


    /**
     * Fetches the specs for the row's current spec_id. On "ok" it passes them and the row to
     * showSpecDialog so the row's spec can be replaced.
     */
    private void loadGoodsSpecs(final ShoppingCartListBean.CartInfoBean.GoodsBean goods) {
        NetworkClient.post().url(ApiUrls.GOODS_SPECS)
                .addParam("spec_id", goods.getSpec_id())
                .addParam("quantity", "index")
                .tag(this)
                .build()
                .execute(new ResultCallback<GoodsSpecInfosBean>(ShoppingCartActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean is_success, GoodsSpecInfosBean result, Request request, @Nullable Response response) {
                        if (result != null) {
                            if ("ok".equals(result.getStatus())) {
                                showSpecDialog(result, goods);
                            } else
                                PromptUtils.showTipToast(ShoppingCartActivity.this, "" + result.getMsg());
                        }
                    }
                });
    }

    /**
     * Asks before deleting a row whose count would reach 0. Called from the minus button at
     * quantity 1 and from the count dialog's zero case. Confirm reuses deleteRecIds with this
     * single id.
     */
    public void confirmRemoveItem(final ShoppingCartListBean.CartInfoBean.GoodsBean goods) {
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(ShoppingCartActivity.this, "", "\n此商品数量已减至0件，确定删除该商品？", "删除", "取消");
        dialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                deleteRecIds.clear();
                deleteRecIds.add(goods.getRec_id());
                deleteGoods(goods.getRec_id() + "", deleteRecIds);
            }

            @Override
            public void doCancel() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /* 跟踪 */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Page properties for the analytics SDK: the screen name and title, and "belongTo" naming
        // the mall module.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "购物车页");
        properties.put("$title", "购物车页");
        properties.put("belongTo", "商城模块");

        return properties;
    }

    /**
     * Binds each GoodsBean to the item_cart_good layout. Rows are recycled, so every bind resets
     * colours and visibilities and attaches fresh listeners that capture this row's bean and
     * position.
     */
    private class GoodsAdapter extends CommonAdapter<ShoppingCartListBean.CartInfoBean.GoodsBean> {


        public GoodsAdapter(Context context, int layoutId, List<ShoppingCartListBean.CartInfoBean.GoodsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final ShoppingCartListBean.CartInfoBean.GoodsBean goods, final int position) {
            // Stores the bind position on the bean. showSpecDialog reads it back through
            // getPosition.
            goods.setPosition(position);
            Button reductBut = ((Button) holder.getView(R.id.btn_reduce_num));

            EditText cartGoodCount = ((EditText) holder.getView(R.id.et_goods_count));
            cartGoodCount.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // An out-of-stock row only shows a toast. Otherwise the count dialog opens
                    // with the stock as the limit and the current number parsed from the field's
                    // text, and the chosen value comes back through countDialogListener.
                    if (goods.getStock() <= 0) {
                        PromptUtils.showTipToast(ShoppingCartActivity.this.getContext(), "当前商品已缺货");
                    } else {
                        countDialog = new CountSelectDialog(ShoppingCartActivity.this.getContext(), goods.getStock(), Integer.parseInt(cartGoodCount.getText().toString()), goods, "确定", "取消");
                        countDialog.setClicklistener(countDialogListener);
                        countDialog.show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final Button addBut = ((Button) holder.getView(R.id.btn_add_num));
            final GoodsCoverImageView goodImg = ((GoodsCoverImageView) holder.getView(R.id.goods_icon));
            final ImageView cartGoodCheck = ((ImageView) holder.getView(R.id.iv_cart_good));
            final TextView tvDelete = ((TextView) holder.getView(R.id.tv_delete));
            final TextView tvPick = ((TextView) holder.getView(R.id.tv_pick));
            final TextView tvOriginPrice = ((TextView) holder.getView(R.id.tv_originPrice));
            final TextView goodsPrice = ((TextView) holder.getView(R.id.tv_goods_price));
            final TextView goodsSpecification = ((TextView) holder.getView(R.id.tv_goods_specification));

            final TagTextView goodName = ((TagTextView) holder.getView(R.id.tv_goods_name));
            final RelativeLayout itemLayout = ((RelativeLayout) holder.getView(R.id.item_main));
            final SwipeMenuLayout swipeLayout = (SwipeMenuLayout) holder.getView(R.id.swipe);

            final RelativeLayout clickLayout = (RelativeLayout) holder.getView(R.id.goods_cart_main);

            final LinearLayout countLayout = (LinearLayout) holder.getView(R.id.btn_count_layout);
            // The healthcare badge shows only for ybt_type 1. Its text, label1, is set further
            // down.
            holder.getView(R.id.iv_healthcare).setVisibility(goods.getYbt_type() == 1 ? View.VISIBLE : View.GONE);

            // The stock note appears only when its text is non-empty and the item is in stock.
            if (!TextUtils.isEmpty(goods.getShowStockText()) && goods.getStock() > 0) {
                holder.getView(R.id.goods_stock_text).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.goods_stock_text)).setText(goods.getShowStockText());
            } else {
                holder.getView(R.id.goods_stock_text).setVisibility(View.GONE);
            }
            //设置商品规格
            if (TextUtils.isEmpty(goods.getSpecification())) {
                // Rows without a specification text hide the view. With one, tapping it loads the
                // specs that can be swapped to.
                goodsSpecification.setVisibility(View.GONE);
            } else {
                goodsSpecification.setVisibility(View.VISIBLE);
                goodsSpecification.setText(goods.getSpecification());
                goodsSpecification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        loadGoodsSpecs(goods);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            if (goods.getYbt_type() == 1) {
                holder.setText(R.id.iv_healthcare, goods.getLabel1());
            }
            // label2 is compared with the empty string. Any other value shows the health label
            // with that text.
            if (!goods.getLabel2().equals("")) {
                holder.getView(R.id.iv_health_goods_label).setVisibility(View.VISIBLE);
                holder.setText(R.id.iv_health_goods_label, goods.getLabel2());
            } else {
                holder.getView(R.id.iv_health_goods_label).setVisibility(View.GONE);
            }

            // Out-of-stock rows are greyed, show count 0 and hide the coupon button. This branch
            // clears the selection click listener.
            if (goods.getStock() <= 0) {
                cartGoodCheck.setOnClickListener(null);
                // Uses grey text and grey backgrounds for the count controls.
                goodsPrice.setTextColor(Color.parseColor("#909090"));
                goodName.setTextColor(Color.parseColor("#909090"));
                reductBut.setTextColor(Color.parseColor("#909090"));
                addBut.setTextColor(Color.parseColor("#909090"));
                cartGoodCount.setTextColor(Color.parseColor("#909090"));
                countLayout.setBackgroundResource(R.drawable.bg_gradual_gray);
                reductBut.setBackgroundResource(R.drawable.bg_btn_cart_gray);
                addBut.setBackgroundResource(R.drawable.bg_btn_cart_gray);
                cartGoodCount.setText("0");

                tvPick.setVisibility(View.GONE);
            } else {
                // The in-stock colours and backgrounds are set explicitly because a recycled view
                // may still carry the grey styling of an out-of-stock row.
                reductBut.setTextColor(Color.parseColor("#606060"));
                addBut.setTextColor(Color.parseColor("#606060"));
                cartGoodCount.setTextColor(Color.parseColor("#303030"));
                goodsPrice.setTextColor(Color.parseColor("#FF6232"));
                goodName.setTextColor(Color.parseColor("#303030"));
                countLayout.setBackgroundResource(R.drawable.bg_gradient_white);
                reductBut.setBackgroundResource(R.drawable.bg_btn_cart_orange);
                addBut.setBackgroundResource(R.drawable.bg_btn_cart_orange);

                //点击选择
                cartGoodCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Flips both flags together, rebinds, updates the totals and icon, and
                        // then reports the new selection to the server.
                        goods.setSelected(!goods.isSelected());
                        if (goods.isSelected()) {
                            goods.setIs_selected(1);
                        } else {
                            goods.setIs_selected(0);
                        }
                        goodsAdapter.notifyDataSetChanged();
                        refreshTotals(true);
                        //拼接订单号
                        String rec_ids = "";
                        for (int i = 0; i < cartGoods.size(); i++) {
                            if (cartGoods.get(i).isSelected()) {
                                rec_ids += cartGoods.get(i).getRec_id() + ",";
                            }
                        }
                        if (rec_ids.length() > 0) {
                            rec_ids = rec_ids.substring(0, rec_ids.length() - 1);
                        }
                        reportCartSelection("" + rec_ids);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //Coupon，有：显示按钮，点击调出弹框；无：不显示
                if (goods.getIs_show_coupon() == 1) {
                    // An is_show_coupon of 1 shows the coupon button and 0 hides it. Any other
                    // value leaves it as it was.
                    tvPick.setVisibility(View.VISIBLE);
                } else if (goods.getIs_show_coupon() == 0) {
                    tvPick.setVisibility(View.GONE);
                }
            }

            // Brings the two flags into agreement. A true isSelected forces is_selected to 1;
            // otherwise is_selected decides. For example, isSelected false with is_selected 1
            // becomes true.
            if (goods.isSelected())
                goods.setIs_selected(1);
            goods.setSelected(goods.getIs_selected() == 1 ? true : false);

            // Runs on every row bind. Any rebind after the list changes therefore refreshes the
            // bottom bar and the select-all icon.
            refreshTotals(true);

            ImageLoader.loadImage(ShoppingCartActivity.this, goods.getGoods_image(), goodImg);
            // The centre overlay on the cover shows only when the stock is 0 or less.
            goodImg.setCenterImgShow(goods.getStock() > 0 ? false : true);

            cartGoodCheck.setVisibility(View.VISIBLE);
            // ic14 marks a selected row and choice_no an unselected one.
            cartGoodCheck.setImageResource(goods.isSelected() ? R.drawable.ic14 : R.drawable.choice_no);

            // Cross-border goods get a tag with the global string next to the name. Normal goods
            // show the name alone.
            if (goods.getIsCrossBorder() == 0) {
                /*显示货品名称*/
                goodName.setText(goods.getGoods_name());
            } else {
                //跨境商品加tag，TagTextView实现
                goodName.setContentAndTag(goods.getGoods_name(),
                        ShoppingCartActivity.this.getResources().getString(R.string.global));
            }

            holder.setText(R.id.et_goods_count, goods.getQuantity() + "");
            final float memberPrice = goods.getMember_price();
            DecimalFormat df = new DecimalFormat("0.00");

            /*显示货品价格*/
            SpanUtils spanUtils = new SpanUtils();
            // With a positive member price or free_goods 1, the member price is the main price and
            // the list price is struck through. Each price is split at the decimal point: 12.5
            // becomes "12.50", shown as "¥" at 13sp, bold "12" at 16sp and bold ".50" at 11sp.
            if (memberPrice > 0 || goods.free_goods == 1) {

                String formatMemberPrice = df.format(goods.getMember_price());
                String[] numbersMember = formatMemberPrice.split("\\.");
                spanUtils.append("¥").setFontSize(13, true).append(numbersMember[0]).setFontSize(16, true).setBold().append("." + numbersMember[1]).setFontSize(11, true).setBold();

                goodsPrice.setText(spanUtils.create());
                String originPrice = df.format(goods.getPrice());
                /*显示市场价*/
                tvOriginPrice.setVisibility(View.VISIBLE);
                tvOriginPrice.setText("¥" + originPrice);
                tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Otherwise only the list price is shown, split the same way, and the
                // struck-through view is hidden.
                tvOriginPrice.setVisibility(View.GONE);
                String formatAllPrice = df.format(goods.getPrice());
                String[] numbers = formatAllPrice.split("\\.");
                spanUtils.append("¥").setFontSize(13, true).append(numbers[0]).setFontSize(16, true).setBold().append("." + numbers[1]).setFontSize(11, true).setBold();

                goodsPrice.setText(spanUtils.create());

            }

            /*减*/
            reductBut.setOnClickListener(new View.OnClickListener() {
                // Above quantity 1 it asks the server for quantity − 1 with the same spec as both
                // old and new. At 1 it asks to delete the row instead of sending 0.
                // refreshTotals(false) runs before the request and leaves the icon alone.
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int number = goods.getQuantity();
                    if (number > 1) {
                        refreshTotals(false);
                        updateCartItem(goods.getSpec_id(), goods.getTask_id(), number - 1, position, goods.getSpec_id());
                    } else {
                        confirmRemoveItem(goods);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            /*加*/
            addBut.setOnClickListener(new View.OnClickListener() {
                // Below the stock it asks for quantity + 1. At or above the stock it shows "库存不足"
                // and sends nothing.
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int number = goods.getQuantity();
                    if (number < goods.getStock()) {
                        refreshTotals(false);
                        updateCartItem(goods.getSpec_id(), goods.getTask_id(), number + 1, position, goods.getSpec_id());
                    } else {
                        PromptUtils.showToastReplacing(ShoppingCartActivity.this, "库存不足");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Swipe delete for one row. It puts the row's id alone into deleteRecIds and, on
            // confirm, deletes it and closes the swipe menu.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    deleteRecIds.clear();
                    deleteRecIds.add(goods.getRec_id());
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShoppingCartActivity.this);
                    builder.setTitle(getResources().getString(R.string.memory_tip));
                    builder.setMessage(getResources().getString(R.string.menu_store_dia));
                    builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                    builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {

                            deleteGoods(goods.getRec_id() + "", deleteRecIds);
                            swipeLayout.smoothClose();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    builder.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The coupon lookup only runs when the row has a goods id.
            tvPick.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 领券
                    if (goods.getGoods_id() != null) {
                        loadCoupons(goods.getGoods_id());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Tapping the row body opens the goods detail page. goodsId and taskId are passed as
            // strings.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(ShoppingCartActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", "" + goods.getGoods_id());
                    intent.putExtra("taskId", "" + goods.getTask_id());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            clickLayout.setOnClickListener(listener);

            // Runs once and removes itself on its first call. The new height is the item height
            // plus 65dp (20 + 18 + 27), but never below 131dp. An 80dp item gives 145dp; a 50dp
            // item gives 131dp. The swipe layout's params get this height and are then set on the
            // click layout.
            itemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) swipeLayout.getLayoutParams();

                    int newHeight = itemLayout.getHeight() + DensityUtils3.dp2px(20) + DensityUtils3.dp2px(18) + DensityUtils3.dp2px(27);
                    int defaultHeight = DensityUtils3.dp2px(131);
                    params1.height = Math.max(newHeight, defaultHeight);
                    clickLayout.setLayoutParams(params1);
                }
            });
        }
    }

    @Override
    @OnClick({R.id.select_all, R.id.to_accounts, R.id.go_shop, R.id.to_delete})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Sends the four bound views to their handlers, then records the click for analytics.
        switch (v.getId()) {
            //去选购
            case R.id.go_shop:
                // Opens MainActivity for shopping and leaves this screen on the back stack.
                startActivity(new Intent(this, MainActivity.class));
                break;
            //删除
            case R.id.to_delete:

                confirmDeleteSelected();
                break;
            //去结算
            case R.id.to_accounts:

                checkoutSelected();
                break;
            //全选
            case R.id.select_all:

                toggleSelectAll();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @BindView(R.id.cart_empty_layout)
    LinearLayout cartEmptyLayout;//空数据布局
    @BindView(R.id.cart_bottom_layout)
    RelativeLayout bottomLayout;//合计、结算、删除布局
    /**
     * Set by the mix dialog's choice. onToPayClicked reads it, and its default false means the
     * normal group.
     */
    boolean globalSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The progress dialog is created before any request can use it, and ButterKnife.bind runs
        // before any bound view is touched. The first cart load happens in onResume, not here.
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_shopping_cart);
        progressDialog = new ProDialoging(ShoppingCartActivity.this);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        ib_left.setImageResource(R.drawable.back_black);
        setTitleName(getResources().getString(R.string.cart));
        // The right title button starts visible with its edit label. The delete, empty and reload
        // paths later hide it when the cart has no rows.
        tv_right.setText(getResources().getString(R.string.partial_edit));

        tv_right.setTextSize(16);
        tv_right.setTextColor(getResources().getColor(R.color.theme_color));
        tv_right.setPadding(15, 5, 15, 5);

        tv_right.setVisibility(View.VISIBLE);

        toAccounts.setBackgroundColor(Color.parseColor("#FF6232"));

        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        intent.getBooleanExtra("is_select", false);

        // Pull-to-refresh and load-more are both off, since the list is refilled by loadCart.
        mLv.setPullRefreshEnable(false);
        mLv.setPullLoadEnable(false);

        cartGoods = new ArrayList<>();

        // The adapter gets the same cartGoods instance that every later change edits in place.
        goodsAdapter = new GoodsAdapter(ShoppingCartActivity.this, R.layout.item_cart_good, cartGoods);

        mLv.setAdapter(goodsAdapter);

        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ShoppingCartActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The title is fixed at 48×88dp with the arrow drawn on its right, so the touch area for
        // the arrow sits at its right edge.
        final TextView tv_center = findViewById(R.id.tv_title);
        ViewGroup.LayoutParams params = tv_center.getLayoutParams();
        params.height = DensityUtils3.dp2px(48);
        params.width = DensityUtils3.dp2px(88);

        if (arrowDrawable == null) {
            arrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_down);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        }
        tv_center.setCompoundDrawables(null, null, arrowDrawable, null);

        // 点击标题右侧的图标时选择收货地址
        tv_center.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (arrowDrawable == null)
                    return false;
                // Counts as an arrow touch when x lies within the drawable's width from the right
                // edge. With a 264px view and a 36px drawable, x above 228 loads addresses. The
                // listener returns false, so the title still handles the event.
                if (event.getX() > tv_center.getWidth() - tv_center.getCompoundDrawables()[2].getBounds().width()) {
                    loadDeliveryAddresses();
                }
                return false;
            }
        });
        initTabs();

    }


    /**
     * Replaced with a new dialog each time the count field is tapped.
     */
    CountSelectDialog countDialog;

    /**
     * Receives the count dialog's results. Only the zero and confirm cases act; the increase,
     * decrease and cancel callbacks are empty.
     */
    CountSelectDialog.ClickListenerInterface countDialogListener = new CountSelectDialog.ClickListenerInterface() {
        @Override
        public void doIncrease() {

        }

        @Override
        public void onIncreaseZero(ShoppingCartListBean.CartInfoBean.GoodsBean bean) {
            confirmRemoveItem(bean);
        }

        @Override
        public void doConfirm(String countNum, ShoppingCartListBean.CartInfoBean.GoodsBean goodsInfo) {
            // Parses the chosen count and sends it with the same spec as old and new. The position
            // argument is 0 here.
            updateCartItem(goodsInfo.getSpec_id(), goodsInfo.getTask_id(), Integer.parseInt(countNum), 0, goodsInfo.getSpec_id());
        }

        @Override
        public void doDecrease() {

        }

        @Override
        public void doCancel() {
        }
    };
    /**
     * Tapping a saved address applies it and reloads the cart. The "other address" option opens
     * the region picker.
     */
    DeliveryAddressListDialog.AddressDialogClickListener addressDialogListener = new DeliveryAddressListDialog.AddressDialogClickListener() {
        @Override
        public void onAddressItemClick(DeliveryAddressBean.DataBean addr) {
            applyAddress(addr);
        }

        @Override
        public void onSelectedOtherAddressClick() {
            showAddressPicker();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity. Every request in this class uses that
        // tag.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart on every return to the foreground, which also picks up changes made on
        // other screens.
        loadCart();

        // Checks four flags in a fixed order and handles only the first one equal to "1" on each
        // resume. It tells an existing coupon dialog's adapter to retry and resets that flag to
        // "0".
        if (AppConstants.unreadLikeCount.equals("1")) {
            if (couponDialog != null && couponDialog.shopcarCouponAdapter != null) {
                couponDialog.shopcarCouponAdapter.retryReceiveCoupon();
            }
            AppConstants.unreadLikeCount = "0";

        } else if (AppConstants.unreadCommentCount.equals("1")) {
            if (couponDialog != null && couponDialog.shopcarCouponAdapter != null) {
                couponDialog.shopcarCouponAdapter.retryReceiveCoupon();
            }
            AppConstants.unreadCommentCount = "0";

        } else if (AppConstants.unreadOrderCount.equals("1")) {
            if (couponDialog != null && couponDialog.shopcarCouponAdapter != null) {
                couponDialog.shopcarCouponAdapter.retryReceiveCoupon();
            }
            AppConstants.unreadOrderCount = "0";

        } else if (AppConstants.unreadNoticeCount.equals("1")) {
            if (couponDialog != null && couponDialog.shopcarCouponAdapter != null) {
                couponDialog.shopcarCouponAdapter.retryReceiveCoupon();
            }
            AppConstants.unreadNoticeCount = "0";
        }
    }

    /**
     * Shared two-decimal formatter used by toggleSelectAll and updateTaxFreeHint.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * The flag is the "mixed selection" value the callers compute. When set, the text stays
     * "不含运费". Otherwise 99 or more shows free shipping, and a lower positive total shows the gap:
     * 60 gives "还差39.00元免运费". A total of 0 or less leaves the text unchanged, and callers set
     * "不含运费" themselves when nothing is selected.
     */
    private void updateTaxFreeHint(float price, boolean hasGlobal) {
        if (hasGlobal) {
            taxFree.setText("不含运费");
            return;
        }
        if (price >= 99) {
            taxFree.setText("已免运费");
            return;
        } else if (price > 0) {
            taxFree.setText("还差" + priceFormat.format(99.0f - price) + "元免运费");
        }
    }

    @Override
    public void setAreaString(String areaString, String originString) {
        // Turns the picked area into an address with only addr set, so loadCart sends it without
        // an addr_id.
        DeliveryAddressBean.DataBean addr = new DeliveryAddressBean.DataBean();
        addr.setAddr(areaString);
        applyAddress(addr);
    }

    protected void setImmersionBar() {
        // Uses the cart_ligth_bg view as the title bar, with a white status bar and dark status
        // icons, and lets the window adjust for the keyboard.
        mImmersionBar
                .titleBar(R.id.cart_ligth_bg)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    private GoodsAdapter goodsAdapter;
    /**
     * 1 means no chosen address; 2 means applyAddress has set selectedAddress for the next load.
     */
    private int addressType = 1;//2地址

    GlobalNormalMixSelectorDialog.OnMixSelectedClickListener mixSelectedListener = new GlobalNormalMixSelectorDialog.OnMixSelectedClickListener() {
        @Override
        public void onGlobalSelected() {
            globalSelected = true;
        }

        @Override
        public void onNotGlobalSelected() {
            globalSelected = false;
        }

        @Override
        public void onBackCartClicked() {

        }

        @Override
        public void onToPayClicked() {
            // Recounts from cartGoods at tap time with the same split as checkoutSelected.
            // globalSelected then picks the cross-border or the normal group. The chosen group's
            // first id is read directly, as when the dialog opened with both groups non-empty.
            List<Integer> tr_n = new ArrayList<>();
            List<Integer> tr_g = new ArrayList<>();

            int tImNum = 0;
            int tImGn = 0;

            int cartTotal = 0;

            for (ShoppingCartListBean.CartInfoBean.GoodsBean bean : cartGoods) {
                cartTotal += bean.getQuantity();
                if (bean.isSelected()) {// 已选中的

                    if (bean.getIsCrossBorder() == 0) {//非跨境
                        tImNum += bean.getQuantity();
                        tr_n.add(bean.getRec_id());
                    } else {//跨境
                        tImGn += bean.getQuantity();
                        tr_g.add(bean.getRec_id());
                    }
                }

                if (!TextUtils.isEmpty(bean.getOtc_type())) {
                    bean.getOtc_type().equals("3");
                }
            }

            if (globalSelected) {//跨境
                String rec_ids = "";
                rec_ids = rec_ids + tr_g.get(0);
                for (int i = 1; i < tr_g.size(); i++) {
                    rec_ids = rec_ids + "," + tr_g.get(i);
                }

                Double.parseDouble(getTotalPriceValue());

                // Only the chosen group's units go into ShoppingCartSelected. ShoppingCartTotal
                // still counts the whole cart.
                int selectedTotal = tImGn;
                Bundle bundle = new Bundle();
                bundle.putInt("ShoppingCartTotal", cartTotal);
                bundle.putInt("ShoppingCartSelected", selectedTotal);
                checkCartAndOpenOrder(rec_ids, bundle);
            } else {
                String rec_ids = "";
                rec_ids = rec_ids + tr_n.get(0);
                for (int i = 1; i < tr_n.size(); i++) {
                    rec_ids = rec_ids + "," + tr_n.get(i);
                }

                Double.parseDouble(getTotalPriceValue());

                int selectedTotal = tImNum;
                Bundle bundle = new Bundle();
                bundle.putInt("ShoppingCartTotal", cartTotal);
                bundle.putInt("ShoppingCartSelected", selectedTotal);
                checkCartAndOpenOrder(rec_ids, bundle);
            }
        }
    };
    private boolean isWait = false;
    /**
     * A new dialog is made for each spec change. The field lets its confirm listener dismiss it.
     */
    private CartGoodsAttributeDialog specDialog;

    @BindView(R.id.cart_type_tablayout)
    CommonTabLayout cartTabLayout;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * The tab order sets the is_pres mapping: index 0 sends "1" and index 1 sends "0".
     */
    private String[] tabTitles = {"药品清单", "商品清单"};

    void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // Tabs carry titles only; both icon resource ids are 0.
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        cartTabLayout.setTabData(tabEntities);
        // Selecting a different tab reloads the cart for that tab. Reselecting the current tab
        // does nothing.
        cartTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                loadCart();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Stores the address and switches addressType to 2. The reload right after sends them once,
     * and loadCart then resets both.
     */
    public void applyAddress(DeliveryAddressBean.DataBean addr) {
        selectedAddress = addr;
        addressType = 2;
        loadCart();
    }

    /**
     * Drops the first character of the total label: "¥50.00" gives "50.00". The label must hold at
     * least one character.
     */
    private String getTotalPriceValue() {
        String countPrice = totalPrice.getText().toString();
        return countPrice.substring(1, countPrice.length());
    }

    private void showSpecDialog(GoodsSpecInfosBean spec, ShoppingCartListBean.CartInfoBean.GoodsBean goods) {
        // Returns without showing anything when specs are missing or there is only one, since
        // there is nothing to switch to.
        if (spec.get_specs() == null || spec.get_specs().size() <= 1)
            return;

        specDialog = new CartGoodsAttributeDialog(ShoppingCartActivity.this, spec.get_specs(), spec.getPrice_range());
        specDialog.setCancelable(true);
        // Opens in the non-group-buy mode (0), with the row's image as the default picture.
        specDialog.setIsCollage(0);
        specDialog.setDefaultImg(goods.getGoods_image());

        if (!specDialog.isShowing()) {
            specDialog.setOnConfirmListener(new CartGoodsAttributeDialog.OnConfirmListener() {
                @Override
                public void onConfirm(GoodsSpecInfosBean.SpecsBean goodsSpec, int quantity) {
                    specDialog.dismiss();

                    // An empty saved token sends the user to login. Otherwise updateCartItem
                    // receives the new spec id, its task id and the chosen quantity, with the
                    // row's current spec as old_spec_id so the server swaps the spec.
                    if (TextUtils.isEmpty((String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, ""))) {
                        ClassroomUtils.toLogin();
                    } else {
                        updateCartItem("" + goodsSpec.getSpec_id(), goodsSpec.getTask_id() + "", quantity, goods.getPosition(), goods.getSpec_id() + "");
                    }
                }

            });
            specDialog.show();
        }
    }
}
