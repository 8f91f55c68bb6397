/*
 * Holds one mall product's detail as a plain serializable data holder. The outer GoodsInfoBean
 * carries flat product, price, tax, activity, group-buy and address values. Five nested static
 * beans carry the repeated parts: images, extra category links, coupons, drug details and specs.
 * No method computes anything: each getter returns its field as stored and each setter overwrites
 * it, so no value is checked, converted or kept in step with another. Field names mirror the
 * snake_case keys in the nested beans' sample comments. Most numeric-looking values are kept as
 * Strings for callers to parse, while int and long fields read 0 until set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so a whole instance, including its five lists, can be written as one
 * object graph. The five nested beans here also implement Serializable, because serialization
 * follows list elements and one non-serializable element makes the write throw
 * NotSerializableException. The List interface itself is not Serializable, so the list objects
 * passed to the setters must be serializable implementations as well.
 */
public class GoodsInfoBean implements Serializable {

    /**
     * Fixed so that instances written before a field is added can still be read back; newly added
     * fields then read as null or 0. Without it the JVM derives the value from the class shape,
     * and any added or removed field would make older data fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4010916335486149122L;

    /**
     * The nested SpecsBean, ImagesBean and ScatesBean each carry their own goods_id field too, and
     * nothing in this class keeps them equal to this one. Being a String, an id is compared with
     * equals, not ==.
     */
    private String goods_id;//商品id
    private String goods_name;//商品名称
    /**
     * The single current category id, held apart from the four level ids below and from the extra
     * links in _scates. Each has its own setter, so nothing keeps them consistent with one
     * another.
     */
    private String cate_id;//商品分类id
    private String cate_id_1;//商品一级分类（育儿-母婴-…
    private String cate_id_2;//商品二级分类（育儿-母婴-…
    private String cate_id_3;//商品三级分类（育儿-母婴-…
    private String cate_id_4;//商品四级分类（育儿-母婴-…
    private String cate_name;//当前商品分类名称
    private String brand;//品牌
    private String store_id;//商家ID
    /**
     * Held as text. The SpecsBean sample writes a price with four decimals ("280.0000") but
     * member_price with two ("280.00"), so "280.0000".equals("280.00") is false even though
     * BigDecimal.compareTo finds them equal; compare prices after parsing.
     */
    private String price;//价格
    private String member_price;//会员价格
    private String integral;//可积分
    private String give_integral;//赠送积分
    /**
     * Text, not a number. The SpecsBean sample value "-1,0" contains a comma, which
     * Double.parseDouble rejects with NumberFormatException, so any parse of this field must
     * handle that exception.
     */
    private String limit_integral;//商品可兑换折扣比例
    private String spec_name_1;//规格
    private String spec_name_2;//规格2
    /**
     * Because the count is a String, the three cases are tested with "0".equals(spec_qty) and the
     * like. A value that was never set is null and matches none of them.
     */
    private String spec_qty;//商品规格数量 0为无规格，1-只有规格1，2-有规格1和规格2
    private String default_spec;//默认均码
    private String default_image;//商品图
    private String description;//描述
    /**
     * The three description fields are independent; setting one leaves the other two as they were.
     */
    private String description_back;
    private String goods_description;
    private String tags;//标签
    private String recommended;//推荐
    /**
     * This flag and most below are Strings, while coupon_status, collage_status and others are
     * ints. An unset String flag is null, but an unset int flag reads 0, so the two kinds need
     * different checks.
     */
    private String if_show;//是否允许会员浏览
    private String if_hotsearch;//是否热搜
    private String closed;//是否关闭
    private String close_reason;//关闭原因
    /**
     * Both times are plain text, so their format comes from whatever set them. Comparing two such
     * strings orders them correctly only when both share one fixed-width layout.
     */
    private String last_update;//最后更新时间
    private String add_time;//商品加入时间
    private String comments;//评论
    private String type;//待生成字段
    private String state;
    /**
     * The only camelCase instance field among the snake_case names, and an int, so it reads 0
     * until setIsCrossBorder is called.
     */
    private int isCrossBorder;
    private int bear_taxes_type;
    private String otc_type;
    /**
     * An unset int reads 0, which by the code list above is the first case. A missing value
     * therefore looks the same as a real 0.
     */
    private int ybt_type;//跨境商品税种，0:保税商品，1：直邮商品
    private String evaluate_tag;

