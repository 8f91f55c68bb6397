/*
 * Models a cart as a count plus a list of stores, each holding a list of goods lines. All three
 * levels are Serializable static classes, so Java serialization can write the whole tree as long
 * as every object it reaches is Serializable. Accessors store and return the given objects
 * directly, so a list taken from a getter is the bean's own list, and edits to it change the cart.
 * Fields missing from the input keep Java defaults: null for references, 0 for numbers and false
 * for the boolean.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartListBean extends MallFailBean implements Serializable {
    /**
     * sum is stored as given and is not computed from cart_info here, so adding or removing goods
     * does not update it.
     */
    private int sum;
    /**
     * One entry per store. It is null when never set, so code that iterates it needs a null check.
     */
    private List<CartInfoBean> cart_info;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public List<CartInfoBean> getCart_info() {
        return cart_info;
    }

    public void setCart_info(List<CartInfoBean> cart_info) {
        this.cart_info = cart_info;
    }

    /**
     * Static, so an instance has no hidden reference to an enclosing cart and can be created and
     * serialized on its own.
     */
    public static class CartInfoBean implements Serializable {
        private String store_id;
        private String store_name;
        private List<GoodsBean> goods;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One cart line. Nothing here ties quantity to stock or price to member_price; each field
         * is stored independently.
         */
        public static class GoodsBean implements Serializable {
            /**
             * A float keeps about seven significant digits. A price such as 19.9 is held as the
             * nearest float rather than exactly 19.9, so totals summed over many lines can pick up
             * rounding.
             */
            private float price;
            private int isCrossBorder;
            private int rec_id;
            private String otc_type;
            private String spec_id;
            private int stock;
            private String showStockText;
            private String specification;
            private String label1;
            private String label2;
            private int is_show_coupon;
            private String goods_image;
            private String goods_name;
            private String task_id;
            private String goods_id;
            /**
             * selected (boolean) and is_selected (int) are separate fields, and setting one never
             * changes the other. Code that reads one must be kept in step with code that writes
             * the other.
             */
            private boolean selected;
            private float member_price;
            /**
             * quantity has no lower bound here; 0 or a negative value is stored as given.
             */
            private int quantity;
            private int is_selected;
            private int position;
            private int ybt_type;

            /**
             * Public with no accessor, so it is read and written directly. A rename breaks every
             * direct use and changes the key that a mapper matching by field name looks for.
             */
            public int free_goods;

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public int getIsCrossBorder() {
                return isCrossBorder;
            }

            public void setIsCrossBorder(int isCrossBorder) {
                this.isCrossBorder = isCrossBorder;
            }

            public int getRec_id() {
                return rec_id;
            }

            public void setRec_id(int rec_id) {
                this.rec_id = rec_id;
            }

            public String getOtc_type() {
                return otc_type;
            }

            public void setOtc_type(String otc_type) {
                this.otc_type = otc_type;
            }

            public String getSpec_id() {
                return spec_id;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public String getShowStockText() {
                return showStockText;
            }

            public void setShowStockText(String showStockText) {
                this.showStockText = showStockText;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getLabel1() {
                return label1;
            }

            public void setLabel1(String label1) {
                this.label1 = label1;
            }

            public String getLabel2() {
                return label2;
            }

            public void setLabel2(String label2) {
                this.label2 = label2;
            }

            public int getIs_show_coupon() {
                return is_show_coupon;
            }

            public void setIs_show_coupon(int is_show_coupon) {
                this.is_show_coupon = is_show_coupon;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getTask_id() {
                return task_id;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public float getMember_price() {
                return member_price;
            }

            public void setMember_price(float member_price) {
                this.member_price = member_price;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getIs_selected() {
                return is_selected;
            }

            public void setIs_selected(int is_selected) {
                this.is_selected = is_selected;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getYbt_type() {
                return ybt_type;
            }

            public void setYbt_type(int ybt_type) {
                this.ybt_type = ybt_type;
            }
        }
    }
}
