/*
 * Holds an order list reply: the inherited status and msg, an item_count int and a list of
 * OrdersBean entries. Each OrdersBean keeps one order's ids, amounts, several int flags and a URL,
 * plus a list of OrderGoodsBean lines for the goods in it. Callers read getOrders(), then each
 * order's getOrder_goods(); every list getter returns the stored reference, so either level may be
 * null until set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class MyOrderListBean extends MallFailBean implements Serializable {
    /**
     * Stored apart from orders, so nothing here makes it equal orders.size(); the two can differ.
     */
    private int item_count;
    private List<OrdersBean> orders;

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public static class OrdersBean implements Serializable {
        /**
         * order_id is an int here while order_sn and EvaluateBean.order_id are Strings, so
         * matching orders across those types needs a conversion such as String.valueOf(order_id).
         */
        private int order_id;
        /**
         * is_collage, is_rx, modify_addr_status, evaluation_status and status are ints that read 0
         * until set; the class defines no meaning for any value.
         */
        private int is_collage;
        private String order_sn;
        /**
         * Amounts and the quantity are Strings, so no rounding or numeric checks happen here, and
         * summing them needs parsing; Double.parseDouble("12.50") gives 12.5, dropping the
         * trailing zero of the original text.
         */
        private String order_amount;
        private String order_goods_quantity;
        private int is_rx;
        private int modify_addr_status;
        /**
         * Kept beside modify_addr_status as a separate String; nothing here ties the text to the
         * status value.
         */
        private String modify_addr_text;
        private int evaluation_status;
        private String goods_amount;
        private String html_url;
        private String seller_id;
        /**
         * This int status is a different field, of a different type, from the String status
         * inherited from MallFailBean, which belongs to the reply as a whole.
         */
        private int status;
        private List<OrderGoodsBean> order_goods;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getIs_collage() {
            return is_collage;
        }

        public void setIs_collage(int is_collage) {
            this.is_collage = is_collage;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getOrder_goods_quantity() {
            return order_goods_quantity;
        }

        public void setOrder_goods_quantity(String order_goods_quantity) {
            this.order_goods_quantity = order_goods_quantity;
        }

        public int getIs_rx() {
            return is_rx;
        }

        public void setIs_rx(int is_rx) {
            this.is_rx = is_rx;
        }

        public int getModify_addr_status() {
            return modify_addr_status;
        }

        public void setModify_addr_status(int modify_addr_status) {
            this.modify_addr_status = modify_addr_status;
        }

        public String getModify_addr_text() {
            return modify_addr_text;
        }

        public void setModify_addr_text(String modify_addr_text) {
            this.modify_addr_text = modify_addr_text;
        }

        public int getEvaluation_status() {
            return evaluation_status;
        }

        public void setEvaluation_status(int evaluation_status) {
            this.evaluation_status = evaluation_status;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public String getHtml_url() {
            return html_url;
        }

        public void setHtml_url(String html_url) {
            this.html_url = html_url;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public void setOrder_goods(List<OrderGoodsBean> order_goods) {
            this.order_goods = order_goods;
        }

        /**
         * Unlike every other bean in this package, the fields here are public, so code can read or
         * write them directly and skip the setters; the getters and setters add nothing beyond
         * plain access.
         */
        public static class OrderGoodsBean implements Serializable {
            /**
             * An int that reads 0 until set, matching the field of the same name in GoodsListBean.
             */
            public String goods_image;
            public int isCrossBorder;
            public String goods_name;
            public String quantity;
            public String specification;
            /**
             * collage_price and price are both Strings and either may be null; nothing here
             * chooses between them, and the is_collage flag lives on OrdersBean, not on this line.
             */
            public String collage_price;
            public String price;
            public String goods_id;
            /**
             * member_price is a float while price is a String, so the same line mixes a number
             * with raw text.
             */
            public float member_price;

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public int getIsCrossBorder() {
                return isCrossBorder;
            }

            public void setIsCrossBorder(int isCrossBorder) {
                this.isCrossBorder = isCrossBorder;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getCollage_price() {
                return collage_price;
            }

            public void setCollage_price(String collage_price) {
                this.collage_price = collage_price;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public float getMember_price() {
                return member_price;
            }

            public void setMember_price(float member_price) {
                this.member_price = member_price;
            }
        }
    }
}
