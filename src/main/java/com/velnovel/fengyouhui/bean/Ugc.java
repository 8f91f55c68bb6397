/*
 * Models one dynamic post, all as public fields. It holds counters, author details and
 * forwarded-article fields, plus replies, recommendations, circle and topic data. Goods and doctor
 * beans are optional. Identity rests on dynamic_id alone: equals and hashCode both use it, so two
 * objects with the same id match in a HashSet or a list lookup even when their counters or flags
 * differ.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;
import com.velnovel.fengyouhui.bean.homebean.BannerBean;

import java.io.Serializable;
import java.util.List;

public class Ugc implements Serializable {

    /**
     * Starts true for every new instance and stays so until a caller clears it.
     */
    public boolean isShrink = true;

    public BannerBean banner;
    public int zan_num; // 点赞次数
    public int comment_num; // 评论次数
    public int view_num;
    public String dynamic_content;
    public String dynamic_img;
    public String dynamic_id;
    public String dynamic_title;
    public String user_id;
    public String user_portrait; // 头像
    public int user_role;//角色标识
    public String user_name;
    public int is_zan; // 是否点过赞
    public long create_time; // 发送时间
    public String article_url_img;
    public String article_url_describe;
    public String article_url;
    public String forward_id;
    public String forward_img;
    public String forward_title;
    public String forward_url; // 转发的Url
    // 0:原生，1:丁香，2:头条，3:话题
    public int is_html;
    public List<ReplyListBean> reply_list;
    public List<RecommedListBean> recommedList; // 推荐的列表
    public String circle_id;
    public String circle_name;
    public String topic_id;
    public String topic_name;
    public int is_topic_name;

    //客户端添加商品信息
    public GoodsBean goods;
    //医生信息（福利圈）
    public DoctorBean doctor;
    //是否俘获大V
    public int is_daren;

    public int is_attention_user; // 个人关注
    public int is_collection; // 是否收藏
    public int is_jinghua; // 是否精华，0不是，1是
    public int is_vip; // 判断是否是vip用户

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain Ugc.
        if (o == null || getClass() != o.getClass()) return false;

        Ugc ugc = (Ugc) o;

        // Two objects whose dynamic_id is null count as equal to each other.
        return (dynamic_id != null ? dynamic_id.equals(ugc.dynamic_id) : ugc.dynamic_id == null);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal objects share a hash; a null id hashes to 0.
        return dynamic_id != null ? dynamic_id.hashCode() : 0;
    }


    /**
     * Doctor details attached to a post; outpatientDoctor picks between the two kinds its comment
     * names.
     */
    public static class DoctorBean{
        /**
         * doctorPortrait :
         * couponTag : 有
         * doctorOffice : 肾病
         * doctorPositional : 主治医师
         * outpatientDoctor : false
         */

        public String doctorPortrait;
        public String doctorName;
        public String couponTag;//有卡券则显示
        public String doctorHospital;
        public String doctorOffice;
        public String doctorPositional;
        public String doctorId;
        public boolean outpatientDoctor;//true门诊，false福利

    }
    /**
     * Prices are doubles, so 990 is held as 990.0 and summing several prices can carry
     * floating-point rounding.
     */
    public static class GoodsBean{
        /**
         * goodsName : 钠普定咀嚼片
         * goodsImg :
         * discountPrice : 900
         * price : 990
         */

        public String goodsName;
        public String goodsImg;
        public String taskId;
        public String goodsId;
        public double discountPrice;
        public double price;

    }

    /**
     * Here view_num is a String, unlike the int view_num on Ugc itself, so the two cannot be
     * copied across without a parse.
     */
    public static class RecommedListBean {
        public String dynamic_id;
        public String dynamic_title;
        public String view_num;
        public String dynamic_img;
        public String circle_name;
    }
}
