/*
 * Holds a hot search reply: the inherited status and msg plus a list of HotGoodsBean entries that
 * each carry only a goods name; the list getter returns the stored reference, which is null until
 * set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean extends MallFailBean implements Serializable {
    private List<HotGoodsBean> hotGoods;

    public List<HotGoodsBean> getHotGoods() {
        return hotGoods;
    }

    public void setHotGoods(List<HotGoodsBean> hotGoods) {
        this.hotGoods = hotGoods;
    }

    public static class HotGoodsBean implements Serializable {
        private String goods_name;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }
    }
}
