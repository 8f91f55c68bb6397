/*
 * Event object carrying a sender type code and a CouponBean; both are set in the constructor and
 * can be replaced later through the setters.
 */
package com.velnovel.fengyouhui.bean.coupon;

public class LivePayIsUseCouponNewEvent {
    /*发这个事件的类型*/
    private int mType ;

    private CouponBean mCouponInfoBean;

    /**
     * The coupon is stored by reference and may be null; nothing here checks it.
     */
    public LivePayIsUseCouponNewEvent(int type , CouponBean mCouponInfoBean) {
        mType = type;
        this.mCouponInfoBean = mCouponInfoBean;
    }

    public CouponBean getCouponInfoBean() {

        return mCouponInfoBean;
    }

    public void setCouponInfoBean(CouponBean couponInfoBean) {
        mCouponInfoBean = couponInfoBean;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
