/*
 * Holds the data for the submit-order screen as public fields: coupons, address, amounts, points,
 * tax, cross-border and insurance flags, goods, drug user and agreement text. Most money and count
 * values are strings here. UpdateCartBean.CartInfoBean carries same-named values such as
 * shiping_fee, amount, quantity and disbursements as float or int, so code that copies between the
 * two must convert.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressManageBean;
import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-transient field object, including
 * nested beans and list elements, is itself serializable. A new field of a non-serializable type
 * makes it throw NotSerializableException.
 */
public class SubmitOrderBean extends MallFailBean implements Serializable {

    private static final long serialVersionUID = 6603135331669535758L;

    public String allow_coupon;
    public String coupon_des;//优惠券描述
    public float coupon_amount;//优惠券金额
    public String couponCount;
    public ArrayList<CouponInfoBean> couponInfo;//优惠券列表

    public AddressManageBean addr_info;//地址信息
    public String user_id;
    public String token;
    public String order_amount_integral;//总积分
    public String total_num;//总商品数量
    public String amount;//总金额信息
    public String quantity;
    public String order_amount;
    public String discount_integral;//抵扣金额
    public String discount_integral_des;
    public String crossBorderTip;
    public String disbursements;//总税种金额
    public String taxes_dues;
    public String taxes_dues_text;
    public int is_pres;
    public String get_integral_value;
    public String limit_integral_price;
    public String limit_integral;
    public  String shiping_fee;//运费

    public String is_cross_border_order;//是否跨境

    public String user_agreement_text;
    public String payer_name;
    public String id_card;

    public int default_open_status;
    public String ybt_desc;

    public String otype;
    public String type;

    public int is_insurance;//是否购买了保险0为没购买、1为购买
    public int used_insurance;//是否使用了保险0为没使用、1为使用

    //参保成功的保险的协议URL
    public ArrayList<InsuranceAgreementItemBean> insuranceUrlList;

    public SubmitOrderGood goods_info;// 商品信息

    public int show_ybt;

    public String drug_user_url;//用药人默认图片

    public OrderData data;

    public String exemption_postage;//免邮价格描述

    public float yearRemainMoney;//年度可用金额

    public float canUseYearRemainMoney;//当前能使用的金额，有可能因为优惠等原因小于yearRemainMoney

    public List<RelateDiseaseListBean> relate_disease_list;

    public DrugUserInfoBean drug_user_info;
}
