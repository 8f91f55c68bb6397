/*
 * Models one order's detail data as a tree of mutable, serializable value holders that do nothing
 * beyond storing values, exposing them through accessors and building debug strings. The top-level
 * object keeps three references. An OrderBean carries the order's scalar fields and a
 * LogisticsInfoBean, whose Traces list holds TracesBean steps. An OrderDetailBean carries an
 * OrderExtmBean, a PaymentInfoBean and a list of GoodsListBean lines. The third reference is a
 * CollageInfosBean. Values go in through setters or Java deserialization and come out through
 * getters; nothing is validated, derived or cross-checked, so unset references stay null and unset
 * numeric fields stay zero. No call order is needed, except that a CollageInfosBean can only be
 * constructed against an enclosing OrderDetailsBean instance.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情bean
 */
public class OrderDetailsBean extends MallFailBean implements Serializable {
    /**
     * Java serialization writes this number into the stream. When reading, it throws
     * InvalidClassException if the stored number differs from the class's current one, so changing
     * it makes OrderDetailsBean data written earlier unreadable.
     */
    private static final long serialVersionUID = -2263514262L;

    /**
     * Null until setOrder is called, so callers going through getOrder() must check for null
     * before chaining into its getters.
     */
    private OrderBean order;
    /**
     * Shipping, payment and goods lines live in a separate object from order. A screen needing
     * both reads two independent references, and either can be null.
     */
    private OrderDetailBean order_detail;
    /**
     * Typed with the non-static inner class CollageInfosBean, so any value stored here was created
     * against some OrderDetailsBean instance, not necessarily this one.
     */
    private CollageInfosBean  collage_infos;

    
    /**
     * Returns the stored reference unchanged. Unlike order and order_detail, it is not printed by
     * toString, so logs of this object show no group-buy data.
     */
    public CollageInfosBean getCollage_infos() {
        return collage_infos;
    }

    public OrderBean getOrder() {
        return order;
    }

    public OrderDetailBean getOrder_detail() {
        return order_detail;
    }

    public void setCollage_infos(CollageInfosBean collage_infos) {
        this.collage_infos = collage_infos;
    }

    /**
     * Stores the caller's object itself rather than a copy, so later changes made through either
     * reference are seen by both.
     */
    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setOrder_detail(OrderDetailBean order_detail) {
        this.order_detail = order_detail;
    }

    /**
     * Joins the nested objects' own toString output. String concatenation renders an unset
     * reference as the text null, so an empty instance prints OrderDetailsBean{order=null,
     * order_detail=null}.
     */
    @Override
    public String toString() {
        return "OrderDetailsBean{" +
                "order=" + order +
                ", order_detail=" + order_detail +
                '}';
    }

    /**
     * Static nested holder for the order-level values plus a LogisticsInfoBean; being static, it
     * can be created and serialized without any OrderDetailsBean. Its fields use different types
     * for similar data: times appear as long (add_time, pay_time, ship_time, order_add_time) and
     * as String (finished_time, evaluation_time, end_time, sys_time), and amounts appear as float
     * or String. Check each field's declared type before comparing values or doing arithmetic.
     */
    public static class OrderBean implements Serializable {

        /**
         * Same number as OrderDetailBean's UID. This causes no clash, because Java serialization
         * checks the UID together with the class name, so each class is matched only against its
         * own stored value.
         */
        private static final long serialVersionUID = -2143514262L;

        private String order_id;
        private String order_sn;
        private String type;
        private String extension;
        private String seller_id;
        private String seller_name;
        private String buyer_id;
        private String buyer_name;
        private String buyer_email;
        /**
         * Primitive int, so an order whose status was never set reads as 0, which cannot be told
         * apart from a real 0. The String field state further down is a separate value.
         */
        private int status;
        /**
         * Stored as a long with no stated unit or conversion here. order_add_time below is a
         * second, independent long that is not kept equal to this one.
         */
        private long add_time;
        private String payment_id;
        private String payment_name;
        private String payment_code;
        private String out_trade_sn;
        private long pay_time;
        private String pay_message;
        /**
         * ship_time is a long, while ship_timeout and ship_timeout_text beside it are Strings; the
         * three are set separately and none is computed from the others.
         */
        private long ship_time;
        private String ship_timeout;
        private String ship_timeout_text;
        private String invoice_no;
        private String finished_time;
        /**
         * goods_amount and order_amount are float, while discount and reduce_cost are String. No
         * field here is derived from the others, so any relation between them depends on whoever
         * fills the object.
         */
        private float goods_amount;
        private String discount;
        private float order_amount;
        /**
         * An int here, yet toString prints it between quotes: a value of 1 appears as
         * evaluation_status='1'.
         */
        private int evaluation_status;
        private String evaluation_time;
        private String anonymous;
        private String postscript;
        private String pay_alter;
        private String reduce_cost;
        /**
         * use_integral is an int, while integral, goods_total_integral and clear_integral_flag are
         * Strings. Passing empty text from one of those to Integer.parseInt throws
         * NumberFormatException.
         */
        private int use_integral;
        private String integral;
        private String goods_total_integral;
        private String clear_integral_flag;
        private String hx_code;
        private String card_id;
        private String store_id;
        private String store_name;
        private String owner_name;
        private String owner_card;
        private String region_id;
        private String region_name;
        private String address;
        private String zipcode;
        private String tel;
        private String sgrade;
        private String apply_remark;
        private String credit_value;
        private String praise_rate;
        private String domain;
        private String state;
        private String close_reason;
        private String end_time;
        /**
         * Typed Object, so the setter accepts any value and callers must check the runtime type
         * before casting. For Java serialization of this bean to succeed, the stored object must
         * itself be Serializable; otherwise writing throws NotSerializableException.
         */
        private Object certification; // 官方Auth
        private String sort_order;
        private String recommended;
        private String theme;
        /**
         * Also typed Object, with the same casting and serializability rules as certification.
         */
        private Object store_banner;
        private String store_logo;
        private String description;
        private String image_1;
        private String image_2;
        private String image_3;
        private String im_qq;
        private String im_ww;
        private String im_msn;
        private String hot_search;
        private String business_scope;
        private String online_service;
        private String hotline;
        private String pic_slides;
        private String pic_slides_wap;
        private String enable_groupbuy;
        private String enable_radar;
        private String waptheme;
        private String token;
        private String full_cut_flag;
        private String set_score_flag;
        private String store_score;
        private String wxpay_key;
        private String wxapppay_key;
        private String full_rule;
        private String cut_rule;
        private long order_add_time; //订单添加时间
        /**
         * A String, unlike the long time fields above, so comparing it with order_add_time or
         * pay_time first needs parsing in whatever format the producer used.
         */
        private String sys_time;
        /**
         * Nested logistics record that is null when absent. Its own Traces list can be null
         * independently, so both levels need a check before reading trace entries.
         */
        private LogisticsInfoBean logistics_info; //物流信息

        
        /**
         * Kept as a String, like discount, rather than a float like goods_amount.
         */
        private String taxes_dues; //税费
        private String order_status_text; //订单状态文本
        /**
         * Primitive int, so an unset value reads as 0.
         */
        private int modify_addr_status; //是否显示修改地址按钮
        private String get_integral_text; //增加积分描述
        /**
         * An int flag that reads as 0 when unset. The CollageInfosBean on the outer object is
         * stored separately, and no code here ties it to this flag.
         */
        private int is_collage;//是否拼团
        private String order_pay_text;// 到期未支付关闭时间提示
        private String cancel_order_endtime;// 取消订单截止时间（用于关闭拼团订单）
        /**
         * An int here, while GoodsListBean.get_integral for each goods line is a String, so moving
         * values between the two needs a conversion.
         */
        private int get_integral ;//有赠送积分的订单商品
        private String modify_addr_text;//修改订单地址描述 -24小时内未更新订单状态，可修改收货地址
        /**
         * coupon_price and dalbevio_amount are floats that default to 0.0f when unset. Nothing
         * here subtracts them from order_amount or goods_amount.
         */
        private float coupon_price;//优惠券抵扣金额
        private float dalbevio_amount;//使用积分金额
        /**
         * Declared as String, unlike the int flags is_collage and modify_addr_status.
         */
        private String is_cross_border_order ;
        public String getIs_cross_border_order() {
            return is_cross_border_order;
        }

