/*
 * Serializable organization-page model: one OperateAccountBean for the account header plus a list
 * of ListBean feed items. Each feed item may carry a FysShareInfoBean. All data is in public
 * fields, and the nested classes are Serializable too, so the whole graph can be serialized.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class OrganizationDetailBean implements Serializable {


    /**
     * Null until assigned; a caller must check it before reading the header counts.
     */
    public OperateAccountBean operateAccount;
    public List<ListBean> list;

    /**
     * Counters and flags are ints, so an unset value reads 0.
     */
    public static class OperateAccountBean implements Serializable{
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
     * Each feed entry mixes video, image, forward and doctor fields in one flat class;
     * content_type is the only kind-like field.
     */
    public static class ListBean implements Serializable{
        public int dynamic_id;
        public int content_type;
        public String video_layout;
        public String video_size;
        /**
         * Video fields are Strings except video_id, so sizes and durations need parsing by the
         * caller.
         */
        public String video_url;
        public String video_time;
        public int video_id;
        public int is_vip;
        public String dynamic_title;
        public String dynamic_content;
        /**
         * Times here are Strings, unlike the int times in OrganizationDetailBean11.ListBean.
         */
        public String create_time;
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
        /**
         * img_type and imgs are independent; imgs may be null whatever img_type holds.
         */
        public int img_type;
        public List<String> imgs;
        public String circle_name;
        public int is_attention_user;
        public String forward_id;
        public String forward_title;
        public String forward_img;
        public String doctor_hospital;
        public String doctor_office;
        public String doctor_positional;
        public String start_time;

        /**
         * Optional share block; null when never assigned.
         */
        public FysShareInfoBean fysShareInfo;

        /**
         * Must stay Serializable, because ListBean is serialized with this field inside it.
         */
        public static class FysShareInfoBean implements Serializable{
            public  String title;
            public  String desc;
            public  String img;
            public  String url;
        }
    }
}
