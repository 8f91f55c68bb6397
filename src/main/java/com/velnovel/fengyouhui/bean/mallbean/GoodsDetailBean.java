/*
 * Holds a goods detail response as plain fields with getters and setters and no logic, so each
 * value comes back exactly as it was set. The outer class carries page-level values: promotion and
 * postage strings, two counts, a list of SpellGroupBean entries, share data, a share URL, a cart
 * count and a nested GoodsInfoBean. Two static nested classes model each recommended item and the
 * share payload. Nothing is validated or converted, so flag-like and number-like strings such as
 * full_cut_flag stay text, and unset object fields stay null.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean extends MallFailBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization compatible when fields are added or
     * removed. Changing this number makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1645776268833271367L;
    private String app_flag;
    private String collageContent;
    private String collageImgUrl;
    /**
     * This count is set on its own and is never derived from collagingList. Nothing here checks
     * that it equals collagingList.size(), so callers must not assume the two agree.
     */
    private int collageListCount;
    private String collageTitle;
    private String content;
    private String cut_rule;
    private String exemption_postage;
    private String full_cut_flag;
    private String full_rule;
    private String is_integral_all;
    private String prescription_drug_flag;
    /**
     * The accessors are named getRecommendGoodsListItemBeans and setRecommendGoodsListItemBeans,
     * not after this field. Code that maps by field name therefore sees recommendGoodsList, while
     * code that maps by accessor sees recommendGoodsListItemBeans.
     */
    private List<RecommendGoodsListItemBean> recommendGoodsList;
    private ShareDataBean shareData;
    private String shareUrl;
    /**
     * Like collageListCount, this is separate from the list it counts and reads 0 when never set.
     */
    private int recommendGoodsListCount;
    /**
     * Java serialization of this bean writes this object too, so the GoodsInfoBean instance and
     * every element in the lists must be serializable at runtime. Otherwise writeObject throws
     * NotSerializableException.
     */
    private GoodsInfoBean goods_info;
    /**
     * This is kept as a String, so any arithmetic needs parsing first. A null or non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String cart_count;
    private List<SpellGroupBean> collagingList;

    /**
     * The return type is declared as Object while setApp_flag takes a String, so callers that need
     * String methods must cast the result.
     */
    public Object getApp_flag() {
        return app_flag;
    }

    public String getCart_count() {
        return cart_count;
    }

    public String getCollageContent() {
        return collageContent;
    }

    public String getCollageImgUrl() {
        return collageImgUrl;
    }

    public int getCollageListCount() {
        return collageListCount;
    }

    public String getCollageTitle() {
        return collageTitle;
    }

    public List<SpellGroupBean> getCollagingList() {
        return collagingList;
    }

    public String getContent() {
        return content;
    }

    public String getCut_rule() {
        return cut_rule;
    }

    public String getExemption_postage() {
        return exemption_postage;
    }

    public String getFull_cut_flag() {
        return full_cut_flag;
    }

    public String getFull_rule() {
        return full_rule;
    }

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public String getIs_integral_all() {
        return is_integral_all;
    }

    public String getPrescription_drug_flag() {
        return prescription_drug_flag;
    }

    public int getRecommendGoodsListCount() {
        return recommendGoodsListCount;
    }


    public List<RecommendGoodsListItemBean> getRecommendGoodsListItemBeans() {
        return recommendGoodsList;
    }

    public ShareDataBean getShareData() {
        return shareData;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setApp_flag(String app_flag) {
        this.app_flag = app_flag;
    }

    public void setCart_count(String cart_count) {
        this.cart_count = cart_count;
    }

    public void setCollageContent(String collageContent) {
        this.collageContent = collageContent;
    }

    public void setCollageImgUrl(String collageImgUrl) {
        this.collageImgUrl = collageImgUrl;
    }

    public void setCollageListCount(int collageListCount) {
        this.collageListCount = collageListCount;
    }

    public void setCollageTitle(String collageTitle) {
        this.collageTitle = collageTitle;
    }

    public void setCollagingList(List<SpellGroupBean> collagingList) {
        this.collagingList = collagingList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCut_rule(String cut_rule) {
        this.cut_rule = cut_rule;
    }

    public void setExemption_postage(String exemption_postage) {
        this.exemption_postage = exemption_postage;
    }

    public void setFull_cut_flag(String full_cut_flag) {
        this.full_cut_flag = full_cut_flag;
    }

    public void setFull_rule(String full_rule) {
        this.full_rule = full_rule;
    }

    public void setGoods_info(GoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

    public void setIs_integral_all(String is_integral_all) {
        this.is_integral_all = is_integral_all;
    }

    public void setPrescription_drug_flag(String prescription_drug_flag) {
        this.prescription_drug_flag = prescription_drug_flag;
    }

    public void setRecommendGoodsListCount(int recommendGoodsListCount) {
        this.recommendGoodsListCount = recommendGoodsListCount;
    }

    public void setRecommendGoodsListItemBeans(List<RecommendGoodsListItemBean> recommendGoodsList) {
        this.recommendGoodsList = recommendGoodsList;
    }

    public void setShareData(ShareDataBean shareData) {
        this.shareData = shareData;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * A static nested class holds no reference to a GoodsDetailBean, so each item can be built and
     * serialized on its own. No serialVersionUID is declared, so one is computed from the class
     * structure, and adding or removing a field changes it.
     */
    public static class RecommendGoodsListItemBean implements Serializable {
        private int cate_id;
        private int comment_number;
        private String crossBorderText;
        private String default_image;
        /**
         * This is a double here, while MallGoods keeps degree_praise as a String.
         */
        private double degree_praise;
        private String goods_description;
        private String goods_id;
        private String goods_name;
        private int isCrossBorder;
        private int is_group_goods;
        private String label1;
        private String label2;
        /**
         * Prices are doubles, so sums carry binary rounding, for example 0.1 + 0.2 gives
         * 0.30000000000000004. Round or format amounts before showing them.
         */
        private double member_price;
        private int no_cost_buy;
        private double price;
        private int sales;
        private int show_label_type;
        private int spec_id;
        /**
         * The int fields default to 0 when never set, so an absent stock reads the same as an
         * explicit 0.
         */
        private int stock;
        private int task_id;
        private int ybt_type;

        public int getCate_id() {
            return cate_id;
        }

        public int getComment_number() {
            return comment_number;
        }

        public String getCrossBorderText() {
            return crossBorderText;
        }

        public String getDefault_image() {
            return default_image;
        }

        public double getDegree_praise() {
            return degree_praise;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getIsCrossBorder() {
            return isCrossBorder;
        }

        public int getIs_group_goods() {
            return is_group_goods;
        }

        public String getLabel1() {
            return label1;
        }

        public String getLabel2() {
            return label2;
        }

        public double getMember_price() {
            return member_price;
        }

        public int getNo_cost_buy() {
            return no_cost_buy;
        }

        public double getPrice() {
            return price;
        }

        public int getSales() {
            return sales;
        }

        public int getShow_label_type() {
            return show_label_type;
        }

        public int getSpec_id() {
            return spec_id;
        }

        public int getStock() {
            return stock;
        }

        public int getTask_id() {
            return task_id;
        }

        public int getYbt_type() {
            return ybt_type;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public void setComment_number(int comment_number) {
            this.comment_number = comment_number;
        }

        public void setCrossBorderText(String crossBorderText) {
            this.crossBorderText = crossBorderText;
        }

        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }

        public void setDegree_praise(double degree_praise) {
            this.degree_praise = degree_praise;
        }

        public void setGoods_description(String goods_description) {
            this.goods_description = goods_description;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setIsCrossBorder(int isCrossBorder) {
            this.isCrossBorder = isCrossBorder;
        }

        public void setIs_group_goods(int is_group_goods) {
            this.is_group_goods = is_group_goods;
        }

        public void setLabel1(String label1) {
            this.label1 = label1;
        }

        public void setLabel2(String label2) {
            this.label2 = label2;
        }

        public void setMember_price(double member_price) {
            this.member_price = member_price;
        }

        public void setNo_cost_buy(int no_cost_buy) {
            this.no_cost_buy = no_cost_buy;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public void setShow_label_type(int show_label_type) {
            this.show_label_type = show_label_type;
        }

        public void setSpec_id(int spec_id) {
            this.spec_id = spec_id;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public void setYbt_type(int ybt_type) {
            this.ybt_type = ybt_type;
        }
    }

    /**
     * A static nested holder for share values, copied in and out unchanged by its accessors.
     * share_type defaults to 0 when never set.
     */
    public static class ShareDataBean implements Serializable {
        private String content;
        private String img_url;
        private String qqShareUrl;
        private String qrcode;
        private int share_type;
        private String url;

        public String getContent() {
            return content;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getQqShareUrl() {
            return qqShareUrl;
        }

        public String getQrcode() {
            return qrcode;
        }

        public int getShare_type() {
            return share_type;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setQqShareUrl(String qqShareUrl) {
            this.qqShareUrl = qqShareUrl;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
