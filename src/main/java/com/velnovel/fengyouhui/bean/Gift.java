/*
 * Holds one gift's id, name, gift_fyb value and icon address, all as public strings.
 */
package com.velnovel.fengyouhui.bean;

public class Gift {
    public String id;                          //ID
    public String gift_name;                 //名称
    public String gift_fyb;                 //积分
    public String gift_icon;               //图片地址
}
