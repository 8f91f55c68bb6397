/*
 * Holds one coupon for an order: face value, spending threshold, names, validity times, product
 * scope and a selection flag, nearly all as strings. It can be carried three ways: Java
 * serialization, Android Parcel (writeToParcel out, the Parcel constructor back in via CREATOR),
 * and a copy through clone. The Parcel path depends on writeToParcel and that constructor handling
 * all sixteen fields in one identical order.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 优惠券实体
 */
public class CouponInfoBean implements Serializable, Parcelable, Cloneable {
    /**
     * Fixed so that Java deserialization keeps accepting instances written before compatible field
     * changes. Changing it makes previously serialized coupons fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3780762656673738387L;
    /**
     * 优惠券ID
     */
    private String coupon_id;
    /**
     * 优惠券面值
     */
    public String offset_price;
    /**
     * 订单金额满足活动起效金额
     */
    public String order_price;
    /**
     * 优惠券名称
     */
    public String coupon_name;
    /**
     * 活动名称
     */
    private String activity_name;
    /**
     * 是否免邮标识
     */
    private int is_free;
    /**
     * 是否适用于所有商品标识
     */
    private String all_goods;
    /**
     * 商品id
     */
    private String goods_id;
    /**
     * 商品类型(适用商品类型)
     */
    private String goods_type;
    /**
     * 开始时间
     */
    public String start_time;
    /**
     * 优惠券生效开始时间
     */
    private String effectBeginTime;
    /**
     * 结束时间
     */
    public String stop_time;
    /**
     * 优惠券失效时间
     */
    private String effectEndTime;
    public String use_id;
    /**
     * 是否选中标识
     */
    public String selFlag;
    /**
     * 添加时间
     */
    public String insert_time;


    /**
     * Object.clone gives a shallow field-by-field copy. Every field is a String or an int, and
     * Strings are immutable, so setters on the copy leave the original unchanged. Because the
     * class implements Cloneable, the declared CloneNotSupportedException is not thrown here, but
     * callers still have to catch or declare it and cast the Object result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getAll_goods() {
        return all_goods;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getEffectBeginTime() {
        return effectBeginTime;
    }

    public String getEffectEndTime() {
        return effectEndTime;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public int getIs_free() {
        return is_free;
    }

    public String getOffset_price() {
        return offset_price;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getSelFlag() {
        return selFlag;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStop_time() {
        return stop_time;
    }

    public String getUse_id() {
        return use_id;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setAll_goods(String all_goods) {
        this.all_goods = all_goods;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public void setEffectBeginTime(String effectBeginTime) {
        this.effectBeginTime = effectBeginTime;
    }

    public void setEffectEndTime(String effectEndTime) {
        this.effectEndTime = effectEndTime;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setOffset_price(String offset_price) {
        this.offset_price = offset_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setSelFlag(String selFlag) {
        this.selFlag = selFlag;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public void setUse_id(String use_id) {
        this.use_id = use_id;
    }

    public CouponInfoBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form contains no file descriptors; the data is fifteen strings
        // and one int.
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one, with
     * is_free as the only int and last. Changing the order here without the same change there
     * shifts values into the wrong fields. For example, writing insert_time before goods_id while
     * the reader keeps its order loads each value into the other field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activity_name);
        dest.writeString(this.all_goods);
        dest.writeString(this.coupon_id);
        dest.writeString(this.coupon_name);
        dest.writeString(this.goods_id);
        dest.writeString(this.insert_time);
        dest.writeString(this.offset_price);
        dest.writeString(this.order_price);
        dest.writeString(this.selFlag);
        dest.writeString(this.start_time);
        dest.writeString(this.stop_time);
        dest.writeString(this.use_id);
        dest.writeString(this.goods_type);
        dest.writeString(this.effectBeginTime);
        dest.writeString(this.effectEndTime);
        dest.writeInt(this.is_free);
    }

    /**
     * Rebuilds a coupon by reading exactly in the write order. It is protected, so outside code
     * goes through CREATOR, and the public no-argument constructor serves other ways of creating a
     * coupon.
     */
    protected CouponInfoBean(Parcel in) {
        this.activity_name = in.readString();
        this.all_goods = in.readString();
        this.coupon_id = in.readString();
        this.coupon_name = in.readString();
        this.goods_id = in.readString();
        this.insert_time = in.readString();
        this.offset_price = in.readString();
        this.order_price = in.readString();
        this.selFlag = in.readString();
        this.start_time = in.readString();
        this.stop_time = in.readString();
        this.use_id = in.readString();
        this.goods_type = in.readString();
        this.effectBeginTime = in.readString();
        this.effectEndTime = in.readString();
        this.is_free = in.readInt();
    }

    /**
     * Android finds this static field by name to unmarshal the class from a Parcel. newArray only
     * allocates an array of the requested size whose slots start as null.
     */
    public static final Creator<CouponInfoBean> CREATOR = new Creator<CouponInfoBean>() {
        @Override
        public CouponInfoBean createFromParcel(Parcel source) {
            return new CouponInfoBean(source);
        }

        @Override
        public CouponInfoBean[] newArray(int size) {
            return new CouponInfoBean[size];
        }
    };
}