    private String store_score_flag;//预留字段，不需要处理
    /**
     * The int default 0 equals the no-coupon case. An instance whose status was never set reports
     * no coupon even when coupon_infos holds entries, since the two fields are set separately.
     */
    private int coupon_status;//优惠券的状态 0：没有优惠券，1：有优惠券
    private String praise_rate;//店铺好评率（单位：%）
    private String degree_praise;//描述相符
    private String shipping_flag;//商品包邮标识 0 不包邮/1 包邮
    private String full_des_shipping;//预留
    private String goods_sort;//预留
    private String sec_kill_flag;//预留
    private String if_seckill;//预留
    private String sales;//销量
    /**
     * An int, so an unset value reads 0, the same as nothing left to buy. limit_count and
     * limit_count_peruser are Strings and must be parsed before they are compared with this
     * number.
     */
    private int can_pay_num;//可以购买的商品总数量
    private String limit_count;//限购
    private String limit_count_peruser;//每人限购
    private String sales_text;//销量文本
    private String coupon_title;//优惠券标题
    private String efficacy_text;//功效
    /**
     * A String flag, so it is tested with "1".equals(is_price). A null value is neither 1 nor 0.
     */
    private String is_price;//1:表示显示价格 0：不显示（进行商家企业认证中）
    private String is_integral;
    private String price_range;
    private String free_goods;
    private String national_flag;
    private String source_id;
    private String source_number;
    private String text1;
    private String text2;
    private String text3;

    /**
     * The rate and its display text are separate fields with nothing linking them. tax_rate is
     * text and must be parsed before it is used in arithmetic.
     */
    private String tax_rate;
    private String tax_rate_text;

    private String pres_goods_text;
    /**
     * An int count next to a String text in pres_goods_text; the two are set independently.
     */
    private int pres_goods_count;

    /**
     * These counts are Strings, so adding one to them or sorting them needs a parse first. Sorted
     * as text, "9" comes after "10".
     */
    private String orders;//成交数量
    private String views;//浏览次数
    private String carts;
    private String task_id;//活动ID
    private String task_type;//活动类型
    private String task_remark;//活动说明
    /**
     * The activity start and end times are text like the other times here. Checking whether an
     * activity is running therefore needs both parsed with one known format.
     */
    private String task_start_time;//活动开始时间
    private String task_end_time;//活动结束时间
    private String task_type_name;//活动类型名称
    private String task_store_count;//可参加商品数量

    /**
     * An int, so an address id that was never set reads 0.
     */
    private int addr_id;//收货地址id
    private String address;//地址详情
    private String comment_number;//评论数量
    private String collage_end_time;//拼团活动结束时间
    private String collage_sys_time;//系统响应拼团开团时间
    /**
     * The four group-buy numbers below are ints and read 0 until set. For collage_status, 0 is the
     * not-joined case, so an unset status reads as not joined.
     */
    private int collage_num;//已拼团人数
    private int collage_limit_type;//拼团类型
    private int collage_limit_num;//拼团类型下可拼团数量
    private int collage_status;//拼团状态（0:没拼团 1:已拼团）

    private String goods_proportion;
    private String interlocution;//问答
    private String collects;//收藏
    /**
     * An int flag held apart from the drug_info list. The list may hold entries while this reads
     * 0, because no code here ties them together.
     */
    private int is_drug_info_show;
    /**
     * List fields stay null until their setter runs, and their getters then return null, not an
     * empty list, so callers check for null before iterating.
     */
    private List<ImagesBean> _images;
    private List<ScatesBean> _scates;
    private List<CouponInfosBean> coupon_infos;
    private List<DrugInfoBean> drug_info;
    private List<SpecsBean> _specs;

    public String getAdd_time() {
        return add_time;
    }

    public int getAddr_id() {
        return addr_id;
    }

    public String getAddress() {
        return address;
    }

    public int getBear_taxes_type() {
        return bear_taxes_type;
    }

    public String getBrand() {
        return brand;
    }

    public int getCan_pay_num() {
        return can_pay_num;
    }

