/*
 * Evaluation-centre response extending MallFailBean: a tip string plus a list of order goods.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;

import java.util.List;

public class MallEvaluateCenterResult extends MallFailBean{

    public String evaluate_tip;

    public List<OrderGoodsBean> orderGoods;

    public  static class OrderGoodsBean  {

        public String goods_name;
        public String goods_id;
        public String goods_image;
        public String order_id;
        /**
         * An int, so it reads 0 when never set.
         */
        public int evaluation;

    }
}
