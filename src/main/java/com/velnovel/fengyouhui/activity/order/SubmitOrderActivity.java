/*
 * Drives the order-confirmation screen of the shop: it loads a draft order from one of several
 * server endpoints picked by the is_go_buy extra, binds the returned SubmitOrderBean into address,
 * goods, coupon, freight, points, ybt and pay-amount views, and asks the server to recalculate the
 * draft whenever the user changes a quantity, coupon, deduction toggle or insurance checkbox. The
 * fields orderScoreFlag, useYbt, useId and the insurance flag are the shared state those controls
 * change before initData or an update method sends them. Recalculated drafts come back through
 * bindOrder, or for cart edits through the individual setters. Prescription orders add a drug-user
 * row, confirmed-illness tags and two safety questions, which submitOrder checks before
 * createOrder posts the order and routes to the payment or success screen.
 */
package com.velnovel.fengyouhui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.activity.model.OrderRefreshEvent;
import com.velnovel.fengyouhui.activity.home.TaxesDuesWebviewActivity;
import com.velnovel.fengyouhui.activity.home.UseAgreementWebviewActivity;
import com.velnovel.fengyouhui.activity.mall.CheckUserForYBTBean;
import com.velnovel.fengyouhui.activity.mall.ClipCouponsSubmitorderActivity;
import com.velnovel.fengyouhui.activity.mall.OrderChoosePaymentActivity;
import com.velnovel.fengyouhui.activity.mall.OrderPaymentSuccessActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.activity.order.bean.CouponInfoBean;
import com.velnovel.fengyouhui.activity.order.bean.DrugUserInfoBean;
import com.velnovel.fengyouhui.activity.order.bean.InsuranceAgreementItemBean;
import com.velnovel.fengyouhui.activity.order.bean.OrderCreateBean;
import com.velnovel.fengyouhui.activity.order.bean.RelateDiseaseListBean;
import com.velnovel.fengyouhui.activity.order.bean.SubmitOrderBean;
import com.velnovel.fengyouhui.activity.order.bean.SubmitOrderGood;
import com.velnovel.fengyouhui.activity.order.bean.SubmitOrderGoodItem;
import com.velnovel.fengyouhui.activity.order.bean.UpdateCartBean;
import com.velnovel.fengyouhui.activity.shop.activity.AddressManageActivity;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressManageBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseResponseBean;
import com.velnovel.fengyouhui.bean.GoConsultBuyBean;
import com.velnovel.fengyouhui.bean.eventsBean.PatientSelectedBean;
import com.velnovel.fengyouhui.bean.mallbean.DeleteOrderlListBean;
import com.velnovel.fengyouhui.bean.message.IllnessTopicBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.netcall.BaseResponseCallback;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.IdCardChecker;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.KeyboardVisibilityListener;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.FlexboxLayout;
import com.velnovel.fengyouhui.views.GoodsCoverImageView;
import com.velnovel.fengyouhui.views.TagTextView;
import com.velnovel.fengyouhui.views.dialog.CartSearchIllnessListDialog;
import com.velnovel.fengyouhui.views.dialog.ConfirmCancelDialog;
import com.velnovel.fengyouhui.views.dialog.ConfirmLongMeaaagesDialog;
import com.velnovel.fengyouhui.views.dialog.CountSubmitSelectDialog;
import com.velnovel.fengyouhui.views.dialog.ListViewDialog;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_id_name)
    EditText etIdName;
    @BindView(R.id.ll_message_adverse_reaction_no)
    LinearLayout llMessageAdverseReactionNo;

    @BindView(R.id.ll_mes_sage_adverse_reaction_yes)
    LinearLayout llMessageAdverseReactionYes;

    @BindView(R.id.ll_mes_sage_eat_drugs_no)
    LinearLayout llMessageEatDrugeNo;

    @BindView(R.id.ll_mes_sage_eat_drugs_yes)
    LinearLayout llMessageEatDrugeYes;

    @BindView(R.id.iv_message_adverse_reaction_no)
    ImageView ivMessageAdverseReactionNo;

    @BindView(R.id.iv_message_adverse_reaction_yes)
    ImageView ivMessageAdverseReactionYes;

    @BindView(R.id.iv_message_eat_drugs_no)
    ImageView ivMessageEatDrugeNo;

    @BindView(R.id.iv_message_eat_drugs_yes)
    ImageView ivMessageEatDrugeYes;
    @BindView(R.id.ll_confirm_disease)
    LinearLayout llConfirmDisease;
    @BindView(R.id.ll_add_new_moudle)
    LinearLayout llAddNewMoudle;

    @BindView(R.id.tv_use_med_name)
    TextView tvUseMedName;
    @BindView(R.id.rl_use_med_moudle_register)
    RelativeLayout rlUseMedMoudleRegister;
    @BindView(R.id.iv_drug_people_tip1)
    ImageView ivDrugPeopleTip1;
    @BindView(R.id.iv_drug_people_tip2)
    ImageView ivDrugPeopleTip2;
    @BindView(R.id.tv_tax_introduce)
    TextView tvTaxIntroduce;
    @BindView(R.id.tv_tex_price)
    TextView tvTexPrice;
    @BindView(R.id.tv_is_show_id)
    TextView tvIsshowIntroduce;
    @BindView(R.id.flex_box_layout)
    FlexboxLayout flHotDrugsSearch;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_dismiss)
    EditText etDismiss;
    @BindView(R.id.rl_use_med_moudle_name)
    RelativeLayout rlUseMedMoudleName;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.ll_isshow_id)
    LinearLayout llIsshowId;
    @BindView(R.id.ll_choose_click)
    LinearLayout llChooseClick;
    @BindView(R.id.ll_isshow_introduce)
    LinearLayout llIsshowIntroduce;
    @BindView(R.id.ll_taxation)
    LinearLayout llTaxation;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.layout_yjb_agreement)
    ConstraintLayout layoutYJBAgreement;
    @BindView(R.id.cb_yjb_agreement)
    CheckBox cbYJBAgreement;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.address_no_manage)
    RelativeLayout addressNoManage;
    @BindView(R.id.ll_coupon)
    LinearLayout useCouponLayout;
    @BindView(R.id.coupon_available)
    TextView couponAvailable;
    @BindView(R.id.integral_deduction)
    TextView integralDeduction;
    @BindView(R.id.iv_freight_tips)
    ImageView ivFreightTips;
    @BindView(R.id.tv_use_buy_introduce)
    TextView tvUseBuyIntroduce;
    @BindView(R.id.tv_yjb_agreement)
    TextView tvYJBAgreement;

    private RelativeLayout addressLayout;
    TextView consigneeText;
    TextView addressDetailText;
    TextView integralTotalText;
    TextView freightText;
    ImageView balanceToggleIcon;
    private ImageView ybtToggleIcon;
    TextView discountText;
    TextView payAmountText;
    private LinearLayout ybtDescLayout;
    private TextView ybtDescText;
    private TextView integralDescText;

    /**
     * Filled from the serializable intent extra in initView and used only when goBuyType is "20",
     * where onCreate binds it in place of a network load; if the extra is missing it stays null
     * and bindOrder returns without drawing anything.
     */
    private SubmitOrderBean submitOrderInfo;
    /**
     * Set only through showAddress. submitOrder refuses to continue while it is null or has an
     * empty addr_id, and createOrder reads its address, consignee, region and phone fields, so the
     * order request relies on that check having passed.
     */
    private AddressManageBean selectedAddress;
    /**
     * Guards the one-time prescription setup in bindOrder. bindOrder also runs after every
     * updateBuyCount and updateCollageGoods response, and without this flag each rebind would
     * append the server's diseases and another add-button entry to the illness lists again.
     */
    private boolean firstBind = true;
    private boolean idCardError;

    /**
     * Gives the analytics SDK the page properties for this screen: a fixed screen name, title and
     * the module it belongs to, returned as a fresh JSONObject on each call.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("$screen_name", "填写订单页");
        json.put("$title", "填写订单页");
        json.put("belongTo", "商城模块");
        return json;
    }

    /**
     * An address counts as chosen only when it is non-null and has a non-empty addr_id; anything
     * else, including a null from onActivityResult, clears the choice and shows the empty-address
     * row instead of the address card. The consignee line joins name and phone with three spaces,
     * so "Li" and "138..." become "Li   138...".
     */
    private void showAddress(AddressManageBean address) {
        selectedAddress = address;
        if (null != selectedAddress && !TextUtils.isEmpty(selectedAddress.addr_id)) {
            addressNoManage.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            consigneeText.setText(selectedAddress.consignee + "   " + selectedAddress.phone_tel);
            addressDetailText.setText(selectedAddress.address);
        } else {
            addressNoManage.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Central binder called by the three load methods, by updateBuyCount, by updateCollageGoods
     * and by onCreate for type "20"; updateCart uses the individual setters instead. orderInfo is
     * replaced before the null check, so a null order also clears orderInfo and then leaves every
     * view unchanged. Later parts of this class, including setInsuranceAgreement, submitOrder and
     * deleteGoods, read the stored orderInfo.
     */
    private void bindOrder(SubmitOrderBean order, boolean isAddress) {
        orderInfo = order;
        if (orderInfo == null) return;
        // Everything inside this block runs on the first non-null bind only; prescription flag,
        // insurance agreement and illness tags are not refreshed by later binds, while deleteGoods
        // can still change prescriptionFlag afterwards.
        if (firstBind) {
            firstBind = false;
            prescriptionFlag = orderInfo.is_pres;
            // An is_pres of 1 shows the drug-user block; the insurance agreement row appears only
            // when the order is also insurance-eligible (is_insurance 1), and
            // setInsuranceAgreement needs orderInfo already set, which the first line of this
            // method guarantees.
            if (prescriptionFlag == 1) {
                if (order.is_insurance == 1) {
                    layoutYJBAgreement.setVisibility(View.VISIBLE);
                    setInsuranceAgreement();
                } else {
                    layoutYJBAgreement.setVisibility(View.GONE);
                }

                llAddNewMoudle.setVisibility(View.VISIBLE);
                DrugUserInfoBean drug_user_info = order.drug_user_info;
                if (drug_user_info != null) {
                    // setPatientInfo is called directly here rather than through EventBus, seeding
                    // the drug-user name and id; the empty-string bean makes it show the register
                    // row and leave drugUserId empty, which blocks submitOrder for prescriptions.
                    setPatientInfo(new PatientSelectedBean(drug_user_info.getDrug_user_name(), order.drug_user_info.getDrug_user_id()));
                } else {
                    setPatientInfo(new PatientSelectedBean("", ""));
                }
                List<RelateDiseaseListBean> relate_disease_list = order.relate_disease_list;
                // Server-known diseases go into the three index-aligned lists with state "0"
                // (shown, not selected), and their names also into illnessNames. renderIllnessTags
                // hides the delete icon for indices below illnessNames.size(), so these server
                // entries cannot be removed by the user.
                if (null != relate_disease_list && relate_disease_list.size() > 0) {
                    for (int i = 0; i < order.relate_disease_list.size(); i++) {
                        illnessStates.add("0");
                        illnessNames.add("" + order.relate_disease_list.get(i).getIll_name());
                        illnessIds.add(order.relate_disease_list.get(i).getIll_id());
                    }
                    illnessLabels.addAll(illnessNames);
                }


                firstBind = false;
                // Appends the sentinel entry that renderIllnessTags draws as the add button, with
                // id -1 and state "-1". It stays last because new picks are inserted at size() -
                // 1; with two server diseases the labels become [d1, d2, sentinel], and adding d3
                // gives [d1, d2, d3, sentinel].
                illnessLabels.add("..........");
                illnessIds.add(-1);
                illnessStates.add("-1");
                renderIllnessTags(illnessLabels);
                drugUserUrl = order.drug_user_url;

            } else {
                llAddNewMoudle.setVisibility(View.GONE);
            }
        }
        // The shipping id is copied only when the response carries data.shipping_methods;
        // otherwise the previous value is kept for createOrder.
        if (null != orderInfo.data) {
            if (null != orderInfo.data.shipping_methods) {
                shippingId = orderInfo.data.shipping_methods.shipping_id;
            }
        }
        //Address
        showAddress(orderInfo.addr_info);

        String idCard = orderInfo.id_card;
        // The ID number is prefilled only when the server has one and the field is still empty, so
        // later rebinds never overwrite what the user typed. An 18-character number is masked as
        // the first 4 characters, ten asterisks and the characters from index 14, keeping the
        // length at 4 + 10 + 4 = 18. The asterisk is what submitOrder, checkIdCard and the
        // keyboard listener look for to swap the server number back in.
        if (null != idCard && !idCard.equals("") && TextUtils.isEmpty(etId.getText().toString())) {
            if (orderInfo.id_card.length() == 18) {

                String replace = orderInfo.id_card.substring(0, 4) + "**********" + orderInfo.id_card.substring(14);
                etId.setText("" + replace);
            } else {
                etId.setText("" + orderInfo.id_card);
            }
            // payerName is the baseline the keyboard-close handler compares against before showing
            // its save toast; it is only set when the ID card block above was prefilled.
            if (null != orderInfo.payer_name) {
                etIdName.setText(orderInfo.payer_name);
                payerName = orderInfo.payer_name;
            }
        }


        // specIds is appended to on each bind and never cleared here, so repeated binds can hold
        // the same id more than once; deleteGoods removes one entry per deleted id with
        // List.remove(Object), which drops the first match. goods_info and its items list must be
        // present in every bound response.
        SubmitOrderGood goods = order.goods_info;
        for (int i = 0; i < goods.items.size(); i++) {
            specIds.add(goods.items.get(i).spec_id);
        }
        setGoodsList(goods.items);
        // A cross-border value of "1" shows the tax, ID and agreement rows, formats taxes_dues to
        // two decimals (e.g. "3.5" gives "+ ¥3.50"), and keeps the two agreement URLs for the text
        // links handled in onClick; the field must be non-null for equals to be called.
        if (orderInfo.is_cross_border_order.equals("1")) {
            llTaxation.setVisibility(View.VISIBLE);
            llIsshowId.setVisibility(View.VISIBLE);
            llChooseClick.setVisibility(View.VISIBLE);
            llIsshowIntroduce.setVisibility(View.VISIBLE);
            tvIsshowIntroduce.setText(orderInfo.crossBorderTip);
            tvTexPrice.setText("+ ¥" + priceFormat.format(Float.parseFloat(orderInfo.taxes_dues)));
            userAgreementText = orderInfo.user_agreement_text;
            taxesDuesText = orderInfo.taxes_dues_text;

        } else if (orderInfo.is_cross_border_order.equals("0")) {
        }
        // For goBuyType "20" the quantity line shows order_amount, for all other types amount; the
        // "" + concatenation turns the field into text before Float.parseFloat, so it must hold a
        // number.
        if (TextUtils.equals(goBuyType, "20")) {
            setQuantityAndAmount(Integer.parseInt(orderInfo.quantity), Float.parseFloat("" + orderInfo.order_amount));

        } else {
            setQuantityAndAmount(Integer.parseInt(orderInfo.quantity), Float.parseFloat("" + orderInfo.amount));

        }
        // The setters below parse the server strings with Integer.parseInt and Float.parseFloat,
        // so a non-numeric couponCount, shiping_fee, exemption_postage or order_amount_integral
        // throws here. setIntegral runs before initYbtState, so on the first load the
        // default_open_status handled there wins over setIntegral's fallback.
        setCoupon(Integer.parseInt(orderInfo.couponCount), orderInfo.couponInfo, orderInfo.coupon_des);

        setFreight(Float.parseFloat(orderInfo.shiping_fee), Float.parseFloat(orderInfo.exemption_postage));

        setIntegral(Integer.parseInt(orderInfo.order_amount_integral), orderInfo.discount_integral_des);
        initYbtState(orderInfo.show_ybt, orderInfo.default_open_status, orderInfo.canUseYearRemainMoney, orderInfo.ybt_desc);

        setPayAmount(orderInfo.coupon_amount, orderInfo.order_amount);
        tvAllPrice.setText("¥" + priceFormat.format(Float.parseFloat("" + orderInfo.amount)));
    }

    /**
     * Maps prescription status and the insurance checkbox to the three-valued use_insurance
     * parameter: "1" for a prescription with the agreement checked, "-1" for a prescription
     * without it, "0" for non-prescription orders. updateCart, updateBuyCount, deleteGoods and
     * createOrder send it; the three load methods send a literal "0" because the prescription
     * status is not known before the first response.
     */
    private String getInsuranceFlag() {
        String flag = "1";
        if (prescriptionFlag == 1) {
            //处方药
            if (cbYJBAgreement.isChecked()) {
                flag = "1";
            } else {
                flag = "-1";
            }
        } else {
            //非处方药
            flag = "0";
        }
        return flag;
    }

    /**
     * Row adapter for the goods list; setGoodsList creates a new one on every refresh, so each
     * convert call wires fresh listeners that capture that row's SubmitOrderGoodItem and read
     * goBuyType and recIdExtra when clicked.
     */
    private class GoodsAdapter extends CommonAdapter<SubmitOrderGoodItem> {

        public GoodsAdapter(Context context, int layoutId, List<SubmitOrderGoodItem> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final SubmitOrderGoodItem goodItem, int position) {
            final Button minusBtn = holder.getView(R.id.btn_minus);
            final TextView countBtn = holder.getView(R.id.btn_num);
            final Button addBtn = holder.getView(R.id.btn_add);
            GoodsCoverImageView backdropView = holder.getView(R.id.backdrop);
            TextView originalPriceText = holder.getView(R.id.tv_goods_original_price);
            TextView soldOutText = holder.getView(R.id.tv_goods_item_sold_out);
            TextView specificationText = holder.getView(R.id.tv_goods_item_specification);
            TextView stockText = holder.getView(R.id.tv_goods_stock);
            TextView countText = holder.getView(R.id.tv_goods_item_count);
            LinearLayout addLayout = holder.getView(R.id.ll_goods_item_add);
            LinearLayout deleteLayout = holder.getView(R.id.ll_goods_item_delete);
            View lineView = holder.getView(R.id.line);
            TagTextView goodsName = holder.getView(R.id.tv_goods_name);

            ImageLoader.loadImage(SubmitOrderActivity.this, goodItem.goods_image, backdropView);
            holder.setText(R.id.tv_goods_name, goodItem.goods_name);
            // The cross-border tag is drawn only for isCrossBorder "1"; "0" sets plain text, and
            // any other value keeps the text holder.setText put there one line earlier. A null
            // isCrossBorder throws on equals.
            if (goodItem.isCrossBorder.equals("0")) {
                goodsName.setText(goodItem.goods_name);
            } else if (goodItem.isCrossBorder.equals("1")) {
                goodsName.setContentAndTag(goodItem.goods_name, goodItem.crossBorderText);
            }
            // btn_num carries the current quantity as text, and the count dialog opened from it
            // parses this text as its starting number.
            holder.setText(R.id.btn_num, goodItem.quantity);
            String tempSpecString = goodItem.specification;
            if (null != tempSpecString) {
                specificationText.setText(tempSpecString);
            }

            // The stock hint is shown only when there is hint text and stock is not "0"; sold-out
            // rows hide it and show the sold-out label instead.
            if (!TextUtils.isEmpty(goodItem.showStockText) && !goodItem.stock.equals("0")
            ) {
                stockText.setVisibility(View.VISIBLE);
                stockText.setText(goodItem.showStockText);
            } else {
                stockText.setVisibility(View.GONE);
            }

            // The divider is hidden under the last row only, so rows stack with separators but the
            // list does not end with one.
            if (goodsItems != null && goodsItems.size() > 0) {
                if (goodsItems.size() - 1 == position) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            }
            // The cover image is forced to a 95dp square centred vertically, overriding whatever
            // size the row layout declares.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = SizeUtils.dp2px(95);
            layoutParams.height = SizeUtils.dp2px(95);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            backdropView.setLayoutParams(layoutParams);

            if (goodItem.stock.equals("0")) {
                backdropView.setCenterImgShow(true);
            } else {
                backdropView.setCenterImgShow(false);
            }

            // Stock "0" marks the row sold out: quantity controls are hidden and tapping the
            // delete row asks to remove the item. The delete type follows goBuyType, "1" for cart
            // orders ("0"), "3" for "20", "4" for the rest, with is_forced_remove "1"; the same
            // mapping is used by the minus button and the count dialog.
            if (goodItem.stock.equals("0")) {//库存为0，商品已抢光
                addLayout.setVisibility(View.GONE);
                soldOutText.setVisibility(View.VISIBLE);
                deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmCancelDialog removeDialog = new ConfirmCancelDialog(SubmitOrderActivity.this, "", "\n确定移除该商品？\n", "移除", "取消");
                        removeDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                if ("0".equals(goBuyType)) {
                                    deleteGoods("" + goodItem.spec_id, "1", "1");
                                } else if (TextUtils.equals("20", goBuyType)) {
                                    deleteGoods("" + goodItem.spec_id, "3", "1");
                                } else {
                                    deleteGoods("" + goodItem.spec_id, "4", "1");
                                }
                            }

                            @Override
                            public void doCancel() {

                            }
                        });
                        removeDialog.show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                addLayout.setVisibility(View.VISIBLE);
                soldOutText.setVisibility(View.GONE);
            }

            // goBuyType "6" turns the row read-only: add and minus are hidden even for in-stock
            // items and the count shows as text, e.g. quantity "3" becomes "x3". This runs after
            // the stock check, so it overrides the visibility set there.
            if (null != goBuyType && goBuyType.equals("6")) {
                addLayout.setVisibility(View.GONE);
                countText.setVisibility(View.VISIBLE);
                countText.setText("x" + goodItem.quantity);
            } else {
                countText.setVisibility(View.GONE);
            }


            // Tapping the number opens the count picker bounded by the row's stock and starting
            // from the number shown; its result comes back through countSelectListener. A stock of
            // zero or less only shows the out-of-stock toast, and stock must be an integer string
            // for parseInt.
            countBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置弹窗
                    if (Integer.parseInt(goodItem.stock) <= 0) {
                        PromptUtils.showTipToast(getContext(), "当前商品已缺货");
                    } else {
                        countDialog = new CountSubmitSelectDialog(SubmitOrderActivity.this, Integer.parseInt(goodItem.stock), Integer.parseInt(countBtn.getText().toString()), goodItem, "确定", "取消");
                        countDialog.setClicklistener(countSelectListener);
                        countDialog.show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //活动商品，调用member_price字段，显示价格使用member_price，显示原价使用price字段
            float memberNum = Float.parseFloat(goodItem.member_price);

            // Type "20" rows show collage_price. Other rows show member_price when it is above
            // zero or the item is free (free_goods 1), otherwise price: member 0 with free_goods 1
            // shows ¥0.00, member 0 with free_goods 0 and price "12.5" shows ¥12.50.
            if(TextUtils.equals("20",goBuyType)){
                float collage_price = Float.parseFloat(goodItem.collage_price);
                holder.setText(R.id.tv_goods_curr_price, "¥" + priceFormat.format(collage_price));

            }else {

                holder.setText(R.id.tv_goods_curr_price, "¥" + (priceFormat.format(memberNum > 0 || Integer.parseInt(goodItem.free_goods) == 1 ? memberNum : (double) Float.parseFloat(goodItem.price)) + ""));
            }
            // The struck-through original price appears only when a member price applies; the
            // strike flag is OR-ed into the existing paint flags so other text flags are kept.
            if (memberNum > 0) {
                originalPriceText.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_goods_original_price, "¥" + priceFormat.format(Float.parseFloat(goodItem.price)));
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                originalPriceText.setVisibility(View.GONE);
            }
            // Reassigned on every convert call, so after the list is drawn it points at whichever
            // row was bound last. initData and the insurance checkbox listener use it as the item
            // whose quantity they resend when only the flags changed.
            selectedGoodItem = goodItem;
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitOrderActivity.this.editStringTag = "edit_String";
                    SubmitOrderActivity.this.editZeroTag = "edit_zero";
                    int limitNum = Integer.parseInt(goodItem.limit_count);
                    int stockNum = Integer.parseInt(goodItem.stock);
                    int quantityNum = Integer.parseInt(goodItem.quantity);
                    // The upper bound is limit_count when it is non-zero, otherwise stock: with
                    // limit 0, stock 5 and quantity 5 the add is refused with the generic maximum
                    // message; with limit 2 and quantity 2 the toast reads "限购2件". Otherwise the
                    // incremented quantity goes to the endpoint matching goBuyType, with update
                    // flag 1.
                    if (quantityNum < (limitNum != 0 ? limitNum : stockNum)) {
                        quantityNum++;
                        // Setting idEdited makes the next text change in the ID field skip the
                        // one-shot ID check, as handled by the TextWatcher in onCreate.
                        idEdited = true;
                        if ("0".equals(goBuyType)) {
                            updateCart("" + goodItem.spec_id, recIdExtra, goodItem.task_id, quantityNum, 1);
                        } else if (TextUtils.equals("20", goBuyType)) {
                            updateCollageGoods(goodItem.spec_id, quantityNum);
                        } else {
                            updateBuyCount(goodItem.spec_id + "", goodItem.task_id, quantityNum, 1);
                        }
                    } else {
                        PromptUtils.showToast(getApplicationContext(), limitNum == 0 ? getResources().getString(R.string.max_amount) : "限购" + limitNum + "件");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitOrderActivity.this.editStringTag = "edit_String";
                    SubmitOrderActivity.this.editZeroTag = "edit_zero";
                    // The decrement stops at zero; reaching zero never sends a zero quantity but
                    // asks to delete the item instead, so quantity 1 becomes a delete dialog and
                    // cancelling it leaves the server unchanged. Other counts go to the same
                    // endpoint per goBuyType as the add button.
                    int count = Integer.parseInt(goodItem.quantity);
                    if (count >= 1) count--;
                    idEdited = true;
                    if (count == 0) {
                        ConfirmCancelDialog deleteDialog = new ConfirmCancelDialog(SubmitOrderActivity.this, "", "\n此商品数量已减至0件，确定删\n除该商品？\n", "删除", "取消");
                        deleteDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                if ("0".equals(goBuyType)) {
                                    deleteGoods("" + goodItem.spec_id, "1", "1");
                                } else if (TextUtils.equals("20", goBuyType)) {
                                    deleteGoods("" + goodItem.spec_id, "3", "1");
                                } else {
                                    deleteGoods("" + goodItem.spec_id, "4", "1");
                                }
                            }

                            @Override
                            public void doCancel() {

                            }
                        });
                        deleteDialog.show();
                    } else {
                        if ("0".equals(goBuyType)) {
                            updateCart(goodItem.spec_id, recIdExtra, goodItem.task_id, count, 1);
                        } else if (TextUtils.equals("20", goBuyType)) {
                            updateCollageGoods(goodItem.spec_id, count);
                        } else {
                            updateBuyCount(goodItem.spec_id, goodItem.task_id, count, 1);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Intent extras and per-order state shared by the request methods; most are filled in initView
     * or by the binders and read when the next request is built.
     */
    private String specIdExtra;
    private String shippingId;
    String recIdExtra;
    String goBuyType;
    private String rpIdExtra;
    String storeId;
    /**
     * Defaults to "0" but initView overwrites it with the extra, which can be null;
     * loadSubmitOrderByRp sends "0" whenever it is null or empty.
     */
    private String wxRpExtra = "0";
    ExtraListView goodsListView;
    GoodsAdapter goodsAdapter;
    private List<SubmitOrderGoodItem> goodsItems = new ArrayList<>();
    CountSubmitSelectDialog countDialog;
    /**
     * Two fixed decimals for every price shown, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    private float freightFee;
    private float exemptionPostage;
    private float payableAmount;
    private float couponDiscount;
    private float orderAmount;
    /**
     * Points deduction switch, sent as 1 or 0 with every load and update. onClick, setIntegral and
     * initYbtState keep it and useYbt from both being switched on by the user: turning one on
     * turns the other off.
     */
    private boolean orderScoreFlag = true;
    private boolean useYbt = false;
    private float ybtRemainMoney;
    /**
     * Coupon choice sent as use_id: "0" before any choice, "-1" when the user picked no coupon or
     * turned on ybt, otherwise the use id of the chosen coupon. setInsuranceAgreement treats "0"
     * and "-1" as no coupon in use.
     */
    private String useId = "0";
    /**
     * Tells the coupon picker whether a choice has already been made; it is set from the picker's
     * result and forced true when ybt is switched on.
     */
    private boolean couponFlag = false;
    private int orderQuantity;
    private float couponDeduction;
    private ArrayList<CouponInfoBean> couponInfos;
    private int couponCount;
    private int buyAmount;
    /**
     * Cart totals passed in by the caller, both defaulting to 0; after a successful order
     * createOrder subtracts the ordered count, capped at cartSelected, from cartTotal to compute
     * the badge count.
     */
    private int cartTotal;
    private int cartSelected;
    /**
     * Cross-border purchase agreement state, "1" agreed or "0" not; it starts agreed and the
     * ll_choose row toggles it. submitOrder asks for agreement in a dialog while it is "0".
     */
    private String crossBorderAgreed = "1";
    private String taxesDuesText;
    private String userAgreementText;
    /**
     * Lets initYbtState apply the server's default toggle state once; later binds keep whatever
     * the user chose.
     */
    private boolean firstYbtLoad = true;
    private String taskIdExtra;
    private ArrayList<String> specIds = new ArrayList<>();

    //CartSearchIllnessList
    private CartSearchIllnessListDialog illnessDialog;

    /**
     * illnessLabels, illnessIds and illnessStates are parallel lists that stay the same length and
     * index-aligned, ending with the add-button sentinel; illnessNames holds only the
     * server-provided disease names used to mark the non-removable prefix.
     */
    private ArrayList<String> illnessNames = new ArrayList<>();
    private ArrayList<String> illnessLabels = new ArrayList<>();
    private ArrayList<Integer> illnessIds = new ArrayList<>();
    private ArrayList<Integer> selectedIllnessIds = new ArrayList<>();
    private String drugUserId = "";
    private String drugUserUrl = "";
    /**
     * Updated from the first bind and from every successful deleteGoods response; it drives the
     * insurance flag, the illness requirement in createOrder and the drug-user checks in
     * submitOrder.
     */
    private int prescriptionFlag = 0;  //0是非处方药，1是处方药
    /**
     * Items reported by a portion_stockout response, kept so the stockout dialog's confirm can
     * delete all of them in one request.
     */
    private List<OrderCreateBean.DataBean> stockoutList;
    /**
     * Answers to the two safety questions: "1" lets a prescription order through, "0" makes
     * submitOrder show the consult-doctor dialog and stop. Both start at "1".
     */
    private String eatDrugFlag = "1";
    private String adverseReactionFlag = "1"; //有没有不良反应
    private SubmitOrderGoodItem selectedGoodItem;

    //收货人姓名设置
    private String payerName = "";//用来界定收货人姓名是否更改

    /**
     * View references for one inflated illness tag: the label, its delete icon and the add-button
     * layout used only by the sentinel entry.
     */
    class IllnessTagHolder {
        TextView tagText;
        ImageView deleteIcon;
        LinearLayout addLayout;

        public IllnessTagHolder(View root) {
            tagText = root.findViewById(R.id.tagText);
            deleteIcon = root.findViewById(R.id.deleteIcon);
            addLayout = root.findViewById(R.id.addLayout);
        }
    }

    /**
     * Per-tag state aligned with illnessLabels: "0" server-provided and unselected, "1" selected,
     * "2" deselected by the user, "-1" the add-button sentinel. createOrder sends only the ids
     * whose state is "1".
     */
    private ArrayList<String> illnessStates = new ArrayList<>();

    /**
     * Asked once from initView: when the server answers "ok" with tip_flag 1 a single-button
     * dialog shows tip_desc; other statuses are silent and only a null response shows a failure
     * toast.
     */
    private void checkUserForYbt() {
        NetworkClient.request()
                .url(ApiUrls.CHECK_USER_FOR_YBT)
                .tag(this)
                .build()
                .enqueue(new ResultCallback<CheckUserForYBTBean>(this, progressDialog) {

                    @Override
                    public void onResponse(boolean isSuccess, CheckUserForYBTBean response, Request request, Response resp) {

                        if (response != null) {
                            if ("ok".equals(response.getStatus())) {
                                int tip_flag = response.getTip_flag();
                                String tip_desc = response.getTip_desc();
                                if (tip_flag == 1) {
                                    DialogFactory.showImageDialog(SubmitOrderActivity.this, tip_desc, "确定", null, "", null, false, 0.75F);
                                }
                            }
                        } else {
                            PromptUtils.showToast(getApplicationContext(), "请求失败");
                        }
                    }
                });
    }

    /**
     * specId may be one id or a comma-joined list from the stockout dialog. On "ok" it refreshes
     * the prescription flag, drops the deleted ids from specIds and, because this request does not
     * return a new draft, re-requests one for the first remaining spec id with its quantity from
     * orderInfo.goods_info. That id must be found there, since an unmatched id leaves quantity
     * empty for Integer.parseInt. When no ids remain nothing is re-requested.
     */
    private void deleteGoods(final String specId, final String type, final String isForceRemove) {
        NetworkClient.request()
                .url(ApiUrls.SHOP_INDEX)
                .param("app", "zorder")
                .param("act", "delOrderGoods")
                .param("type", type)
                .param("store_id", storeId)
                .param("spec_id", "" + specId)
                .param("is_forced_remove", isForceRemove)
                .param("cart_id", recIdExtra != null ? recIdExtra : "")
                .param("use_insurance", getInsuranceFlag())//是否同意使用医保参数拼接
                .tag(this)
                .build()
                .enqueue(new ResultCallback<DeleteOrderlListBean>(this, progressDialog) {

                    @Override
                    public void onResponse(boolean isSuccess, DeleteOrderlListBean response, Request request, @Nullable Response resp) {
                        if (response != null) {
                            if ("ok".equals(response.getStatus())) {
                                prescriptionFlag = response.getIs_pres();
                                // A zero prescription flag hides the drug-user block; a flag of 1
                                // does not show it again here.
                                if (prescriptionFlag == 0) {
                                    llAddNewMoudle.setVisibility(View.GONE);
                                }

                                String idString = specId;
                                List<String> idSet = Arrays.asList(idString.split(","));
                                if (null != idSet) {
                                    for (int i = 0; i < idSet.size(); i++) {
                                        if (null != specIds && specIds.size() > 0) {
                                            specIds.remove(idSet.get(i));
                                        }
                                    }
                                }

                                if ("0".equals(goBuyType)) {
                                    String quantity = "";
                                    if (null != specIds && specIds.size() > 0) {
                                        SubmitOrderGood goods = orderInfo.goods_info;
                                        for (int i = 0; i < goods.items.size(); i++) {
                                            if (specIds.get(0).equals(goods.items.get(i).spec_id)) {
                                                quantity = goods.items.get(i).quantity;
                                            }
                                        }
                                        updateCart(specIds.get(0), recIdExtra, "0", Integer.parseInt(quantity), 1);
                                    }
                                } else if (TextUtils.equals("20", goBuyType)) {

                                    String quantity = "";
                                    if (null != specIds && specIds.size() > 0) {
                                        SubmitOrderGood goods = orderInfo.goods_info;
                                        for (int i = 0; i < goods.items.size(); i++) {
                                            if (specIds.get(0).equals(goods.items.get(i).spec_id)) {
                                                quantity = goods.items.get(i).quantity;
                                            }
                                        }
                                        updateCollageGoods(specIds.get(0), Integer.parseInt(quantity));
                                    }
                                } else {
                                    String quantity = "";
                                    if (null != specIds && specIds.size() > 0) {
                                        SubmitOrderGood goods = orderInfo.goods_info;
                                        for (int i = 0; i < goods.items.size(); i++) {
                                            if (specIds.get(0).equals(goods.items.get(i).spec_id)) {
                                                quantity = goods.items.get(i).quantity;
                                            }
                                        }
                                        updateBuyCount(specIds.get(0), "0", Integer.parseInt(quantity), 1);
                                    }
                                }
                            } else if (response.getStatus().equals("nogoods")) {

                                PromptUtils.showToast(getApplicationContext(), response.getMsg());
                                finish();
                            } else {
                                PromptUtils.showToast(getApplicationContext(), response.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Built with 19 in onCreate, so maxLength holds 18. The length check counts what stays of the
     * field after the replaced span, destCount = dest.length() - (dend - dstart), and allows keep
     * = 18 - destCount new characters: with 16 characters present and a 5-character paste, keep is
     * 2, the toast fires and only the first 2 pasted characters are kept, ending at 18.
     */
    class IdCardLengthFilter implements InputFilter {
        private int maxLength;

        public IdCardLengthFilter(int maxLength) {
            this.maxLength = maxLength - 1;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The warning fires when the typed text is not a substring of "0123456789X" and is not
            // 18 characters long, so single digits and "X" pass quietly while a lowercase "x" or
            // other letters warn but are still accepted. A deletion has an empty source, which
            // every string contains, so it never warns.
            if (source.toString().length() != 18 && !"0123456789X".contains(source.toString())) {
                PromptUtils.showCenteredToast(getApplicationContext(), "身份证号应为数字或字母X组成的18位字符");
            }
            int destCount = dest.length() - (dend - dstart);//源字符串余下的长度

            int sourceCount = end - start;//粘贴的字串长度

            int keep = maxLength - destCount;

            if (keep < sourceCount) {
                PromptUtils.showCenteredToast(getApplicationContext(), "身份证号最多18位");
            }

            // Returning "" rejects the input, null accepts it unchanged, and a subsequence trims
            // it to what fits.
            if (keep <= 0) {
                return "";
            } else if (keep >= sourceCount) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }

    //createOrder


    private void createOrder(String idCard) {
        Log.d("---", useId + "获取的优惠券ID");
        if (prescriptionFlag == 1) {
            selectedIllnessIds.clear();
            for (int i = 0; i < illnessStates.size(); i++) {
                if (illnessStates.get(i).equals("1")) {
                    selectedIllnessIds.add(illnessIds.get(i));
                }
            }
            boolean illnessFlag = selectedIllnessIds != null && selectedIllnessIds.size() > 0;
            if (!illnessFlag) {
                PromptUtils.showToast(getApplicationContext(), "请选择线下已确认疾病");
                return;
            }
        }
        SpUtils.putPreference(getApplicationContext(), "OrderNumber", orderQuantity);
        RequestBuilder requestBuilder = NetworkClient.request()
                .url(ApiUrls.SHOP_INDEX)
                .tag(this);
        if (prescriptionFlag == 1) {
            requestBuilder.param("drug_user_id", "" + drugUserId);

            // Diseases are sent as indexed form fields, so ids [4, 9] become
            // relate_disease_list[0]=4 and relate_disease_list[1]=9.
            for (int i = 0; i < selectedIllnessIds.size(); i++) {
                requestBuilder.param("relate_disease_list[" + i + "]", "" + selectedIllnessIds.get(i));
            }
        }
        requestBuilder.param("app", "zorder")
                .param("act", "createOrder")
                .param("is_go_buy", "" + goBuyType)
                .param("rec_id", "" + recIdExtra)
                .param("store_id", "" + storeId)
                .param("quantity", "" + orderQuantity)
                .param("order_score_flag", String.valueOf(orderScoreFlag ? 1 : 0))
                .param("anonymous", "0")
                .param("use_id", "" + useId)
                .param("appnew", "1")
                .param("use_integral_flag", "new_score")
                .param("shipping_id", "" + shippingId)
                .param("address", "" + selectedAddress.address)
                .param("consignee", "" + selectedAddress.consignee)
                .param("region_id", "" + selectedAddress.region_id)
                .param("phone_tel", "" + selectedAddress.phone_tel)
                .param("useYBT", useYbt ? "1" : "0")
                .param("id_card", "" + idCard)
                .param("payer_name", etIdName.getText().toString().trim())
                .param("use_insurance", getInsuranceFlag())//是否同意使用医保参数拼接
                .build()

                .enqueue(new ResultCallback<OrderCreateBean>(SubmitOrderActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, OrderCreateBean response, Request request, Response resp) {
                        if (response != null) {
                            if (TextUtils.equals(response.getStatus(), "zeropayok")) {
                                // A zero-amount order needs no payment. The new cart badge is
                                // cartTotal minus the smaller of the ordered quantity and
                                // cartSelected: cart 10, selected 3, rows of 2 and 4 subtract 3
                                // and leave 7. The order total, the item names joined with ";"
                                // (trailing one included) and the order id go to preferences, and
                                // two EventBus events tell other screens to update the cart count
                                // and orders.
                                int totalCount = 0;
                                StringBuilder order_item = new StringBuilder();
                                for (SubmitOrderGoodItem item : goodsItems) {
                                    totalCount += Integer.parseInt(item.quantity);
                                    order_item.append(item.goods_name + ";");
                                }
                                int actualSubtraction = totalCount;
                                if (cartSelected < totalCount) {
                                    actualSubtraction = cartSelected;
                                }
                                int remainCartCount = cartTotal - actualSubtraction;
                                SpUtils.putPreference(getApplicationContext(), "cartCount", remainCartCount);
                                SpUtils.putPreference(getApplicationContext(), "OrderAmount", response.getOrder_amount());
                                SpUtils.putPreference(getApplicationContext(), "OrderItem", order_item.toString());
                                SpUtils.putPreference(getApplicationContext(), "OrderId", response.getOrder_id() + "");
                                EventBus.getDefault().post(new CartCountEvent(remainCartCount));
                                EventBus.getDefault().post(new OrderRefreshEvent());
                                SubmitOrderActivity.this.toast("支付成功");
                                startActivity(new Intent(SubmitOrderActivity.this, OrderPaymentSuccessActivity.class).putExtra("order_id", response.getOrder_id() + ""));
                                finish();

                            } else if ("ok".equals(response.getStatus())) {
                                // Same cart and preference bookkeeping as the zero-pay branch,
                                // then the payment chooser receives the order id, goBuyType and
                                // the amount formatted to two decimals before this screen closes.
                                int totalCount = 0;
                                StringBuilder order_item = new StringBuilder();
                                for (SubmitOrderGoodItem item : goodsItems) {
                                    totalCount += Integer.parseInt(item.quantity);
                                    order_item.append(item.goods_name + ";");
                                }
                                int actualSubtraction = totalCount;
                                if (cartSelected < totalCount) {
                                    actualSubtraction = cartSelected;
                                }
                                int remainCartCount = cartTotal - actualSubtraction;
                                SpUtils.putPreference(getApplicationContext(), "cartCount", remainCartCount);
                                SpUtils.putPreference(getApplicationContext(), "OrderAmount", response.getOrder_amount());
                                SpUtils.putPreference(getApplicationContext(), "OrderItem", order_item.toString());
                                SpUtils.putPreference(getApplicationContext(), "OrderId", response.getOrder_id() + "");
                                EventBus.getDefault().post(new CartCountEvent(remainCartCount));
                                EventBus.getDefault().post(new OrderRefreshEvent());
                                Intent intent = new Intent(SubmitOrderActivity.this, OrderChoosePaymentActivity.class);
                                intent.putExtra("order_id", response.getOrder_id() + "");
                                intent.putExtra("is_go_buy", goBuyType);
                                intent.putExtra("order_amount", priceFormat.format(response.getOrder_amount()) + "");
                                startActivity(intent);
                                finish();

                            } else if ("200".equals(response.getStatus())) {
                                // For statuses "200" and "300", confirming the dialog refreshes
                                // orders and closes the screen; cancel leaves the user on this
                                // page.
                                DialogFactory.showImageDialog(SubmitOrderActivity.this, response.getMsg(), "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new OrderRefreshEvent());
                                        finish();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }, "取消", null, false, 0.75F);
                            } else if ("300".equals(response.getStatus())) {

                                DialogFactory.showImageDialog(SubmitOrderActivity.this, response.getMsg(), "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new OrderRefreshEvent());
                                        finish();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }, "取消", null, false, 0.75F);
                            } else if ("idCardError".equals(response.getStatus())) {
                                // A name and ID mismatch reported by the server only shows a
                                // one-button dialog; the user stays here to correct the fields and
                                // submit again.
                                idCardError = true;
                                PromptUtils.cancelToast();
                                ConfirmCancelDialog idMismatchDialog = new ConfirmCancelDialog(SubmitOrderActivity.this, "提示", "您填写的姓名和身份证号码不一致，请修改",
                                        "确定", "");
                                idMismatchDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                });
                                idMismatchDialog.show();
                            } else if ("all_stockout".equals(response.getStatus())) {

                                // Nothing can be bought when everything is out of stock, so
                                // confirming closes the screen after posting an order refresh.
                                ConfirmCancelDialog stockoutDialog = new ConfirmCancelDialog(SubmitOrderActivity.this, "", "\n" + response.getMsg() + "\n", "确定", "");
                                stockoutDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        EventBus.getDefault().post(new OrderRefreshEvent());
                                        finish();
                                    }

                                    @Override
                                    public void doCancel() {
                                    }
                                });
                                stockoutDialog.show();
                            } else if ("portion_stockout".equals(response.getStatus())) {
                                // Keeps the out-of-stock items so the list dialog's confirm can
                                // delete them together.
                                stockoutList = response.getData();
                                showPortionStockDialog(response.getMsg());
                            } else if (response.getCode() == -1) {
                                ConfirmLongMeaaagesDialog messageDialog = new ConfirmLongMeaaagesDialog(SubmitOrderActivity.this, "\n提示", "" + response.getMsg(), "确定", "");
                                messageDialog.setClicklistener(new ConfirmLongMeaaagesDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                    }

                                    @Override
                                    public void doCancel() {
                                    }
                                });
                                messageDialog.show();
                            } else {
                                PromptUtils.showToast(getApplicationContext(), response.getMsg() + " ");
                            }
                        }
                    }
                });
    }

    /**
     * Looks up a consultation for the current drug user and, when result_status is "200" and zxId
     * is non-zero, opens the chat with that id in a bundle under AppConstants.chatIdKey.
     * drugUserId must be numeric: it is parsed as a long and then cast to int for PatientItemBean,
     * so values beyond the int range wrap. The progress dialog is dismissed in onAfter.
     */
    private void consultDoctor() {

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        ApiRequester.getInstance().queryInquirer(this, "" + drugUserId, new BaseResponseCallback<GoConsultBuyBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                PromptUtils.showToast(getContext(), e.toString());
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(BaseResponseBean<GoConsultBuyBean> pmBaseResponseBean, int callId) {

                if (pmBaseResponseBean.getResult_status().equals("200")) {
                    GoConsultBuyBean goConsultDoctor;
                    goConsultDoctor = pmBaseResponseBean.getDataParse(GoConsultBuyBean.class);

                    if (goConsultDoctor.getZxId() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppConstants.chatIdKey, "" + goConsultDoctor.getZxId());
                        Intent chatIntent = new Intent(getContext(), ChatDetailActivity.class);
                        chatIntent
                                .putExtra("pushBundle", bundle)
                                .putExtra("PatientItemBean", new PatientItemBean((int) Long.parseLong(drugUserId)));

                        startActivity(chatIntent);
                    }
                } else {
                    PromptUtils.showToast(getContext(), "请求失败");
                }
            }
        });
    }

    /**
     * Latest draft order. updateCart does not replace it; it patches the quantities of goods_info
     * in place so deleteGoods can look up current counts.
     */
    SubmitOrderBean orderInfo;
    /**
     * Receives the count picker's result. doConfirm sends the chosen number to the endpoint
     * matching goBuyType with update flag 1, the same routing as the add and minus buttons;
     * onIncreaseZero turns a zero count into the delete confirmation.
     */
    CountSubmitSelectDialog.ClickListenerInterface countSelectListener = new CountSubmitSelectDialog.ClickListenerInterface() {

        @Override
        public void doDecrease() {

        }

        @Override
        public void doIncrease() {

        }

        @Override
        public void doConfirm(String currentNumber, SubmitOrderGoodItem goodIteml) {

            if ("0".equals(goBuyType)) {
                Integer.parseInt(goodIteml.limit_count);
                Integer.parseInt(goodIteml.stock);
                Integer.parseInt(currentNumber);
                updateCart(goodIteml.spec_id, recIdExtra, goodIteml.task_id, Integer.parseInt(currentNumber), 1);
            } else {
                if (TextUtils.equals("20", goBuyType)) {
                    updateCollageGoods(goodIteml.spec_id, Integer.parseInt(currentNumber));

                } else {
                    Integer.parseInt(goodIteml.limit_count);
                    Integer.parseInt(goodIteml.stock);
                    Integer.parseInt(currentNumber);
                    updateBuyCount(goodIteml.spec_id, goodIteml.task_id, Integer.parseInt(currentNumber), 1);
                }
            }
        }

        @Override
        public void doCancel() {

        }

        @Override
        public void onIncreaseZero(final SubmitOrderGoodItem goodItem) {
            ConfirmCancelDialog deleteDialog = new ConfirmCancelDialog(SubmitOrderActivity.this, "", "\n此商品数量已减至0件，确定删\n除该商品？\n", "删除", "取消");
            deleteDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    if ("0".equals(goBuyType)) {
                        deleteGoods("" + goodItem.spec_id, "1", "1");
                    } else if (TextUtils.equals("20", goBuyType)) {
                        deleteGoods("" + goodItem.spec_id, "3", "1");
                    } else {
                        deleteGoods("" + goodItem.spec_id, "4", "1");
                    }
                }

                @Override
                public void doCancel() {

                }
            });
            deleteDialog.show();
        }
    };
    /*商品有效性提示相关*/
    ListViewDialog.OnListViewDialogClickListener stockoutListener = new ListViewDialog.OnListViewDialogClickListener() {
        @Override
        public void onConfirmClicked() {//确定删除无效商品
            if (null != stockoutList && stockoutList.size() > 0) {
                String tempSpecString = "";
                for (int i = 0; i < stockoutList.size(); i++) {
                    tempSpecString += stockoutList.get(i).getSpec_id() + ",";
                }
                if (tempSpecString.length() > 0) {
                    tempSpecString = tempSpecString.substring(0, tempSpecString.length() - 1);
                }
                if ("0".equals(goBuyType)) {
                    deleteGoods("" + tempSpecString, "1", "0");
                } else if (TextUtils.equals("20", goBuyType)) {
                    deleteGoods("" + tempSpecString, "3", "0");
                } else {
                    deleteGoods("" + tempSpecString, "4", "0");
                }

            }
        }

        @Override
        public void onCancelClicked() {//跳出购物车界面
            finish();
        }
    };

    /**
     * The order refresh event is posted as soon as the dialog opens, not after the user picks an
     * action; a null stockout list shows nothing.
     */
    private void showPortionStockDialog(String msg) {
        if (stockoutList != null) {
            ListViewDialog dialog = new ListViewDialog(this, stockoutList, msg);
            dialog.setOnListViewDialogClickListener(stockoutListener);
            dialog.show();
            EventBus.getDefault().post(new OrderRefreshEvent());
        }
    }

    /**
     * Re-requests the draft after a toggle or coupon change so the server recalculates with the
     * new flags, reusing selectedGoodItem and its current quantity. It does nothing until the list
     * has bound at least one row. For cart orders the rec ids of all rows are joined with commas,
     * e.g. "5,8", and the update flag is 0 rather than the 1 that quantity edits send.
     */
    private void initData() {
        if (selectedGoodItem == null) return;
        if ("0".equals(goBuyType)) {
            if (!goodsItems.isEmpty()) {
                String recIds = "";
                for (int i = 0; i < goodsItems.size(); i++) {
                    if (i != 0) {
                        recIds += ",";
                    }
                    recIds += goodsItems.get(i).rec_id;
                }

                updateCart(selectedGoodItem.spec_id, recIds, selectedGoodItem.task_id, Integer.parseInt(selectedGoodItem.quantity), 0);
            }
        } else {
            if (TextUtils.equals("20", goBuyType)) {
                updateCollageGoods(selectedGoodItem.spec_id, Integer.parseInt(selectedGoodItem.quantity));

            } else {
                updateBuyCount(selectedGoodItem.spec_id, selectedGoodItem.task_id, Integer.parseInt(selectedGoodItem.quantity), 0);
            }

        }
    }

    /**
     * Reads the launch extras and wires the views before picking the load endpoint. Missing cart
     * totals default to 0, a missing amount to 1, and a missing store_id falls back to a fixed
     * store id. goBuyType "0" loads from the cart, "1" from direct purchase, "20" loads nothing
     * because onCreate binds the passed bean, and anything else, null included, loads by rp_id.
     */
    private void initView() {
        cartTotal = getIntent().getIntExtra("ShoppingCartTotal", 0);
        cartSelected = getIntent().getIntExtra("ShoppingCartSelected", 0);
        storeId = getIntent().getStringExtra("store_id");
        storeId = TextUtils.isEmpty(storeId) ? "2972" : storeId;
        goBuyType = getIntent().getStringExtra("is_go_buy");
        recIdExtra = getIntent().getStringExtra("rec_id");
        taskIdExtra=getIntent().getStringExtra("task_id");
        specIdExtra = getIntent().getStringExtra("spec_id");
        rpIdExtra = getIntent().getStringExtra("rp_id");
        wxRpExtra = getIntent().getStringExtra("wxrp");
        buyAmount = getIntent().getIntExtra("amount", 1);

        submitOrderInfo = (SubmitOrderBean) getIntent().getSerializableExtra("submitOrderInfo");

        goodsListView = findViewById(R.id.listview_goodlist);
        consigneeText = findViewById(R.id.text_consignee);
        addressDetailText = findViewById(R.id.text_address_detail);
        integralTotalText = findViewById(R.id.text_integral_total);
        freightText = findViewById(R.id.text_freight);
        discountText = findViewById(R.id.text_discount);
        payAmountText = findViewById(R.id.text_amount);
        balanceToggleIcon = findViewById(R.id.switch_order_score);
        ybtDescLayout = findViewById(R.id.ybt_desc_view);
        ybtDescText = findViewById(R.id.ybt_desc_text);
        ybtToggleIcon = findViewById(R.id.switch_use);
        addressLayout = findViewById(R.id.layout_address);

        balanceToggleIcon.setOnClickListener(this);
        ybtToggleIcon.setOnClickListener(this);
        useCouponLayout.setOnClickListener(this);
        addressNoManage.setOnClickListener(this);
        tvTaxIntroduce.setOnClickListener(this);
        tvUseBuyIntroduce.setOnClickListener(this);
        llChoose.setOnClickListener(this);
        ivFreightTips.setOnClickListener(this);
        llMessageEatDrugeYes.setOnClickListener(this);
        llMessageEatDrugeNo.setOnClickListener(this);
        llMessageAdverseReactionYes.setOnClickListener(this);
        llMessageAdverseReactionNo.setOnClickListener(this);

        integralDescText = findViewById(R.id.integral_desc_text);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        ivDrugPeopleTip2.setOnClickListener(this);
        ivDrugPeopleTip1.setOnClickListener(this);
        rlUseMedMoudleRegister.setOnClickListener(this);
        rlUseMedMoudleName.setOnClickListener(this);
        findViewById(R.id.btn_commit).setBackgroundColor(Color.parseColor("#FF6232"));
        // The toggle icons start from the field defaults, points on and ybt off, until the first
        // response replaces them.
        balanceToggleIcon.setImageDrawable(getResources().getDrawable(orderScoreFlag ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
        ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
        if (TextUtils.equals(goBuyType, "0")) {  //商品在购物车
            loadSubmitOrderByCart();
        } else if (TextUtils.equals(goBuyType, "1")) {  //直接购买商品
            loadSubmitOrderByGoBuy();
        } else if (TextUtils.equals(goBuyType, "20")) {  //从拼团活动带出的对象

        } else {
            loadSubmitOrderByRp(rpIdExtra);
        }
        checkUserForYbt();
    }

    /**
     * Cart load sends the selected rec ids and the current flags with use_insurance "0"; on "ok"
     * the response goes to bindOrder, otherwise the server message or a failure toast is shown.
     */
    private void loadSubmitOrderByCart() {
        NetworkClient.request()
                .url(ApiUrls.SUBMIT_ORDER_BY_CART)
                .tag(this)
                .param("rec_id", recIdExtra)
                .param("store_id", storeId)
                .param("order_score_flag", String.valueOf(orderScoreFlag ? 1 : 0))
                .param("use_id", useId)
                .param("useYBT", useYbt ? "1" : "0")
                .param("use_insurance", "0")
                .build()
                .enqueue(new ResultCallback<SubmitOrderBean>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, SubmitOrderBean response, Request request, Response resp) {
                        if (response != null) {
                            if ("ok".equals(response.getStatus())) {
                                bindOrder(response, true);
                            } else {
                                PromptUtils.showToast(getApplicationContext(), response.getMsg() + " ");
                            }
                        } else {
                            PromptUtils.showToast(getApplicationContext(), " 请求失败");
                        }
                    }
                });
    }

    /**
     * Direct-purchase load sends one spec id, its task id and the buyAmount quantity, handling the
     * response the same way as the cart load.
     */
    private void loadSubmitOrderByGoBuy() {
        NetworkClient.request()
                .url(ApiUrls.SUBMIT_ORDER_BY_GO_BUY)
                .param("store_id", storeId)
                .param("spec_id", specIdExtra)
                .param("task_id", taskIdExtra)
                .param("quantity", "" + buyAmount)
                .param("order_score_flag", String.valueOf(orderScoreFlag ? 1 : 0))
                .param("use_id", useId)
                .param("useYBT", useYbt ? "1" : "0")
                .param("use_insurance", "0")
                .tag(this)
                .build()
                .enqueue(new ResultCallback<SubmitOrderBean>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, SubmitOrderBean response, Request request, Response resp) {
                        if (response != null) {
                            if ("ok".equals(response.getStatus())) {
                                bindOrder(response, true);
                            } else {
                                PromptUtils.showToast(getApplicationContext(), response.getMsg() + " ");
                            }
                        } else {
                            PromptUtils.showToast(getApplicationContext(), " 请求失败");
                        }
                    }
                });
    }

    /**
     * Load by rp_id; wxrp is sent as "0" when the extra is missing or empty, and the response
     * handling matches the other loaders.
     */
    private void loadSubmitOrderByRp(String rpId) {

        RequestBuilder requestBuilder = NetworkClient.request()
                .url(ApiUrls.SUBMIT_ORDER_BY_RP);
        requestBuilder.param("store_id", storeId)
                .param("wxrp", TextUtils.isEmpty(wxRpExtra) ? "0" : wxRpExtra)
                .param("rp_id", rpId)
                .param("order_score_flag", String.valueOf(orderScoreFlag ? 1 : 0))
                .param("use_id", useId)
                .param("useYBT", useYbt ? "1" : "0")
                .param("use_insurance", "0")
                .tag(this)
                .build()
                .enqueue(new ResultCallback<SubmitOrderBean>(SubmitOrderActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, SubmitOrderBean response, Request request, Response resp) {
                        if (response != null) {
                            if ("ok".equals(response.getStatus())) {
                                bindOrder(response, true);
                            } else {
                                PromptUtils.showToast(getApplicationContext(), response.getMsg() + " ");
                            }
                        } else {
                            PromptUtils.showToast(getApplicationContext(), " 请求失败");
                        }
                    }
                });

    }

    /**
     * Stores the coupon list and count and shows the coupon text. When the text starts with "-"
     * and is longer than two characters, everything from index 2 is parsed as the deduction, so
     * "-¥5.00" gives 5.0; a non-numeric rest leaves the previous value. The last coupon flagged
     * "yes" becomes useId, and the text turns orange when coupons exist and grey otherwise.
     * couponText must not be null.
     */
    private void setCoupon(int couponCount, ArrayList<CouponInfoBean> coupons, String couponText) {

        couponInfos = coupons;
        this.couponCount = couponCount;
        couponAvailable.setText(couponText);
        if (couponText.startsWith("-") && couponText.length() > 2) {
            String deductionText = couponText.substring(2, couponText.length());
            try {
                couponDeduction = Float.parseFloat(deductionText);
            } catch (NumberFormatException e) {
            }
        }
        if (couponCount > 0 && null != coupons && !coupons.isEmpty()) {
            for (CouponInfoBean coupon : coupons
                    ) {
                if ("yes".equals(coupon.getSelFlag()))
                    useId = "" + coupon.getUse_id();
            }

            couponAvailable.setTextColor(Color.parseColor("#ff6232"));
        } else {
            couponAvailable.setTextColor(Color.parseColor("#adadad"));
        }
    }

    /**
     * Copies the items into goodsItems, or clears it for a null or empty list, and installs a new
     * adapter, which redraws every row and therefore reassigns selectedGoodItem.
     */
    private void setGoodsList(List<SubmitOrderGoodItem> items) {
        goodsItems.clear();
        if (items != null && !items.isEmpty()) {
            goodsItems.addAll(items);
        }
        goodsAdapter = new GoodsAdapter(this, R.layout.goods_cart_item, goodsItems);
        goodsListView.setAdapter(goodsAdapter);
    }

    /**
     * exemptionPostage is stored but only the freight amount is shown, as "+ ¥" and two decimals.
     */
    private void setFreight(float freight, float postageExemption) {
        freightFee = freight;
        exemptionPostage = postageExemption;
        freightText.setText("+ ¥" + priceFormat.format(freight));
    }

    /**
     * Cart-order quantity or flag update. On "ok" or "understock" it refreshes the list and
     * coupons from the first cart_info entry, copies the new quantity of specId back into
     * orderInfo.goods_info, and reapplies totals, freight, points, ybt and pay amount through the
     * setters. bindOrder is not called, so the address, ID fields and prescription block stay as
     * they are.
     */
    private void updateCart(final String specId, String recids, final String taskId, final int amount, final int updateFlag) {
        RequestBuilder requestBuilder = NetworkClient.request()
                .url(ApiUrls.SHOP_INDEX)
                .param("app", "zcart")
                .param("act", "update")
                .param("orderAddcart", "1")
                .param("spec_id", "" + specId)
                .param("rec_id", recids)
                .param("task_id", taskId)
                .param("quantity", "" + amount)
                .param("update_quantity_flag", "" + updateFlag)
                .param("order_score_flag", String.valueOf(orderScoreFlag ? 1 : 0))
                .param("use_id", useId)
                .param("useYBT", useYbt ? "1" : "0")
                .param("is_pres", "" + prescriptionFlag)
                .param("use_insurance", getInsuranceFlag())//是否同意使用医保参数拼接
                .tag(this);

        requestBuilder
                .build()
                .enqueue(new ResultCallback<UpdateCartBean>(SubmitOrderActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, UpdateCartBean response, Request request, @Nullable Response resp) {
                        // Closes any open soft keyboard before the page is redrawn, using the
                        // window token of the hidden etDismiss field.
                        EditText inputBoard = etDismiss;
                        if (inputBoard != null) {
                            InputMethodManager manager = ((InputMethodManager) inputBoard
                                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                            if (manager != null)
                                manager.hideSoftInputFromWindow(etDismiss.getWindowToken(), 0);
                        }
                        if (response != null) {
                            // "understock" is handled like success: the server has adjusted the
                            // draft, so the page is refreshed and its message shown as a toast.
                            if (TextUtils.equals(response.getStatus(), "ok") || "understock".equals(response.getStatus())) {
                                if (!TextUtils.isEmpty(response.getMsg()))
                                    PromptUtils.showToast(getApplicationContext(), response.getMsg());

                                List<UpdateCartBean.CartInfoBean> cart_info = response.cart_info;
                                if (cart_info != null && !cart_info.isEmpty()) {
                                    UpdateCartBean.CartInfoBean cartInfoBean = cart_info.get(0);
                                    if (cartInfoBean != null) {
                                        setGoodsList(cartInfoBean.goods);
                                        setCoupon(response.couponCount, response.couponInfo, cartInfoBean.coupon_des);

                                        // orderInfo must already be bound here; only the item
                                        // whose spec id matches the edited one gets its quantity
                                        // updated.
                                        SubmitOrderGood goods = orderInfo.goods_info;
                                        for (int i = 0; i < goods.items.size(); i++) {
                                            if (specId.equals(goods.items.get(i).spec_id)) {
                                                for (int j = 0; j < cartInfoBean.goods.size(); j++) {
                                                    if (specId.equals(cartInfoBean.goods.get(j).spec_id)) {

                                                        goods.items.get(i).quantity = cartInfoBean.goods.get(j).quantity;

                                                    }
                                                }
                                            }
                                        }
                                        if (TextUtils.equals(goBuyType, "20")) {
                                            setQuantityAndAmount(cartInfoBean.quantity, Float.parseFloat(cartInfoBean.order_amount));
                                        } else {
                                            setQuantityAndAmount(cartInfoBean.quantity, cartInfoBean.amount);
                                        }

                                        setFreight(cartInfoBean.shiping_fee, cartInfoBean.exemption_postage);
                                        setIntegral(cartInfoBean.order_amount_integral, cartInfoBean.discount_integral_des);
                                        // setYbtState is used instead of initYbtState, so the
                                        // server's default toggle state is not applied again, and
                                        // a remaining ybt balance of zero or less switches ybt
                                        // off.
                                        setYbtState(cartInfoBean.show_ybt, cartInfoBean.canUseYearRemainMoney, cartInfoBean.ybt_desc);
                                        setPayAmount(cartInfoBean.coupon_amount, cartInfoBean.order_amount);
                                        tvAllPrice.setText("¥" + priceFormat.format(Float.parseFloat("" + cartInfoBean.amount)));
                                        if (cartInfoBean.is_cross_border_order.equals("1")) {
                                            tvTexPrice.setText("+ ¥" + priceFormat.format(Float.parseFloat(cartInfoBean.taxes_dues)));
                                        }
                                    }
                                }
                            } else {
                                PromptUtils.showToast(getContext(), response.getMsg() + "");
                            }
                        }
                    }
                });

    }


    /**
     * Updates the quantity for direct-purchase and rp orders. On "ok" or "understock" the returned
     * draft is rebound through bindOrder, with its address replaced by the one chosen on this
     * screen so the rebind does not undo the user's choice; other statuses only show the message.
     */
    private void updateBuyCount(final String specId, String taskId, final int amount, final int updateFlag) {
        NetworkClient.request()
                .url(ApiUrls.SHOP_INDEX)
                .param("app", "zcart")
                .param("act", "updateBuyCount")
                .param("spec_id", "" + specId)
                .param("store_id", "" + storeId)
                .param("task_id", taskId)
                .param("quantity", "" + amount)
                .param("is_go_buy", goBuyType)
                .param("update_quantity_flag", "" + updateFlag)
                .param("order_score_flag", String.valueOf(orderScoreFlag ? 1 : 0))
                .param("use_id", useId)
                .param("useYBT", useYbt ? "1" : "0")
                .param("use_insurance", getInsuranceFlag())//是否同意使用医保参数拼接
                .tag(this)
                .build()
                .enqueue(new ResultCallback<SubmitOrderBean>(SubmitOrderActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, SubmitOrderBean response, Request request, Response resp) {
                        EditText inputBoard = etDismiss;
                        if (inputBoard != null) {
                            InputMethodManager manager = ((InputMethodManager) inputBoard
                                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                            if (manager != null)
                                manager.hideSoftInputFromWindow(etDismiss.getWindowToken(), 0);
                        }
                        if (response != null) {

                            if ("ok".equals(response.getStatus()) || "understock".equals(response.getStatus())) {
                                if (!TextUtils.isEmpty(response.getMsg()))
                                    PromptUtils.showToast(getApplicationContext(), response.getMsg());
                                response.addr_info = selectedAddress;

                                bindOrder(response, false);
                                if (!TextUtils.isEmpty(response.getMsg()))
                                    PromptUtils.showToast(getApplicationContext(), response.getMsg() + " ");
                            } else {
                                PromptUtils.showToast(getApplicationContext(), response.getMsg() + " ");
                            }
                        } else {
                            PromptUtils.showToast(getApplicationContext(), "请求失败");
                        }
                    }
                });

    }

    /**
     * A null data intent is ignored for every request. Request code 2 with RESULT_OK carries the
     * chosen address under "address_default". Only resultCode 5116 together with requestCode 3627,
     * the code used when the coupon picker is started, is read as a coupon result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            AddressManageBean address = (AddressManageBean) data.getSerializableExtra("address_default");
            showAddress(address);
        }

        if (resultCode == 5116 && requestCode == 3627) {
            try {
                Bundle items = data.getExtras();
                couponFlag = items.getBoolean("coupon_flag");
                // A chosen coupon switches ybt off and moves the "yes" flag in the local coupon
                // list to the chosen use id, so reopening the picker shows the current choice;
                // choosing none sets useId to "-1". Any exception while reading the extras is
                // swallowed and initData still re-requests the draft.
                if (couponFlag) {
                    useId = items.getString("use_id");

                    if (useYbt) {
                        useYbt = false;
                        ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
                    }

                    if (null != couponInfos) {
                        for (CouponInfoBean ontMoney : couponInfos
                        ) {
                            if (!TextUtils.isEmpty(useId)) {
                                if ("yes".equals(ontMoney.getSelFlag()))
                                    ontMoney.setSelFlag("no");
                                if (useId.equals("" + ontMoney.getUse_id())) {
                                    ontMoney.setSelFlag("yes");
                                }
                            }
                        }
                    }
                } else {
                    useId = "-1";
                }
            } catch (Exception e) {

            }
            initData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_order_score:
                // Points can be toggled only when the order allows a deduction; toggling always
                // leaves ybt off and then re-requests the draft with the new flags.
                if (integralDeductionCount > 0) {
                    orderScoreFlag = !orderScoreFlag;
                    if (useYbt) {
                        useYbt = false;
                        ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
                    }
                    balanceToggleIcon.setImageDrawable(getResources().getDrawable(orderScoreFlag ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
                    initData();
                }
                break;
            case R.id.tv_use_buy_introduce:
                // The purchase-notice and tax links open web pages only when bindOrder received a
                // URL for a cross-border order.
                if (userAgreementText != null && !userAgreementText.equals("")) {
                    Intent intent = new Intent(SubmitOrderActivity.this, UseAgreementWebviewActivity.class)
                            .putExtra("murl", userAgreementText);
                    startActivity(intent);
                }
                break;
            case R.id.tv_tax_introduce:
                if (taxesDuesText != null && !taxesDuesText.equals("")) {
                    Intent intent = new Intent(SubmitOrderActivity.this, TaxesDuesWebviewActivity.class)
                            .putExtra("murl", taxesDuesText);
                    startActivity(intent);
                }
                break;
            case R.id.ll_choose:
                // Toggles the cross-border agreement between "1" and "0", changing the checkbox
                // background and tick to match.
                if (crossBorderAgreed.equals("1")) {
                    crossBorderAgreed = "0";
                    llChoose.setBackgroundResource(R.drawable.shape_round_6_little_border);
                    ivChoose.setVisibility(View.GONE);
                } else if (crossBorderAgreed.equals("0")) {
                    crossBorderAgreed = "1";
                    llChoose.setBackgroundResource(R.drawable.shape_round_yellow_6);
                    ivChoose.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_coupon:
                // For an insured prescription order that already uses insurance, a checked
                // agreement blocks the coupon picker. The tracking call is made before the early
                // return because the one at the end of onClick is skipped. Otherwise the picker
                // opens only when coupons exist, with the current list, choice flag and count.
                if (prescriptionFlag == 1 && orderInfo.is_insurance == 1 && orderInfo.used_insurance == 1) {

                    if (cbYJBAgreement.isChecked()) {
                        PromptUtils.showTipToast(getContext(), "该折扣和优惠券不可同时使用");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                }
                if (couponCount > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("ClipCoupons", couponInfos);
                    bundle.putBoolean("coupon_flag", couponFlag);
                    bundle.putInt("couponCount", couponCount);
                    Intent intent = new Intent(SubmitOrderActivity.this, ClipCouponsSubmitorderActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3627);
                }
                break;

            case R.id.switch_use:
                // ybt can be switched only when a positive balance is available. Switching it
                // turns points off and, if no coupon choice has been made yet, records "no coupon"
                // (useId "-1"); switching it off again does not restore a coupon. The draft is
                // then recalculated.
                if (ybtRemainMoney > 0) {

                    useYbt = !useYbt;
                    if (orderScoreFlag) {
                        orderScoreFlag = false;
                        balanceToggleIcon.setImageDrawable(getResources().getDrawable(orderScoreFlag ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
                    }
                    if (!couponFlag) {
                        couponFlag = true;
                        useId = "-1";
                    }
                    ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
                    initData();
                }

                break;
            case R.id.btn_commit:
                submitOrder();
                break;
            case R.id.layout_address:
            case R.id.address_no_manage:
                // The address list in its choose mode answers onActivityResult(2) with "address_default".
                Intent addressIntent = new Intent(SubmitOrderActivity.this, AddressManageActivity.class)
                        .putExtra(AddressManageActivity.IS_CHOOSE_KEY, true)
                        .putExtra("address_default", selectedAddress);
                // The current address id is passed only when an address is chosen; the request
                // code 2 matches the branch in onActivityResult.
                if (selectedAddress != null) {
                    addressIntent.putExtra(AddressManageActivity.ADDRESS_ID_KEY, selectedAddress.addr_id);
                }
                startActivityForResult(addressIntent, 2);
                break;

            case R.id.iv_drug_people_tip1:
            case R.id.iv_drug_people_tip2:
                ConfirmCancelDialog drugUserTipDialog = new ConfirmCancelDialog(this, "用药人说明", "用药人为实际用药人，不等同于收货地址中的联系人", "确定", "");
                drugUserTipDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                    }

                    @Override
                    public void doCancel() {

                    }
                });
                drugUserTipDialog.show();
                break;
            case R.id.rl_use_med_moudle_register:

                // Opens the drug-user registration page only when bindOrder received its URL. A
                // known drug user id is appended with "?" or, if the URL already has a query, with
                // "&": "page" becomes "page?drug_user_id=7" and "page?a=1" becomes
                // "page?a=1&drug_user_id=7".
                if (null != drugUserUrl && !drugUserUrl.equals("")) {
                    Intent mIntent = new Intent(this, MovementActivity.class);
                    if (!TextUtils.isEmpty(drugUserId)) {
                        if (drugUserUrl.contains("?")) {
                            mIntent.putExtra("url", drugUserUrl + "&drug_user_id=" + drugUserId);
                        } else {
                            mIntent.putExtra("url", drugUserUrl + "?drug_user_id=" + drugUserId);
                        }
                    } else {
                        mIntent.putExtra("url", drugUserUrl);
                    }
                    mIntent.putExtra("urlFlag", true);
                    mIntent.putExtra("isShare", false);
                    mIntent.putExtra("isShowClose", false);
                    startActivity(mIntent);
                }
                break;
            case R.id.rl_use_med_moudle_name:
                if (null != drugUserUrl && !drugUserUrl.equals("")) {
                    Intent drugUserIntent = new Intent(this, MovementActivity.class);
                    if (!TextUtils.isEmpty(drugUserId)) {
                        if (drugUserUrl.contains("?")) {
                            drugUserIntent.putExtra("url", drugUserUrl + "&drug_user_id=" + drugUserId);
                        } else {
                            drugUserIntent.putExtra("url", drugUserUrl + "?drug_user_id=" + drugUserId);
                        }
                    } else {
                        drugUserIntent.putExtra("url", drugUserUrl);
                    }
                    drugUserIntent.putExtra("urlFlag", true);
                    drugUserIntent.putExtra("isShare", false);
                    drugUserIntent.putExtra("isShowClose", false);
                    startActivity(drugUserIntent);
                }

                break;

            case R.id.ll_mes_sage_eat_drugs_yes:
                // "Has taken this drug" sets the flag that lets submitOrder through; "not taken"
                // sets "0", marks that choice, and immediately offers a doctor consultation.
                eatDrugFlag = "1";
                ivMessageEatDrugeYes.setImageResource(R.drawable.ic_doctor_star_n);
                ivMessageEatDrugeNo.setImageResource(R.drawable.ic_doctor_star_7f);
                break;
            case R.id.ll_mes_sage_eat_drugs_no:
                eatDrugFlag = "0";
                ivMessageEatDrugeYes.setImageResource(R.drawable.ic_doctor_star_7f);
                ivMessageEatDrugeNo.setImageResource(R.drawable.ic_doctor_star_n);
                ConfirmCancelDialog dialog = new ConfirmCancelDialog(this, "提示", "为了您的用药安全，若未服用过该药品或有相关禁忌症，请咨询医生后购药", "咨询医生", "取消");
                dialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        consultDoctor();
                    }

                    @Override
                    public void doCancel() {

                    }
                });
                dialog.show();

                break;

            // The mapping is reversed from the question wording: "no adverse reaction" stores "1",
            // which lets the order through, while "yes" stores "0", which blocks submitOrder and
            // offers a doctor consultation right away.
            case R.id.ll_message_adverse_reaction_no:
                adverseReactionFlag = "1";
                ivMessageAdverseReactionYes.setImageResource(R.drawable.ic_doctor_star_7f);
                ivMessageAdverseReactionNo.setImageResource(R.drawable.ic_doctor_star_n);
                break;
            case R.id.ll_mes_sage_adverse_reaction_yes:
                adverseReactionFlag = "0";
                ivMessageAdverseReactionYes.setImageResource(R.drawable.ic_doctor_star_n);
                ivMessageAdverseReactionNo.setImageResource(R.drawable.ic_doctor_star_7f);
                ConfirmCancelDialog adverseReactionDialog = new ConfirmCancelDialog(this, "提示", "为了您的用药安全，若有不良反应，请咨询医生后购药", "咨询医生", "取消");
                adverseReactionDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        consultDoctor();
                    }

                    @Override
                    public void doCancel() {

                    }
                });
                adverseReactionDialog.show();
                break;

            case R.id.iv_freight_tips:
                ConfirmCancelDialog freightTipDialog = new ConfirmCancelDialog(this, "提示", "订单金额≥99元，不收取基础运费", "确定", "");
                freightTipDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {

                    }

                    @Override
                    public void doCancel() {

                    }
                });
                freightTipDialog.show();
                break;
        }
        // Every click is reported to the analytics helper here, except the coupon case that
        // returns early and reports on its own.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A zero or negative deduction forces points off and ybt on. In bindOrder this runs before
     * initYbtState, so on the first load the server's default toggle state replaces this; in
     * updateCart the following setYbtState switches ybt back off when no balance remains.
     */
    private void setIntegral(int value, String desc) {
        integralDeductionCount = value;
        if (value <= 0) {
            orderScoreFlag = false;
            useYbt = true;
            balanceToggleIcon.setImageDrawable(getResources().getDrawable(orderScoreFlag ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
            ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
        }
        integralDescText.setText(desc);
    }

    /**
     * Points available for deduction from the last response; the points toggle is ignored while it
     * is zero or less.
     */
    private int integralDeductionCount;

    /**
     * Keeps the payable amount and quantity for submitOrder and createOrder, and shows both
     * through the string resource with the amount fixed to two decimals, e.g. 3 items and 45.5
     * give "45.50" in the text.
     */
    private void setQuantityAndAmount(int quantity, float amount) {
        payableAmount = amount;
        orderQuantity = quantity;
        DecimalFormat df = new DecimalFormat("0.00");
        String s = String.format(getResources().getString(R.string.str_order_quantity_and_amount), quantity, "" + df.format(amount));
        integralDeduction.setText("" + s);
    }

    /**
     * Stores the usable balance that gates the ybt toggle. When the row is shown and the balance
     * is zero or less, ybt is switched off; when the row is hidden, useYbt is left unchanged.
     */
    private void setYbtState(int show_ybt, float canUseYearRemainMoney, String descText) {
        ybtRemainMoney = canUseYearRemainMoney;
        if (show_ybt == 1) {
            if (canUseYearRemainMoney <= 0) {
                useYbt = false;

            }
            ybtDescText.setText(descText);
            ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
            ybtDescLayout.setVisibility(View.VISIBLE);
        } else {
            ybtDescLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same display rule as setYbtState, plus a one-time default from the server on the first call:
     * 0 turns both points and ybt off, 1 turns ybt on and points off, 2 turns points on and ybt
     * off; other values leave the flags as they are.
     */
    private void initYbtState(int show_ybt, int ybtState, float canUseYearRemainMoney, String descText) {
        ybtRemainMoney = canUseYearRemainMoney;
        if (show_ybt == 1) {
            if (canUseYearRemainMoney <= 0) {
                useYbt = false;

            }
            ybtDescText.setText(descText);
            ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
            ybtDescLayout.setVisibility(View.VISIBLE);
        } else {
            ybtDescLayout.setVisibility(View.GONE);
        }
        if (firstYbtLoad) {
            if (ybtState == 0) {
                orderScoreFlag = false;
                useYbt = false;
                balanceToggleIcon.setImageDrawable(getResources().getDrawable(orderScoreFlag ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
                ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
            }
            if (ybtState == 1) {
                orderScoreFlag = false;
                useYbt = true;
                balanceToggleIcon.setImageDrawable(getResources().getDrawable(orderScoreFlag ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
                ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
            }
            if (ybtState == 2) {
                orderScoreFlag = true;
                useYbt = false;
                balanceToggleIcon.setImageDrawable(getResources().getDrawable(orderScoreFlag ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
                ybtToggleIcon.setImageDrawable(getResources().getDrawable(useYbt ? R.drawable.icon_switch_on : R.drawable.icon_switch_off));
            }
            firstYbtLoad = false;
        }
    }

    /**
     * The pay total is parsed from the string value and shown in both the summary and the bottom
     * bar. The discount line shows "- ¥" and the coupon amount when it is positive, e.g. 5 gives
     * "- ¥5.00", and "- ¥0.00" otherwise.
     */
    private void setPayAmount(float couponAmount, String value) {
        orderAmount = Float.parseFloat(value);
        couponDiscount = couponAmount;
        payAmountText.setText(getResources().getString(R.string.rmb_sign) + priceFormat.format(Float.parseFloat(value)));
        tvPayPrice.setText(getResources().getString(R.string.rmb_sign) + priceFormat.format(Float.parseFloat(value)));
        if (couponAmount > 0) {
            discountText.setText("- ¥" + priceFormat.format(Float.parseFloat(couponAmount + "")));
        } else {
            discountText.setText("- ¥0.00");
        }

    }

    /**
     * Builds "同意" followed by one clickable title per insurance agreement, putting "、" after every
     * title except the last two and "和" between the last two: three titles A, B, C read "同意A、B和C",
     * two read "同意A和B", one reads "同意A". Each span opens its URL in the web page activity, and
     * LinkMovementMethod is what makes the spans react to taps.
     */
    private void setInsuranceAgreement() {
        tvYJBAgreement.setText("");
        tvYJBAgreement.append("同意");
        if (null != orderInfo.insuranceUrlList && !orderInfo.insuranceUrlList.isEmpty()) {

            for (int i = 0; i < orderInfo.insuranceUrlList.size(); i++) {
                SpannableString spannableString = new SpannableString("" + orderInfo.insuranceUrlList.get(i).getTitle());
                final InsuranceAgreementItemBean agreementItem = orderInfo.insuranceUrlList.get(i);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {

                        if (null != agreementItem && !TextUtils.isEmpty(agreementItem.getUrl())) {

                            Intent mIntent = new Intent(SubmitOrderActivity.this, MovementActivity.class);
                            mIntent.putExtra("url", agreementItem.getUrl());
                            mIntent.putExtra("urlFlag", true);
                            mIntent.putExtra("isShare", false);
                            mIntent.putExtra("isShowClose", false);
                            startActivity(mIntent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
                        ds.setUnderlineText(false);
                    }
                }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvYJBAgreement.append(spannableString);
                if (null != orderInfo.insuranceUrlList && orderInfo.insuranceUrlList.size() >= 2) {
                    if (i < orderInfo.insuranceUrlList.size() - 2) {
                        tvYJBAgreement.append("、");
                    } else {
                        if (i == orderInfo.insuranceUrlList.size() - 2) {
                            tvYJBAgreement.append("和");
                        }
                    }
                }

            }
        }
        tvYJBAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // While a real coupon is in use (useId not "0" or "-1"), ticking the agreement is undone
        // with a toast, because insurance and a coupon cannot be combined.
        cbYJBAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!useId.equals("0") && !useId.equals("-1")) {
                    PromptUtils.showTipToast(getContext(), "该折扣和优惠券不可同时使用");
                    cbYJBAgreement.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // With no coupon in use, every change of the checkbox re-requests the draft so the new
        // use_insurance value reaches the server. Cart orders resend with the first row and all
        // rec ids joined with commas; type "20" needs a row to have been bound; other types resend
        // the first row with update flag 1, so goodsItems must not be empty.
        cbYJBAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (useId.equals("0") || useId.equals("-1")) {

                    if ("0".equals(goBuyType)) {
                        if (!goodsItems.isEmpty()) {
                            selectedGoodItem = goodsItems.get(0);
                            String recIds = "";
                            for (int i = 0; i < goodsItems.size(); i++) {
                                if (i != 0) {
                                    recIds += ",";
                                }
                                recIds += goodsItems.get(i).rec_id;
                            }

                            updateCart(selectedGoodItem.spec_id, recIds, selectedGoodItem.task_id, Integer.parseInt(selectedGoodItem.quantity), 0);
                        }

                    } else {
                        if (TextUtils.equals("20", goBuyType)) {
                            if (selectedGoodItem != null) {
                                updateCollageGoods(selectedGoodItem.spec_id, Integer.parseInt(selectedGoodItem.quantity));
                            }

                        } else {
                            updateBuyCount(goodsItems.get(0).spec_id + "", goodsItems.get(0).task_id, Integer.parseInt(goodsItems.get(0).quantity), 1);
                        }

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Checks run in order and each failure stops with a toast or dialog: a loaded "ok" draft, a
     * chosen address, for cross-border orders a name and an 18-character ID that passes
     * IdCardChecker, and for prescriptions a registered drug user and both safety answers. A
     * masked ID field means the number from the server is submitted.
     */
    private void submitOrder() {
        String idCard;
        if (etId.getText().toString().trim().contains("*")) {
            idCard = orderInfo.id_card;
        } else {
            idCard = etId.getText().toString().trim();
        }
        if (orderInfo != null && orderInfo.getStatus().equals("ok")) {
            if (selectedAddress == null || TextUtils.isEmpty(selectedAddress.addr_id)) {
                PromptUtils.showToastReplacing(SubmitOrderActivity.this, "您还没有选择收货地址");
                return;
            }
            if (orderInfo != null && orderInfo.is_cross_border_order.equals("1")) {
                // Clearing idCheckNeeded stops checkIdCard from validating again when the keyboard
                // next closes, until the ID text changes.
                idCheckNeeded = false;
                if (etIdName.getText().toString().trim().equals("")) {
                    PromptUtils.showCenteredToast(getApplicationContext(), "请填写身份证姓名");
                    return;
                }
                if (idCard.length() != 18) {
                    ConfirmCancelDialog idNumberDialog = new ConfirmCancelDialog(this, "提示", "当前身份证号有误，请修改", "确定", "");

                    idNumberDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                        }

                        @Override
                        public void doCancel() {
                        }
                    });
                    idNumberDialog.show();
                    return;
                } else {


                    IdCardChecker idCardChecker = new IdCardChecker(idCard);
                    if (idCardChecker.verify() != 0) {
                        ConfirmCancelDialog idNumberDialog = new ConfirmCancelDialog(this, "提示", "当前身份证号有误，请修改", "确定", "");
                        idNumberDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                            }

                            @Override
                            public void doCancel() {
                            }
                        });
                        idNumberDialog.show();
                        return;
                    }

                }
            }
            if (prescriptionFlag == 1) {
                // Without a drug user id a prescription cannot be bought; the dialog's button
                // opens the registration page, adding the id when one exists, and does nothing
                // when no registration URL was received.
                if (TextUtils.isEmpty(drugUserId)) {

                    ConfirmCancelDialog drugUserDialog = new ConfirmCancelDialog(this, "提示", "请登记用药人的相关信息，否则无法购买", "登记用药人信息", "");
                    drugUserDialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            if (drugUserUrl == null || drugUserUrl.equals("")) return;
                            Intent mIntent = new Intent(SubmitOrderActivity.this, MovementActivity.class);
                            if (!TextUtils.isEmpty(drugUserId)) {
                                if (drugUserUrl.contains("?")) {
                                    mIntent.putExtra("url", drugUserUrl + "&drug_user_id=" + drugUserId);
                                } else {
                                    mIntent.putExtra("url", drugUserUrl + "?drug_user_id=" + drugUserId);
                                }
                            } else {
                                mIntent.putExtra("url", drugUserUrl);
                            }
                            mIntent.putExtra("urlFlag", true);
                            mIntent.putExtra("isShare", false);
                            mIntent.putExtra("isShowClose", false);
                            startActivity(mIntent);
                        }

                        @Override
                        public void doCancel() {
                        }
                    });
                    drugUserDialog.show();

                    return;
                }
                if (eatDrugFlag.equals("0")) {
                    ConfirmCancelDialog dialog = new ConfirmCancelDialog(this, "提示", "为了您的用药安全，若未服用过该药品或有相关禁忌症，请咨询医生后购药", "咨询医生", "取消");
                    dialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            consultDoctor();
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                    dialog.show();
                    return;
                }
                if (adverseReactionFlag.equals("0")) {
                    ConfirmCancelDialog dialog = new ConfirmCancelDialog(this, "提示", "为了您的用药安全，若有不良反应，请咨询医生后购药", "咨询医生", "取消");
                    dialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            consultDoctor();
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                    dialog.show();
                    return;
                }
            }

            final boolean useYbtFlag = useYbt;//是否使用养宝通
            // The payable and total amounts are kept in static fields of AppConstants before the
            // order is created.
            AppConstants.touchStartX = payableAmount;
            AppConstants.touchStartY = orderAmount;

            // Without the agreement, the dialog's confirm records agreement, updates the checkbox
            // and calls submitOrder again, which repeats every check above before createOrder
            // runs.
            if (crossBorderAgreed.equals("1")) {
                createOrder(idCard);
            } else {
                ConfirmCancelDialog dialog = new ConfirmCancelDialog(this, "提示", "购买跨境商品需同意《用户购买须知》", "同意并提交", "我再想想");
                dialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        crossBorderAgreed = "1";
                        ivChoose.setVisibility(View.VISIBLE);
                        llChoose.setBackgroundResource(R.drawable.shape_round_yellow_6);
                        submitOrder();
                    }

                    @Override
                    public void doCancel() {
                    }
                });
                dialog.show();
                return;
            }
        } else {
            // Reached when no draft is loaded or its status is not "ok", so nothing is submitted.
            PromptUtils.showToast(this, "网络错误");
        }
    }

    /**
     * Quantity or flag update for type "20" orders. It sends only the spec id, quantity and the
     * two deduction flags, with no coupon, insurance or store parameter, and rebinds the answer
     * through bindOrder with the chosen address kept, as updateBuyCount does.
     */
    private void updateCollageGoods(final String specId, final int amount) {
        NetworkClient.request()
                .url(ApiUrls.UPDATE_COLLAGE_ORDER)
                .param("spec_id", specId + "")
                .param("quantity", amount + "")
                .param("useYBT", useYbt ? "1" : "0")
                .param("order_score_flag", String.valueOf(orderScoreFlag ? 1 : 0))
                .tag(this)
                .build()
                .enqueue(new ResultCallback<SubmitOrderBean>(SubmitOrderActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, SubmitOrderBean response, Request request, Response resp) {
                        EditText inputBoard = etDismiss;
                        if (inputBoard != null) {
                            InputMethodManager manager = ((InputMethodManager) inputBoard
                                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                            if (manager != null)
                                manager.hideSoftInputFromWindow(etDismiss.getWindowToken(), 0);
                        }
                        if (response != null) {

                            if ("ok".equals(response.getStatus()) || "understock".equals(response.getStatus())) {
                                if (!TextUtils.isEmpty(response.getMsg()))
                                    PromptUtils.showToast(getApplicationContext(), response.getMsg());
                                response.addr_info = selectedAddress;

                                bindOrder(response, false);
                                if (!TextUtils.isEmpty(response.getMsg()))
                                    PromptUtils.showToast(getApplicationContext(), response.getMsg() + " ");
                            } else {
                                PromptUtils.showToast(getApplicationContext(), response.getMsg() + " ");
                            }
                        } else {
                            PromptUtils.showToast(getApplicationContext(), " 请求失败");
                        }
                    }
                });

    }

    /**
     * Rebuilds every tag view from the given list, which must be illnessLabels so its indices line
     * up with illnessStates. The sentinel entry becomes the add button: a search dialog, created
     * once and reused, inserts the picked disease before the sentinel with state "1" and redraws.
     */
    private void renderIllnessTags(List<String> data) {
        flHotDrugsSearch.setFlexWrap(1);
        flHotDrugsSearch.removeAllViews();
        if (data == null || data.size() <= 0) return;
        for (int i = 0; i < data.size(); i++) {

            final String dataName = data.get(i);
            RelativeLayout root = (RelativeLayout) View.inflate(this, R.layout.item_illness_topic_tag, null);
            IllnessTagHolder holder = new IllnessTagHolder(root);
            root.setTag(holder);
            if (dataName.equals("..........")) {
                holder.tagText.setBackgroundResource(R.drawable.shape_tag_bg);
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.tagText.setVisibility(View.GONE);
                holder.addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (illnessDialog == null) {
                            illnessDialog = new CartSearchIllnessListDialog(SubmitOrderActivity.this);
                        }
                        if (null != illnessDialog) {

                            CartSearchIllnessListDialog.IllnessListDialogClickListener listener = new CartSearchIllnessListDialog.IllnessListDialogClickListener() {
                                @Override
                                public void onIllnessItemClick(IllnessTopicBean illness) {

                                    String changeString = illness.getName();
                                    int id = illness.getId();
                                    illnessLabels.add(illnessLabels.size() - 1, changeString);
                                    illnessStates.add(illnessStates.size() - 1, "1");
                                    illnessIds.add(illnessIds.size() - 1, id);
                                    renderIllnessTags(illnessLabels);
                                }
                            };
                            illnessDialog.showDialog(listener);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.addLayout.setVisibility(View.GONE);
                // Delete icons appear only on user-added tags: server names occupy the first
                // illnessNames.size() indices and the last index belongs to the sentinel. With
                // labels [a, b, c, sentinel] and two server names, only c can be deleted.
                if (i < illnessNames.size()) {
                    holder.deleteIcon.setVisibility(View.GONE);
                } else if (i == illnessLabels.size() - 1) {
                    holder.deleteIcon.setVisibility(View.GONE);
                } else {
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                }
                if (illnessStates.get(i).equals("1")) {
                    holder.tagText.setBackgroundResource(R.drawable.shape_tag_bg_ff546c);
                    holder.tagText.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.tagText.setBackgroundResource(R.drawable.shape_tag_bg);
                    holder.tagText.setTextColor(Color.parseColor("#606060"));
                }
                holder.tagText.setText(dataName);
                final int index = i;
                // Tapping a tag flips it between selected "1" and deselected "2" and restyles it
                // in place without a redraw; a server tag starting at "0" becomes selected on its
                // first tap.
                holder.tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (illnessStates.get(index).equals("1")) {
                            illnessStates.set(index, "2");
                            holder.tagText.setBackgroundResource(R.drawable.shape_tag_bg);
                            holder.tagText.setTextColor(Color.parseColor("#606060"));
                        } else {
                            illnessStates.set(index, "1");
                            holder.tagText.setBackgroundResource(R.drawable.shape_tag_bg_ff546c);
                            holder.tagText.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Deletion removes the same index from all three lists and redraws, which gives
                // every remaining tag a fresh index, so the index captured here stays valid.
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        illnessLabels.remove(index);
                        illnessStates.remove(index);
                        illnessIds.remove(index);
                        renderIllnessTags(illnessLabels);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            flHotDrugsSearch.addView(root);
        }
    }

    /**
     * Allows one ID validation per edit: checkIdCard validates only while this is true and clears
     * it afterwards.
     */
    private boolean idCheckNeeded = true; // 默认需要检查
    /**
     * Starts true, so the first change in the ID field, such as the masked prefill from bindOrder,
     * skips the check; the quantity buttons set it again.
     */
    private boolean idEdited = true;
    private String editStringTag = "edit_String";
    private String editZeroTag = "edit_zero";

    /**
     * Registers with EventBus for the setPatientInfo subscriber and binds ButterKnife before
     * initView, because initView uses the bound views and starts the first network load. Type "20"
     * is bound last, from the bean passed in the intent, once all listeners are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_submit_order);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        ib_left.setImageResource(R.drawable.return_btn);
        setTitleName(getResources().getString(R.string.string_write_order));
        initView();

        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 设置 EditText 文本变化监听器
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (idEdited) {
                    idCheckNeeded = false; // 文本变化时跳过一次检查

                    idEdited = false;
                } else {
                    idCheckNeeded = true; // 正常变化时执行检查
                }
            }
        });
        // setFilters replaces any filters already on the field, so this filter alone limits the ID
        // to 18 characters.
        etId.setFilters(new InputFilter[]{new IdCardLengthFilter(19)});
        new KeyboardVisibilityListener(this).bind(etId, new KeyboardVisibilityListener.OnVisibilityChangeListener() {

            @Override
            public void onOpen() {
                bottom.setVisibility(View.GONE);
                if (null != orderInfo) {
                    if (etId.getText().toString().trim().contains("*")) {
                        etId.setText(orderInfo.id_card);
                    }
                }
            }

            @Override
            public void onClose() {
                if (etId.hasFocus()) {
                    checkIdCard();
                }
                if (etIdName.hasFocus()) {
                    if (!etIdName.getText().toString().equals("") && !payerName.equals(etIdName.getText().toString())) {

                        PromptUtils.showCenteredToast(getApplicationContext(), "保存成功");
                        payerName = etIdName.getText().toString();
                    }
                }
                bottom.setVisibility(View.VISIBLE);
            }

        });

        if (TextUtils.equals(goBuyType, "20")) {
            bindOrder(submitOrderInfo, true);
        }
    }

    /**
     * 校验身份证信息
     */
    private void checkIdCard() {
        if (orderInfo != null && orderInfo.is_cross_border_order.equals("1")) {
            String idCard;
            if (etId.getText().toString().trim().contains("*")) {
                idCard = orderInfo.id_card;
            } else {
                idCard = etId.getText().toString().trim();
            }
            if (idCard.length() == 0) return;
            if (idCheckNeeded) {
                idCheckNeeded = false;

                if (idCard.length() == 18) {
                    IdCardChecker idCardChecker = new IdCardChecker(idCard);
                    if (idCardChecker.verify() != 0) {
                        PromptUtils.showCenteredToast(getApplicationContext(), "请填写正确的身份证号");
                    } else {
                        PromptUtils.showCenteredToast(getApplicationContext(), "保存成功");
                    }

                } else {

                    PromptUtils.showCenteredToast(getApplicationContext(), "请填写正确的身份证号");
                }
            }
        }

    }


    /**
     * Cancels requests tagged with this activity so no callback writes into a destroyed screen,
     * and unregisters from EventBus to pair with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getClient().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils2.hideKeyboard(etId, this);
    }

    /**
     * Styles the status bar through the inherited mImmersionBar: padding for the tool_bar title
     * bar, a white bar with dark icons, and keyboard handling enabled.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.tool_bar)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Receives the selected drug user from EventBus on the main thread and is also called directly
     * by bindOrder. A missing name or id shows the register row instead of the name row, and the
     * id replaces drugUserId either way, so an empty id blocks prescription orders in submitOrder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPatientInfo(PatientSelectedBean patient) {
        if (TextUtils.isEmpty(patient.getName()) || TextUtils.isEmpty(patient.getPatientId())) {
            rlUseMedMoudleRegister.setVisibility(View.VISIBLE);
            rlUseMedMoudleName.setVisibility(View.GONE);
        } else {
            rlUseMedMoudleRegister.setVisibility(View.GONE);
            rlUseMedMoudleName.setVisibility(View.VISIBLE);
        }
        tvUseMedName.setText("" + patient.getName());
        drugUserId = patient.getPatientId();
    }
}
