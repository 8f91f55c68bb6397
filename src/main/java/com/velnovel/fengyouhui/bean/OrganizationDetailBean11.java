/*
 * Second organization-page model with the same header shape as OrganizationDetailBean but a much
 * wider feed item. Unlike that class, none of these types implement Serializable. Many feed fields
 * are typed Object, so their runtime type is whatever was stored, and callers must check it before
 * casting.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

/**
 * Not interchangeable with OrganizationDetailBean: the nested classes are distinct types with
 * different field types.
 */
public class OrganizationDetailBean11 {


    public OperateAccountBean operateAccount;
    public List<ListBean> list;

    /**
     * Header fields and types match OrganizationDetailBean.OperateAccountBean.
     */
    public static class OperateAccountBean{
        public int id;
        public String account_name;
        public String photo;
        public String approve;
        public String intro;
        public int follow_num;
        public int fans_num;
        public int is_attention;
        public int content_num;
        public int zan_num;
        public int is_vip;
    }

    /**
     * Compared with OrganizationDetailBean.ListBean, this class drops video_layout and adds many
     * fields, several typed Object and several of int.
     */
    public static class ListBean{
        public int dynamic_id;
        public int content_type;
        /**
         * Still a String here, while the two video fields after it carry their own notes.
         */
        public String video_size;
        /**
         * 伪视频链接
         */
        public String video_url;
        /**
         * 伪视频时间
         */
        public String video_time;
        public int is_vip;
        public String dynamic_title;
        /**
         * Typed Object here but String in the other model, so code reading it must cast or call
         * toString.
         */
        public Object dynamic_content;
        /**
         * create_time and start_time are ints here but Strings in the other model; the unit of the
         * int is not defined in this class.
         */
        public int create_time;
        public String view_info;
        public String user_id;
        public String user_name;
        public String user_portrait;
        public int live_status;
        public int zan_num;
        public int comment_num;
        public int share_num;
        public int is_zan;
        public String user_intro;
        public int img_type;
        public List<String> imgs;
        public String circle_name;
        public int is_attention_user;
        /**
         * The forward and doctor fields are Object here; a null check and type check are needed
         * before use.
         */
        public Object forward_id;
        public Object forward_title;
        public Object forward_img;
        public Object doctor_hospital;
        public Object doctor_office;
        public Object doctor_positional;
        public int start_time;
        public Object article_url;
        public Object article_url_describe;
        public Object article_url_img;
        /**
         * Fields such as banner, doctor, goods, recommedList and reply_list are untyped; any list
         * or map structure they hold is decided by what stored them.
         */
        public Object banner;
        public int circle_id;
        public int comment_time;
        public int current_user_id;
        public Object doctor;
        public Object dynamic_digest;
        public String dynamic_img;
        public int dynamic_type;
        public Object format_create_time;
        public Object forward_url;
        public Object goods;
        public Object illness_name;
        /**
         * Flag and counter ints read 0 when never set, so an unset flag looks the same as an
         * explicit 0.
         */
        public int is_collection;
        public int is_jinghua;
        public Object recommedList;
        public Object reply_list;
        public int sort;
        public int topic_id;
        public Object topic_name;
        public int user_role;
        /**
         * video_id and video_style are ints while video_url and video_time are Strings.
         */
        public int video_id;
        public int video_style;
        public int view_num;
        public int is_daren;//是否是达人号 0-否 1-是
        public int is_html;//是否是app展示格式 0-否 1-是

        /**
         * Optional share block, null unless assigned; this nested type is separate from
         * OrganizationDetailBean.ListBean.FysShareInfoBean and is not Serializable.
         */
        public FysShareInfoBean fysShareInfo;
        public static class FysShareInfoBean{
            public  String title;
            public  String desc;
            public  String img;
            public  String url;
        }
    }
}