        public void setIs_cross_border_order(String is_cross_border_order) {
            this.is_cross_border_order = is_cross_border_order;
        }

        /**
         * Accessors keep the field's snake_case spelling, as in getIs_collage for is_collage.
         * Renaming a field without its getter and setter breaks this one-to-one pairing.
         */
        public int getIs_collage() {
            return is_collage;
        }

        public void setIs_collage(int is_collage) {
            this.is_collage = is_collage;
        }

        public String getOrder_pay_text() {
            return order_pay_text;
        }

        public void setOrder_pay_text(String order_pay_text) {
            this.order_pay_text = order_pay_text;
        }

        public String getCancel_order_endtime() {
            return cancel_order_endtime;
        }

        public void setCancel_order_endtime(String cancel_order_endtime) {
            this.cancel_order_endtime = cancel_order_endtime;
        }

        /**
         * The doubled get prefix comes from the field name get_integral and is kept to match it.
         */
        public int getGet_integral() {
            return get_integral;
        }

        public void setGet_integral(int get_integral) {
            this.get_integral = get_integral;
        }

        public String getGet_integral_text() {
            return get_integral_text;
        }

        public void setGet_integral_text(String get_integral_text) {
            this.get_integral_text = get_integral_text;
        }

        public String getModify_addr_text() {
            return modify_addr_text;
        }

        public void setModify_addr_text(String modify_addr_text) {
            this.modify_addr_text = modify_addr_text;
        }

        public float getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(float coupon_price) {
            this.coupon_price = coupon_price;
        }

        public float getDalbevio_amount() {
            return dalbevio_amount;
        }

        public void setDalbevio_amount(float dalbevio_amount) {
            this.dalbevio_amount = dalbevio_amount;
        }

        

        public String getTaxes_dues() {
            return taxes_dues;
        }

