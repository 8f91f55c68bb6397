/*
 * Holds a coupon-popup reply for orders. It carries three booleans, a coupon list, share entries,
 * a nonce string, a total offset price and a tip message. It is a plain serializable holder with
 * one getter and one setter per field. Callers read the boolean flags through is-prefixed getters
 * and the rest through get-prefixed ones.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;

import java.io.Serializable;
import java.util.List;

public class OrderIsShowCouponPopBean implements Serializable
{
    private static final long serialVersionUID = 8554666178281721744L;
    
    /**
     * Primitive booleans default to false, so a flag missing from the data reads the same as an
     * explicit false.
     */
    private boolean could_get;
    private boolean could_pop;
    private List<CouponListBean> coupons;
    private boolean is_first_share_get;
    private String nonce_str;
    private List<ShareInfoList> share_info;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first, and a null or non-numeric
     * value must be handled there.
     */
    private String sum_offset_price;
    private String tip_msg;
    
    public List<CouponListBean> getCoupons()
    {
        return coupons;
    }
    
    public String getNonce_str()
    {
        return nonce_str;
    }
    
    public List<ShareInfoList> getShare_info()
    {
        return share_info;
    }
    
    public String getSum_offset_price()
    {
        return sum_offset_price;
    }
    
    public String getTip_msg()
    {
        return tip_msg;
    }
    
    public boolean isCould_get()
    {
        return could_get;
    }
    
    public boolean isCould_pop()
    {
        return could_pop;
    }
    
    /**
     * The getter name keeps the field's is_ prefix after the usual is, giving
     * isIs_first_share_get.
     */
    public boolean isIs_first_share_get()
    {
        return is_first_share_get;
    }
    
    public void setCould_get(boolean could_get)
    {
        this.could_get = could_get;
    }
    
    public void setCould_pop(boolean could_pop)
    {
        this.could_pop = could_pop;
    }
    
    public void setCoupons(List<CouponListBean> coupons)
    {
        this.coupons = coupons;
    }
    
    public void setIs_first_share_get(boolean is_first_share_get)
    {
        this.is_first_share_get = is_first_share_get;
    }
    
    public void setNonce_str(String nonce_str)
    {
        this.nonce_str = nonce_str;
    }
    
    public void setShare_info(List<ShareInfoList> share_info)
    {
        this.share_info = share_info;
    }
    
    public void setSum_offset_price(String sum_offset_price)
    {
        this.sum_offset_price = sum_offset_price;
    }
    
    public void setTip_msg(String tip_msg)
    {
        this.tip_msg = tip_msg;
    }
}
