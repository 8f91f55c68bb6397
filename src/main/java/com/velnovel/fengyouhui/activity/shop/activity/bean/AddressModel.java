/*
 * Serializable reply wrapper holding a status code, message, server time and address details.
 */
package com.velnovel.fengyouhui.activity.shop.activity.bean;

import java.io.Serializable;

public class AddressModel implements Serializable{

    public int Status;
    public String Msg;
    public AddressDtailsEntity Result;
    public String ServerTime;

}
