package com.velnovel.fengyouhui.activity.shop.activity.view.myinterface;

/**
 * Delivers the confirmed address text and its ids together as two strings.
 */
public interface SelectAddressInterface {
    /**
     * 通过点击确认键回调选中的地址
     * @param strAddress
     * @param addressIds
     */
    void setAreaString(String strAddress, String addressIds);
}
