/*
 * Models a pay-success reply: a status and message at the top, and a DatasBean underneath. The
 * DatasBean holds order and coupon amounts, their display texts, a score text, a group of ncp
 * fields and a goods list. Each class exposes its fields both as public fields and through getters
 * and setters, so code may read either way and both see the same value. Amounts, prices and flags
 * such as is_drug arrive as strings, while ncp_status, task_id, show_label_type and position are
 * ints.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

public class OrderPaySuccessBean
{

    /**
     * Public as well as wrapped in accessors, so writes through the field skip the setter; any
     * logic put into setDatas would not run for them.
     */
    public DatasBean datas;
    public String msg;
    /**
     * Status is text, not a number, so callers compare it as a string; it is null when absent.
     */
    public String status;

    /**
     * Returns the nested data object itself; it is null when the reply carried no datas, so
     * callers check it before reading order fields.
     */
    public DatasBean getDatas()
    {
        return datas;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getStatus()
    {
        return status;
    }

    public void setDatas(DatasBean datas)
    {
        this.datas = datas;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * Order result details: amounts and their display texts, a score text, the ncp fields and the
     * goods list. Being static, it can be built without an OrderPaySuccessBean.
     */
    public static class DatasBean
    {
        /**
         * Amounts are kept as text exactly as received; nothing here parses or rounds them, so
         * format and decimal places come from the data.
         */
        public String coupon_amount;
        public String coupon_amount_text;
        public String get_score_text;
        /**
         * The ncp fields form one group: an image link, a status int, three texts and a link, each
         * with its own getter and setter.
         */
        public String ncp_img_url;
        /**
         * Primitive int, so a missing status reads as 0, the same as an explicit 0.
         */
        public int ncp_status;
        public String ncp_text1;
        public String ncp_text2;
        public String ncp_text3;
        public String ncp_url;
        public String order_amount;
        public String order_amount_text;
        public String order_id;

        /**
         * Null when absent; an empty list and a null list are different states for callers that
         * loop over it.
         */
        public List<GoodsInfosBean> goods_infos;

        public String getCoupon_amount()
        {
            return coupon_amount;
        }

        public String getCoupon_amount_text()
        {
            return coupon_amount_text;
        }

        public String getGet_score_text()
        {
            return get_score_text;
        }

        public String getNcp_img_url()
        {
            return ncp_img_url;
        }

        public int getNcp_status()
        {
            return ncp_status;
        }

        public String getNcp_text1()
        {
            return ncp_text1;
        }

        public String getNcp_text2()
        {
            return ncp_text2;
        }

        public String getNcp_text3()
        {
            return ncp_text3;
        }

        public String getNcp_url()
        {
            return ncp_url;
        }

        public String getOrder_amount()
        {
            return order_amount;
        }

        public String getOrder_amount_text()
        {
            return order_amount_text;
        }

        public String getOrder_id()
        {
            return order_id;
        }

        public List<GoodsInfosBean> getGoods_infos()
        {
            return goods_infos;
        }

        public void setCoupon_amount(String coupon_amount)
        {
            this.coupon_amount = coupon_amount;
        }

        public void setCoupon_amount_text(String coupon_amount_text)
        {
            this.coupon_amount_text = coupon_amount_text;
        }

        public void setGet_score_text(String get_score_text)
        {
            this.get_score_text = get_score_text;
        }

        public void setNcp_img_url(String ncp_img_url)
        {
            this.ncp_img_url = ncp_img_url;
        }

        public void setNcp_status(int ncp_status)
        {
            this.ncp_status = ncp_status;
        }

        public void setNcp_text1(String ncp_text1)
        {
            this.ncp_text1 = ncp_text1;
        }

        public void setNcp_text2(String ncp_text2)
        {
            this.ncp_text2 = ncp_text2;
        }

        public void setNcp_text3(String ncp_text3)
        {
            this.ncp_text3 = ncp_text3;
        }

        public void setNcp_url(String ncp_url)
        {
            this.ncp_url = ncp_url;
        }

        public void setOrder_amount(String order_amount)
        {
            this.order_amount = order_amount;
        }

        public void setOrder_amount_text(String order_amount_text)
        {
            this.order_amount_text = order_amount_text;
        }

        public void setOrder_id(String order_id)
        {
            this.order_id = order_id;
        }

        public void setGoods_infos(List<GoodsInfosBean> goods_infos)
        {
            this.goods_infos = goods_infos;
        }

        /**
         * One goods entry in the reply, with prices, labels and flags as strings and task, label
         * type and position as ints. Its accessors come in a different order than its fields, but
         * each of its sixteen fields has both a getter and a setter.
         */
        public static class GoodsInfosBean
        {
            public String default_image;
            public String goods_id;
            /**
             * member_price and price are two separate strings; nothing here compares them or picks
             * which one to show.
             */
            public String member_price;
            public String goods_name;
            public String goods_description;
            public String label1;
            public String label2;
            public String price;
            public String coupon_id;
            /**
             * Primitive, so an absent label type reads as 0.
             */
            public int show_label_type;
            /**
             * is_drug is a String, not a boolean, so callers test its text; it is null when
             * absent.
             */
            public String is_drug;
            /**
             * task_id is an int while goods_id and coupon_id are strings, so ids are not handled
             * the same way across this class.
             */
            public int task_id;
            public String sales;
            public String sales_text;
            /**
             * Also a String rather than a flag, so its values are whatever text the data carries.
             */
            public String no_cost_buy;
            /**
             * Primitive position defaults to 0 when not set, so slot 0 and a missing position look
             * the same.
             */
            public int position;
    
    
            public String getSales()
            {
                return sales;
            }
    
            public String getSales_text()
            {
                return sales_text;
            }
    
            public int getPosition()
            {
                return position;
            }
    
            public void setPosition(int position)
            {
                this.position = position;
            }
    
            public void setSales(String sales)
            {
                this.sales = sales;
            }
    
            public void setSales_text(String sales_text)
            {
                this.sales_text = sales_text;
            }
    
            public int getTask_id()
            {
                return task_id;
            }
    
            public void setTask_id(int task_id)
            {
                this.task_id = task_id;
            }
    
            public String getNo_cost_buy()
            {
                return no_cost_buy;
            }
    
            public void setNo_cost_buy(String no_cost_buy)
            {
                this.no_cost_buy = no_cost_buy;
            }
    
            public String getDefault_image()
            {
                return default_image;
            }

            public String getGoods_id()
            {
                return goods_id;
            }

            public String getMember_price()
            {
                return member_price;
            }

            public String getGoods_name()
            {
                return goods_name;
            }

            public String getGoods_description()
            {
                return goods_description;
            }

            public String getLabel1()
            {
                return label1;
            }

            public String getLabel2()
            {
                return label2;
            }

            public String getPrice()
            {
                return price;
            }

            public String getCoupon_id()
            {
                return coupon_id;
            }

            public int getShow_label_type()
            {
                return show_label_type;
            }

            public String getIs_drug()
            {
                return is_drug;
            }

            public void setDefault_image(String default_image)
            {
                this.default_image = default_image;
            }

            public void setGoods_id(String goods_id)
            {
                this.goods_id = goods_id;
            }

            public void setMember_price(String member_price)
            {
                this.member_price = member_price;
            }

            public void setGoods_name(String goods_name)
            {
                this.goods_name = goods_name;
            }

            public void setGoods_description(String goods_description)
            {
                this.goods_description = goods_description;
            }

            public void setLabel1(String label1)
            {
                this.label1 = label1;
            }

            public void setLabel2(String label2)
            {
                this.label2 = label2;
            }

            public void setPrice(String price)
            {
                this.price = price;
            }

            public void setCoupon_id(String coupon_id)
            {
                this.coupon_id = coupon_id;
            }

            public void setShow_label_type(int show_label_type)
            {
                this.show_label_type = show_label_type;
            }

            public void setIs_drug(String is_drug)
            {
                this.is_drug = is_drug;
            }
        }
    }
}