        public void setTaxes_dues(String taxes_dues) {
            this.taxes_dues = taxes_dues;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        public void setOrder_status_text(String order_status_text) {
            this.order_status_text = order_status_text;
        }

        public int getModify_addr_status() {
            return modify_addr_status;
        }

        public void setModify_addr_status(int modify_addr_status) {
            this.modify_addr_status = modify_addr_status;
        }

        /**
         * Returns the held reference, or null if setLogistics_info was never called.
         */
        public LogisticsInfoBean getLogistics_info() {
            return logistics_info;
        }

        public void setLogistics_info(LogisticsInfoBean logistics_info) {
            this.logistics_info = logistics_info;
        }


        /**
         * Returns 0 when unset, since the field is a primitive long.
         */
        public long getOrder_add_time() {
            return order_add_time;
        }

        public void setOrder_add_time(long order_add_time) {
            this.order_add_time = order_add_time;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public void setBuyer_id(String buyer_id) {
            this.buyer_id = buyer_id;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }

        public void setBuyer_email(String buyer_email) {
            this.buyer_email = buyer_email;
        }

        /**
         * Accepts any int; no range or allowed transition between statuses is checked.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public void setPayment_id(String payment_id) {
            this.payment_id = payment_id;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }

        public void setOut_trade_sn(String out_trade_sn) {
            this.out_trade_sn = out_trade_sn;
        }

        public void setPay_time(long pay_time) {
            this.pay_time = pay_time;
        }

        public void setPay_message(String pay_message) {
            this.pay_message = pay_message;
        }

        public void setShip_time(long ship_time) {
            this.ship_time = ship_time;
        }

        public void setShip_timeout(String ship_timeout) {
            this.ship_timeout = ship_timeout;
        }

        public void setShip_timeout_text(String ship_timeout_text) {
            this.ship_timeout_text = ship_timeout_text;
        }

        public void setInvoice_no(String invoice_no) {
            this.invoice_no = invoice_no;
        }

        public void setFinished_time(String finished_time) {
            this.finished_time = finished_time;
        }

        /**
         * Stores the float as given; negative or NaN values are not rejected.
         */
        public void setGoods_amount(float goods_amount) {
            this.goods_amount = goods_amount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setOrder_amount(float order_amount) {
            this.order_amount = order_amount;
        }

        public void setEvaluation_status(int evaluation_status) {
            this.evaluation_status = evaluation_status;
        }

        public void setEvaluation_time(String evaluation_time) {
            this.evaluation_time = evaluation_time;
        }

        public void setAnonymous(String anonymous) {
            this.anonymous = anonymous;
        }

        public void setPostscript(String postscript) {
            this.postscript = postscript;
        }

        public void setPay_alter(String pay_alter) {
            this.pay_alter = pay_alter;
        }

        public void setReduce_cost(String reduce_cost) {
            this.reduce_cost = reduce_cost;
        }

        public void setUse_integral(int use_integral) {
            this.use_integral = use_integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setGoods_total_integral(String goods_total_integral) {
            this.goods_total_integral = goods_total_integral;
        }

        public void setClear_integral_flag(String clear_integral_flag) {
            this.clear_integral_flag = clear_integral_flag;
        }

        public void setHx_code(String hx_code) {
            this.hx_code = hx_code;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public void setOwner_card(String owner_card) {
            this.owner_card = owner_card;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setSgrade(String sgrade) {
            this.sgrade = sgrade;
        }

        public void setApply_remark(String apply_remark) {
            this.apply_remark = apply_remark;
        }

        public void setCredit_value(String credit_value) {
            this.credit_value = credit_value;
        }

        public void setPraise_rate(String praise_rate) {
            this.praise_rate = praise_rate;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setClose_reason(String close_reason) {
            this.close_reason = close_reason;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * Accepts any object, including null; the serializability rule on the field applies.
         */
        public void setCertification(Object certification) {
            this.certification = certification;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public void setRecommended(String recommended) {
            this.recommended = recommended;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public void setStore_banner(Object store_banner) {
            this.store_banner = store_banner;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage_1(String image_1) {
            this.image_1 = image_1;
        }

        public void setImage_2(String image_2) {
            this.image_2 = image_2;
        }

        public void setImage_3(String image_3) {
            this.image_3 = image_3;
        }

        public void setIm_qq(String im_qq) {
            this.im_qq = im_qq;
        }

        public void setIm_ww(String im_ww) {
            this.im_ww = im_ww;
        }

        public void setIm_msn(String im_msn) {
            this.im_msn = im_msn;
        }

        public void setHot_search(String hot_search) {
            this.hot_search = hot_search;
        }

        public void setBusiness_scope(String business_scope) {
            this.business_scope = business_scope;
        }

        public void setOnline_service(String online_service) {
            this.online_service = online_service;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

        public void setPic_slides(String pic_slides) {
            this.pic_slides = pic_slides;
        }

        public void setPic_slides_wap(String pic_slides_wap) {
            this.pic_slides_wap = pic_slides_wap;
        }

        public void setEnable_groupbuy(String enable_groupbuy) {
            this.enable_groupbuy = enable_groupbuy;
        }

        public void setEnable_radar(String enable_radar) {
            this.enable_radar = enable_radar;
        }

        public void setWaptheme(String waptheme) {
            this.waptheme = waptheme;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setFull_cut_flag(String full_cut_flag) {
            this.full_cut_flag = full_cut_flag;
        }

        public void setSet_score_flag(String set_score_flag) {
            this.set_score_flag = set_score_flag;
        }

        public void setStore_score(String store_score) {
            this.store_score = store_score;
        }

        public void setWxpay_key(String wxpay_key) {
            this.wxpay_key = wxpay_key;
        }

        public void setWxapppay_key(String wxapppay_key) {
            this.wxapppay_key = wxapppay_key;
        }

        public void setFull_rule(String full_rule) {
            this.full_rule = full_rule;
        }

        public void setCut_rule(String cut_rule) {
            this.cut_rule = cut_rule;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getType() {
            return type;
        }

        public String getExtension() {
            return extension;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getBuyer_email() {
            return buyer_email;
        }

        /**
         * Returns 0 for a status that was never set.
         */
        public int getStatus() {
            return status;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getPayment_id() {
            return payment_id;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public String getPayment_code() {
            return payment_code;
        }

        public String getOut_trade_sn() {
            return out_trade_sn;
        }

        public long getPay_time() {
            return pay_time;
        }

        public String getPay_message() {
            return pay_message;
        }

        public long getShip_time() {
            return ship_time;
        }

        public String getShip_timeout() {
            return ship_timeout;
        }

        public String getShip_timeout_text() {
            return ship_timeout_text;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public String getFinished_time() {
            return finished_time;
        }

        public float getGoods_amount() {
            return goods_amount;
        }

        public String getDiscount() {
            return discount;
        }

        /**
         * Returns the stored float unchanged. It is not recomputed from goods_amount, discount or
         * the coupon and points amounts.
         */
        public float getOrder_amount() {
            return order_amount;
        }

        public int getEvaluation_status() {
            return evaluation_status;
        }

        public String getEvaluation_time() {
            return evaluation_time;
        }

        public String getAnonymous() {
            return anonymous;
        }

        public String getPostscript() {
            return postscript;
        }

        public String getPay_alter() {
            return pay_alter;
        }

        public String getReduce_cost() {
            return reduce_cost;
        }

        /**
         * Returns an int, whereas getIntegral returns a String.
         */
        public int getUse_integral() {
            return use_integral;
        }

        public String getIntegral() {
            return integral;
        }

        public String getGoods_total_integral() {
            return goods_total_integral;
        }

        public String getClear_integral_flag() {
            return clear_integral_flag;
        }

        public String getHx_code() {
            return hx_code;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getOwner_card() {
            return owner_card;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getAddress() {
            return address;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getTel() {
            return tel;
        }

        public String getSgrade() {
            return sgrade;
        }

        public String getApply_remark() {
            return apply_remark;
        }

        public String getCredit_value() {
            return credit_value;
        }

        public String getPraise_rate() {
            return praise_rate;
        }

        public String getDomain() {
            return domain;
        }

        public String getState() {
            return state;
        }

        public String getClose_reason() {
            return close_reason;
        }

        public String getEnd_time() {
            return end_time;
        }

        /**
         * The declared return type is Object; cast only after an instanceof check.
         */
        public Object getCertification() {
            return certification;
        }

        public String getSort_order() {
            return sort_order;
        }

        public String getRecommended() {
            return recommended;
        }

        public String getTheme() {
            return theme;
        }

        /**
         * Returns Object, so the same instanceof check applies before casting.
         */
        public Object getStore_banner() {
            return store_banner;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getDescription() {
            return description;
        }

        public String getImage_1() {
            return image_1;
        }

        public String getImage_2() {
            return image_2;
        }

        public String getImage_3() {
            return image_3;
        }

        public String getIm_qq() {
            return im_qq;
        }

        public String getIm_ww() {
            return im_ww;
        }

        public String getIm_msn() {
            return im_msn;
        }

        public String getHot_search() {
            return hot_search;
        }

        public String getBusiness_scope() {
            return business_scope;
        }

        public String getOnline_service() {
            return online_service;
        }

        public String getHotline() {
            return hotline;
        }

        public String getPic_slides() {
            return pic_slides;
        }

        public String getPic_slides_wap() {
            return pic_slides_wap;
        }

        public String getEnable_groupbuy() {
            return enable_groupbuy;
        }

        public String getEnable_radar() {
            return enable_radar;
        }

        public String getWaptheme() {
            return waptheme;
        }

        public String getToken() {
            return token;
        }

        public String getFull_cut_flag() {
            return full_cut_flag;
        }

        public String getSet_score_flag() {
            return set_score_flag;
        }

        public String getStore_score() {
            return store_score;
        }

        public String getWxpay_key() {
            return wxpay_key;
        }

        public String getWxapppay_key() {
            return wxapppay_key;
        }

        public String getFull_rule() {
            return full_rule;
        }

        public String getCut_rule() {
            return cut_rule;
        }

        /**
         * Returns the String as stored; no parsing happens here.
         */
        public String getSys_time() {
            return sys_time;
        }

        public void setSys_time(String sys_time) {
            this.sys_time = sys_time;
        }

        /**
         * Builds a debug string from most fields and nests logistics_info's own toString at the
         * end. It leaves out ship_timeout, ship_timeout_text, sys_time, taxes_dues,
         * order_status_text, modify_addr_status, get_integral_text, is_collage, order_pay_text,
         * cancel_order_endtime, modify_addr_text, coupon_price, dalbevio_amount and
         * is_cross_border_order, so a field appears in logs only if it is appended here. String
         * fields are quoted and unset ones print as 'null'. Numbers are unquoted, except
         * evaluation_status and get_integral.
         */
        @Override
        public String toString() {
            return "OrderBean{" +
                    "order_id='" + order_id + '\'' +
                    ", order_sn='" + order_sn + '\'' +
                    ", type='" + type + '\'' +
                    ", extension='" + extension + '\'' +
                    ", seller_id='" + seller_id + '\'' +
                    ", seller_name='" + seller_name + '\'' +
                    ", buyer_id='" + buyer_id + '\'' +
                    ", buyer_name='" + buyer_name + '\'' +
                    ", buyer_email='" + buyer_email + '\'' +
                    ", status=" + status +
                    ", add_time=" + add_time +
                    ", payment_id='" + payment_id + '\'' +
                    ", payment_name='" + payment_name + '\'' +
                    ", payment_code='" + payment_code + '\'' +
                    ", out_trade_sn='" + out_trade_sn + '\'' +
                    ", pay_time=" + pay_time +
                    ", pay_message='" + pay_message + '\'' +
                    ", ship_time=" + ship_time +
                    ", invoice_no='" + invoice_no + '\'' +
                    ", finished_time='" + finished_time + '\'' +
                    ", goods_amount=" + goods_amount +
                    ", discount='" + discount + '\'' +
                    ", order_amount=" + order_amount +
                    ", evaluation_status='" + evaluation_status + '\'' +
                    ", evaluation_time='" + evaluation_time + '\'' +
                    ", anonymous='" + anonymous + '\'' +
                    ", postscript='" + postscript + '\'' +
                    ", pay_alter='" + pay_alter + '\'' +
                    ", reduce_cost='" + reduce_cost + '\'' +
                    ", use_integral=" + use_integral +
                    ", get_integral='" + get_integral + '\'' +
                    ", integral='" + integral + '\'' +
                    ", goods_total_integral='" + goods_total_integral + '\'' +
                    ", clear_integral_flag='" + clear_integral_flag + '\'' +
                    ", hx_code='" + hx_code + '\'' +
                    ", card_id='" + card_id + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", store_name='" + store_name + '\'' +
                    ", owner_name='" + owner_name + '\'' +
                    ", owner_card='" + owner_card + '\'' +
                    ", region_id='" + region_id + '\'' +
                    ", region_name='" + region_name + '\'' +
                    ", address='" + address + '\'' +
                    ", zipcode='" + zipcode + '\'' +
                    ", tel='" + tel + '\'' +
                    ", sgrade='" + sgrade + '\'' +
                    ", apply_remark='" + apply_remark + '\'' +
                    ", credit_value='" + credit_value + '\'' +
                    ", praise_rate='" + praise_rate + '\'' +
                    ", domain='" + domain + '\'' +
                    ", state='" + state + '\'' +
                    ", close_reason='" + close_reason + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", certification=" + certification +
                    ", sort_order='" + sort_order + '\'' +
                    ", recommended='" + recommended + '\'' +
                    ", theme='" + theme + '\'' +
                    ", store_banner=" + store_banner +
                    ", store_logo='" + store_logo + '\'' +
                    ", description='" + description + '\'' +
                    ", image_1='" + image_1 + '\'' +
                    ", image_2='" + image_2 + '\'' +
                    ", image_3='" + image_3 + '\'' +
                    ", im_qq='" + im_qq + '\'' +
                    ", im_ww='" + im_ww + '\'' +
                    ", im_msn='" + im_msn + '\'' +
                    ", hot_search='" + hot_search + '\'' +
                    ", business_scope='" + business_scope + '\'' +
                    ", online_service='" + online_service + '\'' +
                    ", hotline='" + hotline + '\'' +
                    ", pic_slides='" + pic_slides + '\'' +
                    ", pic_slides_wap='" + pic_slides_wap + '\'' +
                    ", enable_groupbuy='" + enable_groupbuy + '\'' +
                    ", enable_radar='" + enable_radar + '\'' +
                    ", waptheme='" + waptheme + '\'' +
                    ", token='" + token + '\'' +
                    ", full_cut_flag='" + full_cut_flag + '\'' +
                    ", set_score_flag='" + set_score_flag + '\'' +
                    ", store_score='" + store_score + '\'' +
                    ", wxpay_key='" + wxpay_key + '\'' +
                    ", wxapppay_key='" + wxapppay_key + '\'' +
                    ", full_rule='" + full_rule + '\'' +
                    ", cut_rule='" + cut_rule + '\'' +
                    ", order_add_time=" + order_add_time +
                    ", logistics_info=" + logistics_info +
                    '}';
        }

        /**
         * Static nested holder for one order's shipment tracking result: carrier identifiers, a
         * state, success flags and an ordered list of trace steps. Field names mix capitalised
         * spellings (LogisticCode, Success, Traces) with lower-case ones (status, msg, html_url),
         * and the accessors follow them as written. Because it is nested in OrderBean, outside
         * code names it OrderBean.LogisticsInfoBean.
         */
        public static class LogisticsInfoBean implements Serializable {

            /**
             * Shares its value with OrderExtmBean and PaymentInfoBean, which is allowed because
             * each class is checked only against its own stored UID.
             */
            private static final long serialVersionUID = -2143114262L;

            /**
             * Capitalised field names are valid Java, and the getters such as getLogisticCode
             * still use the usual bean prefix.
             */
            private String LogisticCode;
            private String Reason;// 返回消息
            private String ShipperCode;
            private String ShipperName;
            private String State;
            /**
             * StateCode is an int and State a String. They are set independently, and an unset
             * StateCode reads as 0.
             */
            private int StateCode;
            /**
             * A String, distinct from Success (boolean) and StateCode (int); nothing here keeps
             * the three consistent with each other.
             */
            private String status;//提交是否成功0可能是未下单
            private String msg;
            /**
             * Primitive boolean, so an unset value reads as false, the same as an explicit
             * failure.
             */
            private boolean Success;//请求是否成功
            /**
             * Held by reference. For Java serialization, the list implementation and each element
             * must be serializable; TracesBean is. Entries keep whatever order the setter
             * received, and nothing here sorts them by AcceptTime.
             */
            private List<TracesBean> Traces;//物流路由
            /**
             * html_url and package_logistics_showtype are stored alongside the tracking data but
             * are not printed by toString.
             */
            private String html_url;
            /**
             * An int, so an unset value reads as 0.
             */
            private int package_logistics_showtype;

            public String getHtml_url() {
                return html_url;
            }

            public void setHtml_url(String html_url) {
                this.html_url = html_url;
            }

            public String getLogisticCode() {
                return LogisticCode;
            }

            public void setLogisticCode(String LogisticCode) {
                this.LogisticCode = LogisticCode;
            }

            /**
             * Returns Reason only; getMsg and getStatus return separate values that may carry
             * other text.
             */
            public String getReason() {
                return Reason;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setReason(String Reason) {
                this.Reason = Reason;
            }

            public String getShipperCode() {
                return ShipperCode;
            }

            public void setShipperCode(String ShipperCode) {
                this.ShipperCode = ShipperCode;
            }


            public String getShipperName() {
                return ShipperName;
            }

            /**
             * The parameter is lower-case shipperName while the field is ShipperName. Java names
             * are case-sensitive, so the bare assignment targets the field without needing this.
             */
            public void setShipperName(String shipperName) {
                ShipperName = shipperName;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public int getStateCode() {
                return StateCode;
            }

            public void setStateCode(int StateCode) {
                this.StateCode = StateCode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Uses the is prefix for the boolean Success field and returns false if it was never
             * set.
             */
            public boolean isSuccess() {
                return Success;
            }

            public void setSuccess(boolean Success) {
                this.Success = Success;
            }

            /**
             * Returns the list object itself, so adding or removing entries through it changes
             * this bean's list. Returns null if setTraces was never called.
             */
            public List<TracesBean> getTraces() {
                return Traces;
            }

            public void setTraces(List<TracesBean> Traces) {
                this.Traces = Traces;
            }

            public int getPackage_logistics_showtype() {
                return package_logistics_showtype;
            }

            public void setPackage_logistics_showtype(int package_logistics_showtype) {
                this.package_logistics_showtype = package_logistics_showtype;
            }

            @Override
            public String toString() {
                // Traces is printed through the list's own toString, which for a standard list
                // such as ArrayList calls TracesBean.toString on each entry, giving for example
                // Traces=[TracesBean{AcceptStation='a', AcceptTime='b'}]. html_url and
                // package_logistics_showtype are left out.
                return "LogisticsInfoBean{" +
                        "LogisticCode='" + LogisticCode + '\'' +
                        ", Reason='" + Reason + '\'' +
                        ", ShipperCode='" + ShipperCode + '\'' +
                        ", ShipperName='" + ShipperName + '\'' +
                        ", State='" + State + '\'' +
                        ", StateCode=" + StateCode +
                        ", status='" + status + '\'' +
                        ", msg='" + msg + '\'' +
                        ", Success=" + Success +
                        ", Traces=" + Traces +
                        '}';
            }
        }

        /**
         * Static nested holder for one step of a shipment trace. It sits in OrderBean next to
         * LogisticsInfoBean, which keeps a list of these, so outside code names it
         * OrderBean.TracesBean.
         */
        public static class TracesBean implements Serializable {
            /**
             * AcceptStation : 您的单号开始待揽件.
             * AcceptTime : 2018-09-25 19:18:37
             */

            private static final long serialVersionUID = -2131414262L;

            /**
             * Free text for the step, kept exactly as given.
             */
            private String AcceptStation;//描述
            /**
             * A String rather than a date type, so ordering steps by time needs parsing first; the
             * sample in the class comment shows yyyy-MM-dd HH:mm:ss text.
             */
            private String AcceptTime;//时间

            public String getAcceptStation() {
                return AcceptStation;
            }

            public void setAcceptStation(String AcceptStation) {
                this.AcceptStation = AcceptStation;
            }

            public String getAcceptTime() {
                return AcceptTime;
            }

            public void setAcceptTime(String AcceptTime) {
                this.AcceptTime = AcceptTime;
            }

            @Override
            public String toString() {
                // Prints both fields quoted, and an unset one shows as 'null', as in
                // TracesBean{AcceptStation='x', AcceptTime='null'}.
                return "TracesBean{" +
                        "AcceptStation='" + AcceptStation + '\'' +
                        ", AcceptTime='" + AcceptTime + '\'' +
                        '}';
            }
        }
    }

    /**
     * Static nested class grouping the consignee record, the payment-method record and the goods
     * lines of one order, plus the is_rx flag. Its nested types are also static, so an
     * OrderDetailsBean.OrderDetailBean.GoodsListBean can be created without any outer instance.
     */
    public static class OrderDetailBean implements Serializable {

        /**
         * Same value as OrderBean's UID. There is no conflict, because matching is per class.
         */
        private static final long serialVersionUID = -2143514262L;

        /**
         * order_extm and payment_info are single objects and goods_list is a list; any of the
         * three is null until its setter is called.
         */
        private OrderExtmBean order_extm;
        private PaymentInfoBean payment_info;
        /**
         * Entries keep the order given to the setter. Both an empty list and a null list are
         * possible, and callers must handle each.
         */
        private List<GoodsListBean> goods_list;
        /**
         * Primitive int, so an unset value reads as 0; the comparison against 1 described beside
         * it is left to callers.
         */
        private int is_rx;//是否是处方药  1是处方药  可以上传处方

        /**
         * Returns the list itself, not a copy, so edits through it alter this bean.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public int getIs_rx() {
            return is_rx;
        }

        public void setIs_rx(int is_rx) {
            this.is_rx = is_rx;
        }

        public OrderExtmBean getOrder_extm() {
            return order_extm;
        }

        public PaymentInfoBean getPayment_info() {
            return payment_info;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public void setOrder_extm(OrderExtmBean order_extm) {
            this.order_extm = order_extm;
        }

        public void setPayment_info(PaymentInfoBean payment_info) {
            this.payment_info = payment_info;
        }

        @Override
        public String toString() {
            // Prints the three nested objects through their own toString; is_rx is not included.
            return "OrderDetailBean{" +
                    "order_extm=" + order_extm +
                    ", payment_info=" + payment_info +
                    ", goods_list=" + goods_list +
                    '}';
        }

        /**
         * Static nested holder for the order's delivery address and shipping record. Several names
         * repeat fields in OrderBean (order_id, region_id, region_name, address, zipcode), but
         * they are separate fields with no code linking them. region_name is Object here but
         * String in OrderBean.
         */
        public static class OrderExtmBean implements Serializable {

            private static final long serialVersionUID = -2143114262L;

            private String order_id;
            private String consignee;
            private String region_id;
            /**
             * Typed Object, so check the runtime type before using it as text. String.valueOf on
             * it yields the text null when it is unset.
             */
            private Object region_name;
            private String address;
            private String zipcode;
            private String phone_tel;
            /**
             * phone_mob is Object while phone_tel is String, so the same runtime-type check
             * applies before use.
             */
            private Object phone_mob;
            private String shipping_id;
            private String shipping_name;
            /**
             * A String. Float.parseFloat on it throws NumberFormatException for empty text and
             * NullPointerException for null.
             */
            private String shipping_fee;

            public String getOrder_id() {
                return order_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getRegion_id() {
                return region_id;
            }

            /**
             * Returns Object; the field's type rule applies to callers.
             */
            public Object getRegion_name() {
                return region_name;
            }

            public String getAddress() {
                return address;
            }

            public String getZipcode() {
                return zipcode;
            }

            public String getPhone_tel() {
                return phone_tel;
            }

            /**
             * Returns Object, so cast only after checking the runtime type.
             */
            public Object getPhone_mob() {
                return phone_mob;
            }

            public String getShipping_id() {
                return shipping_id;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public void setRegion_id(String region_id) {
                this.region_id = region_id;
            }

            public void setRegion_name(Object region_name) {
                this.region_name = region_name;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setZipcode(String zipcode) {
                this.zipcode = zipcode;
            }

            public void setPhone_tel(String phone_tel) {
                this.phone_tel = phone_tel;
            }

            public void setPhone_mob(Object phone_mob) {
                this.phone_mob = phone_mob;
            }

            public void setShipping_id(String shipping_id) {
                this.shipping_id = shipping_id;
            }

            public void setShipping_name(String shipping_name) {
                this.shipping_name = shipping_name;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            @Override
            public String toString() {
                // Prints every field. The two Object fields appear unquoted through their own
                // toString; the rest are quoted.
                return "OrderExtmBean{" +
                        "order_id='" + order_id + '\'' +
                        ", consignee='" + consignee + '\'' +
                        ", region_id='" + region_id + '\'' +
                        ", region_name=" + region_name +
                        ", address='" + address + '\'' +
                        ", zipcode='" + zipcode + '\'' +
                        ", phone_tel='" + phone_tel + '\'' +
                        ", phone_mob=" + phone_mob +
                        ", shipping_id='" + shipping_id + '\'' +
                        ", shipping_name='" + shipping_name + '\'' +
                        ", shipping_fee='" + shipping_fee + '\'' +
                        '}';
            }
        }

        /**
         * Static nested holder for the payment method attached to the order. payment_id,
         * payment_code and payment_name also exist on OrderBean as separate fields; nothing here
         * copies one set into the other or checks that they agree.
         */
        public static class PaymentInfoBean implements Serializable {

            /**
             * Shares its UID with LogisticsInfoBean and OrderExtmBean, which is allowed because
             * matching is per class.
             */
            private static final long serialVersionUID = -2143114262L;

            private String payment_id;
            private String store_id;
            private String payment_code;
            private String payment_name;
            private String payment_desc;
            /**
             * Held as one opaque String; nothing here parses it.
             */
            private String config;
            /**
             * is_online and enabled are String flags, not booleans. A check must compare text, and
             * a null value must be handled before calling equals on it.
             */
            private String is_online;
            private String enabled;
            private String sort_order;

            public String getPayment_id() {
                return payment_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getPayment_code() {
                return payment_code;
            }

            public String getPayment_name() {
                return payment_name;
            }

            public String getPayment_desc() {
                return payment_desc;
            }

            public String getConfig() {
                return config;
            }

            public String getIs_online() {
                return is_online;
            }

            public String getEnabled() {
                return enabled;
            }

            public String getSort_order() {
                return sort_order;
            }

            public void setPayment_id(String payment_id) {
                this.payment_id = payment_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setPayment_code(String payment_code) {
                this.payment_code = payment_code;
            }

            public void setPayment_name(String payment_name) {
                this.payment_name = payment_name;
            }

            public void setPayment_desc(String payment_desc) {
                this.payment_desc = payment_desc;
            }

            public void setConfig(String config) {
                this.config = config;
            }

            public void setIs_online(String is_online) {
                this.is_online = is_online;
            }

            public void setEnabled(String enabled) {
                this.enabled = enabled;
            }

            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            @Override
            public String toString() {
                // Prints all nine fields, each quoted.
                return "PaymentInfoBean{" +
                        "payment_id='" + payment_id + '\'' +
                        ", store_id='" + store_id + '\'' +
                        ", payment_code='" + payment_code + '\'' +
                        ", payment_name='" + payment_name + '\'' +
                        ", payment_desc='" + payment_desc + '\'' +
                        ", config='" + config + '\'' +
                        ", is_online='" + is_online + '\'' +
                        ", enabled='" + enabled + '\'' +
                        ", sort_order='" + sort_order + '\'' +
                        '}';
            }
        }

        /**
         * Static nested holder for one goods line of the order. Most values, including price,
         * quantity and the integral figures, are Strings, while member_price is a float and
         * isCrossBorder an int, so totals need parsing first. member_price and free_goods are
         * public, so they can be changed without going through the setters.
         */
        public static class GoodsListBean implements Serializable {

            /**
             * rec_id : 87
             * order_id : 77
             * goods_id : 73
             * goods_name : 100 多巴胺智能小萌机
             * spec_id : 113
             * specification : 颜色:蓝色,内存:6G,显卡:独立显卡
             * price : 666.00
             * quantity : 2
             * goods_image : data/files/store_9/other/default_goods_image_240.gif
             * evaluation : 0
             * comment :
             * credit_value : 0
             * is_valid : 1
             * use_integral :
             * get_integral : 3000
             * integral : 1200
             * goods_total_integral : 3000
             * evaluation_tag :
             * evaluation_imgs :
             * cate_id :
             */
            private static final long serialVersionUID = -2143114212L;

            /**
             * rec_id, order_id, goods_id and spec_id are String identifiers; nothing here checks
             * order_id against the one on OrderBean or OrderExtmBean.
             */
            private String rec_id;
            private String order_id;
            private String goods_id;
            private String goods_name;
            private String spec_id;
            private String specification;
            /**
             * price and quantity are text. With the sample values 666.00 and 2, Float.parseFloat
             * gives 666.0 and Integer.parseInt gives 2, for a line total of 1332.0. Empty text, as
             * the sample shows for some fields, makes either parse throw NumberFormatException.
             */
            private String price;
            private String quantity;
            private String goods_image;
            private String evaluation;
            private String comment;
            private String credit_value;
            private String is_valid;
            private String use_integral;
            /**
             * A String here but an int on OrderBean; the sample shows get_integral and
             * goods_total_integral as the text 3000.
             */
            private String get_integral;
            private String integral;
            private String goods_total_integral;
            /**
             * evaluation_tag and evaluation_imgs are typed Object. Check the runtime type before
             * casting, and the objects must be Serializable for this bean to be written.
             */
            private Object evaluation_tag;
            private Object evaluation_imgs;
            private String cate_id;
            /**
             * A public float, so code can read or set it directly as well as through
             * getMember_price and setMember_price. An unset value reads as 0.0f.
             */
            public float member_price;//折后价
            /**
             * A String while member_price is a float, so comparing the two needs a parse first.
             */
            private String collage_price;//拼团价

            
            /**
             * Per-unit integral held as text; nothing here multiplies it by quantity.
             */
            private String one_integral;// 单价积分值
            /**
             * Label text kept separately from the int isCrossBorder below; neither is derived from
             * the other.
             */
            private String crossBorderText; //跨境购物车标签
            private int  isCrossBorder; //43:CrossBorderProductLabelDescriptionType:10支持文本,20支持角标,4:CrossBorderProductLabelRulesType:4不显示标签
            /**
             * A public String that can be written directly or through setFree_goods; no allowed
             * values are checked.
             */
            public String free_goods;//赠品标识
            /**
             * Has a getter but no setter in this class, so code outside this file can fill it only
             * through Java deserialization or reflection.
             */
            private String task_id;
            public String getTask_id() {
                return task_id;
            }

            public String getRec_id() {
                return rec_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpec_id() {
                return spec_id;
            }

            public String getSpecification() {
                return specification;
            }

            public String getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getEvaluation() {
                return evaluation;
            }

            public String getComment() {
                return comment;
            }

            public String getCredit_value() {
                return credit_value;
            }

            public String getIs_valid() {
                return is_valid;
            }

            public String getUse_integral() {
                return use_integral;
            }

            public String getGet_integral() {
                return get_integral;
            }

            public String getIntegral() {
                return integral;
            }

            public String getGoods_total_integral() {
                return goods_total_integral;
            }

            public Object getEvaluation_tag() {
                return evaluation_tag;
            }

            public Object getEvaluation_imgs() {
                return evaluation_imgs;
            }

            public String getCate_id() {
                return cate_id;
            }

            /**
             * Returns the same public field that callers may also read directly.
             */
            public float getMember_price() {
                return member_price;
            }

            public void setMember_price(float member_price) {
                this.member_price = member_price;
            }

            public String getCollage_price() {
                return collage_price;
            }

            public void setCollage_price(String collage_price) {
                this.collage_price = collage_price;
            }

            public String getOne_integral() {
                return one_integral;
            }

            public void setOne_integral(String one_integral) {
                this.one_integral = one_integral;
            }

            /**
             * Returns the public field's current value, which may have been set directly rather
             * than through the setter.
             */
            public String getFree_goods() {
                return free_goods;
            }

            public void setFree_goods(String free_goods) {
                this.free_goods = free_goods;
            }

            public void setRec_id(String rec_id) {
                this.rec_id = rec_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public void setEvaluation(String evaluation) {
                this.evaluation = evaluation;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCredit_value(String credit_value) {
                this.credit_value = credit_value;
            }

            public void setIs_valid(String is_valid) {
                this.is_valid = is_valid;
            }

            public void setUse_integral(String use_integral) {
                this.use_integral = use_integral;
            }

            public void setGet_integral(String get_integral) {
                this.get_integral = get_integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setGoods_total_integral(String goods_total_integral) {
                this.goods_total_integral = goods_total_integral;
            }

            public void setEvaluation_tag(Object evaluation_tag) {
                this.evaluation_tag = evaluation_tag;
            }

            public void setEvaluation_imgs(Object evaluation_imgs) {
                this.evaluation_imgs = evaluation_imgs;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getCrossBorderText() {
                return crossBorderText;
            }

            public void setCrossBorderText(String crossBorderText) {
                this.crossBorderText = crossBorderText;
            }

            /**
             * Returns 0 when unset; the numeric codes listed on the field are not checked here.
             */
            public int getIsCrossBorder() {
                return isCrossBorder;
            }

            public void setIsCrossBorder(int isCrossBorder) {
                this.isCrossBorder = isCrossBorder;
            }

            @Override
            public String toString() {
                // Prints the String and Object fields up to and including one_integral.
                // member_price, collage_price, crossBorderText, isCrossBorder, free_goods and
                // task_id are not included.
                return "GoodsListBean{" +
                        "rec_id='" + rec_id + '\'' +
                        ", order_id='" + order_id + '\'' +
                        ", goods_id='" + goods_id + '\'' +
                        ", goods_name='" + goods_name + '\'' +
                        ", spec_id='" + spec_id + '\'' +
                        ", specification='" + specification + '\'' +
                        ", price='" + price + '\'' +
                        ", quantity='" + quantity + '\'' +
                        ", goods_image='" + goods_image + '\'' +
                        ", evaluation='" + evaluation + '\'' +
                        ", comment='" + comment + '\'' +
                        ", credit_value='" + credit_value + '\'' +
                        ", is_valid='" + is_valid + '\'' +
                        ", use_integral='" + use_integral + '\'' +
                        ", get_integral='" + get_integral + '\'' +
                        ", integral='" + integral + '\'' +
                        ", goods_total_integral='" + goods_total_integral + '\'' +
                        ", evaluation_tag=" + evaluation_tag +
                        ", evaluation_imgs=" + evaluation_imgs +
                        ", cate_id='" + cate_id + '\'' +
                        ", one_integral='" + one_integral + '\'' +
                        '}';
            }
        }
    }

    /**
     * A non-static inner class, unlike the other nested types, so each instance holds a hidden
     * reference to an enclosing OrderDetailsBean and must be created through one, as in outer.new
     * CollageInfosBean(). It holds one group-buy team record: its leader, time window, status
     * code, head counts and member list. It defines no toString, so it prints with Object's
     * default class-and-hash form.
     */
    public class CollageInfosBean implements Serializable {

        /**
         * Checked against this class's own stored value when serialized data is read back; a
         * mismatch throws InvalidClassException.
         */
        private static final long serialVersionUID = 7343341967025596386L;

        private String spec_id;//商品规格id
        private String teamer_userid;//拼主id
        private String teamer_username;//拼主姓名
        private String teamer_portrait;//拼主头像
        /**
         * teamStartTime, sysTime and teamEndTime are all Strings. Working out a remaining time
         * means parsing two of them and subtracting; for example, start 10:00:00 and end 12:30:00
         * on the same day give 2.5 hours. sysTime has no stated format here.
         */
        private String teamStartTime;//拼团开始时间 yyyy-MM-dd HH:mm:ss
        private String sysTime;//当前系统时间
        private String teamEndTime;//拼团结束时间 yyyy-MM-dd HH:mm:ss
        /**
         * A plain int with no range check. Values outside 0 to 6 are stored as given, and an unset
         * field reads as 0, which the table beside it gives its own meaning.
         */
        private int team_order_status;//当前用户是否拼主，是否已支付拼团订单 0：不是拼主，拼团已结束(团长已取消) 1：不是拼主，拼团还差1人成团 2：不是拼主，拼团还差>1人成团 3：不是拼主，已取消 4：是拼主，拼团还差1人成团 5：是拼主，拼团还差>1人成团 6：拼主，已取消
        private String collage_team_id;//团id
        private String collageTitle;//拼团标题
        private String collageImgUrl;//拼团列表图
        private String collageUrl;//拼团H5详情地址
        private String collageContent;//拼团详情描述
        /**
         * collageUserNum and collageNoEnoughNum are independent ints. Nothing here derives one
         * from the other or from the size of team_child_list.
         */
        private int collageUserNum;//参团人数
        private int collageNoEnoughNum;//发起团购人数不足时的拼团人数
        /**
         * The member list is held by reference and is null when unset; its length is not tied to
         * collageUserNum.
         */
        private List<SpellGroupUserBean> team_child_list;//拼团列表


        public String getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public String getTeamer_userid() {
            return teamer_userid;
        }

        public void setTeamer_userid(String teamer_userid) {
            this.teamer_userid = teamer_userid;
        }

        public String getTeamer_username() {
            return teamer_username;
        }

        public void setTeamer_username(String teamer_username) {
            this.teamer_username = teamer_username;
        }

        public String getTeamer_portrait() {
            return teamer_portrait;
        }

        public void setTeamer_portrait(String teamer_portrait) {
            this.teamer_portrait = teamer_portrait;
        }

        public String getTeamStartTime() {
            return teamStartTime;
        }

        public void setTeamStartTime(String teamStartTime) {
            this.teamStartTime = teamStartTime;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        public String getTeamEndTime() {
            return teamEndTime;
        }

        public void setTeamEndTime(String teamEndTime) {
            this.teamEndTime = teamEndTime;
        }

        /**
         * Returns the raw code; mapping it to one of the listed cases is left to callers.
         */
        public int getTeam_order_status() {
            return team_order_status;
        }

        public void setTeam_order_status(int team_order_status) {
            this.team_order_status = team_order_status;
        }

        public String getCollage_team_id() {
            return collage_team_id;
        }

        public void setCollage_team_id(String collage_team_id) {
            this.collage_team_id = collage_team_id;
        }

        public String getCollageTitle() {
            return collageTitle;
        }

        public void setCollageTitle(String collageTitle) {
            this.collageTitle = collageTitle;
        }

        public String getCollageImgUrl() {
            return collageImgUrl;
        }

        public void setCollageImgUrl(String collageImgUrl) {
            this.collageImgUrl = collageImgUrl;
        }

        public String getCollageUrl() {
            return collageUrl;
        }

        public void setCollageUrl(String collageUrl) {
            this.collageUrl = collageUrl;
        }

        /**
         * Returns the stored count, 0 if it was never set; it is not computed from
         * team_child_list.
         */
        public int getCollageUserNum() {
            return collageUserNum;
        }

        public void setCollageUserNum(int collageUserNum) {
            this.collageUserNum = collageUserNum;
        }

        public int getCollageNoEnoughNum() {
            return collageNoEnoughNum;
        }

        public void setCollageNoEnoughNum(int collageNoEnoughNum) {
            this.collageNoEnoughNum = collageNoEnoughNum;
        }

        public String getCollageContent() {
            return collageContent;
        }

        public void setCollageContent(String collageContent) {
            this.collageContent = collageContent;
        }

        /**
         * Returns the list itself, so changes made through it affect this bean.
         */
        public List<SpellGroupUserBean> getTeam_child_list() {
            return team_child_list;
        }

        public void setTeam_child_list(List<SpellGroupUserBean> team_child_list) {
            this.team_child_list = team_child_list;
        }
    }
}
