package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

/**
 * Exposes a public goods_infos list of MallGoods entries, which is null until assigned.
 */
public class MallGoodsListResult extends MallFailBean {
    public List<MallGoods> goods_infos;

}
