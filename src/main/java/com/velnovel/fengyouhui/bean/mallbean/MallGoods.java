package com.velnovel.fengyouhui.bean.mallbean;

/**
 * Holds one goods entry in public mutable fields with no accessors or logic. degree_praise and
 * sales are Strings here, unlike the numeric fields in RecommendGoodsListItemBean.
 */
public class MallGoods {
    public String goods_name;
    public String spec_id;
    public int comment_number;
    public String default_image;
    public String degree_praise;
    public String free_goods;
    public String goods_description;
    public String goods_id;
    public int num;
    public String integral;
    public double member_price;
    public double price;
    public String sales;
    public String task_id;
    public int ybt_type;
    public String cate_id;

}