    public String getCarts() {
        return carts;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_id_1() {
        return cate_id_1;
    }

    public String getCate_id_2() {
        return cate_id_2;
    }

    public String getCate_id_3() {
        return cate_id_3;
    }

    public String getCate_id_4() {
        return cate_id_4;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getClose_reason() {
        return close_reason;
    }

    public String getClosed() {
        return closed;
    }

    public String getCollage_end_time() {
        return collage_end_time;
    }

    public int getCollage_limit_num() {
        return collage_limit_num;
    }

    public int getCollage_limit_type() {
        return collage_limit_type;
    }

    public int getCollage_num() {
        return collage_num;
    }

    public int getCollage_status() {
        return collage_status;
    }

    public String getCollage_sys_time() {
        return collage_sys_time;
    }

    public String getCollects() {
        return collects;
    }

    public String getComment_number() {
        return comment_number;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes coupons changes this bean.
     */
    public List<CouponInfosBean> getCoupon_infos() {
        return coupon_infos;
    }

    public int getCoupon_status() {
        return coupon_status;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public String getDefault_image() {
        return default_image;
    }

    public String getDefault_spec() {
        return default_spec;
    }

    public String getDegree_praise() {
        return degree_praise;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_back() {
        return description_back;
    }

    public List<DrugInfoBean> getDrug_info() {
        return drug_info;
    }

    public String getEfficacy_text() {
        return efficacy_text;
    }

    public String getEvaluate_tag() {
        return evaluate_tag;
    }

    public String getFree_goods() {
        return free_goods;
    }

    public String getFull_des_shipping() {
        return full_des_shipping;
    }

    public String getGive_integral() {
        return give_integral;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_proportion() {
        return goods_proportion;
    }

    public String getGoods_sort() {
        return goods_sort;
    }

    public String getIf_hotsearch() {
        return if_hotsearch;
    }

    public String getIf_seckill() {
        return if_seckill;
    }

    public String getIf_show() {
        return if_show;
    }

    public String getIntegral() {
        return integral;
    }

    public String getInterlocution() {
        return interlocution;
    }

    public int getIsCrossBorder() {
        return isCrossBorder;
    }

    /**
     * Accessor names copy the field names, hence getIs_drug_info_show and getIsCrossBorder with
     * different styles.
     */
    public int getIs_drug_info_show() {
        return is_drug_info_show;
    }

    public String getIs_integral() {
        return is_integral;
    }

    public String getIs_price() {
        return is_price;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getLimit_count() {
        return limit_count;
    }

    public String getLimit_count_peruser() {
        return limit_count_peruser;
    }

    public String getLimit_integral() {
        return limit_integral;
    }

    public String getMember_price() {
        return member_price;
    }

    public String getNational_flag() {
        return national_flag;
    }

    public String getOrders() {
        return orders;
    }

    public String getOtc_type() {
        return otc_type;
    }

    public String getPraise_rate() {
        return praise_rate;
    }

    public int getPres_goods_count() {
        return pres_goods_count;
    }

    public String getPres_goods_text() {
        return pres_goods_text;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_range() {
        return price_range;
    }

    public String getRecommended() {
        return recommended;
    }

    public String getSales() {
        return sales;
    }

    public String getSales_text() {
        return sales_text;
    }

    public String getSec_kill_flag() {
        return sec_kill_flag;
    }

    public String getShipping_flag() {
        return shipping_flag;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getSource_number() {
        return source_number;
    }

    public String getSpec_name_1() {
        return spec_name_1;
    }

    public String getSpec_name_2() {
        return spec_name_2;
    }

    public String getSpec_qty() {
        return spec_qty;
    }

    public String getState() {
        return state;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_score_flag() {
        return store_score_flag;
    }

    public String getTags() {
        return tags;
    }

    public String getTask_end_time() {
        return task_end_time;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTask_remark() {
        return task_remark;
    }

    public String getTask_start_time() {
        return task_start_time;
    }

    public String getTask_store_count() {
        return task_store_count;
    }

    public String getTask_type() {
        return task_type;
    }

    public String getTask_type_name() {
        return task_type_name;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public String getTax_rate_text() {
        return tax_rate_text;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getType() {
        return type;
    }

    public String getViews() {
        return views;
    }

    public int getYbt_type() {
        return ybt_type;
    }

    /**
     * Returns the same list object the bean holds, not a copy, so edits by the caller show up
     * here.
     */
    public List<ImagesBean> get_images() {
        return _images;
    }

    public List<ScatesBean> get_scates() {
        return _scates;
    }

    public List<SpecsBean> get_specs() {
        return _specs;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAddr_id(int addr_id) {
        this.addr_id = addr_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBear_taxes_type(int bear_taxes_type) {
        this.bear_taxes_type = bear_taxes_type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCan_pay_num(int can_pay_num) {
        this.can_pay_num = can_pay_num;
    }

    public void setCarts(String carts) {
        this.carts = carts;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_id_1(String cate_id_1) {
        this.cate_id_1 = cate_id_1;
    }

    public void setCate_id_2(String cate_id_2) {
        this.cate_id_2 = cate_id_2;
    }

    public void setCate_id_3(String cate_id_3) {
        this.cate_id_3 = cate_id_3;
    }

    public void setCate_id_4(String cate_id_4) {
        this.cate_id_4 = cate_id_4;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setClose_reason(String close_reason) {
        this.close_reason = close_reason;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public void setCollage_end_time(String collage_end_time) {
        this.collage_end_time = collage_end_time;
    }

    public void setCollage_limit_num(int collage_limit_num) {
        this.collage_limit_num = collage_limit_num;
    }

    public void setCollage_limit_type(int collage_limit_type) {
        this.collage_limit_type = collage_limit_type;
    }

    public void setCollage_num(int collage_num) {
        this.collage_num = collage_num;
    }

    /**
     * Accepts any int; only 0 and 1 are given a meaning by the field's comment.
     */
    public void setCollage_status(int collage_status) {
        this.collage_status = collage_status;
    }

    public void setCollage_sys_time(String collage_sys_time) {
        this.collage_sys_time = collage_sys_time;
    }

    public void setCollects(String collects) {
        this.collects = collects;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Does not touch coupon_status, which changes only through setCoupon_status.
     */
    public void setCoupon_infos(List<CouponInfosBean> coupon_infos) {
        this.coupon_infos = coupon_infos;
    }

    /**
     * Stores the int as given, with no check against coupon_infos.
     */
    public void setCoupon_status(int coupon_status) {
        this.coupon_status = coupon_status;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    public void setDefault_spec(String default_spec) {
        this.default_spec = default_spec;
    }

    public void setDegree_praise(String degree_praise) {
        this.degree_praise = degree_praise;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription_back(String description_back) {
        this.description_back = description_back;
    }

    public void setDrug_info(List<DrugInfoBean> drug_info) {
        this.drug_info = drug_info;
    }

    public void setEfficacy_text(String efficacy_text) {
        this.efficacy_text = efficacy_text;
    }

    public void setEvaluate_tag(String evaluate_tag) {
        this.evaluate_tag = evaluate_tag;
    }

    public void setFree_goods(String free_goods) {
        this.free_goods = free_goods;
    }

    public void setFull_des_shipping(String full_des_shipping) {
        this.full_des_shipping = full_des_shipping;
    }

    public void setGive_integral(String give_integral) {
        this.give_integral = give_integral;
    }

    public void setGoods_description(String goods_description) {
        this.goods_description = goods_description;
    }

    /**
     * Does not reach the goods_id fields inside the nested beans.
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_proportion(String goods_proportion) {
        this.goods_proportion = goods_proportion;
    }

    public void setGoods_sort(String goods_sort) {
        this.goods_sort = goods_sort;
    }

    public void setIf_hotsearch(String if_hotsearch) {
        this.if_hotsearch = if_hotsearch;
    }

    public void setIf_seckill(String if_seckill) {
        this.if_seckill = if_seckill;
    }

    public void setIf_show(String if_show) {
        this.if_show = if_show;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setInterlocution(String interlocution) {
        this.interlocution = interlocution;
    }

    public void setIsCrossBorder(int isCrossBorder) {
        this.isCrossBorder = isCrossBorder;
    }

    public void setIs_drug_info_show(int is_drug_info_show) {
        this.is_drug_info_show = is_drug_info_show;
    }

    public void setIs_integral(String is_integral) {
        this.is_integral = is_integral;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public void setLimit_count(String limit_count) {
        this.limit_count = limit_count;
    }

    public void setLimit_count_peruser(String limit_count_peruser) {
        this.limit_count_peruser = limit_count_peruser;
    }

    public void setLimit_integral(String limit_integral) {
        this.limit_integral = limit_integral;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public void setNational_flag(String national_flag) {
        this.national_flag = national_flag;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public void setOtc_type(String otc_type) {
        this.otc_type = otc_type;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    public void setPres_goods_count(int pres_goods_count) {
        this.pres_goods_count = pres_goods_count;
    }

    public void setPres_goods_text(String pres_goods_text) {
        this.pres_goods_text = pres_goods_text;
    }

    /**
     * Does not change the price of any SpecsBean in _specs; outer and per-variant prices are
     * stored apart.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSales_text(String sales_text) {
        this.sales_text = sales_text;
    }

    public void setSec_kill_flag(String sec_kill_flag) {
        this.sec_kill_flag = sec_kill_flag;
    }

    public void setShipping_flag(String shipping_flag) {
        this.shipping_flag = shipping_flag;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setSource_number(String source_number) {
        this.source_number = source_number;
    }

    public void setSpec_name_1(String spec_name_1) {
        this.spec_name_1 = spec_name_1;
    }

    public void setSpec_name_2(String spec_name_2) {
        this.spec_name_2 = spec_name_2;
    }

    /**
     * Stores the text as given, without checking it against the 0/1/2 cases or against the
     * contents of _specs.
     */
    public void setSpec_qty(String spec_qty) {
        this.spec_qty = spec_qty;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_score_flag(String store_score_flag) {
        this.store_score_flag = store_score_flag;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTask_end_time(String task_end_time) {
        this.task_end_time = task_end_time;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_remark(String task_remark) {
        this.task_remark = task_remark;
    }

    public void setTask_start_time(String task_start_time) {
        this.task_start_time = task_start_time;
    }

    public void setTask_store_count(String task_store_count) {
        this.task_store_count = task_store_count;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public void setTask_type_name(String task_type_name) {
        this.task_type_name = task_type_name;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public void setTax_rate_text(String tax_rate_text) {
        this.tax_rate_text = tax_rate_text;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * Changes only the outer value. Each SpecsBean keeps its own ybt_type and ybt_type_text.
     */
    public void setYbt_type(int ybt_type) {
        this.ybt_type = ybt_type;
    }

    /**
     * Keeps the passed list by reference, so later changes the caller makes to that list show
     * through this bean.
     */
    public void set_images(List<ImagesBean> _images) {
        this._images = _images;
    }

    public void set_scates(List<ScatesBean> _scates) {
        this._scates = _scates;
    }

    public void set_specs(List<SpecsBean> _specs) {
        this._specs = _specs;
    }

    /**
     * One purchasable variant of the product. A variant with spec_1 "90ml" and an empty spec_2, as
     * in the sample, fits spec_qty case 1 on the outer bean. Declares no serialVersionUID, so the
     * JVM derives one from this class's structure. Adding, removing or retyping a field here
     * changes that value, and stored outer beans that contain specs can then no longer be read.
     */
    public static class SpecsBean implements Serializable {
        /**
         * spec_id : 21904
         * spec_1 : 90ml
         * spec_2 :
         * color_rgb :
         * price : 280.0000
         * stock : 9991
         * integral : 0
         * give_integral : -1.00
         * limit_integral : -1,0
         * ybt_type : 0
         * sku : 1
         * goods_id : 10070000
         * member_price : 280.00
         * collage_price : null
         * taxes_dues : 0.0000
         * ybt_type_text : 保税商品
         */

        private String spec_id;
        private String spec_1;
        /**
         * The sample shows an empty spec_2 rather than a missing one, so callers test for both
         * null and "".
         */
        private String spec_2;
        private String color_rgb;
        /**
         * The variant's own price, apart from the outer price. It uses the same four-decimal text
         * form, "280.0000" in the sample.
         */
        private String price;
        /**
         * Stock as text ("9991" in the sample), parsed before it is compared with a quantity. The
         * outer can_pay_num is a separate int and is not derived from this.
         */
        private String stock;
        private String integral;
        /**
         * The sample value "-1.00" is negative, so code that parses this must allow results below
         * zero.
         */
        private String give_integral;
        /**
         * An int that reads 0 until set. The activity title, URL and text below are Strings set on
         * their own.
         */
        private int activity_status;
        private String limit_integral;
        private String member_price;
        /**
         * The sample shows null here, so this String can be null even when the other price fields
         * are filled.
         */
        private String collage_price;
        /**
         * Tax due as text with four decimals ("0.0000" in the sample), parsed like price before
         * arithmetic.
         */
        private String taxes_dues;
        /**
         * The per-variant tax kind; the sample pairs 0 with ybt_type_text "保税商品". The text is a
         * separate field, so setting one does not update the other.
         */
        private int ybt_type;
        private String spec_pig_url;
        /**
         * The sample holds "1" as text, so comparisons use equals.
         */
        private String sku;
        private String goods_id;
        private String ybt_type_text;
        /**
         * An int that reads 0 until set, with its display string held apart in newuser_text.
         */
        private int newuser_status;
        private String newuser_text;
        private String drug_id;
        private String activity_title;
        private String activity_url;
        private String activity_text;

        public int getActivity_status() {
            return activity_status;
        }

        public String getActivity_text() {
            return activity_text;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public String getCollage_price() {
            return collage_price;
        }

        public String getColor_rgb() {
            return color_rgb;
        }

        public String getDrug_id() {
            return drug_id;
        }

        public String getGive_integral() {
            return give_integral;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getIntegral() {
            return integral;
        }

        public String getLimit_integral() {
            return limit_integral;
        }

        public String getMember_price() {
            return member_price;
        }

        public int getNewuser_status() {
            return newuser_status;
        }

        public String getNewuser_text() {
            return newuser_text;
        }

        public String getPrice() {
            return price;
        }

        public String getSku() {
            return sku;
        }

        public String getSpec_1() {
            return spec_1;
        }

        public String getSpec_2() {
            return spec_2;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public String getSpec_pig_url() {
            return spec_pig_url;
        }

        public String getStock() {
            return stock;
        }

        public String getTaxes_dues() {
            return taxes_dues;
        }

        public int getYbt_type() {
            return ybt_type;
        }

        public String getYbt_type_text() {
            return ybt_type_text;
        }

        public void setActivity_status(int activity_status) {
            this.activity_status = activity_status;
        }

        public void setActivity_text(String activity_text) {
            this.activity_text = activity_text;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public void setCollage_price(String collage_price) {
            this.collage_price = collage_price;
        }

        public void setColor_rgb(String color_rgb) {
            this.color_rgb = color_rgb;
        }

        public void setDrug_id(String drug_id) {
            this.drug_id = drug_id;
        }

        public void setGive_integral(String give_integral) {
            this.give_integral = give_integral;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setLimit_integral(String limit_integral) {
            this.limit_integral = limit_integral;
        }

        public void setMember_price(String member_price) {
            this.member_price = member_price;
        }

        public void setNewuser_status(int newuser_status) {
            this.newuser_status = newuser_status;
        }

        public void setNewuser_text(String newuser_text) {
            this.newuser_text = newuser_text;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setSpec_1(String spec_1) {
            this.spec_1 = spec_1;
        }

        public void setSpec_2(String spec_2) {
            this.spec_2 = spec_2;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public void setSpec_pig_url(String spec_pig_url) {
            this.spec_pig_url = spec_pig_url;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setTaxes_dues(String taxes_dues) {
            this.taxes_dues = taxes_dues;
        }

        public void setYbt_type(int ybt_type) {
            this.ybt_type = ybt_type;
        }

        public void setYbt_type_text(String ybt_type_text) {
            this.ybt_type_text = ybt_type_text;
        }

        /**
         * Returns the stored list reference, which is null until setSpec_items is called.
         */
        public List<SpecItemsBean> getSpec_items() {
            return spec_items;
        }

        public void setSpec_items(List<SpecItemsBean> spec_items) {
            this.spec_items = spec_items;
        }

        /**
         * Its place after the methods makes no difference to the compiler. Serializing a SpecsBean
         * with a non-empty list also needs the list's elements to be serializable.
         */
        private List<SpecItemsBean> spec_items;
    }

    /**
     * One media entry of the product. The sample shows is_video 0 with an empty video_url and
     * video_duration 0. Like the other nested beans it declares no serialVersionUID, so its
     * structure sets the derived value.
     */
    public static class ImagesBean implements Serializable {
        /**
         * image_id : 119
         * file_id : 119
         * goods_id : 10070000
         * sort_order : 255
         * is_video : 0
         * video_url :
         * video_duration : 0
         */

        private String image_id;
        private String file_id;
        /**
         * thumbnail and image_url are absent from the sample above, and either may read null if
         * never set.
         */
        private String thumbnail;
        private String image_url;
        private String goods_id;
        /**
         * Kept as text ("255" in the sample). Sorted as Strings, "255" comes before "30", so
         * entries are put in numeric order only after parsing this value.
         */
        private String sort_order;
        /**
         * An int flag that reads 0 until set, which matches the sample's value.
         */
        private int is_video;
        private String video_url;
        /**
         * A long, so an unset duration reads 0, the same as the sample. This class does not fix
         * its unit.
         */
        private long video_duration;

        public String getFile_id() {
            return file_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getImage_id() {
            return image_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getIs_video() {
            return is_video;
        }

        public String getSort_order() {
            return sort_order;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public long getVideo_duration() {
            return video_duration;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setIs_video(int is_video) {
            this.is_video = is_video;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setVideo_duration(long video_duration) {
            this.video_duration = video_duration;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    /**
     * One coupon offered on the product. In the sample, offset_price "100.0000" is the 100 named
     * in the order_price label "满400元减100元", and order_price_text1 "单张400.0000" carries the 400
     * with four decimals. The label and the numbers are separate fields, so nothing here keeps
     * them consistent.
     */
    public static class CouponInfosBean implements Serializable {
        /**
         * coupon_id : 66
         * coupon_name : 支持全品牌优惠券
         * coupon_type : 0
         * is_get_coupon : 0
         * expiry_day : 2017.06.18-2017.06.21
         * order_price : 满400元减100元
         * is_share_coupon : 0
         * offset_price : 100.0000
         * order_price_text1 : 单张400.0000
         * order_price_text2 : 以上都可用
         */

        private String coupon_id;
        private String coupon_name;
        /**
         * coupon_type and is_get_coupon are ints, but is_share_coupon is a String, even though all
         * three samples hold 0. They are tested differently: == 0 for the ints, "0".equals(...)
         * for the String.
         */
        private int coupon_type;
        private int is_get_coupon;
        /**
         * Start and end packed into one String; the sample uses '.' inside each part and '-'
         * between them, so splitting on '-' yields the two parts only while that layout holds.
         */
        private String expiry_day;
        private String order_price;
        private String is_share_coupon;
        /**
         * The amount as text with four decimals, parsed before it is subtracted from any total.
         */
        private String offset_price;
        private String order_price_text1;
        private String order_price_text2;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public String getExpiry_day() {
            return expiry_day;
        }

        public int getIs_get_coupon() {
            return is_get_coupon;
        }

        public String getIs_share_coupon() {
            return is_share_coupon;
        }

        public String getOffset_price() {
            return offset_price;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_price_text1() {
            return order_price_text1;
        }

        public String getOrder_price_text2() {
            return order_price_text2;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public void setExpiry_day(String expiry_day) {
            this.expiry_day = expiry_day;
        }

        public void setIs_get_coupon(int is_get_coupon) {
            this.is_get_coupon = is_get_coupon;
        }

        public void setIs_share_coupon(String is_share_coupon) {
            this.is_share_coupon = is_share_coupon;
        }

        public void setOffset_price(String offset_price) {
            this.offset_price = offset_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public void setOrder_price_text1(String order_price_text1) {
            this.order_price_text1 = order_price_text1;
        }

        public void setOrder_price_text2(String order_price_text2) {
            this.order_price_text2 = order_price_text2;
        }
    }

    /**
     * Links the product to one more category id; the sample pairs cate_id 14655 with goods_id
     * 100000. The outer _scates list holds any number of these beside the single outer cate_id.
     */
    public static class ScatesBean implements Serializable {
        /**
         * cate_id : 14655
         * goods_id : 100000
         */

        private String cate_id;
        private String goods_id;

        public String getCate_id() {
            return cate_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }
    }

    /**
     * One row of drug details as two Strings. The sample name "药物中文名:" already ends with a colon,
     * so display code that adds its own separator would show two.
     */
    public static class DrugInfoBean implements Serializable {
        /**
         * name : 药物中文名:
         * title : 药物
         */

        private String name;
        /**
         * The sample title is "药物". Nothing here checks or joins it with name.
         */
        private String title;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
