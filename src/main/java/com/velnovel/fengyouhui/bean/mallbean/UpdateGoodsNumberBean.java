/*
 * Holds the result of a cart quantity update: a nested CartBean summary plus amount, subtotal and
 * integral totals, with both classes Serializable. Fields are set and read back unchanged, and
 * nothing here sums, compares or checks them against each other.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class UpdateGoodsNumberBean extends MallFailBean implements Serializable {

    private CartBean cart;
    /**
     * Money values are floats, so they lose precision; for example 19.9f widened to double reads
     * 19.899999618530273, so round or format before display or comparison.
     */
    private float amount;
    private float subtotal;
    private int subtotal_integral;
    private int subtotal_give_integral;

    /**
     * Pins the serialized form to this id; changing it makes reading previously serialized
     * instances fail.
     */
    private static final long serialVersionUID = -2003006932635288362L;

    public float getAmount() {
        return amount;
    }

    public CartBean getCart() {
        return cart;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public int getSubtotal_give_integral() {
        return subtotal_give_integral;
    }

    public int getSubtotal_integral() {
        return subtotal_integral;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCart(CartBean cart) {
        this.cart = cart;
    }

    public void setSubtotal(float subtotal) {
        this.subtotal = subtotal;
    }

    public void setSubtotal_give_integral(int subtotal_give_integral) {
        this.subtotal_give_integral = subtotal_give_integral;
    }

    public void setSubtotal_integral(int subtotal_integral) {
        this.subtotal_integral = subtotal_integral;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class's shape, and adding or
     * removing a member here changes it and stops older serialized CartBean data from being read.
     */
    public static class CartBean implements Serializable {

        /**
         * kinds and quantity are separate counts; nothing here ties quantity to kinds or keeps
         * either of them non-negative.
         */
        private int kinds;
        private int quantity;
        private float amount;
        /**
         * is_integral and is_price are int flags, not booleans, and are read back exactly as set.
         */
        private int is_integral;
        private int is_price;
        private int amount_give_integral;
        private int amount_integral;

        public float getAmount() {
            return amount;
        }

        public int getAmount_give_integral() {
            return amount_give_integral;
        }

        public int getAmount_integral() {
            return amount_integral;
        }

        public int getIs_integral() {
            return is_integral;
        }

        public int getIs_price() {
            return is_price;
        }

        public int getKinds() {
            return kinds;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setAmount_give_integral(int amount_give_integral) {
            this.amount_give_integral = amount_give_integral;
        }

        public void setAmount_integral(int amount_integral) {
            this.amount_integral = amount_integral;
        }

        public void setIs_integral(int is_integral) {
            this.is_integral = is_integral;
        }

        public void setIs_price(int is_price) {
            this.is_price = is_price;
        }

        public void setKinds(int kinds) {
            this.kinds = kinds;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
