package com.velnovel.fengyouhui.bean.mallbean;

/**
 * 首页tab推荐列表接口
 * 的响应数据
 */
public class TabGoodsListBean extends BaseMallArrayBean<MallHomeGoodsBean> {
}
