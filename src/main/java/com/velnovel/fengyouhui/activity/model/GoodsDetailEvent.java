package com.velnovel.fengyouhui.activity.model;

import com.velnovel.fengyouhui.bean.mallbean.GoodsDetailBean;

public class GoodsDetailEvent {
    /**
     * This field is package-private, so code in this package can read it directly as well as
     * through getData.
     */
    Object data;
    private GoodsDetailBean goodsDetail;

    public GoodsDetailEvent(Object data, GoodsDetailBean goodsDetail) {
        this.data = data;
        this.goodsDetail = goodsDetail;
    }

    public Object getData() {
        return data;
    }

    public GoodsDetailBean getGoodsDetail() {
        return goodsDetail;
    }

    /**
     * The context that posted this event, passed as the first constructor argument.
     */
    public Object getSourceContext() {
        return data;
    }
}
